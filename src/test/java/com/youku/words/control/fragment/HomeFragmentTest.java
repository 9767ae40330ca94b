/*
 * Exercises the home page of MainActivity on the Robolectric test runner: the advert pager with
 * its dots and title, and the word, wish and works grids. Each test first calls
 * AppTestSupport.server(), and most log in a seed user before building the activity. openHome
 * blocks until the word grid has laid out cells, so later assertions see loaded data rather than
 * an empty grid. Tests that create wishes through post delete them in a finally block, so the
 * counts other tests expect stay the same. Other tests change the words.server system property to
 * check what the page shows when requests fail.
 */
package com.youku.words.control.fragment;

import static com.youku.words.AppTestSupport.loginSeedUser;
import static com.youku.words.AppTestSupport.post;
import static com.youku.words.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.words.AppTestSupport;
import com.youku.words.R;
import com.youku.words.control.MainActivity;
import com.youku.words.control.WordsVideoActivity;
import com.youku.words.model.Wish;
import com.youku.words.model.Word;
import com.youku.words.model.Works;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	@Before
	public void setUp() {
		AppTestSupport.server();
	}

	private MainActivity openHome() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView words = activity.findViewById(R.id.word_list);
		// The grid fills asynchronously, so this polls until at least one cell view exists.
		waitFor(() -> words.getChildCount() > 0);
		return activity;
	}

	@Test
	public void showsAdvertsAndTheThreeGrids() throws Exception {
		loginSeedUser();
		MainActivity activity = openHome();
		TextView title = activity.findViewById(R.id.title);
		// Three dots means the advert pager has three pages, and the first title belongs to page
		// 0.
		assertEquals(3, ((LinearLayout) activity.findViewById(R.id.dots)).getChildCount());
		assertEquals("每天写好一个字", title.getText().toString());
		assertEquals(4, ((GridView) activity.findViewById(R.id.word_list)).getCount());
		GridView wishes = activity.findViewById(R.id.wish_list);
		assertEquals(2, wishes.getCount());
		assertEquals("愿字越写越好", ((Wish) wishes.getItemAtPosition(0)).getShare_title());
		assertEquals(1, ((GridView) activity.findViewById(R.id.works_list)).getCount());
		assertEquals(View.GONE, activity.findViewById(R.id.works_empty).getVisibility());

		// Advancing the main looper by four seconds lets the pager auto-scroll from page 0 to page
		// 1, and the title then changes to follow the current page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
		assertEquals("拍下作业，老师批改", title.getText().toString());
	}

	@Test
	public void everyIndexItemShowsAndMoreOpensItsTab() throws Exception {
		// A second seed account is used, with its session cookie kept so the wishes it creates can
		// be deleted under the same login.
		String cookie = loginSeedUser("13800000002", "c3a5d5e3db1f84500ea96e43e1d80fe1").getCookies();
		// Holds the behavid of each created wish (behav_type=1) so the finally block can delete
		// exactly those.
		int[] wishes = new int[2];
		for (int i = 0; i < wishes.length; i++)
			wishes[i] = post("create_behaviour", "behav_type=1&behav_desc=wish" + i, cookie, null).getJSONObject("data").getInt("behavid");
		try {
			MainActivity activity = openHome();
			GridView wishGrid = activity.findViewById(R.id.wish_list), worksGrid = activity.findViewById(R.id.works_list);
			// getCount is the adapter's item count and getChildCount the cells actually laid out;
			// asserting both at 4 checks that every item got a view.
			assertEquals(4, wishGrid.getCount());
			assertEquals(4, wishGrid.getChildCount());
			assertEquals(4, worksGrid.getCount());
			assertEquals(4, worksGrid.getChildCount());

			// word_more should switch to the copybook tab; the home tab's parent is then clicked
			// to return before wish_more is tried.
			activity.findViewById(R.id.word_more).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(activity.findViewById(R.id.img_tab_copybook).isSelected());
			((View) activity.findViewById(R.id.img_tab_home).getParent()).performClick();
			activity.findViewById(R.id.wish_more).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(activity.findViewById(R.id.img_tab_ta_dynamic).isSelected());
		} finally {
			// Deleting in finally still runs when an assertion fails, so the extra wishes never
			// stay on the server.
			for (int behavid : wishes)
				post("delete_behaviour", "behavid=" + behavid, cookie, null);
		}
	}

	@Test
	public void learnedWordLeavesTheGrid() throws Exception {
		loginSeedUser();
		MainActivity activity = openHome();
		GridView grid = activity.findViewById(R.id.word_list);
		// Keeps the first word so the test can check, after the result comes back, that this word
		// is the one removed.
		Word word = (Word) grid.getItemAtPosition(0);
		grid.getChildAt(0).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(WordsVideoActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(word.getWid(), started.getIntExtra("wid", -1));
		assertTrue(started.getBooleanExtra("needCreateLearnRecord", false));

		// WordsVideoActivity returns its own intent with RESULT_OK once the learn record is sent.
		shadowOf(activity).receiveResult(started, Activity.RESULT_OK, started);
		// A RESULT_OK for the video activity drops the learned word, so the grid goes from 4 items
		// to 3 and a different word takes position 0.
		assertEquals(3, grid.getCount());
		assertNotEquals(word.getWid(), ((Word) grid.getItemAtPosition(0)).getWid());
	}

	@Test
	public void cachedRepliesShowWhenTheServerFails() throws Exception {
		loginSeedUser();
		// This first load stores the server's replies; the activity built after the server address
		// is changed has to show those stored replies.
		openHome();
		// Points requests at port 1 on the local host, so every request made from here on fails.
		System.setProperty("words.server", "http://127.0.0.1:1");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> ((GridView) activity.findViewById(R.id.word_list)).getCount() == 4);
		assertEquals(3, ((LinearLayout) activity.findViewById(R.id.dots)).getChildCount());
		assertEquals(1, ((GridView) activity.findViewById(R.id.works_list)).getCount());

		// After the stored data shows, the failed request reports failed_to_send_request in a
		// toast whose text sits in tv_info, and the content stays visible instead of the error
		// panel.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(activity.getString(R.string.failed_to_send_request),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_info)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.pull_to_refresh_scroll_view).getVisibility());
	}

	@Test
	public void errorPanelReloads() {
		// Saves the current server address so it can be restored before the reload.
		String server = System.getProperty("words.server");
		System.setProperty("words.server", "http://127.0.0.1:1");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View error = activity.findViewById(R.id.error);
		// No load has succeeded earlier in this test, so the failure shows the error panel and
		// hides the scroll view.
		waitFor(() -> error.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, activity.findViewById(R.id.pull_to_refresh_scroll_view).getVisibility());

		System.setProperty("words.server", server);
		// With the address restored, tapping the failure view reloads the page; two wishes come
		// back and the works grid shows its empty view.
		activity.findViewById(R.id.pull_to_refresh_failed).performClick();
		GridView wishes = activity.findViewById(R.id.wish_list);
		waitFor(() -> wishes.getCount() == 2);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.pull_to_refresh_scroll_view).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.works_empty).getVisibility());
	}

	/** A wish cell reused for a wish without a picture drops the old one; a work that failed to send opens its photo. */
	@Test
	public void cellsShowAndOpenTheirOwnPicture() throws Exception {
		String cookie = loginSeedUser().getCookies();
		int behavid = post("create_behaviour", "behav_type=1&behav_desc=plain", cookie, null).getJSONObject("data").getInt("behavid");
		try {
			MainActivity activity = openHome();
			GridView wishes = activity.findViewById(R.id.wish_list);
			ListAdapter adapter = wishes.getAdapter();
			// Picks which of the first two wishes has no share_img: if item 0 has none, plain is 0
			// and the cell is first built for item 1, which has a picture.
			int plain = TextUtils.isEmpty(((Wish) adapter.getItem(0)).getShare_img()) ? 0 : 1;
			View cell = adapter.getView(1 - plain, null, wishes);
			ImageView cover = cell.findViewById(R.id.wishes_item_iv_show);
			waitFor(() -> cover.getDrawable() instanceof BitmapDrawable);
			// Binding the same cell to the plain wish must clear the bitmap left over from the
			// earlier wish.
			adapter.getView(plain, cell, wishes);
			assertFalse(cover.getDrawable() instanceof BitmapDrawable);

			// A Works whose ori_img is a real temporary file, reported through notifyError, should
			// appear as the first cell of the works grid.
			Works failed = new Works();
			failed.setOri_img(File.createTempFile("works", ".jpg").getPath());
			AppTestSupport.app().getWorksStore().notifyError(failed, "refused");
			GridView works = activity.findViewById(R.id.works_list);
			// Tapping that cell's picture starts an activity whose urls extra lists only the
			// failed work's local path.
			works.getAdapter().getView(0, null, works).findViewById(R.id.works_item_iv_show).performClick();
			Intent album = shadowOf(activity).getNextStartedActivity();
			assertEquals(Arrays.asList(failed.getOri_img()), album.getStringArrayListExtra("urls"));
		} finally {
			post("delete_behaviour", "behavid=" + behavid, cookie, null);
		}
	}
}

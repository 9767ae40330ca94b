/*
 * Exercises the dynamics tab inside MainActivity against the test server's seeded feed. open()
 * builds the main screen, clicks the dynamics tab and advances the main looper by a chosen number
 * of milliseconds. row() builds one row's view from the adapter, counting positions after the
 * header views. The tests check the cell layout for each behav_type and newest-first order, and
 * the first row's date label. They also check that the delete button follows login, that a post
 * handed to the dynamic store appears at the top, that the cached first page matches the refreshed
 * one, and that a comment reaches its wish.
 */
package com.youku.words.control.fragment;

import static com.youku.words.AppTestSupport.loginSeedUser;
import static com.youku.words.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.words.AppTestSupport;
import com.youku.words.R;
import com.youku.words.control.AddBehaviorActivity;
import com.youku.words.control.LoginRegisterActivity;
import com.youku.words.control.LoginRegisterActivityTest;
import com.youku.words.control.MainActivity;
import com.youku.words.model.Dynamic;
import com.youku.words.widget.misc.DateLabelCache;
import com.zj.support.widget.refresh.PullToRefreshListView;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicListFragmentTest {

	@Before
	public void setUp() {
		AppTestSupport.server();
	}

	/**
	 * The pull-to-refresh wrapper holds the real ListView, and that list's adapter positions count
	 * its header views.
	 */
	private static ListView list(MainActivity main) {
		return (ListView) ((PullToRefreshListView) main.findViewById(R.id.list_dynamic)).getRefreshableView();
	}

	private static MainActivity open(long millis) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((View) main.findViewById(R.id.img_tab_ta_dynamic).getParent()).performClick();
		// the cached page first, then the refresh the list schedules soon after
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		return main;
	}

	/**
	 * position counts data rows only; the header offset is added here. A null convertView makes
	 * the adapter inflate a new row.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
	}

	@Test
	public void feedShowsEachBehaviourInTheCellOfItsTypeNewestFirst() {
		MainActivity main = open(1000);
		assertEquals(main.getString(R.string.label_login), ((TextView) main.findViewById(R.id.text_login)).getText().toString());
		ListView list = list(main);
		waitFor(() -> list.getAdapter().getCount() > 4);
		ListAdapter adapter = list.getAdapter();
		// Indexed directly by behav_type, so five slots cover indexes 0 to 4, including types 1, 3
		// and 4.
		int[] cells = new int[5];
		// Starts at the largest long so the first create_time always passes the order check.
		long last = Long.MAX_VALUE;
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
			Dynamic dynamic = (Dynamic) adapter.getItem(i);
			View view = row(list, i - list.getHeaderViewsCount());
			// behav_type 1 wish, 3 shared word, 4 works -> item type 2, 1, 0 and its cell
			int type = dynamic.getBehav_type();
			assertEquals(type == 1 ? 2 : type == 3 ? 1 : 0, dynamic.getItemType());
			int cell = type == 1 ? R.id.reply : type == 3 ? R.id.video_layout : R.id.highlight_background;
			assertNotNull("cell of behav_type " + type, view.findViewById(cell));
			cells[type]++;
			// Equal times are allowed; each row must be no later than the row before it.
			assertTrue(dynamic.getCreate_time() <= last);
			last = dynamic.getCreate_time();
		}
		// All three kinds must appear at least once in the loaded feed.
		assertTrue(cells[1] > 0 && cells[3] > 0 && cells[4] > 0);
		// the first row carries its day's label
		Dynamic first = (Dynamic) adapter.getItem(list.getHeaderViewsCount());
		TextView tip = (TextView) row(list, 0).findViewById(R.id.date_tip);
		// The label must equal what a fresh DateLabelCache formats from the first row's create
		// time.
		assertEquals(new DateLabelCache().formatDate(first.getCreate_time()), tip.getText().toString());
		assertEquals(View.VISIBLE, tip.getVisibility());
	}

	/** The first row of behav_type 1 by uid. */
	private static int wishBy(ListView list, int uid) {
		// Returns a data position, not an adapter position. The loop has no bound, so it relies on
		// a matching wish being among the loaded items.
		for (int at = 0;; at++) {
			Dynamic dynamic = (Dynamic) list.getAdapter().getItem(list.getHeaderViewsCount() + at);
			if (dynamic.getBehav_type() == 1 && dynamic.getUid() == uid)
				return at;
		}
	}

	@Test
	public void rowsShowTheirTextAndDeleteForTheAuthorLoggedInFromTheTitleBar() {
		MainActivity main = open(1000);
		ListView list = list(main);
		waitFor(() -> list.getAdapter().getCount() > 4);
		// Rows by uid 1 gain a delete button after the login below; rows by uid 2 must stay
		// without one.
		int mine = wishBy(list, 1), theirs = wishBy(list, 2);
		View mineRow = row(list, mine), theirRow = row(list, theirs);
		Dynamic wish = (Dynamic) list.getAdapter().getItem(list.getHeaderViewsCount() + mine);
		assertEquals(wish.getBehav_desc(), ((TextView) mineRow.findViewById(R.id.title)).getText().toString());
		// While logged out, even uid 1's wish hides delete.
		assertEquals(View.GONE, mineRow.findViewById(R.id.delete).getVisibility());

		// The title-bar button starts the login screen. The test fills it in with
		// LoginRegisterActivityTest's helpers and returns its result by hand.
		main.findViewById(R.id.text_login).performClick();
		Intent login = shadowOf(main).getNextStartedActivity();
		LoginRegisterActivity screen = LoginRegisterActivityTest.open(login);
		LoginRegisterActivityTest.login(screen, "13800000001", "123456");
		shadowOf(main).receiveResult(login, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		// After login the list reloads with new Dynamic objects, so the wait ends once the item at
		// that position is no longer the old instance.
		waitFor(() -> list.getAdapter().getItem(list.getHeaderViewsCount() + mine) != wish);
		// the list re-uses its rows
		ListAdapter adapter = list.getAdapter();
		// Passing the old row as convertView must return that same view, now bound for the
		// logged-in user.
		assertSame(mineRow, adapter.getView(list.getHeaderViewsCount() + mine, mineRow, list));
		assertEquals(View.VISIBLE, mineRow.findViewById(R.id.delete).getVisibility());
		// Another author's row, rebound the same way, still hides delete.
		adapter.getView(list.getHeaderViewsCount() + theirs, theirRow, list);
		assertEquals(View.GONE, theirRow.findViewById(R.id.delete).getVisibility());

		// a text-only post made at 23:07, handed on as the post screen does
		Dynamic post = new Dynamic();
		post.setUid(1);
		post.setBehav_type(1);
		post.setBehav_desc("今天练了一页字");
		// create_time is given in epoch seconds in the system zone, and the detail label must
		// format it back as year-month-day hour:minute.
		post.setCreate_time(LocalDateTime.of(2026, 12, 1, 23, 7).atZone(ZoneId.systemDefault()).toEpochSecond());
		// Notifying the store must put the post at data position 0, which is checked at once with
		// no wait.
		AppTestSupport.app().getDynamicStore().notifyDynamic(post);
		View row = row(list, 0);
		assertEquals("今天练了一页字", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("2026-12-01 23:07", ((TextView) row.findViewById(R.id.dynamic_item_tv_time_detail)).getText().toString());
	}

	@Test
	public void cachedFirstPageShowsBeforeTheRefresh() {
		ListView fresh = list(open(1000));
		waitFor(() -> fresh.getAdapter().getCount() > 4);
		// A second MainActivity given no looper time at all must show as many rows as the
		// refreshed one, so those rows come from what the first visit cached.
		ListView cached = list(open(0));
		assertEquals(fresh.getAdapter().getCount(), cached.getAdapter().getCount());
	}

	@Test
	public void commentAppearsUnderItsDynamic() throws Exception {
		loginSeedUser();
		MainActivity main = open(1000);
		// Because the seed user logged in before opening, the title bar offers logout.
		assertEquals(main.getString(R.string.label_logout), ((TextView) main.findViewById(R.id.text_login)).getText().toString());
		ListView list = list(main);
		waitFor(() -> list.getAdapter().getCount() > 4);
		int at = 0;
		// Finds the first wish row; its reply button is what opens AddBehaviorActivity.
		while (((Dynamic) list.getAdapter().getItem(list.getHeaderViewsCount() + at)).getBehav_type() != 1)
			at++;
		Dynamic wish = (Dynamic) list.getAdapter().getItem(list.getHeaderViewsCount() + at);
		// The wish's reply count before posting is kept for the comparison below.
		int replies = wish.getReplay().size();
		row(list, at).findViewById(R.id.reply).performClick();
		Intent write = shadowOf(main).getNextStartedActivity();
		assertEquals(AddBehaviorActivity.class.getName(), write.getComponent().getClassName());

		AddBehaviorActivity add = Robolectric.buildActivity(AddBehaviorActivity.class, write).setup().get();
		((EditText) add.findViewById(R.id.etContent)).setText("写得真好");
		add.findViewById(R.id.tvBtnRight).performClick();
		waitFor(add::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		// The OK result is handed back and the looper drained, so the reply is appended to the
		// same Dynamic object held here.
		shadowOf(main).receiveResult(write, Activity.RESULT_OK, shadowOf(add).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(replies + 1, wish.getReplay().size());
		assertEquals("写得真好", wish.getReplay().get(replies).getBehav_desc());
		ListView replyList = (ListView) row(list, at).findViewById(R.id.reply_list);
		// The rebuilt row's reply list must show the new reply as well.
		assertEquals(replies + 1, replyList.getAdapter().getCount());
	}
}

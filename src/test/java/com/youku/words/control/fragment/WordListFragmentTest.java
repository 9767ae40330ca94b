/*
 * Tests the copybook tab's PullToRefreshGridView. Results are read through the fields that
 * openCopybook fills in. A stored reply for the word list is shown before the server's page
 * replaces it. Tapping a word while logged out asks for a login first, then opens the video for
 * that word. pull() plays touch events on the pull view, so paging runs through the same gesture
 * code a finger uses. Pull-up appends pages until one comes back short, and pull-down reloads the
 * first page.
 */
package com.youku.words.control.fragment;

import static com.youku.words.AppTestSupport.app;
import static com.youku.words.AppTestSupport.lastToast;
import static com.youku.words.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.youku.words.AppTestSupport;
import com.youku.words.R;
import com.youku.words.control.LoginRegisterActivity;
import com.youku.words.control.MainActivity;
import com.youku.words.control.WordsVideoActivity;
import com.youku.words.model.Word;
import com.zj.support.stat.EventReporter;
import com.zj.support.widget.refresh.PullToRefreshGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordListFragmentTest {
	/**
	 * Set by openCopybook, so each test must call it before using these fields.
	 */
	private MainActivity main;
	private PullToRefreshGridView pullView;
	private GridView grid;

	@Before
	public void setUp() {
		AppTestSupport.server();
	}

	private void openCopybook() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((View) main.findViewById(R.id.img_tab_copybook).getParent()).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		pullView = main.findViewById(R.id.grid_words);
		grid = pullView.getRefreshableView();
	}

	/** Drags the list by dy pixels (negative pulls up at the end) and lets go, as a finger does. */
	private void pull(float dy) {
		long t = SystemClock.uptimeMillis();
		// Starts a pull-up at -dy so no coordinate goes below zero: dy = -600 gives y positions
		// 600, 300, 0, 0, and dy = 600 gives 0, 300, 600, 600.
		float y = dy < 0 ? -dy : 0;
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++)
			pullView.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 10, y + dy * Math.min(i, 2) / 2, 0));
	}

	private String word(int position) {
		return ((Word) grid.getItemAtPosition(position)).getWord_name();
	}

	@Test
	public void cachedPageShowsFirstThenTheServersPageAndATapAsksForALogin() {
		String cached = "{\"code\":1,\"data\":{\"word_list\":[{\"wid\":7,\"word_name\":\"小\"}]}}";
		// Records a one-word reply for the word-list request through EventReporter, so a stored
		// page exists before the fragment opens.
		EventReporter.getInstance(app()).onEvent(null, null, "http://api.service.example/api/app/write/get_word_list", cached);
		openCopybook();
		assertEquals(1, grid.getCount());
		assertEquals("小", word(0));

		// The server's page has 40 words and replaces the stored single word.
		waitFor(() -> grid.getCount() == 40);
		assertEquals("永", word(0));

		// No user is logged in, so tapping row 1 starts LoginRegisterActivity; once the login
		// returns RESULT_OK, the video activity opens for that same row.
		grid.performItemClick(null, 1, 1);
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginRegisterActivity.class.getName(), login.getComponent().getClassName());
		shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
		Intent video = shadowOf(main).getNextStartedActivity();
		assertEquals(WordsVideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals(2, video.getIntExtra("wid", 0));
		assertEquals("一", video.getStringExtra("wordName"));
	}

	@Test
	public void pullUpAddsTheNextPageUntilAShortPageAndPullDownReloads() {
		openCopybook();
		waitFor(() -> grid.getCount() == 40);
		// Selecting the last row puts the grid at its end, which a pull-up needs before it will
		// load more.
		grid.setSelection(39);
		shadowOf(Looper.getMainLooper()).idle();

		pull(-600);
		// The second page holds one word, so the count becomes 41 and the first page is left
		// unchanged.
		waitFor(() -> grid.getCount() == 41);
		assertEquals("永", word(0));
		assertEquals("花", word(40));

		grid.setSelection(40);
		shadowOf(Looper.getMainLooper()).idle();
		// A further pull-up after that short page shows the no_more toast and adds nothing.
		pull(-600);
		waitFor(() -> !pullView.isRefreshing());
		assertEquals(main.getString(R.string.no_more), lastToast());
		assertEquals(41, grid.getCount());

		grid.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// Pulling down from the top reloads and keeps only the first 40 words.
		pull(600);
		waitFor(() -> grid.getCount() == 40);
	}
}

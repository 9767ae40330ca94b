/*
 * Tests the word video screen against the test server. open() builds the screen from an intent and
 * waits until the word view shows the expected word. pushed() and sharedWords() query the server's
 * push list and the user's shared-word feed, so each action can be checked where it lands. The
 * first test opens a word by name with a learn record and shares it twice. It then checks that one
 * share was recorded and that word 3 left the push list. The second test makes the first load
 * fail, reloads from the error view, and checks landscape video mode and the two-step back.
 */
package com.youku.words.control;

import static com.youku.words.AppTestSupport.lastToast;
import static com.youku.words.AppTestSupport.loginSeedUser;
import static com.youku.words.AppTestSupport.post;
import static com.youku.words.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.youku.words.AppTestSupport;
import com.youku.words.R;
import com.youku.words.model.User;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordsVideoActivityTest {

	@Before
	public void setUp() {
		AppTestSupport.server();
	}

	private static WordsVideoActivity open(Intent intent, String word) {
		WordsVideoActivity activity = Robolectric.buildActivity(WordsVideoActivity.class, intent).setup().get();
		TextView wordView = activity.findViewById(R.id.word_view);
		// The word text is filled in asynchronously, so seeing it marks the load as done.
		waitFor(() -> word.equals(wordView.getText().toString()));
		return activity;
	}

	/**
	 * Scans pushword_list in the index data for the wid. Errors are rethrown unchecked so the
	 * method can run inside waitFor lambdas.
	 */
	private static boolean pushed(User user, int wid) {
		try {
			JSONArray push = post("get_index", "", user.getCookies(), null).getJSONObject("data").getJSONArray("pushword_list");
			for (int i = 0; i < push.length(); i++)
				if (push.getJSONObject(i).getInt("wid") == wid)
					return true;
			return false;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Counts node_type 3 entries on one page of up to 100. The count is only used as a
	 * before-and-after comparison around one share.
	 */
	private static int sharedWords(User user) throws Exception {
		return post("get_user_behaviour", "node_type=3&pre_page=100", user.getCookies(), null).getJSONObject("data")
				.getJSONArray("behav_list").length();
	}

	@Test
	public void wordByNameSendsItsLearnRecordAndSharesOnce() throws Exception {
		User user = loginSeedUser();
		// Word 3 starts in the push list and is checked again after the share.
		assertTrue(pushed(user, 3));
		int shared = sharedWords(user);
		Intent intent = new Intent().putExtra("wid", 1).putExtra("wordName", "二").putExtra("needCreateLearnRecord", true);
		WordsVideoActivity activity = open(intent, "二");
		// The HTML loaded into the description web view must contain the word in bold.
		assertTrue(shadowOf((WebView) activity.findViewById(R.id.description_view)).getLastLoadDataWithBaseURL().data
				.contains("<b>二</b>"));

		TextView share = activity.findViewById(R.id.subtitle_view);
		assertEquals(View.VISIBLE, share.getVisibility());
		share.performClick();
		// The share label changing to the shared text marks the first share as done.
		waitFor(() -> activity.getString(R.string.words_video_shared).equals(share.getText().toString()));
		assertEquals(activity.getString(R.string.words_video_share_ok), lastToast());
		// A second click is followed by half a second of real time, giving any duplicate share a
		// chance to reach the server. The count must still be only one above the starting value.
		share.performClick();
		long until = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() > until);
		assertEquals(shared + 1, sharedWords(user));
		waitFor(() -> !pushed(user, 3));

		activity.onBackPressed();
		// Back returns RESULT_OK with wid 1, unlike the cancelled result in the second test.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("wid", 0));
	}

	@Test
	public void wordByIdShowsTheErrorStateUntilReloadLoadsIt() {
		// The previous server property is kept so it can be restored before the reload.
		String server = System.getProperty("words.server");
		// Points the server property at a local port where loading fails, so the error view and
		// the failure toast appear.
		System.setProperty("words.server", "http://127.0.0.1:1");
		WordsVideoActivity activity = Robolectric.buildActivity(WordsVideoActivity.class,
				new Intent().putExtra("wid", 9)).setup().get();
		View error = activity.findViewById(R.id.error);
		waitFor(() -> error.getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(R.string.load_word_failed), lastToast());

		// The working address is restored before the error view is clicked, so the reload of wid 9
		// succeeds.
		System.setProperty("words.server", server);
		error.performClick();
		TextView word = activity.findViewById(R.id.word_view);
		waitFor(() -> "水".equals(word.getText().toString()));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.video_layout).getVisibility());

		activity.onClickVideoMode(null);
		// Video mode switches to landscape. The first back key returns the screen to portrait
		// without finishing, and only the later back press finishes it with RESULT_CANCELED.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}

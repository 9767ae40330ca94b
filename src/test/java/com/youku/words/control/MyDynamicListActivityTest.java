/*
 * Checks the user's own-post list against the test server. Posts are created and looked up through
 * AppTestSupport.post, and the screen's adapter is read directly. The delete test first confirms
 * the new post is in the server feed. It then finds the post's row by behavid, deletes it through
 * the row button and the confirm dialog, and polls until the server feed no longer has it.
 */
package com.youku.words.control;

import static com.youku.words.AppTestSupport.loginSeedUser;
import static com.youku.words.AppTestSupport.post;
import static com.youku.words.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.youku.words.AppTestSupport;
import com.youku.words.R;
import com.youku.words.model.Dynamic;
import com.zj.support.widget.refresh.PullToRefreshListView;

import java.time.Duration;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyDynamicListActivityTest {

	@Before
	public void setUp() {
		AppTestSupport.server();
	}

	/**
	 * Fetches up to 100 feed entries and matches the id as a whole JSON number: the trailing [,}]
	 * keeps behavid 12 from matching 123. Failures are rethrown unchecked so the method can be
	 * called inside a waitFor lambda.
	 */
	private static boolean listed(int behavid) {
		try {
			String feed = post("get_user_behaviour", "pre_page=100&user_from=2", null, null).toString();
			return Pattern.compile("\"behavid\":" + behavid + "[,}]").matcher(feed).find();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void deletingAnOwnPost() throws Exception {
		String cookie = loginSeedUser().getCookies();
		// The new post's id is read from the data object of the creation response.
		int behavid = post("create_behaviour", "behav_type=1&behav_desc=mine", cookie, null).getJSONObject("data")
				.getInt("behavid");
		assertTrue(listed(behavid));
		MyDynamicListActivity screen = Robolectric.buildActivity(MyDynamicListActivity.class).setup().get();
		// Advances the looper by one second so the list's startup load can be posted and run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		ListView list = (ListView) ((PullToRefreshListView) screen.findViewById(R.id.dynamic_list)).getRefreshableView();
		waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
		ListAdapter adapter = list.getAdapter();
		// Adapter positions include the header views, so the search starts after them. The earlier
		// listed() check is what lets this loop run without a bound.
		int at = list.getHeaderViewsCount();
		while (((Dynamic) adapter.getItem(at)).getBehavid() != behavid)
			at++;
		int count = adapter.getCount();

		// Builds the row view from the adapter rather than from the list, so the delete button is
		// found whether or not the row is laid out on screen.
		View delete = adapter.getView(at, null, list).findViewById(R.id.delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// The adapter shrinks by one as soon as the dialog is confirmed. The server-side removal
		// is polled for afterwards.
		assertEquals(count - 1, adapter.getCount());
		waitFor(() -> !listed(behavid));
	}

	@Test
	public void writeHeaderOpensAPost() {
		// Needs no login and no wait: the header button alone must start AddBehaviorActivity.
		MyDynamicListActivity screen = Robolectric.buildActivity(MyDynamicListActivity.class).setup().get();
		screen.findViewById(R.id.img_write_dynamic).performClick();
		assertEquals(AddBehaviorActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}

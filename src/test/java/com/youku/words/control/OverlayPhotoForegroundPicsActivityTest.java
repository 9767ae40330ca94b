/*
 * Checks deleting in the foreground-picture grid. The seed user's two pictures load, and the
 * title's right button turns edit mode on. The first picture is then selected and deleted through
 * the confirm dialog. Afterwards both the grid and the server's get_user_font list must hold only
 * the second picture, and the screen must stay open.
 */
package com.youku.words.control;

import static com.youku.words.AppTestSupport.loginSeedUser;
import static com.youku.words.AppTestSupport.post;
import static com.youku.words.AppTestSupport.server;
import static com.youku.words.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListAdapter;

import com.youku.words.R;
import com.youku.words.model.ForegroundPic;
import com.youku.words.model.User;
import com.zj.support.widget.refresh.PullToRefreshGridView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OverlayPhotoForegroundPicsActivityTest {
	@Before
	public void setUp() {
		server();
	}

	/** In edit mode the selected picture is deleted on the server and from the grid, and edit mode ends. */
	@Test
	public void deletesSelectedPictures() throws Exception {
		User user = loginSeedUser();
		OverlayPhotoForegroundPicsActivity screen = Robolectric.buildActivity(OverlayPhotoForegroundPicsActivity.class)
				.setup().get();
		GridView grid = ((PullToRefreshGridView) screen.findViewById(R.id.grid_foreground_pic)).getRefreshableView();
		ListAdapter adapter = grid.getAdapter();
		waitFor(() -> adapter.getCount() == 2);
		// The second picture's ufid is kept so the test can tell which picture survived.
		int kept = ((ForegroundPic) adapter.getItem(1)).getUfid();

		screen.findViewById(R.id.al_bt_right).performClick();
		assertTrue(screen.isEditMode());
		// Position 0 is clicked with a null view, which is enough for the item-click handler to
		// select it in edit mode.
		grid.performItemClick(null, 0, 0);
		screen.onClickDelete(null);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// Edit mode ending marks the delete as finished.
		waitFor(() -> !screen.isEditMode());

		assertEquals(1, adapter.getCount());
		JSONArray left = post("get_user_font", "page=1", user.getCookies(), null).getJSONArray("data");
		assertEquals(1, left.length());
		assertEquals(kept, left.getJSONObject(0).getInt("ufid"));
		assertFalse(screen.isFinishing());
	}
}

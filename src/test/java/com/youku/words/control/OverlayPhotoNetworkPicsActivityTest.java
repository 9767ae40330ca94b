/*
 * Follows a network picture into the composition screen. The grid loads six pictures from the test
 * server, and clicking the first one's image opens SinglePicShowActivity with operator 2. That
 * viewer's right button opens OverlayPhotoResultActivity with the picture's URL as the background.
 * Each next screen is built by hand from the recorded intent, because Robolectric does not start
 * it.
 */
package com.youku.words.control;

import static com.youku.words.AppTestSupport.server;
import static com.youku.words.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.youku.words.R;
import com.youku.words.model.NetworkPic;
import com.zj.support.widget.refresh.PullToRefreshGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayPhotoNetworkPicsActivityTest {
	@Before
	public void setUp() {
		server();
	}

	/** A network picture opens the viewer in replace mode, whose right button opens the result over it. */
	@Test
	public void networkPictureBecomesTheBackground() {
		// server() is called again here to read the base address; the foreground is a file served
		// by the test server.
		String foreground = server().base() + "/files/album2.png";
		OverlayPhotoNetworkPicsActivity grid = Robolectric.buildActivity(OverlayPhotoNetworkPicsActivity.class,
				new Intent().putExtra("foreground", foreground)).setup().get();
		GridView view = ((PullToRefreshGridView) grid.findViewById(R.id.grid)).getRefreshableView();
		ListAdapter adapter = view.getAdapter();
		// The test server's picture list is expected to fill exactly six grid cells.
		waitFor(() -> adapter.getCount() == 6);
		NetworkPic pic = (NetworkPic) adapter.getItem(0);
		// The click goes to the image view inside an item that the adapter builds fresh, not to
		// the grid item itself.
		adapter.getView(0, null, view).findViewById(R.id.overlay_network_list_item_iv_show).performClick();

		Intent show = shadowOf(grid).getNextStartedActivity();
		assertEquals(SinglePicShowActivity.class.getName(), show.getComponent().getClassName());
		assertEquals(2, show.getIntExtra("operator", 0));
		SinglePicShowActivity viewer = Robolectric.buildActivity(SinglePicShowActivity.class, show).setup().get();
		viewer.findViewById(R.id.btn_right).performClick();

		Intent result = shadowOf(viewer).getNextStartedActivity();
		assertEquals(OverlayPhotoResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(2, result.getIntExtra("operator", 0));
		assertEquals(pic.getPhoto_url(), result.getStringExtra("background"));
		OverlayPhotoResultActivity overlay = Robolectric.buildActivity(OverlayPhotoResultActivity.class, result)
				.setup().get();
		ImageView background = overlay.findViewById(R.id.imgae_background);
		// Waits for both the background image and the composed bitmap to load. It then checks that
		// the photo view shows that very bitmap object.
		waitFor(() -> background.getDrawable() != null && overlay.bitmap != null);
		assertSame(overlay.bitmap, ((BitmapDrawable) overlay.photoView.getDrawable()).getBitmap());
	}
}

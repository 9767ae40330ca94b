/*
 * Tests the crop screen on a generated 200 by 200 PNG of light grey paper with a dark band across
 * it. crop builds the screen with the input, an output Uri and the isClearWhitePiexl flag, then
 * draws the crop view once so its box exists. Done is checked for the default box, for a box
 * dragged out to the whole picture, and for an output inside a folder that does not exist. Save is
 * checked through the server's font list.
 */
package com.youku.words.control;

import static com.youku.words.AppTestSupport.lastToast;
import static com.youku.words.AppTestSupport.loginSeedUser;
import static com.youku.words.AppTestSupport.post;
import static com.youku.words.AppTestSupport.server;
import static com.youku.words.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.youku.words.R;
import com.youku.words.model.User;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * in is the source page, written fresh for each test into the temporary folder; out is only a
	 * path until the screen writes it.
	 */
	private File in, out;

	@Before
	public void setUp() throws Exception {
		server();
		// a grey stroke (dark) on light grey paper
		Bitmap page = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		page.eraseColor(Color.rgb(220, 220, 220));
		// Rows 90 to 109 form a 20 px dark band through the middle of the page.
		for (int y = 90; y < 110; y++)
			for (int x = 0; x < 200; x++)
				page.setPixel(x, y, Color.rgb(60, 60, 60));
		in = dir.newFile("in.png");
		out = new File(dir.getRoot(), "out.png");
		try (FileOutputStream o = new FileOutputStream(in)) {
			page.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
	}

	private CropImageActivity crop() {
		// The default crop writes to out with paper clearing turned on.
		return crop(out, true);
	}

	private CropImageActivity crop(File out, boolean clearWhite) {
		Intent intent = new Intent().setData(Uri.fromFile(in)).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out))
				.putExtra("isClearWhitePiexl", clearWhite);
		CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
		// the crop box is laid out on the first draw
		activity.cropView.draw(new Canvas(Bitmap.createBitmap(activity.cropView.getWidth(),
				activity.cropView.getHeight(), Bitmap.Config.ARGB_8888)));
		return activity;
	}

	/** Done writes the box as a PNG with the paper cleared and the stroke black, and returns OK. */
	@Test
	public void doneWritesTheCrop() {
		CropImageActivity activity = crop();
		Rect box = activity.cropView.getRect();
		activity.onClickDone(null);
		waitFor(activity::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(Uri.fromFile(out), shadowOf(activity).getResultIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		Bitmap png = BitmapFactory.decodeFile(out.getPath());
		assertEquals(box.width(), png.getWidth());
		assertEquals(box.height(), png.getHeight());
		// The box's centre pixel must be opaque black and its top-middle pixel fully transparent:
		// the dark stroke becomes black and the light paper is cleared.
		assertEquals(Color.BLACK, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
		assertEquals(0, Color.alpha(png.getPixel(png.getWidth() / 2, 0)));
	}

	private static void drag(View view, float x, float y, float by) {
		// Down, move and up all use event time 0; the move shifts x and y by the same amount, so
		// the dragged corner moves diagonally.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + by, y + by, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + by, y + by, 0));
	}

	/** A box dragged out to the whole picture is written whole; an output that can't be opened cancels. */
	@Test
	public void doneWritesAWholePictureAndCancelsWhenTheOutputFails() {
		CropImageActivity activity = crop(out, false);
		Rect box = activity.cropView.getRect();
		// Dragging the top-left corner 100 px up-left and the bottom-right corner 100 px
		// down-right takes the box past the picture on every side, yet the written PNG is 200 px
		// wide, the picture's full width.
		drag(activity.cropView, box.left, box.top, -100);
		drag(activity.cropView, box.right, box.bottom, 100);
		activity.onClickDone(null);
		waitFor(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(200, BitmapFactory.decodeFile(out.getPath()).getWidth());

		// The missing folder is never created, so the write fails and the screen finishes with
		// RESULT_CANCELED.
		activity = crop(new File(dir.getRoot(), "missing/out.png"), true);
		activity.onClickDone(null);
		waitFor(activity::isFinishing);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}

	/** Save uploads the crop as one of the user's fonts and says so. */
	@Test
	public void saveUploadsTheCropAsAFont() throws Exception {
		User user = loginSeedUser();
		CropImageActivity activity = crop();
		activity.onClickSave(null);
		String saved = activity.getString(R.string.font_save_success);
		waitFor(() -> saved.equals(lastToast()));

		// The seed user's first font page then holds three entries, including the saved crop.
		assertEquals(3, post("get_user_font", "page=1", user.getCookies(), null).getJSONArray("data").length());
	}
}

/*
 * Builds the result screen before each test from two PNGs written to a temporary folder, with
 * operator 1. The background is a 640x480 green image. The foreground is a 40x40 transparent image
 * with one black pixel at (20,20). The tests read back what the screen shows and holds: the fitted
 * background's size, the recoloured foreground's pixels, and the file it returns after an album
 * save whose copy has been deleted.
 */
package com.youku.words.control;

import static com.youku.words.AppTestSupport.lastToast;
import static com.youku.words.AppTestSupport.loginSeedUser;
import static com.youku.words.AppTestSupport.server;
import static com.youku.words.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.youku.words.R;
import com.zj.support.util.SystemUtils;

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

/** Rules of the result screen's pictures: BitmapUtils.decodeFileScaled (fitDimension) and replaceColor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayPhotoResultActivityTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private OverlayPhotoResultActivity result;

	/**
	 * Writes the bitmap as a lossless PNG into the JUnit temporary folder, which is removed after
	 * each test, and returns the path for the intent extras.
	 */
	private String png(String name, Bitmap bitmap) throws Exception {
		File file = dir.newFile(name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	@Before
	public void setUp() throws Exception {
		server();
		Bitmap background = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		background.eraseColor(Color.GREEN);
		// a cropped foreground: a black stroke on transparent paper
		Bitmap foreground = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		// Only this pixel is opaque; every other pixel keeps the fully transparent default of a
		// new ARGB_8888 bitmap.
		foreground.setPixel(20, 20, Color.BLACK);
		Intent intent = new Intent().putExtra("operator", 1).putExtra("background", png("bg.png", background))
				.putExtra("foreground", png("fg.png", foreground));
		result = Robolectric.buildActivity(OverlayPhotoResultActivity.class, intent).setup().get();
	}

	/** A gallery background is fitted into the screen-wide 3:4 box, keeping its shape. */
	@Test
	public void galleryBackgroundFitsTheScreen() {
		int width = SystemUtils.getScreenWidth(result);
		Bitmap shown = ((BitmapDrawable) ((ImageView) result.findViewById(R.id.imgae_background)).getDrawable())
				.getBitmap();
		assertEquals(width, shown.getWidth());
		// The 640x480 source is 4:3 landscape, so fitting it to a screen width w gives a height of
		// w*3/4. For example, a 480-wide screen gives 480x360.
		assertEquals(width * 3 / 4, shown.getHeight());
	}

	/** A colour replaces the foreground's strokes and nothing else; -1 (no hue picked) makes them white. */
	@Test
	public void colourRecoloursTheStrokes() {
		result.onColorSelected(Color.RED);
		// The black stroke pixel takes the chosen colour, while the transparent corner keeps alpha
		// 0.
		assertEquals(Color.RED, result.bitmap.getPixel(20, 20));
		assertEquals(0, Color.alpha(result.bitmap.getPixel(0, 0)));
		result.onColorSelected(-1);
		assertEquals(Color.WHITE, result.bitmap.getPixel(20, 20));
		assertEquals(0, Color.alpha(result.bitmap.getPixel(0, 0)));
	}

	/** The album copy, once removed, is not what is sent: sending captures the picture afresh. */
	@Test
	public void sendingAfterTheAlbumCopyIsGoneCapturesAfresh() throws Exception {
		loginSeedUser();
		// The album save is confirmed only by its toast, so the test waits for that text.
		result.onClickSaveAlbum(null);
		String saved = result.getString(R.string.save_album_success);
		waitFor(() -> saved.equals(lastToast()));
		// Empties Words/images entirely, so sending cannot reuse any saved copy.
		for (File copy : new File(Environment.getExternalStorageDirectory(), "Words/images").listFiles())
			assertTrue(copy.delete());

		result.onClickRightBtn(null);
		waitFor(result::isFinishing);
		// The returned imagePath must still name an existing file.
		assertTrue(new File(shadowOf(result).getResultIntent().getStringExtra("imagePath")).isFile());
	}
}

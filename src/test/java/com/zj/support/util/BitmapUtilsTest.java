/*
 * Checks that decodeBytesScaled fits a decoded PNG into a width-by-height box while keeping its
 * aspect ratio.
 */
package com.zj.support.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {

	@Test
	public void decodesIntoTheBoxKeepingTheAspect() {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// 400x300 into 100x100: width is the tighter bound, so the scale is 100/400 = 0.25, which
		// gives 100x75.
		Bitmap boxed = BitmapUtils.decodeBytesScaled(png.toByteArray(), 100, 100);
		assertEquals(100, boxed.getWidth());
		assertEquals(75, boxed.getHeight());

		// A width of 0 leaves the height as the only bound: 150/300 = 0.5, which gives 200x150.
		Bitmap byHeight = BitmapUtils.decodeBytesScaled(png.toByteArray(), 0, 150);
		assertEquals(200, byHeight.getWidth());
		assertEquals(150, byHeight.getHeight());
	}
}

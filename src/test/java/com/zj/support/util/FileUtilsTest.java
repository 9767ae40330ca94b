/*
 * Checks that saveCompressedBytes writes encoded image bytes back out as a rotated, resized JPEG,
 * and that deleteFile reports whether a file was removed.
 */
package com.zj.support.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileUtilsTest {

	@Test
	public void savesCameraBytesRotatedAsJpegAndDeletesThem() throws Exception {
		Bitmap shot = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.BLACK);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		shot.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		String path = File.createTempFile("works", ".jpg").getPath();

		// The 80x40 shot turned a quarter turn becomes 40x80. Fitted into 40 by 40 it becomes
		// 20x40, the size checked below.
		assertTrue(FileUtils.saveCompressedBytes(bytes.toByteArray(), path, 90, 40, 40, false));
		byte[] jpeg = Files.readAllBytes(Paths.get(path));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes only the header, giving the size and MIME type without the pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
		assertEquals("image/jpeg", options.outMimeType);
		assertEquals(20, options.outWidth);
		assertEquals(40, options.outHeight);

		assertTrue(FileUtils.deleteFile(path));
		// The file is already gone, so the second delete returns false.
		assertFalse(FileUtils.deleteFile(path));
	}
}

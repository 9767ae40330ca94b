/*
 * Checks which preview size CameraHelper picks from the sizes the Robolectric camera reports: the
 * nearest usable listed size, the single-size key when no list is given, and a fallback when no
 * entry can be used.
 */
package com.youku.words.widget.misc;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;
import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraHelperTest {

	/** The size CameraHelper picks on a 320x470 screen when the camera lists these preview sizes. */
	private static Point chosen(String key, String sizes) {
		Camera camera = Camera.open();
		Camera.Parameters parameters = camera.getParameters();
		// The default list is removed so that only the key set below supplies sizes.
		parameters.remove("preview-size-values");
		parameters.set(key, sizes);
		camera.release();
		CameraHelper helper = new CameraHelper(RuntimeEnvironment.getApplication());
		helper.openCamera(null, 0);
		return helper.getCameraResolution();
	}

	@Test
	public void previewSizeNearestTheScreen() {
		// Malformed entries such as 12x and axb are skipped, and 352x288 is chosen from the valid
		// sizes.
		assertEquals(new Point(352, 288), chosen("preview-size-values", "800x600, 12x, 480x320, 352x288, axb"));
		// With only the single-value key set, its one size is used.
		assertEquals(new Point(480, 320), chosen("preview-size-value", "480x320"));
		// With no usable entries, the result falls back to 320x464.
		assertEquals(new Point(320, 464), chosen("preview-size-values", "bad, 0x0"));
	}
}

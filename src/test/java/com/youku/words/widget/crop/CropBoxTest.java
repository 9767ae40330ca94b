package com.youku.words.widget.crop;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.graphics.RectF;

import com.youku.words.control.CropOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropBoxTest {
	private final RectF bounds = new RectF(0, 0, 1000, 600);

	/** An edge drag grows the box up to the max size and shrinks it down to 30 px. */
	@Test
	public void resizeKeepsBetweenMinAndMaxSize() {
		CropOptions options = new CropOptions();
		options.maxWidth = 300;
		options.maxHeight = 300;
		CropBox box = new CropBox(bounds, options);
		assertEquals(new Rect(350, 150, 650, 450), box.toRect());

		box.hitTest(650, 300);
		box.dragHandle(200, 0);
		assertEquals(new Rect(350, 150, 650, 450), box.toRect());
		box.dragHandle(-500, 0);
		assertEquals(new Rect(350, 150, 380, 450), box.toRect());
	}

	/** A fixed-size box only moves, and stays inside the image. */
	@Test
	public void fixedBoxOnlyMovesWithinBounds() {
		CropOptions options = new CropOptions();
		options.fixedWidth = 100;
		options.fixedHeight = 100;
		CropBox box = new CropBox(bounds, options);

		box.hitTest(500, 300);
		box.dragHandle(1000, -1000);
		assertEquals(new Rect(900, 0, 1000, 100), box.toRect());
	}
}

/*
 * Extracts the green channel of a packed ARGB color and posts a runnable to a view after 16 ms,
 * about one frame at 60 Hz.
 */
package com.zj.support.util;

import android.view.View;

public class ViewUtils {
	public static int getGreenChannel(int color) {
		return extractGreen(color);
	}

	public static void postNextFrame(View view,Runnable runnable) {
		view.postDelayed(runnable, 16);
	}

	/**
	 * 65280 masks bits 8 to 15, and the shift moves them down; 0xFF12AB34 gives 0xAB, which is
	 * 171.
	 */
	private static int extractGreen(int color) {
		return (color & 65280) >> 8;
	}
}

package com.zj.support.widget.photoview;

import android.view.View;

/**
 * Told of a single tap on a PhotoView. x and y are the tapped point as fractions of the shown
 * photo's width and height (outside 0..1 when the tap is beside the photo).
 */
public interface OnPhotoTapListener {
	void onPhotoTap(View view, float x, float y);
}

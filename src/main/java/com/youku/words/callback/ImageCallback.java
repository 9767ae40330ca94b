package com.youku.words.callback;

import android.graphics.Bitmap;

/**
 * Reports either a loaded bitmap with its source url, or an error message.
 */
public interface ImageCallback {
	
	void onBitmapLoaded(Bitmap bitmap, String url);
	
	void onImageError(String message);
}

package com.youku.words.callback;

import android.graphics.Bitmap;

/**
 * Reports either a loaded bitmap with the cookie issued alongside it, or an error message.
 */
public interface ImageCallback {
	
	void onBitmapLoaded(Bitmap bitmap, String cookie);
	
	void onImageError(String message);
}

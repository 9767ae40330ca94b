/*
 * Receives an activity result as its request code and returned Intent.
 */
package com.youku.words.callback;

import android.content.Intent;

public interface ActivityResultCallback {
	
	void onResult(int requestCode, Intent data);
}

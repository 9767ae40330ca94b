package com.youku.words.widget.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Ends an auto focus by sending the message set with setHandler, after its delay, once. The
 * message's obj is whether the focus succeeded.
 */
@SuppressWarnings("deprecation")
public class FocusCallback implements Camera.AutoFocusCallback {

	private Handler handler;
	private int message;
	private long delay;

	public void setHandler(Handler handler, int message, long delay) {
		this.handler = handler;
		this.message = message;
		this.delay = delay;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (handler != null) {
			handler.sendMessageDelayed(handler.obtainMessage(message, success), delay);
			handler = null;
		}
	}
}

package com.youku.words.widget.decode;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.googlecode.tesseract.android.TessBaseAPI;
import com.youku.words.control.CaptureActivity;
import com.youku.words.widget.camera.CameraManager;

/**
 * Reads the scan box of one preview frame after another with the activity's Tesseract, until a
 * frame gives text: that goes to activity.onScanResult and Tesseract is ended. stop drops a frame
 * still waiting; frames come again once the camera is reopened.
 */
public final class CaptureHandler extends Handler {

	private static final int DECODE = 1;

	private final CaptureActivity activity;

	public CaptureHandler(CaptureActivity activity) {
		this.activity = activity;
		CameraManager.getInstance().requestPreviewFrame(this, DECODE);
	}

	@Override
	public void handleMessage(Message msg) {
		if (DECODE != msg.what) {
			return;
		}
		TessBaseAPI tessApi = activity.getTessApi();
		tessApi.setImage(cropFrame((byte[]) msg.obj, msg.arg1, msg.arg2));
		String text = tessApi.getUTF8Text();
		if (TextUtils.isEmpty(text)) {
			CameraManager.getInstance().requestPreviewFrame(this, DECODE);
		} else {
			tessApi.end();
			activity.onScanResult(new ScanResult(text));
		}
	}

	/**
	 * The scan box of an NV21 frame as a grey bitmap: the frame's first width x height bytes are
	 * the brightness of each pixel.
	 */
	private Bitmap cropFrame(byte[] data, int width, int height) {
		Rect rect = CameraManager.getInstance().getFramingRectInPreview(width, height);
		int[] pixels = new int[rect.width() * rect.height()];
		for (int y = 0; y < rect.height(); y++) {
			for (int x = 0; x < rect.width(); x++) {
				int grey = data[(rect.top + y) * width + rect.left + x] & 0xFF;
				pixels[y * rect.width() + x] = 0xFF000000 | grey * 0x010101;
			}
		}
		return Bitmap.createBitmap(pixels, rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
	}

	public void stop() {
		removeMessages(DECODE);
	}
}

package com.youku.words.widget.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.zj.support.util.SystemUtils;

import java.io.IOException;

/**
 * The scan screen's camera. init makes a new one for each screen, getInstance fetches it. open
 * starts the preview on the holder; requestPreviewFrame hands the next preview frame to the
 * handler as the given message, with the NV21 bytes in obj and the frame width and height in arg1
 * and arg2. The request outlives close, so a reopened camera goes on sending to it.
 */
@SuppressWarnings("deprecation")
public final class CameraManager implements Camera.PreviewCallback {

	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private Rect framingRect;
	private Handler previewHandler;
	private int previewMessage;

	private CameraManager(Context context) {
		this.context = context;
	}

	/**
	 * A new manager drops the frame request of the last screen.
	 */
	public static void init(Context context) {
		cameraManager = new CameraManager(context);
	}

	public static CameraManager getInstance() {
		return cameraManager;
	}

	public void open(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("No back camera");
			}
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			if (previewHandler != null) {
				camera.setOneShotPreviewCallback(this);
			}
		}
	}

	public void close() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * The scan box in screen pixels, as the finder view draws it: 3/4 of the screen width wide and
	 * 1/4 of it high, centred. A 1080x1920 screen gives 810x270 at (135, 825).
	 */
	public Rect getFramingRect() {
		if (framingRect == null) {
			int screenWidth = SystemUtils.getScreenWidth(context);
			int width = screenWidth * 3 / 4;
			int height = screenWidth / 4;
			int left = (screenWidth - width) / 2;
			int top = (SystemUtils.getScreenHeight(context) - height) / 2;
			framingRect = new Rect(left, top, left + width, top + height);
		}
		return framingRect;
	}

	/**
	 * The framing rect scaled from the screen onto a preview frame of the given size.
	 */
	public Rect getFramingRectInPreview(int previewWidth, int previewHeight) {
		Rect rect = new Rect(getFramingRect());
		int screenWidth = SystemUtils.getScreenWidth(context);
		int screenHeight = SystemUtils.getScreenHeight(context);
		rect.left = rect.left * previewWidth / screenWidth;
		rect.right = rect.right * previewWidth / screenWidth;
		rect.top = rect.top * previewHeight / screenHeight;
		rect.bottom = rect.bottom * previewHeight / screenHeight;
		return rect;
	}

	public void requestPreviewFrame(Handler handler, int message) {
		previewHandler = handler;
		previewMessage = message;
		if (camera != null && handler != null) {
			camera.setOneShotPreviewCallback(this);
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		if (previewHandler != null) {
			previewHandler.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
		}
	}
}

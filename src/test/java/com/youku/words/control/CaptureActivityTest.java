/*
 * Tests the scan screen, which reads printed numbers from camera preview frames with Tesseract.
 * open drives the preview surface and waits for the capture handler. frame draws text into the
 * brightness plane of an NV21 buffer, which is fed straight into the camera manager's preview
 * callback. The first test checks that OCR data is placed on storage, that a blank frame starts
 * nothing, that destroying the screen ends its engine, and that a new screen reading 42 opens that
 * word's video. The second test checks the hints shown without storage or network.
 */
package com.youku.words.control;

import static com.youku.words.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.googlecode.tesseract.android.TessBaseAPI;
import com.youku.words.AppTestSupport;
import com.youku.words.R;
import com.youku.words.widget.camera.CameraManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {

	@Test
	public void printedNumberOpensItsWordVideo() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppTestSupport.server();
		AppTestSupport.loginSeedUser();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onClickSaoyisao(null);
		Intent scan = shadowOf(main).getNextStartedActivity();
		// Kept as a controller so the test can later pause, stop and destroy this first screen.
		ActivityController<CaptureActivity> first = Robolectric.buildActivity(CaptureActivity.class, scan).setup();
		CaptureActivity left = open(first);
		Dialog loading = ShadowDialog.getLatestDialog();
		// The loading dialog carries the OCR init message and has closed by the time the handler
		// exists, by which point the num trained data sits under Words/Ocr/tessdata.
		assertEquals(left.getString(R.string.scan_ocr_res_init),
				((TextView) loading.findViewById(R.id.message)).getText().toString());
		assertFalse(loading.isShowing());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Words/Ocr/tessdata/num.traineddata").isFile());

		Camera camera = Camera.open();
		// Frames are built at the camera's preview size so their layout matches what the manager
		// reads.
		Camera.Size size = camera.getParameters().getPreviewSize();
		// blank paper reads as nothing: the handler asks for the next frame
		CameraManager.getInstance().onPreviewFrame(frame("", size.width, size.height), camera);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(left).getNextStartedActivity());
		// leaving the screen ends its OCR engine; the next one reads the number
		TessBaseAPI tess = left.getTessApi();
		first.pause().stop().destroy();
		// The old engine's getUTF8Text returns null once its screen has been destroyed.
		assertNull(tess.getUTF8Text());
		CaptureActivity activity = open(Robolectric.buildActivity(CaptureActivity.class, scan).setup());
		CameraManager.getInstance().onPreviewFrame(frame("42", size.width, size.height), camera);
		shadowOf(Looper.getMainLooper()).idle();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WordsVideoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("42", next.getStringExtra("wordName"));
		// Reading a number starts WordsVideoActivity with that number as wordName and finishes the
		// scan screen.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void offlineOrWithoutCardItOnlyHints() {
		// Removed storage is checked first. The network is then switched off while storage is
		// still removed, and the network hint is shown, so that hint takes precedence when both
		// are missing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		TextView hint = activity.findViewById(R.id.txt_hint);
		assertEquals(View.VISIBLE, hint.getVisibility());
		assertEquals(activity.getString(R.string.scan_res_hint_insert_sdcard), hint.getText().toString());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		hint = activity.findViewById(R.id.txt_hint);
		assertEquals(View.VISIBLE, hint.getVisibility());
		assertEquals(activity.getString(R.string.v2_main_network_hint), hint.getText().toString());
		// No OCR engine is created when the screen can only show a hint.
		assertNull(activity.getTessApi());
	}

	/** The screen once its preview surface exists and its capture handler waits for frames. */
	private static CaptureActivity open(ActivityController<CaptureActivity> controller) {
		CaptureActivity activity = controller.get();
		SurfaceView preview = activity.findViewById(R.id.preview_view);
		// Only surfaceCreated is called; waiting on getHandler covers the camera and OCR setup
		// that finish later.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(preview.getHolder());
		waitFor(() -> activity.getHandler() != null);
		return activity;
	}

	/** An NV21 frame whose brightness bytes show text printed black on white in the scan box. */
	private static byte[] frame(String text, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		// The text is 60% of the scan box's height and centred horizontally, with its baseline 20%
		// of the box height below the centre so the glyphs sit roughly in the middle.
		Rect box = CameraManager.getInstance().getFramingRectInPreview(width, height);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(box.height() * 0.6f);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(text, box.centerX(), box.centerY() + box.height() * 0.2f, paint);
		// NV21 holds a full-size Y plane followed by a half-size chroma plane, so a 640 by 480
		// frame needs 460800 bytes; the chroma bytes are left at zero.
		byte[] data = new byte[width * height * 3 / 2];
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				data[y * width + x] = (byte) Color.red(bitmap.getPixel(x, y));
		return data;
	}
}

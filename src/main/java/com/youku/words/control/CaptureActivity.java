/*
 * Runs a camera preview for scanning and passes recognised text on to WordsVideoActivity.
 * initPageId checks app readiness and external storage, then either sets up Tesseract from trained
 * data on external storage or starts copying that data while a loading dialog shows. ocrEnabled
 * records whether Tesseract is ready at that point. The camera opens through CameraManager once a
 * preview surface exists, either in onResume or in surfaceCreated, and the CaptureHandler returned
 * by getHandler is created only when ocrEnabled is set. onPause stops that handler and closes the
 * camera, and onDestroy ends the Tesseract instance.
 */
package com.youku.words.control;

import android.content.Intent;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.googlecode.tesseract.android.TessBaseAPI;
import com.youku.words.R;
import com.youku.words.control.base.BaseActivity;
import com.youku.words.view.ocr.CustomFinderView;
import com.youku.words.widget.camera.CameraManager;
import com.youku.words.widget.decode.CaptureHandler;
import com.youku.words.widget.decode.ScanResult;
import com.youku.words.widget.misc.LoadingDialog;
import com.zj.support.util.StorageUtils;

import java.io.File;
import java.io.IOException;

/**
 * @Description: Capture
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {
	
	/**
	 * Whether the preview surface currently exists. When it is true, onResume opens the camera at
	 * once; otherwise it waits for surfaceCreated.
	 */
	private boolean hasSurface = false;

	private TextView statusText;
	private CustomFinderView finderView; 
	
	CaptureHandler cameraHandler;
	private TessBaseAPI tessApi;
	LoadingDialog loadingDialog;
	TextView hintText;
	boolean ocrEnabled = false;
	
	/**
	 * 初始化相机Camera
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		// If opening fails, setup ends silently and no handler is created, so no scanning starts.
		try {
			CameraManager.getInstance().open(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		
		if (ocrEnabled) {
			// The handler is created once and reused across pause and resume, because onPause only
			// stops it.
			if (cameraHandler == null) cameraHandler = new CaptureHandler(this);
		}
	}
	
	/**
	 * 启动文字视频展示界面
	 */
	private void startWordsVideo(String key) {
		final Intent intent = new Intent(this, WordsVideoActivity.class);
		intent.putExtra("wordName", key);
		startActivity(intent);
	}
	
	/**
	 * Init Tess
	 */
	final void initTess() {
		tessApi = new TessBaseAPI();
		tessApi.setDebug(true);
		// The data path is the parent of the tessdata folder that initPageId prepares, and "num"
		// matches the num.traineddata file inside it.
		tessApi.init(StorageUtils.getExternalStoragePath()+"/Words/Ocr", "num");
		tessApi.setPageSegMode(10);
	}
	
	/**
	 * 初始化
	 */
	@Override
	protected void initViews() {
		super.initViews();
		
		this.setContentView(R.layout.activity_capture);
		
		finderView = (CustomFinderView) findViewById(R.id.finder_view);
		statusText = (TextView) findViewById(R.id.txt_title);
		hintText = (TextView) findViewById(R.id.txt_hint);
		
		statusText.setText(getString(R.string.scan_res_hint));
	}
	
	/**
	 * 1、扫描结果返回
	 */
	public void onScanResult(ScanResult result) {
		// A null result is ignored and the scanner stays open; otherwise the result text goes to
		// the next screen under "wordName".
		if (null != result) {
			startWordsVideo(result.getText());
			finish();
		}
	}
	
	/**
	 * 初始化PageID
	 */
	@Override
	protected void initPageId() {
		super.initPageId();
		CameraManager.init(getApplicationContext());
		// hintText must already be bound by initViews, because both early exits show it and leave
		// OCR off.
		if (!isAppReady()) {
			hintText.setVisibility(View.VISIBLE);
			ocrEnabled = false;
			return;
		}
		if (!StorageUtils.isExternalStorageReady()) {
			this.hintText.setText(getString(R.string.scan_res_hint_insert_sdcard));
			hintText.setVisibility(View.VISIBLE);
			ocrEnabled = false;
			return;
		}
		File dir = new File(StorageUtils.getExternalStoragePath()+"/Words/Ocr/tessdata");
        if (!dir.exists()) {
        	dir.mkdirs();
        }
        String fileName = "num.traineddata";
        File ocrFile = new File(StorageUtils.getExternalStoragePath()+"/Words/Ocr/tessdata", fileName);
        // When the trained data is missing, the task is given the asset path and the destination
        // path, and ocrEnabled stays false for this call.
        if (!ocrFile.exists()) {
        	loadingDialog = new LoadingDialog(this);
        	loadingDialog.setMessage(getString(R.string.scan_ocr_res_init));
        	loadingDialog.show();
        	new ResourceCheckTask(this).execute("tessdata/"+fileName, ocrFile.getPath());
        } else {
        	ocrEnabled = true;
        	initTess();
        }
	}
	
	public Handler getHandler() {
		return cameraHandler;
	}
	
	public CustomFinderView getFinderView() {
		return finderView;
	}
	
	public TessBaseAPI getTessApi() {
		return tessApi;
	}
	
	public void refreshFinder() {
		if (finderView != null) finderView.clearPreview();
	}
	
	@Override
	protected void onDestroy() {
		if (tessApi != null) tessApi.end();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		if (null != cameraHandler) {
			cameraHandler.stop();
		}
		
		CameraManager.getInstance().close();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		final SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		final SurfaceHolder surfaceHolder = surfaceView.getHolder();
		
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}
	
}

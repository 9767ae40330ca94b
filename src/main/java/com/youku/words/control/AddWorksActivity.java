/*
 * Shows a camera preview with a framing overlay, crops each captured picture to the framed area
 * and hands the crop to AddWorksResultActivity for confirmation. On first use the help screen runs
 * first, and the camera is set up only after it returns. Surface callbacks drive the camera:
 * created opens it, changed restarts preview and autofocus, and destroyed releases it. A RESULT_OK
 * from the confirmation screen is passed straight back to this screen's caller.
 */
package com.youku.words.control;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.youku.words.Callback;
import com.youku.words.R;
import com.youku.words.control.base.BaseActivity;
import com.youku.words.storage.PrefsHelper;
import com.youku.words.view.WordsFinderView;
import com.youku.words.widget.misc.CameraHelper;
import com.youku.words.widget.misc.LoadingDialog;
import com.zj.support.util.FileUtils;
import com.zj.support.util.StorageUtils;

import java.io.File;

public class AddWorksActivity extends BaseActivity implements Camera.PictureCallback, SurfaceHolder.Callback, Callback {
	
	private CameraHelper cameraHelper;
	private SurfaceView previewView;
	private SurfaceHolder surfaceHolder;
	private WordsFinderView finderView;
	private LoadingDialog loadingDialog;
	private Uri photoUri;
	private TextView titleView;

	@Override
	protected void initViews() {
		super.initViews();
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_add_works);
		titleView = (TextView) findViewById(R.id.tvTitle);
		previewView = (SurfaceView) findViewById(R.id.previewView);
		finderView = (WordsFinderView) findViewById(R.id.finder);
		
		titleView.setText(getString(R.string.add_works));
	}
	
	/**
	 * Surface callbacks are registered only here, after the helper exists, so they never run with
	 * a null cameraHelper.
	 */
	private void initCamera() {
		cameraHelper = new CameraHelper(this);
		surfaceHolder = previewView.getHolder();
		surfaceHolder.addCallback(this);
	}
	
	@Override
	protected void initPageId() {
		super.initPageId();
		// Until the help flag is set, the help screen opens with request code 2 and the camera
		// waits for its return.
		boolean isOverlayHelpRead = PrefsHelper.getUserBoolean(getApplicationContext(), "key_overlay_works_help");
		
		if(!isOverlayHelpRead) {
			//没有阅读过双拍帮助说明
			Intent intent = new Intent(this, FunctionHelpActivity.class);
			intent.putExtra("operator", 1);
			startActivityForResult(intent, 2);
		}else {
			initCamera();
		}
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
		if(!cameraHelper.isReleased()) {
			
			// Preview is stopped before restarting so that a size or format change is applied to a
			// fresh preview.
			if(cameraHelper.isPreviewing()) {
				cameraHelper.stopPreview();
			}
			
			//重新打开预览
			cameraHelper.startPreview();
			//开启自动对焦
			cameraHelper.scheduleAutoFocus(true);
		}
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		cameraHelper.openCamera(surfaceHolder, 0);
		finderView.setCameraResolution(cameraHelper.getCameraResolution());
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		//销毁相机
		cameraHelper.release();
	}
	
	/**
	 * Returns a file Uri under Words/images on external storage, creating the folder when missing,
	 * or null when storage is not ready.
	 */
	private Uri createImageUri(String imageName) {
		Uri uri = null;
		
		if(StorageUtils.isExternalStorageReady()) {
			String path = StorageUtils.getExternalStoragePath() + "/Words/images";
			
			if(!FileUtils.fileExists(path)) {
				File dir = new File(path);
				dir.mkdirs();
			}
			
			uri = Uri.fromFile(new File(path, imageName));
		}
		
		return uri;
	}
	
	public void onClickTakePhoto(View view) {
		
		if(!StorageUtils.isExternalStorageReady()) {
			showToast(getString(R.string.sdcard_not_ready));
		}else {
			photoUri = createImageUri(FileUtils.generateTimestampName() + ".jpg");
			
			// The picture arrives in onPictureTaken, which crops it into photoUri's file.
			cameraHelper.takePicture(null, null, this);
		}
		
	}
	
	public void onClickSurface(View view) {
		
		if(cameraHelper != null) {
			// cameraHelper stays null while the help screen is still showing, hence the check.
			cameraHelper.scheduleAutoFocus(false);
		}
		
	}
	
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		
		if(cameraHelper != null && cameraHelper.isPreviewing()) {
			cameraHelper.stopPreview();
		}
		
		if(loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		
		loadingDialog.show();
		
		String fileName = photoUri.getPath();
		Point size = finderView.getParentWH();
		Rect rect = finderView.getFramingRect();
		
		//先获取原尺寸大小（不加载到内存里面）
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int width = options.outWidth;
		int height = options.outHeight;
		
		// The framing rectangle is in view pixels, so each edge is scaled by picture size over
		// view size. For example, a 2000-wide picture in a 1000-wide view with rect left 100 and
		// width 800 gives leftOffset 200 and finalWidth 1600. Multiplying before dividing keeps
		// integer truncation small.
		int finalWidth = width * rect.width() / size.x;
		int finalHeight = height * rect.height() / size.y;
		int leftOffset = width * rect.left / size.x;
		int topOffset = height * rect.top / size.y;
		
		// The crop is saved to photoUri's path and reported back through onResult.
		getCoreApp().getRequestSender().cropImage(data, fileName, leftOffset, topOffset, finalWidth, finalHeight, this);
	}
	
	@Override
	public void onResult(String filePath) {
		
		if(loadingDialog != null) {
			loadingDialog.dismiss();
		}
		
		Intent intent = new Intent(AddWorksActivity.this, AddWorksResultActivity.class);
		intent.putExtra("url", filePath);
		intent.putExtra("isCommit", true);
		// Request code 1 is the confirmation screen; its result is handled in onActivityResult.
		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request 2 is the help screen and starts the camera whatever its result code.
		if(2 == requestCode) {
			//初始化相机
			initCamera();
		}else if(Activity.RESULT_OK == resultCode) {
			//直接返回作品对象
			setResult(Activity.RESULT_OK, data);
			finish();
		}
		
	}

}

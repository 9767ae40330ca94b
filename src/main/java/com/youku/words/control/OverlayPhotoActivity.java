/*
 * Runs a camera screen that builds an overlay photo from a foreground and a background. While
 * foregroundPath is null the shutter captures a foreground into a new temp file; once resized,
 * onResult sends it to CropImageActivity (code 3), and the returned crop fills the preview with
 * the confirm buttons. With a foreground present, the next shot captures the background and opens
 * the result page with operator 3. A background can also come from the gallery (code 1, operator
 * 1) or the network pictures screen (code 2), and a saved foreground from code 4. foregroundPath,
 * capturingForeground and isTakingPhoto are shared between the click handlers, the camera callback
 * and onResult.
 */
package com.youku.words.control;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.youku.words.R;
import com.youku.words.control.base.BaseActivity;
import com.youku.words.widget.misc.CameraHelper;
import com.youku.words.widget.misc.ConfirmDialog;
import com.youku.words.widget.misc.ImageChooser;
import com.youku.words.widget.misc.LoadingDialog;
import com.zj.support.util.BitmapUtils;
import com.zj.support.util.FileUtils;
import com.zj.support.util.StorageUtils;
import com.zj.support.util.SystemUtils;
import com.zj.support.widget.ZjImageView;

import java.io.File;

public class OverlayPhotoActivity extends BaseActivity implements
		DialogInterface.OnClickListener, Camera.PictureCallback, SurfaceHolder.Callback,
		com.youku.words.Callback {

	private static final String TAG = OverlayPhotoActivity.class
			.getSimpleName();

	private TextView titleView;

	private TextView rightText;

	private TextView retakeButton;

	private TextView takeButton;

	private TextView confirmButton;

	private TextView cropButton;

	private ToggleButton flashToggle;

	private SurfaceView surfaceView;

	private ZjImageView previewImage;

	private LoadingDialog progressDialog;

	private ConfirmDialog confirmDialog;

	private CameraHelper cameraHelper;

	private SurfaceHolder surfaceHolder;

	private ImageChooser backgroundChooser;

	/**
	 * Temp file for a background shot, set in onClickTakePhoto and read in onPictureTaken.
	 */
	private String backgroundPath;

	/**
	 * Null means the next shot is a foreground; while it is set, a back press asks for
	 * confirmation first.
	 */
	private String foregroundPath;

	/**
	 * Chosen per shot in onClickTakePhoto; onPictureTaken and onResult use it to pick the target
	 * file and the next step.
	 */
	private boolean capturingForeground = true;

	/**
	 * Blocks repeated shutter presses from capture until onResult.
	 */
	private boolean isTakingPhoto = false;

	/**
	 * The result screen gets both paths; operator 1 marks a gallery background and 3 a camera one,
	 * and its OK result is handled as code 2.
	 */
	private void openResultPage(String background, boolean fromGallery) {
		Intent intent = new Intent(this, OverlayPhotoResultActivity.class);
		intent.putExtra("background", background);
		intent.putExtra("foreground", foregroundPath);
		if (fromGallery) {
			intent.putExtra("operator", 1);
		} else {
			intent.putExtra("operator", 3);
		}
		startActivityForResult(intent, 2);
	}

	/**
	 * Deletes the file and nulls the path only when one is set, so repeat calls do nothing.
	 */
	private void deleteForegroundFile() {
		if (!TextUtils.isEmpty(foregroundPath)) {
			FileUtils.deleteFile(foregroundPath);
			foregroundPath = null;
		}
	}

	/**
	 * After a foreground is ready, crop, confirm and retake replace the shutter.
	 */
	private void showConfirmButtons() {
		cropButton.setVisibility(View.VISIBLE);
		confirmButton.setVisibility(View.VISIBLE);
		retakeButton.setVisibility(View.VISIBLE);
		takeButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Restores the capture state: only the shutter is visible.
	 */
	private void showTakeButton() {
		cropButton.setVisibility(View.INVISIBLE);
		confirmButton.setVisibility(View.INVISIBLE);
		retakeButton.setVisibility(View.INVISIBLE);
		takeButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initViews() {
		super.initViews();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_overlay_photo_camera);
		this.titleView = (TextView) findViewById(R.id.al_tv_left);
		this.rightText = (TextView) findViewById(R.id.al_bt_right);
		TextView cameraBanner = (TextView) findViewById(R.id.tv_camera_banner);
		this.surfaceView = (SurfaceView) findViewById(R.id.sv_camera_surface);
		this.previewImage = (ZjImageView) findViewById(R.id.img_camera_preview);
		this.retakeButton = (TextView) findViewById(R.id.tv_camera_retake);
		this.takeButton = (TextView) findViewById(R.id.tv_camera_take);
		this.cropButton = (TextView) findViewById(R.id.tv_camera_crop);
		this.confirmButton = (TextView) findViewById(R.id.tv_camera_confirm);
		this.flashToggle = (ToggleButton) findViewById(R.id.toggle_camera_flash);
		// set text
		titleView.setText(getString(R.string.overlay_photo));
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(getString(R.string.ei_how_to_play));
		// set color
		cameraBanner.setTextColor(Color.WHITE);
		rightText.setTextColor(Color.WHITE);
	}

	public void startCrop(Uri uri) {
		Intent intent = new Intent(this, CropImageActivity.class);
		intent.setData(uri);
		// The same URI goes in as data and as EXTRA_OUTPUT; code 3 later reads the cropped path
		// back from EXTRA_OUTPUT.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// 要求去除白边
		intent.putExtra("isClearWhitePiexl", true);
		startActivityForResult(intent, 3);
	}

	@Override
	public void onResult(String output) {
		// Clearing the flag lets the shutter work again, whichever branch follows.
		isTakingPhoto = false;
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// A foreground shot is cropped from foregroundPath; a background shot sends the resized
		// output path to the result page.
		if (capturingForeground) {
			Uri uri = Uri.fromFile(new File(foregroundPath));
			startCrop(uri);
		} else {
			openResultPage(output, false);
		}
	}

	@Override
	protected void initPageId() {
		super.initPageId();
		cameraHelper = new CameraHelper(this);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		progressDialog = new LoadingDialog(this);
		progressDialog.setMessage(getString(R.string.loading_overlay_photo));
		backgroundChooser = new ImageChooser(this);
	}

	@Override
	protected boolean isBackEnabled() {
		// With a foreground on hand, back shows the exit dialog and returns false; its positive
		// button deletes the file and finishes.
		if (!TextUtils.isEmpty(foregroundPath)) {
			if (confirmDialog == null) {
				confirmDialog = new ConfirmDialog(this, this);
				confirmDialog.setMessage(getString(R.string.overlay_photo_confirm_exit));
			}
			confirmDialog.show();
			return false;
		}
		return super.isBackEnabled();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Non-OK results are ignored, but a cancelled crop deletes the foreground so the next shot
		// captures a new one.
		if (RESULT_OK != resultCode) {
			if (3 == requestCode) {
				deleteForegroundFile();
			}
			return;
		}
		switch (requestCode) {
		case 1:
			if (data != null) {
				Uri uri = data.getData();
				String path = SystemUtils.getRealPathFromUri(this, uri);
				openResultPage(path, true);
			}
			break;
		case 2:
			// The result page's OK data is passed straight up to this screen's caller.
			setResult(RESULT_OK, data);
			finish();
			break;
		case 3:
			showConfirmButtons();
			Bundle extras = data.getExtras();
			// The cropped file's path comes from the Uri in the returned EXTRA_OUTPUT extra and is
			// decoded into the preview.
			Uri outputUri = extras.getParcelable(MediaStore.EXTRA_OUTPUT);
			String path = outputUri.getPath();
			Bitmap bitmap = BitmapUtils.decodeFile(path);
			previewImage.setImageBitmap(bitmap);
			break;
		case 4:
			if (data != null) {
				// Code 4 is the saved-foreground grid, which returns the picked image's origin
				// under "foreground".
				if (!isAppReady()) {
					showToast(getString(R.string.please_wait_and_try_again));
				} else {
					showConfirmButtons();
					foregroundPath = data.getStringExtra("foreground");
					previewImage.setImageUrl(foregroundPath);
				}
			}
			break;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The exit dialog is dismissed before the button is handled; only the positive button
		// deletes and finishes.
		if (confirmDialog != null) {
			confirmDialog.dismiss();
		}
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			deleteForegroundFile();
			finish();
			break;
		}
	}

	public void onClickChooseBackground(View view) {
		backgroundChooser.pickImage(1);
	}

	public void onClickChooseNetwork(View view) {
		Intent intent = new Intent(this, OverlayPhotoNetworkPicsActivity.class);
		intent.putExtra("foreground", foregroundPath);
		startActivityForResult(intent, 2);
	}

	public void onClickFlash(View view) {
		if (flashToggle.isChecked()) {
			cameraHelper.setTorch(true);
			// The toggle state drives the torch and the icon; setCompoundDrawables needs bounds,
			// hence setBounds from the drawable's minimum size.
			Drawable top = getResources().getDrawable(R.drawable.ic_flash_on);
			top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
			flashToggle.setCompoundDrawables(null, top, null, null);
		} else {
			cameraHelper.setTorch(false);
			Drawable top = getResources().getDrawable(R.drawable.ic_flash_off);
			top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
			flashToggle.setCompoundDrawables(null, top, null, null);
		}
	}

	public void onClickForegroundPics(View view) {
		Intent intent = new Intent(this,
				OverlayPhotoForegroundPicsActivity.class);
		startActivityForResult(intent, 4);
	}

	public void onClickResetForeground(View view) {
		try {
			// Any failure, such as a drawable that is not a BitmapDrawable, is logged;
			// foregroundPath is still nulled and the shutter restored.
			BitmapDrawable drawable = (BitmapDrawable) this.previewImage
					.getDrawable();
			Bitmap bmp = drawable.getBitmap();
			bmp.recycle();
			previewImage.setImageBitmap(null);
			deleteForegroundFile();
		} catch (Exception e) {
			Log.e(TAG, "tom-->recycleBitmap：" + e.getMessage());
		}
		foregroundPath = null;
		showTakeButton();
	}

	public void onClickRightBtn(View view) {
		Intent intent = new Intent(this, FunctionHelpActivity.class);
		intent.putExtra("operator", 2);
		startActivity(intent);
	}

	public void onClickSurface(View view) {
		if (cameraHelper != null) {
			cameraHelper.scheduleAutoFocus(false);
		}
	}

	public void onClickTakePhoto(View view) {
		// Capture is refused while external storage is not ready, before any state changes.
		if (!StorageUtils.isExternalStorageReady()) {
			showToast(getString(R.string.sdcard_not_ready_please_close_usb_disk));
			return;
		}
		if (!isTakingPhoto) {
			isTakingPhoto = true;
			// Without a foreground this shot becomes one, in a new timestamped temp file;
			// otherwise it is the background, written to the chooser's temp URI.
			if (foregroundPath == null) {
				String fileName = FileUtils.generateTimestampName() + ".jpg";
				foregroundPath = backgroundChooser.getTempPath(fileName);
				capturingForeground = true;
			} else {
				backgroundPath = backgroundChooser.getTempUri().getPath();
				capturingForeground = false;
			}
			if (progressDialog != null) {
				progressDialog.show();
			}
			// The camera calls back into onPictureTaken with the JPEG bytes.
			cameraHelper.takePicture(null, null, this);
		}
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		// Preview is stopped once the frame is captured; surfaceChanged restarts it.
		if (cameraHelper != null && cameraHelper.isPreviewing()) {
			cameraHelper.stopPreview();
		}
		int width = SystemUtils.getScreenWidth(this);
		// Target size is screen width by four thirds of it, e.g. 1080 wide gives 1440 tall, passed
		// as height then width.
		int height = width * 4 / 3;
		String path = null;
		if (capturingForeground) {
			path = foregroundPath;
		} else {
			path = backgroundPath;
			width = SystemUtils.getScreenWidth(this);
			height = width * 4 / 3;
		}
		// The resized file arrives through onResult, as this activity is also the Callback.
		getCoreApp().getRequestSender().resizeImage(data, path, 90, height, width, false,
				this);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Each surface change restarts the preview unless the camera was released, and reapplies
		// autofocus and the torch state from the toggle.
		if (!cameraHelper.isReleased()) {
			if (cameraHelper.isPreviewing()) {
				cameraHelper.stopPreview();
			}
			cameraHelper.startPreview();
			cameraHelper.scheduleAutoFocus(true);
			cameraHelper.setTorch(flashToggle.isChecked());
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The camera opens when the surface appears and is released when it goes, so preview
		// follows the surface lifetime.
		cameraHelper.openCamera(surfaceHolder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		cameraHelper.release();
	}
}

package com.youku.words.task;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.youku.words.Callback;
import com.zj.support.util.BitmapUtils;
import com.zj.support.util.FileUtils;

/**
 * Decodes imageData, crops it, and writes the crop as a JPEG to params[0]. The callback gets the
 * path, or "" on failure.
 */
public class CropImageTask extends AsyncTask<String, Void, String> {
	private Callback callback;
	private byte[] imageData;
	private int cropX = 0;
	private int cropY = 0;
	private int cropWidth = 0;
	private int cropHeight = 0;

	public CropImageTask(Callback callback, byte[] imageData, int cropX, int cropY, int cropWidth, int cropHeight) {
		this.callback = callback;
		this.imageData = imageData;
		this.cropX = cropX;
		this.cropY = cropY;
		this.cropWidth = cropWidth;
		this.cropHeight = cropHeight;
	}

	private boolean cropAndSave(byte[] imageData, String filePath, int cropX, int cropY, int cropWidth, int cropHeight) {
		Bitmap bitmap = BitmapUtils.decodeBytes(imageData);
		Bitmap cropBitmap = null;
		// Crops wider than 3000 px start 100 px further left, but not before the image's left
		// edge, and are scaled by 0.8. For example, a 3200×2000 region is saved as 2560×1600.
		if(cropWidth > 3000){
			Matrix matrix = new Matrix();  
			matrix.postScale(0.8f, 0.8f); //长和宽放大缩小的比例
			cropBitmap = Bitmap.createBitmap(bitmap,Math.max(0, cropX - 100), cropY, cropWidth, cropHeight,matrix, false);  
		}else{
			// The region must lie inside the decoded bitmap, or createBitmap throws.
			cropBitmap = Bitmap.createBitmap(bitmap, cropX, cropY, cropWidth, cropHeight);
		}
		// The full-size source is released before the JPEG write to lower peak memory, unless the
		// crop is the whole image and createBitmap returned the source itself.
		if (cropBitmap != bitmap) bitmap.recycle();
		bitmap = null;
		System.gc();
		return FileUtils.saveBitmapAsJpeg(cropBitmap, filePath);
	}

	protected String saveCropped(final String... params) {
		String filePath = params[0];
		boolean success = cropAndSave(imageData, filePath, cropX, cropY, cropWidth, cropHeight);
		return success ? filePath : "";
	}

	@Override
	protected void onPostExecute(String result) {
		deliverResult(result);
	}

	protected void deliverResult(String result) {
		super.onPostExecute(result);
		if (callback != null) {
			callback.onResult(result);
		}
	}

	@Override
	protected String doInBackground(String... params) {
		return saveCropped(params);
	}

}

/*
 * Does one image write off the UI thread. doInBackground calls writeImage, and onPostExecute
 * routes the result through deliverResult to the callback on the UI thread. Every input except the
 * destination path is fixed at construction.
 */
package com.youku.words.task;

import android.os.AsyncTask;

import com.youku.words.Callback;
import com.zj.support.util.FileUtils;

/**
 * Passes the raw bytes, rotation and size limits to FileUtils.saveCompressedBytes on a worker thread and
 * writes to params[0]. The callback gets the path, or "" on failure.
 */
public class ResizeImageTask extends AsyncTask<String, Void, String> {
	private Callback callback;
	private byte[] imageData;
	private int rotation = 0;
	private int reqWidth = 0;
	private int reqHeight = 0;
	private boolean clearBrightPixels = false;

	/**
	 * The byte array is stored by reference, not copied, so changes the caller makes to it before
	 * the task runs are seen by the task.
	 */
	public ResizeImageTask(Callback callback, byte[] imageData, int rotation, int reqWidth, int reqHeight,
			boolean clearBrightPixels) {
		this.callback = callback;
		this.rotation = rotation;
		this.imageData = imageData;
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;
		this.clearBrightPixels = clearBrightPixels;
	}

	protected String writeImage(final String... params) {
		String filePath = params[0];
		boolean success = FileUtils.saveCompressedBytes(imageData, filePath, rotation, reqWidth, reqHeight, clearBrightPixels);
		// Failure is signalled by an empty string rather than null, so callers must test for "".
		return success ? filePath : "";
	}

	@Override
	protected void onPostExecute(String result) {
		deliverResult(result);
	}

	protected void deliverResult(String result) {
		super.onPostExecute(result);
		// With a null callback the result is dropped.
		if (callback != null) {
			callback.onResult(result);
		}
	}

	@Override
	protected String doInBackground(String... params) {
		return writeImage(params);
	}

}

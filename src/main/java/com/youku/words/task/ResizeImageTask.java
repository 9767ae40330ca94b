package com.youku.words.task;

import android.os.AsyncTask;

import com.youku.words.Callback;
import com.zj.support.util.FileUtils;

/**
 * Passes the raw bytes and size limits to FileUtils.saveCompressedBytes on a worker thread and
 * writes to params[0]. The callback gets the path, or "" on failure.
 */
public class ResizeImageTask extends AsyncTask<String, Void, String> {
	private Callback callback;
	private byte[] imageData;
	private int targetWidth = 0;
	private int targetHeight = 0;
	private int maxBytes = 0;
	private boolean keepRatio = false;

	public ResizeImageTask(Callback callback, byte[] imageData, int targetWidth, int targetHeight, int maxBytes,
			boolean keepRatio) {
		this.callback = callback;
		this.targetWidth = targetWidth;
		this.imageData = imageData;
		this.targetHeight = targetHeight;
		this.maxBytes = maxBytes;
		this.keepRatio = keepRatio;
	}

	protected String writeImage(final String... params) {
		String filePath = params[0];
		boolean success = FileUtils.saveCompressedBytes(imageData, filePath, targetWidth, targetHeight, maxBytes, keepRatio);
		return success ? filePath : "";
	}

	@Override
	protected void onPostExecute(String result) {
		deliverResult(result);
	}

	/**
	 * Runs on the main thread through onPostExecute. With a null callback, the result is dropped.
	 */
	protected void deliverResult(String result) {
		super.onPostExecute(result);
		if (callback != null) {
			callback.onResult(result);
		}
	}

	@Override
	protected String doInBackground(String... params) {
		return writeImage(params);
	}

}

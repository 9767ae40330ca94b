package com.youku.words.task;

import android.os.AsyncTask;

import com.youku.words.Callback;
import com.zj.support.util.FileUtils;

/**
 * Compresses an image file to JPEG within size limits off the UI thread, then reports the output
 * path, or "" on failure, to the callback. Execute it with the source path first and the
 * destination path second.
 */
public class CompressImageTask extends AsyncTask<String, Void, String> {
	private Callback callback;
	private int maxWidth = 0;
	private int maxHeight = 0;
	private boolean deleteSource = false;

	public CompressImageTask(Callback callback, int maxWidth, int maxHeight, boolean deleteSource) {
		this.callback = callback;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		this.deleteSource = deleteSource;
	}

	/**
	 * Both paths and both limits are passed to FileUtils unchanged; any failure there shows up
	 * only as the empty result.
	 */
	protected String compressImage(final String... params) {
		String srcPath = params[0];
		String destPath = params[1];
		boolean success = FileUtils.compressFileToJpeg(srcPath, destPath, maxWidth, maxHeight);
		// The source is deleted whenever the flag is set, even when compression failed.
		if (deleteSource) {
			FileUtils.deleteFile(srcPath);
		}
		return success ? destPath : "";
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
		return compressImage(params);
	}

}

/*
 * Copies an asset to a local path off the main thread, given the asset path first and the local
 * path second. Back on the main thread, a successful copy enables OCR, initialises Tesseract and
 * creates a CaptureHandler if none exists. A failed copy shows a hint and disables OCR.
 */
package com.youku.words.control;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.youku.words.widget.decode.CaptureHandler;
import com.zj.support.util.FileUtils;

class ResourceCheckTask extends AsyncTask<String, Void, String> {
	final CaptureActivity activity;

	ResourceCheckTask(CaptureActivity activity) {
		this.activity = activity;
	}

	protected String checkResource(String... assetsAndLocalPath) {
		String assetPath = assetsAndLocalPath[0];
		String localPath = assetsAndLocalPath[1];

		if (FileUtils.copyAsset(activity, assetPath, localPath))
			return localPath;
		else
			return null;
	}

	@Override
	protected String doInBackground(String... params)
	{
		return checkResource(params);
	}

	protected void onCheckFinished(String localPath)
	{
		if (activity.loadingDialog != null)
			activity.loadingDialog.dismiss();

		// The local path comes back only when copyAsset reports success, so null here means the
		// copy failed; an existing handler is reused rather than replaced.
		if (!TextUtils.isEmpty(localPath))
		{
			activity.ocrEnabled = true;
			activity.initTess();
			if (activity.cameraHandler == null)
				activity.cameraHandler = new CaptureHandler(activity);
		}
		else
		{
			activity.hintText.setText(activity.getString(2131165309));
			activity.hintText.setVisibility(View.VISIBLE);
			activity.ocrEnabled = false;
		}
	}

	@Override
	protected void onPostExecute(String localPath) {
		onCheckFinished(localPath);
	}
}

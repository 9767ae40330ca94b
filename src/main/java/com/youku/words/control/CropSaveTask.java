package com.youku.words.control;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.Log;

import com.youku.words.widget.misc.LoadingDialog;

import java.io.OutputStream;

class CropSaveTask extends AsyncTask<Bitmap, String, Boolean>
{
	final CropImageActivity activity;
	private LoadingDialog progressDialog;

	CropSaveTask(CropImageActivity activity)
	{
		this.activity = activity;
		progressDialog = new LoadingDialog(activity);
		progressDialog.setMessage(activity.getString(2131165292));
	}

	@Override
	protected void onPreExecute()
	{
		if (progressDialog != null)
		{
			progressDialog.show();
		}
	}

	/**
	 * The crop rect is in crop-view coordinates, while the bitmap is centred in that view. E.g.
	 * view width 1080 and bitmap 900 give a 90 px margin, so left 190 maps to 100.
	 */
	protected Boolean cropAndSave(Bitmap... params)
	{
		OutputStream out = null;

		Rect cropRect = activity.cropView.getRect();

		Bitmap src = params[0];
		try {
			// the bitmap is centred in the crop view, so shift the rect by the margin
			Bitmap dest = Bitmap.createBitmap(src, cropRect.left - (activity.cropView.getWidth() - src.getWidth()) / 2, cropRect.top - (activity.cropView.getHeight() - src.getHeight()) / 2,
					cropRect.width(), cropRect.height());
			// src is recycled here, unless the crop is all of it and dest is src itself, so the
			// caller must not draw it afterwards.
			if (dest != src) src.recycle();

			out = activity.getContentResolver().openOutputStream(activity.outputUri);
			// dest is written and recycled only when the output stream opened.
			if (out != null)
			{
				dest.compress(Bitmap.CompressFormat.PNG, 100, out);
				dest.recycle();
				System.gc();
			}
		} catch (Exception e) {
			Log.e(CropImageActivity.TAG, "dev-->cropImage :" + e.getMessage());
			return false;
		} finally {
			CropImageActivity.closeQuietly(out);
		}

		return out != null;
	}

	protected void onSaved(Boolean ret)
	{
		if (progressDialog != null)
			progressDialog.dismiss();

		// The output URI is returned under "output" for the caller to read; a failed save cancels.
		activity.setResult(ret ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent().putExtra("output", activity.outputUri));
		activity.finish();
	}

	@Override
	protected Boolean doInBackground(Bitmap... params) {
		return cropAndSave(params);
	}

	@Override
	protected void onPostExecute(Boolean ret) {
		onSaved(ret);
	}
}

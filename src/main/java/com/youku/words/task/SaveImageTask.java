/*
 * Writes a bitmap to a JPEG file off the UI thread and can also register it with the media store
 * and the media scanner. It then recycles the bitmap and reports the path, or "" on failure, to
 * the callback. Execute it with the destination path as the only argument.
 */
package com.youku.words.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.youku.words.Callback;
import com.zj.support.util.FileUtils;

import java.io.FileNotFoundException;

public class SaveImageTask extends AsyncTask<String, Void, String> {
	private Callback callback;
	private Context context;
	private Bitmap bitmap;
	private boolean notifyGallery = false;

	public SaveImageTask(Context context, Callback callback, Bitmap bitmap, boolean notifyGallery) {
		this.context = context;
		this.callback = callback;
		this.bitmap = bitmap;
		this.notifyGallery = notifyGallery;
	}

	protected String saveImage(final String... params) {
		String filePath = params[0];
		boolean success = FileUtils.saveBitmapAsJpeg(bitmap, filePath);
		// The gallery steps run only after a successful write. A FileNotFoundException from
		// insertImage is just logged, and the scan broadcast is still sent.
		if (success && notifyGallery) {
			try {
				MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath, "", null);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
		}
		// The bitmap is recycled whether or not the save succeeded, so the caller must not draw it
		// once the task has been executed.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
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
		return saveImage(params);
	}

}

package com.youku.words;

import android.content.Context;
import android.graphics.Bitmap;

import com.youku.words.task.CompressImageTask;
import com.youku.words.task.CropImageTask;
import com.youku.words.task.ResizeImageTask;
import com.youku.words.task.SaveImageTask;

/**
 * Process-wide singleton. getInstance has no locking, so it expects its first call from a single
 * thread.
 */
public class RequestSender {
	private static RequestSender instance;
	
	private RequestSender() {
		
	}
	
	public static RequestSender getInstance() {
		if (instance == null) 
			instance = new RequestSender();
		
		return instance;
	}
	
	/**
	 * Each call starts a fresh task, so several can run at once. filePath is the only argument
	 * passed to execute.
	 */
	public void uploadBitmap(Context cx, Bitmap bitmap, String filePath, Callback callback, boolean needFinish) { // 保存图片
		new SaveImageTask(cx, callback, bitmap, needFinish).execute(filePath);
	}

	public void requestPage(String path, String tempPath, boolean deleteFlag, int width, int height, Callback callback) {
		// path and tempPath go to the task in that order.
		new CompressImageTask(callback, width, height, deleteFlag).execute(path, tempPath);
	}
	
	public void uploadBytesFlagged(byte[] data, String path, int width, int height, int quality, boolean deleteFlag, Callback callback) {
		new ResizeImageTask(callback, data, width, height, quality, deleteFlag).execute(path);
	}
	
	public void uploadBytes(byte[] data, String path, int width, int height, int quality, int degrees, Callback callback) {
		new CropImageTask(callback, data, width, height, quality, degrees).execute(path);
	}

}

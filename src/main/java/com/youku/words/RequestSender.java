/*
 * Stateless singleton that starts image tasks: each call builds a new task with its settings and
 * callback and passes the file path or paths to execute. Results reach the caller only through the
 * Callback.
 */
package com.youku.words;

import android.content.Context;
import android.graphics.Bitmap;

import com.youku.words.task.CompressImageTask;
import com.youku.words.task.CropImageTask;
import com.youku.words.task.ResizeImageTask;
import com.youku.words.task.SaveImageTask;

public class RequestSender {
	private static RequestSender instance;
	
	private RequestSender() {
		
	}
	
	public static RequestSender getInstance() {
		if (instance == null) 
			instance = new RequestSender();
		
		return instance;
	}
	
	public void saveBitmap(Context cx, Bitmap bitmap, String filePath, Callback callback, boolean notifyGallery) { // 保存图片
		new SaveImageTask(cx, callback, bitmap, notifyGallery).execute(filePath);
	}

	/**
	 * Both the source path and tempPath go to execute, in that order; deleteFlag and the target
	 * size go to the task constructor.
	 */
	public void compressImage(String path, String tempPath, boolean deleteFlag, int width, int height, Callback callback) {
		new CompressImageTask(callback, width, height, deleteFlag).execute(path, tempPath);
	}
	
	/**
	 * The raw bytes, rotation and size go to the task constructor; only the output path goes to
	 * execute.
	 */
	public void resizeImage(byte[] data, String path, int rotation, int width, int height, boolean clearBrightPixels, Callback callback) {
		new ResizeImageTask(callback, data, rotation, width, height, clearBrightPixels).execute(path);
	}
	
	public void cropImage(byte[] data, String path, int x, int y, int width, int height, Callback callback) {
		new CropImageTask(callback, data, x, y, width, height).execute(path);
	}

}

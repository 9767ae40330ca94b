/*
 * Reports whether shared external storage is mounted, and gives the absolute path of its root
 * directory.
 */
package com.zj.support.util;

import android.os.Environment;

public class StorageUtils {

	public static boolean isExternalStorageReady() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}

/*
 * Gathers device helpers: screen size from the default display, random digit strings, turning a
 * media content Uri into a file path, and telling local paths from network URLs.
 */
package com.zj.support.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;
import android.view.WindowManager;

import java.util.Random;

public abstract class SystemUtils {
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}

	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getHeight();
	}

	/**
	 * 在指定位数内产生随机数
	 */
	public static String randomDigits(int length) {
		Random random = new Random();
		StringBuilder sRand = new StringBuilder();
		for (int i = 0; i < length; ++i) {
			sRand.append(random.nextInt(10));
		}
		return sRand.toString();
	}

	/**
	 * Runs the MediaStore DATA query on the calling thread through loadInBackground. A null
	 * cursor, a missing column or an empty result throws inside the try, so the method returns
	 * null. The cursor is closed in every case.
	 */
	public static String getRealPathFromUri(Activity mActivity, Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = null;
		try {
			CursorLoader mCursorLoader = new CursorLoader(mActivity, uri, proj, null, null, null);
			cursor = mCursorLoader.loadInBackground();
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Null or empty input is not local. The prefix test is case-sensitive, so a string starting
	 * with HTTP in capitals counts as local.
	 */
	public static boolean isLocalPath(String url) {
		return !TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("https") && !url.startsWith("rtsp");
	}
}

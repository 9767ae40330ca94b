/*
 * Creates random file names, copies assets to disk, writes bitmaps as JPEG, and checks for or
 * deletes files. compressFileToJpeg and saveCompressedBytes chain a BitmapUtils decode, optional
 * pixel clearing and rotation, and saveBitmap. saveBitmap recycles the bitmap it is given, so
 * callers must not use that bitmap afterwards.
 */
package com.zj.support.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Random;

public abstract class FileUtils {

	/**
	 * 产生随机文件夹名字的方法
	 */
	public static String generateTimestampName() {
		// Gives 14 timestamp digits followed by 3 random digits, 17 characters in all.
		return DateUtils.formatDate(new Date(System.currentTimeMillis()), "yyyyMMddHHmmss") + SystemUtils.randomDigits(3);
	}

	/**
	 * 在指定位数内产生随机数
	 */
	public static String randomDigits(int length) {
		// Each position is an independent digit from 0 to 9, and a length of 0 gives an empty
		// string.
		Random random = new Random();
		StringBuilder sRand = new StringBuilder();
		for (int i = 0; i < length; ++i) {
			sRand.append(random.nextInt(10));
		}
		return sRand.toString();
	}

	/**
	 * Returns false for a null context or for any exception while opening, creating or copying.
	 * Data is copied in 8192-byte chunks until read returns no more bytes.
	 */
	public static boolean copyAsset(Context context, String fileName, String path) {
		if (context == null) {
			return false;
		} else {
			BufferedInputStream in = null;
			BufferedOutputStream out = null;

			try {
				InputStream is = context.getAssets().open(fileName);
				in = new BufferedInputStream(is);
				File outFile = new File(path);
				// The boolean result is ignored; FileOutputStream creates or truncates the file
				// either way.
				outFile.createNewFile();
				out = new BufferedOutputStream(new FileOutputStream(outFile));
				byte[] buffer = new byte[8192];

				int read;
				for (read = in.read(buffer); read > 0; read = in.read(buffer)) {
					out.write(buffer, 0, read);
				}

				out.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				try {
					if (out != null) {
						out.close();
					}

					if (in != null) {
						in.close();
					}
				} catch (IOException e) {
					// Failures while closing are ignored, so a copy that already returned true
					// stays true.
					;
				}

			}
		}
	}

	/**
	 * Compresses at a fixed quality of 80. A null bitmap throws inside the try and yields false.
	 */
	public static boolean saveBitmap(Bitmap bitmap, Bitmap.CompressFormat f, String path) {
		File file = new File(path);
		FileOutputStream ostream = null;

		boolean result;
		try {
			ostream = new FileOutputStream(file);
			bitmap.compress(f, 80, ostream);
			ostream.flush();
			result = true;
			// The finally block still runs after this return, so the stream is closed and the
			// bitmap recycled on success as well as on failure.
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		} finally {
			try {
				if (ostream != null) {
					ostream.close();
				}

				if (bitmap != null) {
					bitmap.recycle();
				}
			} catch (Exception e) {
				;
			}

		}

		return result;
	}

	public static boolean saveBitmapAsJpeg(Bitmap bitmap, String path) {
		return saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, path);
	}

	public static boolean fileExists(String filePath) {
		if (filePath != null && filePath.length() >= 1) {
			File file = new File(filePath);
			return file.exists();
		} else {
			return false;
		}
	}

	/**
	 * If decoding fails, the null bitmap reaches saveBitmap, and the method returns false.
	 */
	public static boolean compressFileToJpeg(String filePath, String targetFilePath, int reqWidth, int reqHeight) {
		Bitmap bitmap = BitmapUtils.decodeFileScaled(filePath, reqWidth, reqHeight);
		return saveBitmapAsJpeg(bitmap, targetFilePath);
	}

	/**
	 * Works in the order decode, optional clearing, optional rotation, then save. Each
	 * intermediate bitmap is recycled once the next one exists, and saveBitmap recycles the last
	 * one.
	 */
	public static boolean saveCompressedBytes(byte[] imgBytes, String targetFilePath, int rotation, int reqWidth, int reqHeight, boolean clearBrightPixels) {
		Bitmap bitmap = BitmapUtils.decodeBytesScaled(imgBytes, reqWidth, reqHeight);
		Bitmap preScaledBitmap = null;
		if (clearBrightPixels) {
			preScaledBitmap = BitmapUtils.clearBrightPixels(bitmap);
			bitmap.recycle();
		} else {
			preScaledBitmap = bitmap;
		}

		boolean result;
		if (rotation == 0) {
			result = saveBitmapAsJpeg(preScaledBitmap, targetFilePath);
		} else {
			Bitmap rotatedBitmap = BitmapUtils.rotate(preScaledBitmap, rotation);
			preScaledBitmap.recycle();
			result = saveBitmapAsJpeg(rotatedBitmap, targetFilePath);
		}

		return result;
	}

	/**
	 * Returns false for an empty name, a missing file, or a delete that fails.
	 */
	public static boolean deleteFile(String fileName) {
		boolean flag = false;
		if (!TextUtils.isEmpty(fileName)) {
			File file = new File(fileName);
			if (file.exists()) {
				flag = file.delete();
			}
		}
		return flag;
	}
}

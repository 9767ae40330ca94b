/*
 * Decodes images from resources, files or byte arrays, optionally fitted inside a requested width
 * and height, and makes recolored, color-replaced or rotated copies of bitmaps. The three scaled
 * decoders follow the same steps. They first read only the image size, then call fitDimension once
 * per axis to keep the aspect ratio, and calculateSampleSize picks a power-of-two subsample. A
 * second, real decode follows, and an exact resize runs if the result is still too large. The
 * pixel methods copy every pixel into an int array, rewrite it, and build a new ARGB_8888 bitmap
 * from it.
 */
package com.zj.support.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;

public abstract class BitmapUtils {

	/**
	 * Returns the target size on one axis: requested is this axis's request, minVal is the other
	 * axis's request, maxRatio is the image size on this axis and maxVal is the image size on the
	 * other axis. When this request is 0, it is derived from the other one by the aspect ratio;
	 * for a 400x200 image with height 100, the width is 100/200*400 = 200. When both are set, this
	 * axis shrinks only if the other would overflow; for a 300x100 request the width becomes 200
	 * and the height stays 100.
	 */
	private static int fitDimension(int requested, int minVal, int maxRatio, int maxVal) {
		if (requested == 0 && minVal == 0) {
			requested = maxRatio;
		} else if (requested == 0) {
			requested = (int) ((double) minVal / (double) maxVal * maxRatio);
		} else if (minVal != 0) {
			double ratio = (double) maxVal / (double) maxRatio;
			if ((double) requested * ratio > (double) minVal) {
				requested = (int) ((double) minVal / ratio);
			}
		}

		return requested;
	}

	/**
	 * Returns null if decoding throws; a zero width and height skip scaling and decode at full
	 * size.
	 */
	public static Bitmap decodeResource(Resources resources, int id, int reqWidth, int reqHeight) {
		Bitmap decodedBitmap = null;

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			int scaledW;
			int scaledH;
			if (reqWidth != 0 || reqHeight != 0) {
				// With inJustDecodeBounds set, the decode fills only outWidth and outHeight, so
				// the full image never has to be allocated to learn its size.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeResource(resources, id, options);
				int imageW = options.outWidth;
				int imageH = options.outHeight;
				scaledW = fitDimension(reqWidth, reqHeight, imageW, imageH);
				// The arguments are swapped relative to the width call, so each axis is fitted
				// against the other.
				scaledH = fitDimension(reqHeight, reqWidth, imageH, imageW);
				options.inJustDecodeBounds = false;
				options.inSampleSize = calculateSampleSize(imageW, imageH, scaledW, scaledH);
				decodedBitmap = BitmapFactory.decodeResource(resources, id, options);
				// Power-of-two subsampling can leave the image larger than the target, so an exact
				// resize finishes the job and the intermediate bitmap is recycled.
				if (decodedBitmap != null && (decodedBitmap.getWidth() > scaledW || decodedBitmap.getHeight() > scaledH)) {
					Bitmap scaledVal = Bitmap.createScaledBitmap(decodedBitmap, scaledW, scaledH, true);
					decodedBitmap.recycle();
					return scaledVal;
				}
			} else {
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				decodedBitmap = BitmapFactory.decodeResource(resources, id);
			}
		} catch (Exception e) {
			e.printStackTrace();
			decodedBitmap = null;
		}

		return decodedBitmap;
	}

	public static Bitmap clearBrightPixels(Bitmap srcBitmap) {
		return clearPixelsBrighterThan(srcBitmap, 100);
	}

	/**
	 * Luminance uses weights 0.3, 0.59 and 0.11 on a 0 to 255 scale. Pixels above 100 become fully
	 * transparent, and all other pixels are replaced by newColor.
	 */
	public static Bitmap recolorDarkPixels(Bitmap srcBitmap, int newColor) {
		int[] allPixels = new int[srcBitmap.getWidth() * srcBitmap.getHeight()];
		srcBitmap.getPixels(allPixels, 0, srcBitmap.getWidth(), 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());

		for (int i = 0; i < allPixels.length; ++i) {
			int pixel = allPixels[i];
			int r = Color.red(pixel);
			int g = Color.green(pixel);
			int b = Color.blue(pixel);
			int luminance = (int) (0.3D * r + 0.59D * g + 0.11D * b);
			if (luminance > 100) {
				// Masking with 16777215 keeps the low 24 RGB bits and zeroes alpha, so the pixel
				// becomes transparent but keeps its color.
				allPixels[i] &= 16777215;
			} else {
				allPixels[i] = newColor;
			}
		}

		return Bitmap.createBitmap(allPixels, srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
	}

	/**
	 * Matches whole ARGB values, so a pixel with the same RGB but a different alpha is not
	 * replaced.
	 */
	public static Bitmap replaceColor(Bitmap srcBitmap, int srcColor, int newColor) {
		int[] allPixels = new int[srcBitmap.getWidth() * srcBitmap.getHeight()];
		srcBitmap.getPixels(allPixels, 0, srcBitmap.getWidth(), 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());
		int index = 0;

		for (int length = allPixels.length; index < length; ++index) {
			if (allPixels[index] == srcColor) {
				allPixels[index] = newColor;
			}
		}

		return Bitmap.createBitmap(allPixels, srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
	}

	public static Bitmap decodeFile(String filePath) {
		return decodeFileScaled(filePath, 0, 0);
	}

	/**
	 * Follows the same bounds, fit, sample, decode and resize steps as decodeResource, but reads
	 * from a file path.
	 */
	public static Bitmap decodeFileScaled(String filePath, int reqWidth, int reqHeight) {
		Bitmap decodedBitmap = null;

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			int scaledW;
			int scaledH;
			if (reqWidth != 0 || reqHeight != 0) {
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filePath, options);
				int imageW = options.outWidth;
				int imageH = options.outHeight;
				scaledW = fitDimension(reqWidth, reqHeight, imageW, imageH);
				scaledH = fitDimension(reqHeight, reqWidth, imageH, imageW);
				options.inJustDecodeBounds = false;
				options.inSampleSize = calculateSampleSize(imageW, imageH, scaledW, scaledH);
				decodedBitmap = BitmapFactory.decodeFile(filePath, options);
				if (decodedBitmap != null && (decodedBitmap.getWidth() > scaledW || decodedBitmap.getHeight() > scaledH)) {
					Bitmap scaledVal = Bitmap.createScaledBitmap(decodedBitmap, scaledW, scaledH, true);
					decodedBitmap.recycle();
					return scaledVal;
				}
			} else {
				// Full-size decodes use RGB_565, which has no alpha and takes two bytes per pixel.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				decodedBitmap = BitmapFactory.decodeFile(filePath, options);
			}
		} catch (Exception e) {
			e.printStackTrace();
			decodedBitmap = null;
		}

		return decodedBitmap;
	}

	public static Bitmap decodeBytes(byte[] imgBytes) {
		return decodeBytesScaled(imgBytes, 0, 0);
	}

	/**
	 * Has no try block, so a null imgBytes throws at imgBytes.length instead of returning null.
	 */
	public static Bitmap decodeBytesScaled(byte[] imgBytes, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap decodedBitmap;
		int scaledW;
		int scaledH;
		if (reqWidth == 0 && reqHeight == 0) {
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			decodedBitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length, options);
		} else {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length, options);
			int imageW = options.outWidth;
			int imageH = options.outHeight;
			scaledW = fitDimension(reqWidth, reqHeight, imageW, imageH);
			scaledH = fitDimension(reqHeight, reqWidth, imageH, imageW);
			options.inJustDecodeBounds = false;
			options.inSampleSize = calculateSampleSize(imageW, imageH, scaledW, scaledH);
			decodedBitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length, options);
			if (decodedBitmap != null && (decodedBitmap.getWidth() > scaledW || decodedBitmap.getHeight() > scaledH)) {
				Bitmap scaledVal = Bitmap.createScaledBitmap(decodedBitmap, scaledW, scaledH, true);
				decodedBitmap.recycle();
				return scaledVal;
			}
		}

		return decodedBitmap;
	}

	/**
	 * The ratio uses the axis that needs the least shrinking; a 400x200 image for a 150x100 target
	 * gives min(2.67, 2) = 2 and a sample of 2, and any ratio below 2 gives 1.
	 */
	private static int calculateSampleSize(int imageW, int imageH, int reqWidth, int reqHeight) {
		double val = Math.min((double) imageW / reqWidth, (double) imageH / reqHeight);

		// largest power of two not exceeding the downscale ratio
		float sampleSize;
		for (sampleSize = 1.0F; sampleSize * 2.0F <= val; sampleSize *= 2.0F) {
			;
		}

		return (int) sampleSize;
	}

	/**
	 * The threshold is compared with the same 0 to 255 weighted luminance; pure white gives 255,
	 * which clears it for any threshold below 255.
	 */
	public static Bitmap clearPixelsBrighterThan(Bitmap bitmap, int threshold) {
		int[] allPixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(allPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

		for (int i = 0; i < allPixels.length; ++i) {
			int pixel = allPixels[i];
			int r = Color.red(pixel);
			int g = Color.green(pixel);
			int b = Color.blue(pixel);
			int luminance = (int) (0.3D * r + 0.59D * g + 0.11D * b);
			if (luminance > threshold) {
				allPixels[i] &= 16777215;
			}
		}

		return Bitmap.createBitmap(allPixels, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
	}

	/**
	 * Returns a new filtered bitmap and leaves the source for the caller to recycle, as
	 * saveCompressedBytes does.
	 */
	public static Bitmap rotate(Bitmap bitmap, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}

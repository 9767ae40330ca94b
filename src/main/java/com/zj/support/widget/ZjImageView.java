package com.zj.support.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.youku.words.CoreApp;
import com.zj.support.util.BitmapUtils;

/**
 * ImageView for network images, loaded through the app's image loader at the request size (0 for
 * full size). The default image shows once set and while a load is pending, the error image when
 * a load fails. A new load cancels the pending one, so a recycled view shows only its last url.
 */
public class ZjImageView extends ImageView {
	private int defaultImageId, errorImageId;
	private int requestWidth, requestHeight;
	private ImageContainer pending;

	private final ImageListener listener = new ImageListener() {
		@Override
		public void onResponse(ImageContainer response, boolean isImmediate) {
			if (response.getBitmap() != null) {
				setImageBitmap(response.getBitmap());
			} else {
				showImage(defaultImageId);
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			showImage(errorImageId);
		}
	};

	public ZjImageView(Context context) {
		this(context, null);
	}

	public ZjImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDefaultImageResId(int resId) {
		defaultImageId = resId;
		showImage(resId);
	}

	public void setErrorImageResId(int resId) {
		errorImageId = resId;
	}

	public void setRequestSize(int width, int height) {
		requestWidth = width;
		requestHeight = height;
	}

	/**
	 * An empty url shows the default image.
	 */
	public void setImageUrl(String url) {
		cancel();
		if (TextUtils.isEmpty(url)) {
			showImage(defaultImageId);
			return;
		}
		pending = ((CoreApp) getContext().getApplicationContext()).getImageLoader()
				.loadImage(url, listener, requestWidth, requestHeight);
	}

	/**
	 * Decodes a local file at the request size; an unreadable one shows the error image.
	 */
	public void setImageUrlNative(String path) {
		cancel();
		Bitmap bitmap = BitmapUtils.decodeFileScaled(path, requestWidth, requestHeight);
		if (bitmap != null) {
			setImageBitmap(bitmap);
		} else {
			showImage(errorImageId);
		}
	}

	private void cancel() {
		if (pending != null) {
			pending.cancelRequest();
			pending = null;
		}
	}

	private void showImage(int resId) {
		if (resId != 0) {
			setImageResource(resId);
		}
	}
}

/*
 * Builds multipart bodies, either a file part or named byte parts together with UTF-8 text fields,
 * and writes each body fully into memory. Each body then goes as a DataLoader.BodyRequest on the
 * shared queue, so its tag, reply handling and cancelling are those of DataLoader. If the body
 * cannot be written, the listener's onError is called directly and nothing is queued. Image loads
 * go through a Volley ImageLoader backed by a small in-memory bitmap cache.
 */
package com.zj.support.request.upload;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.zj.support.net.api.ApiRequest;
import com.zj.support.net.api.ApiResponse;
import com.zj.support.net.callback.ResponseListener;
import com.zj.support.net.loader.DataLoader;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Multipart uploads and image loads over the request queue. Replies reach the listener as in
 * DataLoader.
 */
public class ImageUploader {
	/**
	 * The multipart part that carries the file of upload.
	 */
	public static final String FILE_PART = "behav_img";
	private RequestQueue queue;
	private ImageLoader imageLoader;

	public ImageUploader(RequestQueue queue) {
		this.queue = queue;
		// sizeOf is not overridden, so the limit counts entries: at most 20 bitmaps, with the
		// least recently used dropped first.
		final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
		this.imageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	/**
	 * The file goes as the part FILE_PART; with a null path only the params are sent.
	 */
	public void upload(String url, Map<String, String> params, Map<String, String> headers, String filePath,
			ResponseListener listener, ApiRequest req) {
		MultipartEntityBuilder builder = form(params);
		// The file is not read here; a missing or unreadable file shows up only when send writes
		// the body.
		if (filePath != null)
			builder.addPart(FILE_PART, new FileBody(new File(filePath)));
		send(url, builder, headers, listener, req);
	}

	public void postMultipart(String url, Map<String, String> params, Map<String, String> headers,
			Map<String, ByteArrayBody> parts, ResponseListener listener, ApiRequest req) {
		MultipartEntityBuilder builder = form(params);
		// Parts are added in the map's iteration order, each under its key as the part name.
		if (parts != null)
			for (Map.Entry<String, ByteArrayBody> e : parts.entrySet())
				builder.addPart(e.getKey(), e.getValue());
		send(url, builder, headers, listener, req);
	}

	public ImageContainer loadImage(String url, ImageListener listener) {
		// The cache key covers the url and the requested size, so one url at two sizes takes two
		// entries.
		return imageLoader.get(url, listener);
	}

	public ImageContainer loadImage(String url, ImageListener listener, int maxWidth, int maxHeight) {
		return imageLoader.get(url, listener, maxWidth, maxHeight);
	}

	private MultipartEntityBuilder form(Map<String, String> params) {
		// Each text field is a text/plain part in UTF-8, so non-ASCII values keep their bytes.
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		if (params != null)
			for (Map.Entry<String, String> e : params.entrySet())
				builder.addTextBody(e.getKey(), e.getValue(), ContentType.TEXT_PLAIN.withCharset("UTF-8"));
		return builder;
	}

	private void send(String url, MultipartEntityBuilder builder, Map<String, String> headers,
			ResponseListener listener, ApiRequest req) {
		// The whole body, file included, is copied into one byte array, so a large file costs its
		// full size in memory.
		HttpEntity entity = builder.build();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			entity.writeTo(out);
		} catch (IOException e) {
			// the file could not be read
			if (listener != null)
				listener.onError(new ApiResponse(req, String.valueOf(e), null));
			// Without this return a request with a partial body would be sent.
			return;
		}
		// The content type carries the multipart boundary, which must match the one written in the
		// bytes above.
		Request<ApiResponse> request = new DataLoader.BodyRequest(Request.Method.POST, url,
				entity.getContentType().getValue(), out.toByteArray(), headers, listener, req);
		// an upload takes longer than a form and is not sent twice
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
		// The retry policy above gives a 30000 ms timeout, no retries and a backoff multiplier of
		// 1.
		queue.add(request);
	}
}

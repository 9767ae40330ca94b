/*
 * Keeps one manager per application context and creates, on first request, the shared request
 * queue and the loader, uploader and dispatcher built on it. The loader and the uploader both send
 * through that same queue, so the user agent last given to the queue applies to both. The getters
 * are synchronized, so concurrent first calls cannot create two queues; isNetworkAvailable reads
 * the connectivity service on each call.
 */
package com.zj.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zj.support.http.queue.HttpRequestQueue;
import com.zj.support.net.loader.DataLoader;
import com.zj.support.request.upload.ImageUploader;

/**
 * Hands out the one request queue and the loaders over it, for one application.
 */
public class ImageRequestManager {
	private static ImageRequestManager instance;
	private Context context;
	private HttpRequestQueue queue;
	private DataLoader loader;
	private ImageUploader uploader;
	private RequestDispatcher dispatcher;

	private ImageRequestManager(Context context) {
		this.context = context;
	}

	public static synchronized ImageRequestManager getInstance(Context context) {
		// Comparing with the application context lets calls from any Activity reuse the instance;
		// only a different application context replaces it, and the replacement starts with no
		// queue, loader or uploader.
		if (instance == null || instance.context != context.getApplicationContext())
			instance = new ImageRequestManager(context.getApplicationContext());
		return instance;
	}

	/**
	 * The first call creates the queue; a later user agent replaces the one it sends.
	 */
	public synchronized HttpRequestQueue getHttpRequestQueue(String userAgent) {
		// A null or empty user agent is ignored by setUserAgent, so such a call keeps the agent
		// already set.
		if (queue == null)
			queue = new HttpRequestQueue(context, userAgent);
		else
			queue.setUserAgent(userAgent);
		return queue;
	}

	public synchronized DataLoader getRequestLoader(String userAgent) {
		HttpRequestQueue q = getHttpRequestQueue(userAgent);
		// The loader is built once, but each call still passes its user agent to the shared queue
		// first.
		if (loader == null)
			loader = new DataLoader(q);
		return loader;
	}

	public synchronized ImageUploader getImageUploader() {
		// A null user agent creates the queue without one, or leaves the current agent unchanged.
		if (uploader == null)
			uploader = new ImageUploader(getHttpRequestQueue(null));
		return uploader;
	}

	public synchronized RequestDispatcher getRequestDispatcher() {
		if (dispatcher == null)
			dispatcher = new RequestDispatcher();
		return dispatcher;
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without a connectivity service or an active network the result is false.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}

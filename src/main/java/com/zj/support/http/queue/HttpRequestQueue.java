package com.zj.support.http.queue;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import org.apache.http.HttpResponse;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * The Volley queue of the app. Requests that bring no User-Agent header get the app's, and every
 * url goes through rewriteUrl.
 */
public class HttpRequestQueue extends RequestQueue {
	private final AgentStack stack;

	public HttpRequestQueue(Context context, String userAgent) {
		this(context, new AgentStack());
		setUserAgent(userAgent);
	}

	private HttpRequestQueue(Context context, AgentStack stack) {
		super(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(stack));
		this.stack = stack;
		start();
	}

	public void setUserAgent(String userAgent) {
		if (!TextUtils.isEmpty(userAgent))
			stack.userAgent = userAgent;
	}

	/**
	 * With the system property words.server set (e.g. http://127.0.0.1:8080) the url goes to that
	 * scheme, host and port, keeping its path and query; unset, the url stays as it is.
	 */
	public static String rewriteUrl(String url) {
		String server = System.getProperty("words.server");
		int host = url == null ? -1 : url.indexOf("://");
		if (TextUtils.isEmpty(server) || host < 0)
			return url;
		int path = url.indexOf('/', host + 3);
		return server + (path < 0 ? "" : url.substring(path));
	}

	private static class AgentStack extends HurlStack {
		volatile String userAgent;

		AgentStack() {
			super(new UrlRewriter() {
				@Override
				public String rewriteUrl(String url) {
					return HttpRequestQueue.rewriteUrl(url);
				}
			});
		}

		@Override
		public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
				throws IOException, AuthFailureError {
			if (userAgent != null && !request.getHeaders().containsKey("User-Agent"))
				additionalHeaders.put("User-Agent", userAgent);
			return super.performRequest(request, additionalHeaders);
		}
	}
}

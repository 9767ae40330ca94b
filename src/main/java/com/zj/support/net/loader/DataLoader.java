/*
 * Turns parameter maps into a URL-encoded form and queues it on the Volley queue. Every request
 * overload ends in send: a GET carries the form in the url, and any other method carries it as the
 * body. BodyRequest tags each request with the page id of its ApiRequest so that cancel can drop a
 * page's requests. It also turns the reply bytes into an ApiResponse, or a failure into one for
 * onError. ImageUploader reuses BodyRequest for its multipart bodies.
 */
package com.zj.support.net.loader;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zj.support.net.api.ApiRequest;
import com.zj.support.net.api.ApiResponse;
import com.zj.support.net.callback.ResponseListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Sends form requests through the Volley queue. Replies and failures reach the listener on the
 * main thread. Without a method the request is a POST; 0 (Request.Method.GET) puts the params in
 * the query string.
 */
public class DataLoader {
	private RequestQueue queue;

	public DataLoader(RequestQueue queue) {
		this.queue = queue;
	}

	public void request(String url, Map<String, String> params, ResponseListener listener, ApiRequest req) {
		request(Request.Method.POST, url, params, null, listener, req);
	}

	public void request(String url, Map<String, String> params, Map<String, String> headers, ResponseListener listener, ApiRequest req) {
		request(Request.Method.POST, url, params, headers, listener, req);
	}

	public void request(int method, String url, Map<String, String> params, ResponseListener listener, ApiRequest req) {
		request(method, url, params, null, listener, req);
	}

	public void request(int method, String url, Map<String, String> params, Map<String, String> headers, ResponseListener listener, ApiRequest req) {
		// Only plain params are encoded here; list values go through postForm.
		send(method, url, encode(params, null), headers, listener, req);
	}

	/**
	 * Each value of a listParams entry is sent under the same name, e.g. "ufid_list[]".
	 */
	public void postForm(String url, Map<String, String> params, Map<String, String> headers,
			Map<String, ? extends List<?>> listParams, ApiRequest req, ResponseListener listener) {
		send(Request.Method.POST, url, encode(params, listParams), headers, listener, req);
	}

	/**
	 * Cancels every request whose ApiRequest has this page id.
	 */
	public void cancel(final Object tag) {
		// Volley's cancelAll applies the filter to each queued or running request, and a cancelled
		// request delivers nothing to its listener.
		queue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				// The tag is an Integer, so the caller must pass the page id as an int or Integer;
				// a Long with the same value does not match.
				return tag != null && tag.equals(request.getTag());
			}
		});
	}

	private void send(int method, String url, String form, Map<String, String> headers, ResponseListener listener, ApiRequest req) {
		byte[] body = null;
		// With GET the body stays null, and the Content-Type below is still returned, though
		// Volley sends no body for it.
		if (Request.Method.GET == method) {
			// An empty form leaves the url unchanged; otherwise "?" is used first and "&" when the
			// url already has a query, e.g. "/a?x=1" becomes "/a?x=1&b=2".
			if (form.length() > 0)
				url += (url.contains("?") ? "&" : "?") + form;
		} else {
			body = form.getBytes();
		}
		queue.add(new BodyRequest(method, url, "application/x-www-form-urlencoded; charset=UTF-8", body, headers, listener, req));
	}

	private static String encode(Map<String, String> params, Map<String, ? extends List<?>> listParams) {
		StringBuilder sb = new StringBuilder();
		if (params != null)
			for (Map.Entry<String, String> e : params.entrySet())
				append(sb, e.getKey(), e.getValue());
		if (listParams != null)
			for (Map.Entry<String, ? extends List<?>> e : listParams.entrySet())
				for (Object value : e.getValue())
					append(sb, e.getKey(), value);
		// Each pair starts with '&', so the first is dropped: {a=1, b="x y"} gives "a=1&b=x+y".
		// With no pairs the result is "".
		return sb.length() > 0 ? sb.substring(1) : "";
	}

	private static void append(StringBuilder sb, String name, Object value) {
		try {
			// A null value is sent as the text "null".
			sb.append('&').append(URLEncoder.encode(name, "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this only wraps the checked exception.
			throw new RuntimeException(e);
		}
	}

	/**
	 * A request with a ready body. Its tag is the page id of its ApiRequest; the reply comes back
	 * as an ApiResponse to onResponse, a failure to onError.
	 */
	public static class BodyRequest extends Request<ApiResponse> {
		private final String contentType;
		private final byte[] body;
		private final Map<String, String> headers;
		private final ResponseListener listener;
		private final ApiRequest req;

		public BodyRequest(int method, String url, String contentType, byte[] body, Map<String, String> headers,
				final ResponseListener listener, final ApiRequest req) {
			super(method, url, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// The error text is the server's reply body when there is one, or else the
					// error's toString.
					String text = error.networkResponse != null && error.networkResponse.data != null
							? new String(error.networkResponse.data) : String.valueOf(error);
					if (listener != null)
						listener.onError(new ApiResponse(req, text, null));
				}
			});
			this.contentType = contentType;
			this.body = body;
			this.headers = headers;
			this.listener = listener;
			this.req = req;
			// Replies are not stored in the disk cache; screens keep their own copy through
			// cacheKey.
			setShouldCache(false);
			// Without an ApiRequest the request has no tag, so cancel cannot reach it.
			if (req != null)
				setTag(Integer.valueOf(req.pageId));
		}

		@Override
		public Map<String, String> getHeaders() {
			// An empty map rather than null; the queue's stack checks these headers for a
			// User-Agent.
			return headers != null ? headers : Collections.<String, String>emptyMap();
		}

		@Override
		public String getBodyContentType() {
			return contentType;
		}

		@Override
		public byte[] getBody() {
			return body;
		}

		@Override
		protected Response<ApiResponse> parseNetworkResponse(NetworkResponse response) {
			String text;
			try {
				// The charset comes from the reply's Content-Type, defaulting to UTF-8.
				text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				text = new String(response.data);
			}
			String cookies = null;
			String setCookie = response.headers.get("Set-Cookie");
			// keep "name=value", drop the attributes
			if (req != null && req.needCookies && setCookie != null)
				cookies = setCookie.split(";")[0].trim();
			// The null cache entry means the reply is not kept.
			return Response.success(new ApiResponse(req, text, cookies), null);
		}

		@Override
		protected void deliverResponse(ApiResponse response) {
			// Volley calls this on the main thread; a null listener drops the reply.
			if (listener != null)
				listener.onResponse(response);
		}
	}
}

package com.zj.support.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.zj.support.net.api.ApiRequest;
import com.zj.support.net.api.ApiResponse;
import com.zj.support.net.callback.ResponseListener;

/**
 * Keeps the last reply text of each key, across starts, so a screen can show it before its
 * request returns.
 */
public class EventReporter {
	private static EventReporter instance;
	private Context context;
	private SharedPreferences prefs;

	private EventReporter(Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences("event_reporter", Context.MODE_PRIVATE);
	}

	public static synchronized EventReporter getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext())
			instance = new EventReporter(context.getApplicationContext());
		return instance;
	}

	/**
	 * Stores value under key. The context and event id are not needed for that.
	 */
	public void onEvent(Context context, String eventId, String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	/**
	 * Hands the stored text of key (null when none) to listener.onData on the main thread.
	 */
	public void load(final ResponseListener listener, final ApiRequest req, String key) {
		final String body = prefs.getString(key, null);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onData(new ApiResponse(req, body, null));
			}
		});
	}
}

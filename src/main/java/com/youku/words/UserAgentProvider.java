/*
 * Builds the User-Agent and request headers the app sends, and starts captcha downloads. The
 * user-agent string is built once and then cached in the singleton, so getHeaders and CoreApp's
 * loader and request queue all send the same value.
 */
package com.youku.words;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.youku.words.callback.ImageCallback;
import com.youku.words.task.CaptchaTask;

import java.util.HashMap;
import java.util.Map;

public class UserAgentProvider {
	private static UserAgentProvider instance;
	private Context context;
	private String userAgent;
	
	UserAgentProvider(Context context) {
		this.context = context;
	}
	
	/**
	 * The first context passed is kept for the life of the process; later arguments are ignored.
	 */
	static UserAgentProvider getInstance(Context context) {
		if (instance == null)
			instance = new UserAgentProvider(context);
		return instance;
	}
	
	/**
	 * The Cookie header is left out for null or empty cookies, while User-Agent is always set.
	 */
	public Map<String, String> getHeaders(String cookies) {
		Map<String, String> headers = new HashMap<String, String>();
		if (!TextUtils.isEmpty(cookies))
			headers.put("Cookie", cookies);
		headers.put("User-Agent", buildUserAgent(context));
		return headers;
	}
	
	public void fetchCaptcha(String url, ImageCallback callback) {
		new CaptchaTask(callback).execute(url);
	}
	
	public String buildUserAgent(Context context) {
		if (TextUtils.isEmpty(userAgent)) {
			StringBuilder sb = new StringBuilder();
			// With version 2.1 on model M1 running Android 10 this yields "weiTa xie
			// zi/2.1(M1;Android 10)".
			sb.append("weiTa").append(" ").append("xie").append(" ").append("zi").append("/")
					.append(getVersionName(context)).append("(").append(Build.MODEL)
					.append(";").append("Android ").append(Build.VERSION.RELEASE).append(")");
			userAgent = sb.toString();
		}
		return userAgent;
	}

	public String getVersionName(Context context) {
		String versionName = "volley/0";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
}

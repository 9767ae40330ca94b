package com.youku.words.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.youku.words.callback.ImageCallback;
import com.zj.support.http.queue.HttpRequestQueue;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Downloads a captcha image on a background thread and hands it, together with a session cookie
 * from the same response, to the callback on the UI thread. doInBackground passes its first
 * argument, the URL, to fetchCaptcha. onPostExecute sends the bitmap to deliverCaptcha, which
 * reports either the image and cookie or an error message. The cookie field is written on the
 * worker thread and read only after the task completes.
 */
public class CaptchaTask extends AsyncTask<String, Void, Bitmap> {
	private String cookie;
	private ImageCallback callback;

	public CaptchaTask(ImageCallback callback) {
		this.callback = callback;
	}

	/**
	 * A new client is created for each call, so its cookie store holds only this request's
	 * cookies. The stream is decoded before the finally block shuts the connection down. Returns
	 * null on a non-200 status or any exception.
	 */
	public Bitmap fetchCaptcha(String url) {
		HttpGet get = new HttpGet(HttpRequestQueue.rewriteUrl(url));
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse resp = client.execute(get);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = resp.getEntity();
				List<Cookie> cookieList = client.getCookieStore().getCookies();

				// remember the session cookie issued together with the captcha
				if (cookieList != null) {
					for (Cookie c : cookieList) {
						// If several cookies match, the last one wins, stored as "name=value". The
						// field stays null when none match.
						if (c.getName().contains("youkuedu")) {
							cookie = c.getName() + "=" + c.getValue();
						}
					}
				}
				return BitmapFactory.decodeStream(entity.getContent(), null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return null;
	}

	protected Bitmap fetchInBackground(final String... params) {
		return fetchCaptcha(params[0]);
	}

	protected void deliverCaptcha(Bitmap result) {
		super.onPostExecute(result);
		if (callback != null) {
			// A null bitmap here stands for a network failure and for content that could not be
			// decoded alike.
			if (result == null) {
				callback.onImageError("验证码获取失败");
			} else {
				callback.onBitmapLoaded(result, cookie);
			}
		}
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		return fetchInBackground(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		deliverCaptcha(result);
	}

}

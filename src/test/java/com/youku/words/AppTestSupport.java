package com.youku.words;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.youku.words.model.User;
import com.youku.words.server.WordsServer;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared test plumbing: one words server for the test JVM, the app's singletons reset between
 * tests, waiting on the main looper while Volley and AsyncTasks run, and a quick session.
 */
public final class AppTestSupport {
	private static WordsServer server;

	private AppTestSupport() {
	}

	/** Starts the words server once, points the app at it and clears the app's own singletons. */
	public static WordsServer server() {
		try {
			if (server == null)
				server = WordsServer.start(0);
			System.setProperty("words.server", server.base());
			for (Class<?> c : new Class<?>[] { UserListeners.class, DynamicListeners.class, WorksStore.class,
					UserAgentProvider.class, RequestSender.class }) {
				Field f = c.getDeclaredField("instance");
				f.setAccessible(true);
				f.set(null, null);
			}
			return server;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static CoreApp app() {
		return (CoreApp) RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until cond holds, for at most 15 s. */
	public static void waitFor(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 15000;
		while (!cond.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// the clock moves on too: Volley's ImageLoader and the list refresh post with a delay
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of the last toast CoreApp.showToast showed (in its own view), or null. */
	public static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : String.valueOf(((TextView) toast.getView().findViewById(R.id.tv_info)).getText());
	}

	/** POSTs a form to the words server; returns the reply and, in cookie[0], its Set-Cookie. */
	public static JSONObject post(String path, String form, String cookie, String[] setCookie) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server().base() + "/api/app/write/" + path).openConnection();
		c.setDoOutput(true);
		if (cookie != null)
			c.setRequestProperty("Cookie", cookie);
		c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		try (InputStream in = c.getInputStream()) {
			if (setCookie != null)
				setCookie[0] = c.getHeaderField("Set-Cookie").split(";")[0];
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Logs the seed user 13800000001 in on the server and sets it on CoreApp, as a login does. */
	public static User loginSeedUser() throws Exception {
		return loginSeedUser("13800000001", "e10adc3949ba59abbe56e057f20f883e");
	}

	/** The same for a seed user given by mobile and md5 password (13800000002: md5 of 654321). */
	public static User loginSeedUser(String mobile, String md5) throws Exception {
		String[] cookie = new String[1];
		JSONObject data = post("login", "user=" + mobile + "&password=" + md5, null, cookie).getJSONObject("data");
		User user = new User();
		user.setUid(data.getInt("uid"));
		user.setUsername(mobile);
		user.setCookies(cookie[0]);
		app().setCurrentUser(user);
		return user;
	}
}

/*
 * Checks several request paths end to end: a form request carrying a cookie and a User-Agent, a
 * 404 reported through onError, a stored EventReporter reply returned through onData, and a
 * multipart upload. The local server copies the latest request's URI, headers and body into fields
 * that the test reads after waitFor. It answers every request with the same JSON and a
 * words_sid=s2 cookie.
 */
package com.zj.support.net.loader;

import static com.youku.words.AppTestSupport.app;
import static com.youku.words.AppTestSupport.waitFor;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.zj.support.net.api.ApiRequest;
import com.zj.support.net.api.ApiResponse;
import com.zj.support.net.callback.ResponseListener;
import com.zj.support.stat.EventReporter;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's requests through CoreApp's loaders, sent to a small server here that words.server points at. */
@RunWith(RobolectricTestRunner.class)
public class DataLoaderTest {
	private HttpServer http;
	/**
	 * These are written on the server's handler thread and read on the test thread, hence
	 * volatile. Each request overwrites them, so only the latest request can be checked.
	 */
	private volatile String uri, body;
	private volatile Headers headers;
	/**
	 * Each reply is stored under the name of the callback that received it, and waitFor polls for
	 * that key.
	 */
	private final Map<String, ApiResponse> got = new ConcurrentHashMap<>();
	private final ResponseListener listener = new ResponseListener() {
		public void onResponse(Object r) { got.put("response", (ApiResponse) r); }
		public void onData(Object r) { got.put("data", (ApiResponse) r); }
		public void onError(Object r) { got.put("error", (ApiResponse) r); }
	};

	@Before
	public void setUp() throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", ex -> {
			uri = ex.getRequestURI().toString();
			headers = ex.getRequestHeaders();
			body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
			byte[] reply = "{\"code\":1,\"msg\":\"ok\"}".getBytes(UTF_8);
			ex.getResponseHeaders().add("Set-Cookie", "words_sid=s2; Path=/");
			// A path containing missing gets a 404, but the same JSON body is still sent. The
			// second call in the first test relies on this.
			ex.sendResponseHeaders(uri.contains("missing") ? 404 : 200, reply.length);
			ex.getResponseBody().write(reply);
			ex.close();
		});
		http.start();
		System.setProperty("words.server", "http://127.0.0.1:" + http.getAddress().getPort());
	}

	@After
	public void tearDown() {
		http.stop(0);
		System.clearProperty("words.server");
	}

	@Test
	public void requestReachesWordsServerWithParamsHeadersAndBringsItsCookie() {
		ApiRequest req = new ApiRequest(3);
		req.needCookies = true;
		app().getDataLoader().request("http://app.example/api/app/write/login?v=2",
				Collections.singletonMap("user", "13800000001"),
				app().getUserAgentProvider().getHeaders("words_sid=s1"), listener, req);
		waitFor(() -> got.containsKey("response"));
		// The URL names host app.example, yet the request arrived at this server, so only its path
		// and query are compared.
		assertEquals("/api/app/write/login?v=2", uri);
		assertEquals("user=13800000001", body);
		assertEquals("words_sid=s1", headers.getFirst("Cookie"));
		assertTrue(headers.getFirst("User-Agent").startsWith("weiTa xie zi/"));
		ApiResponse resp = got.get("response");
		assertSame(req, resp.request);
		// With needCookies set, the server's Set-Cookie value s2 comes back in resp.cookies,
		// unlike the s1 that was sent.
		assertEquals("words_sid=s2", resp.cookies);
		assertTrue(new com.youku.words.response.ApiResponse(resp.body).isSuccess());

		// The same ApiRequest is reused; the 404's body still reaches onError unchanged.
		app().getDataLoader().request(0, "http://app.example/api/app/write/missing", null, listener, req);
		waitFor(() -> got.containsKey("error"));
		assertEquals("{\"code\":1,\"msg\":\"ok\"}", got.get("error").body);
	}

	@Test
	public void cachedReplyComesBackAsData() {
		ApiRequest req = new ApiRequest(3);
		// The stored body {"code":1} differs from the server's reply, so the data callback proves
		// that load returned the stored entry.
		EventReporter.getInstance(app()).onEvent(null, null, "home_adv", "{\"code\":1}");
		EventReporter.getInstance(app()).load(listener, req, "home_adv");
		waitFor(() -> got.containsKey("data"));
		assertEquals("{\"code\":1}", got.get("data").body);
		assertSame(req, got.get("data").request);
	}

	@Test
	public void uploadCarriesItsFile() throws Exception {
		File photo = File.createTempFile("works", ".jpg");
		Files.write(photo.toPath(), "JPEG-BYTES".getBytes(UTF_8));
		app().getImageLoader().upload("http://app.example/api/app/write/create_behaviour",
				Collections.singletonMap("behav_type", "4"), null, photo.getPath(), listener, new ApiRequest(3));
		waitFor(() -> got.containsKey("response"));
		assertTrue(headers.getFirst("Content-Type").startsWith("multipart/form-data"));
		// A text part's value sits between the blank line that ends its headers and the next CRLF.
		assertTrue(body.contains("name=\"behav_type\"") && body.contains("\r\n\r\n4\r\n"));
		// The file goes as a part named behav_img under the temp file's own name.
		assertTrue(body.contains("name=\"behav_img\"; filename=\"" + photo.getName() + "\""));
		assertTrue(body.contains("JPEG-BYTES"));
	}
}

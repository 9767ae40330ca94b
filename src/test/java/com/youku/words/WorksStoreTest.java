/*
 * Robolectric tests of WorksStore and the app's listener stores, run against the words server from
 * AppTestSupport. They cover the upload queue with its three tries and its one-at-a-time order,
 * how add drops equal works, and listeners that remove themselves while being told.
 */
package com.youku.words;

import static com.youku.words.AppTestSupport.app;
import static com.youku.words.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.youku.words.callback.DynamicCallback;
import com.youku.words.callback.UserCallback;
import com.youku.words.callback.WorksCallback;
import com.youku.words.model.Dynamic;
import com.youku.words.model.User;
import com.youku.words.model.Works;
import com.zj.net.ImageRequestManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorksStoreTest {

	@Before
	public void setUp() {
		// Also clears the store singletons, so each test starts with empty stores and no
		// listeners.
		AppTestSupport.server();
	}

	private static Works works() throws Exception {
		Works works = new Works();
		// A real temporary file, so the upload has a picture to read.
		works.setOri_img(File.createTempFile("works", ".jpg").getPath());
		return works;
	}

	@Test
	public void refusedWorksFailsAfterTheThirdTryThenTheNextIsSent() throws Exception {
		// nobody is logged in, so the server refuses every upload
		AtomicInteger tries = new AtomicInteger();
		// Counts every finished request on Volley's queue: three tries for each of the two works
		// make 6.
		ImageRequestManager.getInstance(app()).getHttpRequestQueue(null).addRequestFinishedListener(r -> tries.incrementAndGet());
		List<Works> failed = new ArrayList<>();
		WorksStore store = app().getWorksStore();
		store.addListener(new WorksCallback() {
			public void onWorksUploaded(Works works) {
				fail();
			}

			public void onWorksUploadFailed(Works works, String error) {
				failed.add(works);
			}
		});
		Works a = works(), b = works();
		store.add(a);
		store.add(b);
		store.submit(a);
		// Submitted while a is still uploading, b is sent only after a has failed.
		store.submit(b); // a is on its way: b waits its turn
		waitFor(() -> failed.size() == 2);
		assertEquals(Arrays.asList(a, b), failed);
		assertEquals(6, tries.get());
		assertEquals(Works.STATUS_FAIL, a.getStatus());
		assertEquals(Works.STATUS_FAIL, b.getStatus());
		// Failed works leave the pending list once both have given up.
		assertTrue(store.getPendingWorks().isEmpty());
	}

	@Test
	public void addKeepsOneOfEqualWorks() {
		WorksStore store = app().getWorksStore();
		Works sent = Works.toObj("{\"key\":1,\"behav_img\":\"http://e/1.jpg\",\"ori_img\":\"/sdcard/1.jpg\"}");
		store.add(sent);
		// A round trip through JSON gives an equal works, which is dropped; key 2 differs and is
		// kept.
		store.add(Works.toObj(sent.toJson())); // same key and pictures
		store.add(Works.toObj("{\"key\":2,\"behav_img\":\"http://e/1.jpg\",\"ori_img\":\"/sdcard/1.jpg\"}"));
		Works fresh = new Works(); // no pictures yet: equal to itself only
		store.add(fresh);
		// The same object again is dropped, but a second new Works is not equal to it, so the
		// count is sent, key 2, fresh and the new one: 4.
		store.add(fresh);
		store.add(new Works());
		assertEquals(4, store.getPendingWorks().size());
	}

	/** A listener may leave while it is being told: the stores still tell the ones after it. */
	@Test
	public void aListenerLeavingWhileToldLetsTheNextHear() throws Exception {
		List<Object> heard = new ArrayList<>();
		DynamicListeners dynamics = app().getDynamicStore();
		dynamics.addListener(new DynamicCallback() {
			public void onDynamicLoaded(Dynamic dynamic) {
				dynamics.removeListener(this);
			}
		});
		dynamics.addListener(heard::add);
		Dynamic dynamic = new Dynamic();
		// The first listener removes itself during this call, yet heard still receives dynamic.
		dynamics.notifyDynamic(dynamic);
		UserListeners users = app().getUserStore();
		users.addListener(new UserCallback() {
			public void onUserLoaded(User user) {
				users.removeListener(this);
			}
		});
		users.addListener(heard::add);
		User user = new User();
		users.notifyUser(user);
		WorksStore store = app().getWorksStore();
		// Both works listeners remove themselves while being told, and both still hear, so works
		// is added twice.
		for (int i = 0; i < 2; i++)
			store.addListener(new WorksCallback() {
				public void onWorksUploaded(Works works) {
					store.removeListener(this);
					heard.add(works);
				}

				public void onWorksUploadFailed(Works works, String error) {
				}
			});
		Works works = works();
		store.notifySuccess(works);
		assertEquals(Arrays.asList(dynamic, user, works, works), heard);
	}
}

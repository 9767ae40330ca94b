/*
 * Covers the splash screen's two launch routes. On a first launch, the advert image replaces its
 * placeholder and nothing starts until five seconds of looper time pass. After that the guide
 * opens, the guide flag is stored and the splash finishes. On a later launch with no active
 * network, the user saved in preferences is restored at once and MainActivity opens after three
 * seconds.
 */
package com.youku.words.control;

import static com.youku.words.AppTestSupport.app;
import static com.youku.words.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;

import com.youku.words.AppTestSupport;
import com.youku.words.R;
import com.youku.words.model.User;
import com.youku.words.storage.PrefsHelper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	@Before
	public void setUp() {
		AppTestSupport.server();
	}

	@Test
	public void firstLaunchShowsAdvertThenGuide() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ImageView image = splash.findViewById(R.id.image_ad);
		Drawable placeholder = image.getDrawable();
		// The placeholder reference is kept so the wait can tell when the advert image has
		// arrived.
		waitFor(() -> image.getDrawable() != placeholder);
		// Nothing may start before the five seconds advanced below.
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(AppGuideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(PrefsHelper.getUserBoolean(app(), "key_user_guide"));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void laterLaunchOfflineRestoresUserAndOpensMainAfter3s() {
		User user = new User();
		user.setUid(7);
		PrefsHelper.putObject(app(), "user", "key_user_info", user);
		PrefsHelper.putUserBoolean(app(), "key_user_guide", true);
		// A null active network makes the device look offline.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The uid 7 saved above is already in the app object when setup() returns.
		assertEquals(7, app().getUid());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}

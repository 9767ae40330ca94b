/*
 * Starts WXEntryActivity with the extras used for WeChat requests and checks what follows: command
 * type 3 starts SplashActivity, and type 4 toasts the app-extend extInfo only when that extra is
 * present.
 */
package com.youku.words.control.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.youku.words.control.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
	/** Opens the entry as WeChat does: its command type (3 get message, 4 show message) and an app-extend extInfo. */
	private static WXEntryActivity fromWechat(int command, String extInfo) {
		Intent intent = new Intent().putExtra("_wxapi_command_type", command);
		// The extInfo extra is left out entirely when null, so the null case tests an absent extra
		// rather than an empty one.
		if (extInfo != null)
			intent.putExtra("_wxappextendobject_extInfo", extInfo);
		return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
	}

	@Test
	public void requestFromWechatOpensTheApp() {
		WXEntryActivity entry = fromWechat(3, null);
		assertEquals(SplashActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void appExtendMessageToastsItsExtInfoOthersShowNothing() {
		// Without extInfo no toast is shown; the second call then checks that the text is toasted
		// exactly as given.
		fromWechat(4, null);
		assertNull(ShadowToast.getLatestToast());
		fromWechat(4, "from a friend");
		assertEquals("from a friend", ShadowToast.getTextOfLatestToast());
	}
}

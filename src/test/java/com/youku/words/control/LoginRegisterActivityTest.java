/*
 * Tests the login and register screen against the test server. The helpers open, type and login
 * set up the screen, fill fields and wait out each login attempt. Registration uses the code the
 * server records for each mobile number. Failed logins are counted until a captcha appears. Logout
 * from the main screen reopens login with the username filled in. The enable rules of the login,
 * send-code and register buttons are checked as the text changes.
 */
package com.youku.words.control;

import static com.youku.words.AppTestSupport.app;
import static com.youku.words.AppTestSupport.loginSeedUser;
import static com.youku.words.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.youku.words.AppTestSupport;
import com.youku.words.R;
import com.youku.words.model.User;
import com.youku.words.server.WordsServer;
import com.youku.words.storage.PrefsHelper;
import com.zj.support.util.Md5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterActivityTest {
	/**
	 * Assigned in setUp; tests read the SMS code and the last captcha from it instead of receiving
	 * them.
	 */
	private WordsServer server;

	@Before
	public void setUp() {
		server = AppTestSupport.server();
	}

	public static LoginRegisterActivity open(Intent intent) {
		LoginRegisterActivity activity = Robolectric.buildActivity(LoginRegisterActivity.class, intent).setup().get();
		// Idling the main looper runs work posted during setup before any field is typed into.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Types the login fields, clicks login and waits for the reply's toast or the screen closing. */
	public static void login(LoginRegisterActivity activity, String user, String password) {
		type(activity, R.id.username_input, user);
		type(activity, R.id.password_input, password);
		// The toast count is taken before the click, so only a toast from this attempt ends the
		// wait; a failed login shows a toast and a successful one finishes the screen.
		int toasts = ShadowToast.shownToastCount();
		activity.findViewById(R.id.login).performClick();
		waitFor(() -> activity.isFinishing() || ShadowToast.shownToastCount() > toasts);
	}

	@Test
	public void registerThenLoginWithThatPassword() {
		boolean[] reloaded = new boolean[1];
		// The listener records that the user store was reloaded after registering.
		app().getUserStore().addListener(user -> reloaded[0] = true);
		LoginRegisterActivity activity = open(new Intent());
		type(activity, R.id.input_mobile, "13911112222");
		activity.findViewById(R.id.btn_get_code).performClick();
		waitFor(() -> server.smsCode("13911112222") != null);
		type(activity, R.id.input_code, server.smsCode("13911112222"));
		type(activity, R.id.input_password, "secret7");
		activity.findViewById(R.id.btn_register).performClick();
		waitFor(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(reloaded[0]);
		User saved = PrefsHelper.getObject(app(), "user", "key_user_info");
		// The stored password is Md5Utils.md5 of the typed one, and uid, ytid and a words_sid
		// cookie are filled in from the server's reply.
		assertEquals(Md5Utils.md5("secret7"), saved.getPswd());
		assertTrue(saved.getUid() > 0 && saved.getYtid() > 0);
		assertTrue(saved.getCookies().startsWith("words_sid="));
		assertEquals(saved.getUid(), app().getUid());

		// logout(false) clears the current user, so the second screen logs in afresh with the
		// registered password.
		app().logout(false);
		LoginRegisterActivity again = open(new Intent());
		login(again, "13911112222", "secret7");
		assertTrue(again.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
		assertEquals(saved.getUid(), app().getUid());
		assertTrue(app().getCookies().startsWith("words_sid="));
	}

	@Test
	public void threeWrongPasswordsBringTheCaptchaWhoseCookieGoesWithTheNextLogin() {
		LoginRegisterActivity activity = open(new Intent());
		View verifyLayout = activity.findViewById(R.id.verify_layout);
		// Each of the three failed logins starts with the captcha row hidden; after the third it
		// is visible.
		for (int i = 0; i < 3; i++) {
			assertEquals(View.GONE, verifyLayout.getVisibility());
			login(activity, "13800000002", "wrong-password");
		}
		assertEquals(View.VISIBLE, verifyLayout.getVisibility());
		ImageView image = (ImageView) activity.findViewById(R.id.verify_image);
		waitFor(() -> image.getDrawable() != null);
		// Typing the server's last captcha together with the right password then succeeds, which
		// shows that the captcha request's cookie is sent with the next login.
		type(activity, R.id.verify_code_input, server.lastCaptcha());
		login(activity, "13800000002", "654321");
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void logoutFromTheDynamicsTabOpensLoginWithTheUsernameThenMain() throws Exception {
		User user = loginSeedUser();
		// The user is also saved to prefs, so the test can check that logout removes it.
		PrefsHelper.putObject(app(), "user", "key_user_info", user);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((View) main.findViewById(R.id.img_tab_ta_dynamic).getParent()).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.text_login).performClick();
		// Confirming the logout dialog clears both the current user and the saved prefs entry, and
		// starts the login screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertNull(app().getCurrentUser());
		assertNull(PrefsHelper.getObject(app(), "user", "key_user_info"));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginRegisterActivity.class.getName(), intent.getComponent().getClassName());

		LoginRegisterActivity activity = open(intent);
		// The login intent fills in the previous username, and logging in from this screen starts
		// main.
		assertEquals("13800000001", ((EditText) activity.findViewById(R.id.username_input)).getText().toString());
		login(activity, "13800000001", "123456");
		assertTrue(activity.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertNotNull(app().getCurrentUser());
	}

	@Test
	public void loginEnablesForAUsernameAndASixCharacterPassword() {
		LoginRegisterActivity activity = open(new Intent());
		View login = activity.findViewById(R.id.login);
		// Login stays off until the username is not blank and the password is long enough: five
		// characters keep it off, six turn it on, and a single-space username turns it off again.
		assertFalse(login.isEnabled());
		type(activity, R.id.username_input, "13800000001");
		type(activity, R.id.password_input, "12345");
		assertFalse(login.isEnabled());
		type(activity, R.id.password_input, "123456");
		assertTrue(login.isEnabled());
		type(activity, R.id.username_input, " ");
		assertFalse(login.isEnabled());
	}

	@Test
	public void registerEnablesForMobileSixDigitCodeAndPasswordAndSendCodeStaysOffWhileCounting() {
		LoginRegisterActivity activity = open(new Intent());
		View send = activity.findViewById(R.id.btn_get_code), register = activity.findViewById(R.id.btn_register);
		// A ten-digit mobile keeps send-code off, and eleven digits turn it on.
		type(activity, R.id.input_mobile, "1380000000");
		assertFalse(send.isEnabled());
		type(activity, R.id.input_mobile, "13900003333");
		assertTrue(send.isEnabled());
		type(activity, R.id.input_password, "secret7");
		type(activity, R.id.input_code, "12345");
		// Register needs the mobile, a password and a six-digit code; five digits keep it off.
		assertFalse(register.isEnabled());
		type(activity, R.id.input_code, "123456");
		assertTrue(register.isEnabled());
		send.performClick();
		// Once a code is sent, the button stays off while the countdown runs, even when the code
		// field changes.
		assertFalse(send.isEnabled());
		type(activity, R.id.input_code, "654321");
		assertFalse(send.isEnabled());
	}
}

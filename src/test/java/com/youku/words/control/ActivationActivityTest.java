/*
 * Tests the activation screen against the test server: an empty code only shows a hint, and a code
 * the server refuses shows an error toast, keeps the screen open and stores no activation.
 */
package com.youku.words.control;

import static com.youku.words.AppTestSupport.app;
import static com.youku.words.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.TextView;

import com.youku.words.AppTestSupport;
import com.youku.words.R;
import com.youku.words.storage.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivationActivityTest {

	private static String lastToast() {
		// CoreApp toasts use their own layout, so the text is read from its tv_info view.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_info)).getText().toString();
	}

	@Test
	public void anEmptyCodeShowsTheHintAndTheLicenceCheckRefusesACode() {
		// This runs before the activity is built, so the app sends its request to the test server.
		AppTestSupport.server();
		ActivationActivity activity = Robolectric.buildActivity(ActivationActivity.class).setup().get();
		activity.onClickCommit(null);
		assertEquals(activity.getString(R.string.input_activation_code), lastToast());
		((EditText) activity.findViewById(R.id.etPwd)).setText("ABCD-1234");
		activity.onClickCommit(null);
		// The second toast carries the server's answer, which comes after the request finishes.
		waitFor(() -> ShadowToast.shownToastCount() > 1);
		assertEquals(activity.getString(R.string.activate_app_error), lastToast());
		assertFalse(activity.isFinishing());
		// Nothing is saved under the activation key when the code is refused.
		assertNull(PrefsHelper.getObject(app(), "active_app", "key_active_app_info"));
	}
}

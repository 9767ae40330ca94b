// The start (the host's part, no device): boots the app under Robolectric from its manifest's launcher
// activity, with the words server started here unless words.server is set, follows each screen the app
// opens while the clock runs, and prints the texts each one shows. Run it as the README says.
package com.youku.words.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		if (System.getProperty("words.server") == null)
			System.setProperty("words.server", WordsServer.start(0).base());
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Each screen gets 10 s of app time (and the network its real time) to open the next one.
		while (intent != null) {
			Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			intent = null;
			for (int i = 0; i < 50 && intent == null; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
				intent = shadowOf(screen).getNextStartedActivity();
			}
			StringBuilder texts = new StringBuilder();
			texts(screen.getWindow().getDecorView(), texts);
			System.out.println("== " + screen.getClass().getSimpleName() + texts);
		}
	}

	private static void texts(View v, StringBuilder out) {
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0)
			out.append("\n  ").append(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), out);
	}
}

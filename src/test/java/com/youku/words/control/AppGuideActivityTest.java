/*
 * Covers the guide's three pages and its two exits. Skip opens the main screen and finishes the
 * guide. Login opens the login screen and moves on to main only when that screen returns
 * RESULT_OK.
 */
package com.youku.words.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.youku.words.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppGuideActivityTest {
	/**
	 * Finds views by their displayed string and clicks the first match; if no view shows that
	 * text, get(0) throws IndexOutOfBoundsException.
	 */
	static void click(Activity activity, int text) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	@Test
	public void dotsFollowThePageAndSkipOpensMain() {
		AppGuideActivity guide = Robolectric.buildActivity(AppGuideActivity.class).setup().get();
		ViewPager pager = guide.findViewById(R.id.view_pager);
		LinearLayout dots = guide.findViewById(R.id.layout_indicator);
		assertEquals(3, pager.getAdapter().getCount());
		// Only the current page's dot is enabled: on the third page dots 0 and 1 are off and dot 2
		// is on.
		pager.setCurrentItem(2);
		assertFalse(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(1).isEnabled());
		assertTrue(dots.getChildAt(2).isEnabled());
		click(guide, R.string.skip);
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void loginOpensMainOnlyOnSuccess() {
		AppGuideActivity guide = Robolectric.buildActivity(AppGuideActivity.class).setup().get();
		click(guide, R.string.login);
		Intent login = shadowOf(guide).getNextStartedActivity();
		assertEquals(LoginRegisterActivity.class.getName(), login.getComponent().getClassName());
		// A cancelled login starts nothing, while the same request returned with OK starts main.
		shadowOf(guide).receiveResult(login, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(guide).getNextStartedActivity());
		shadowOf(guide).receiveResult(login, Activity.RESULT_OK, null);
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}
}

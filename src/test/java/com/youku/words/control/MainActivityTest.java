/*
 * Drives the main screen under Robolectric, with AppTestSupport.server() called before each test.
 * A tab is switched by clicking the parent of its icon and then draining the main looper, so that
 * work posted by the click has run. Selection is judged from two signals together: the icon's
 * selected state and the label's text colour. The back test lets real wall-clock time pass so the
 * exit flag can reset. The wish test replays its chain of started activities and their results by
 * hand, since Robolectric records started intents instead of running them.
 */
package com.youku.words.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.words.AppTestSupport;
import com.youku.words.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Created fresh in setUp for every test, so tab state and the back-press flag never carry from
	 * one test to the next.
	 */
	private MainActivity main;

	@Before
	public void setUp() {
		AppTestSupport.server();
		// setup() takes the activity through create, start and resume. The idle that follows runs
		// whatever the activity posted during startup, before any test looks at it.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks the icon's parent view, not the icon itself, then idles the looper so the click's
	 * posted work is finished before the next assertion.
	 */
	private void tab(int icon) {
		((View) main.findViewById(icon).getParent()).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A tab counts as selected only when both signals match the expected state. For example,
	 * selected=false expects the icon to be unselected and the label to use the unselected colour
	 * resource.
	 */
	private void assertTab(int icon, int label, boolean selected) {
		assertEquals(selected, main.findViewById(icon).isSelected());
		assertEquals(main.getResources().getColor(selected ? R.color.main_tab_selected_text : R.color.main_tab_unselected_text),
				((TextView) main.findViewById(label)).getCurrentTextColor());
	}

	@Test
	public void tabsSwitchIconLabelAndPage() {
		// Home is selected before any click.
		assertTab(R.id.img_tab_home, R.id.txt_tab_home, true);
		tab(R.id.img_tab_copybook);
		// Visiting copybook and then dynamics means all three pages exist before copybook is
		// chosen again.
		tab(R.id.img_tab_ta_dynamic);
		assertTab(R.id.img_tab_home, R.id.txt_tab_home, false);
		assertTab(R.id.img_tab_copybook, R.id.txt_tab_copybook, false);
		assertTab(R.id.img_tab_ta_dynamic, R.id.txt_tab_ta_dynamic, true);
		tab(R.id.img_tab_copybook);
		assertTab(R.id.img_tab_copybook, R.id.txt_tab_copybook, true);
		assertTab(R.id.img_tab_ta_dynamic, R.id.txt_tab_ta_dynamic, false);
		// One page a tab, made on its first selection: home, copybook, dynamics; only the copybook page shows.
		ViewGroup pages = main.findViewById(R.id.frm_show_area);
		assertEquals(3, pages.getChildCount());
		assertEquals(View.GONE, pages.getChildAt(0).getVisibility());
		assertEquals(View.VISIBLE, pages.getChildAt(1).getVisibility());
		assertEquals(View.GONE, pages.getChildAt(2).getVisibility());
	}

	@Test
	public void firstBackShowsExitHintForTwoSeconds() throws Exception {
		// A single back press only warns: the toast's tv_info shows the exit string and the
		// activity keeps running.
		main.onBackPressed();
		assertEquals(main.getString(R.string.exit_activity),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_info)).getText().toString());
		assertTrue(main.backPressedOnce);
		assertFalse(main.isFinishing());
		// Real time passes here, not looper time. The 2300 ms is 300 ms past the two-second
		// window, so backPressedOnce should be cleared by the next line.
		Thread.sleep(2300);
		assertFalse(main.backPressedOnce);
	}

	@Test
	public void wishAsksForLoginThenShowsHelpThenPhoto() throws Exception {
		// Starting the wish action before any login must open LoginRegisterActivity first.
		AppGuideActivityTest.click(main, R.string.overlay_photo);
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginRegisterActivity.class.getName(), login.getComponent().getClassName());
		// The seed user is logged in before the OK result is delivered, so MainActivity sees a
		// logged-in user when it handles the result.
		AppTestSupport.loginSeedUser();
		shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
		Intent help = shadowOf(main).getNextStartedActivity();
		assertEquals(FunctionHelpActivity.class.getName(), help.getComponent().getClassName());
		// The defaults 0 and false passed here make an absent extra fail the check.
		assertEquals(2, help.getIntExtra("operator", 0));
		assertTrue(help.getBooleanExtra("isFirst", false));
		// A cancelled help screen still leads on to OverlayPhotoActivity.
		shadowOf(main).receiveResult(help, Activity.RESULT_CANCELED, null);
		assertEquals(OverlayPhotoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}

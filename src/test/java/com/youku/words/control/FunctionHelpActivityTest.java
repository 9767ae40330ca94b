/*
 * Tests the help screen opened with an operator extra. Operator 1 shows the add-works picture,
 * stores the works-help flag and closes on skip. Operator 2 shows the wish picture and stores the
 * photo-help flag only when isFirst is true. open builds the screen with both extras set.
 */
package com.youku.words.control;

import static com.youku.words.AppTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.youku.words.R;
import com.youku.words.storage.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FunctionHelpActivityTest {
	private static FunctionHelpActivity open(int operator, boolean isFirst) {
		Intent intent = new Intent(app(), FunctionHelpActivity.class).putExtra("operator", operator).putExtra("isFirst", isFirst);
		return Robolectric.buildActivity(FunctionHelpActivity.class, intent).setup().get();
	}

	@Test
	public void worksHelpStoresItsKeyAndSkipCloses() {
		FunctionHelpActivity help = open(1, false);
		// The flag is stored for operator 1 even though isFirst is false.
		assertTrue(PrefsHelper.getUserBoolean(app(), "key_overlay_works_help"));
		assertEquals(R.drawable.add_works_help,
				shadowOf(((ImageView) help.findViewById(R.id.img_func_help)).getDrawable()).getCreatedFromResId());
		View skip = help.findViewById(R.id.btn_skip);
		assertEquals(View.VISIBLE, skip.getVisibility());
		skip.performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void wishHelpStoresItsKeyOnlyOnFirstUse() {
		FunctionHelpActivity help = open(2, false);
		assertEquals(R.drawable.wish_help,
				shadowOf(((ImageView) help.findViewById(R.id.img_func_help)).getDrawable()).getCreatedFromResId());
		// With isFirst false nothing is stored, and reopening with true stores the flag.
		assertFalse(PrefsHelper.getUserBoolean(app(), "key_overlay_photo_help"));
		open(2, true);
		assertTrue(PrefsHelper.getUserBoolean(app(), "key_overlay_photo_help"));
	}
}

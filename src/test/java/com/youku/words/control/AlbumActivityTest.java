/*
 * Checks that the album counter reads current page over page count. With three URLs it starts at
 * 1/3, and moving the pager to index 2 shows 3/3.
 */
package com.youku.words.control;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.youku.words.AppTestSupport;
import com.youku.words.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

	@Test
	public void counterFollowsThePage() {
		AppTestSupport.server();
		Intent intent = new Intent().putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList(
				"http://e.writing.example/files/album1.png", "http://e.writing.example/files/album2.png",
				"http://e.writing.example/files/album3.png")));
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
		TextView counter = album.findViewById(R.id.tvBtnCounter);
		// The number shown is the pager index plus one, and it updates when the page is changed in
		// code.
		assertEquals("1/3", counter.getText().toString());
		((ViewPager) album.findViewById(R.id.pagerAlbum)).setCurrentItem(2);
		assertEquals("3/3", counter.getText().toString());
	}
}

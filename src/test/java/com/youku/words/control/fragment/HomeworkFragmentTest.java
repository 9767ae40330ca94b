/*
 * Checks paging in HomeworkFragment: with the second seed user logged in, the home activity
 * switches to the homework tab, and the test waits for a first page of ten rows. It then calls
 * onPullUpToRefresh directly, without a touch gesture, waits for more rows, and checks that
 * create_time strictly decreases down the list. That shows the added page holds only works older
 * than the last row already shown.
 */
package com.youku.words.control.fragment;

import static com.youku.words.AppTestSupport.loginSeedUser;
import static com.youku.words.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.youku.words.AppTestSupport;
import com.youku.words.R;
import com.youku.words.control.MainActivity;
import com.youku.words.model.Works;
import com.zj.support.widget.refresh.PullToRefreshListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeworkFragmentTest {

	@Before
	public void setUp() {
		AppTestSupport.server();
	}

	@Test
	public void pullUpLoadsTheNextPageOlderThanTheLastRow() throws Exception {
		loginSeedUser("13800000002", "c3a5d5e3db1f84500ea96e43e1d80fe1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onClickHomework(null);
		// Idling 200 ms lets the fragment transaction finish, so frm_show_area holds the
		// HomeworkFragment.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		HomeworkFragment homework = (HomeworkFragment) main.getSupportFragmentManager().findFragmentById(R.id.frm_show_area);
		PullToRefreshListView pull = homework.getView().findViewById(R.id.lv);
		ListView list = pull.getRefreshableView();
		// Header views count as list items, so they are subtracted to count only the works rows.
		waitFor(() -> list.getCount() - list.getHeaderViewsCount() == 10);
		homework.onPullUpToRefresh(pull);
		waitFor(() -> list.getCount() - list.getHeaderViewsCount() > 10);
		// Starting at Long.MAX_VALUE lets the first row pass; each later row must be strictly
		// older, which also rules out a row being shown twice.
		long last = Long.MAX_VALUE;
		for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
			Works works = (Works) list.getItemAtPosition(i);
			assertTrue(works.getCreate_time() < last);
			last = works.getCreate_time();
		}
	}
}

/*
 * Drives RefreshHelper against a PullToRefreshListView under Robolectric. It checks the page
 * counter, when paging stops, and how an empty first page swaps the list for the empty view.
 */
package com.youku.words.widget.misc;

import static com.youku.words.AppTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zj.support.widget.refresh.Mode;
import com.zj.support.widget.refresh.PullToRefreshListView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefreshHelperTest {
	private final PullToRefreshListView list = new PullToRefreshListView(app(), null);
	private final View empty = new View(app());
	/**
	 * The third view is never read by an assertion. JUnit builds a fresh instance for each test,
	 * so these fields are not shared between tests.
	 */
	private final RefreshHelper<ListView> helper = new RefreshHelper<ListView>(list, empty, new View(app()));

	private void refreshSoon() {
		helper.refreshSoon();
		// Advances the main looper by 200 ms of fake time, so the refresh asked for by refreshSoon
		// has run before the check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(list.isRefreshing());
	}

	@Test
	public void aShortPageEndsPagingAndARefreshStartsOver() {
		refreshSoon();
		helper.onLoadResult(10);
		helper.onRefreshComplete();
		assertFalse(list.isRefreshing());
		assertEquals(2, helper.getPage());
		assertTrue(helper.canLoadMore());

		// A result of 4 after one of 10 still moves the page to 3, but it turns canLoadMore off,
		// which the 10-item result did not.
		helper.onLoadResult(4);
		assertEquals(3, helper.getPage());
		assertFalse(helper.canLoadMore());

		helper.reset();
		assertEquals(1, helper.getPage());
		assertTrue(helper.canLoadMore());
	}

	@Test
	public void anEmptyFirstPageShowsTheEmptyView() {
		list.setAdapter(new ArrayAdapter<String>(app(), android.R.layout.simple_list_item_1, new ArrayList<String>()));
		refreshSoon();
		helper.onLoadResult(0);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(View.GONE, list.getRefreshableView().getVisibility());
		assertEquals(Mode.PULL_FROM_START, list.getMode());
		assertFalse(helper.canLoadMore());
	}
}

/*
 * Tests AutoScroller on a LoopViewPager with three plain pages, starting on the last one. Each
 * tick advances the main looper by four seconds, enough for one automatic page change. The first
 * tick wraps from page 2 to page 0. A touch down holds the pager on its page across two ticks, and
 * lifting the finger lets the next tick move on to page 1.
 */
package com.youku.words.widget.misc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.youku.words.view.LoopViewPager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoScrollerTest {

	@Test
	public void wrapsAfterTheLastPageAndStopsOnTouch() {
		LoopViewPager pager = new LoopViewPager(RuntimeEnvironment.getApplication());
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = new View(container.getContext());
				container.addView(page);
				return page;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		// Starting on the last page makes the first tick show the wrap to page 0.
		pager.setCurrentItem(2);
		AutoScroller scroller = new AutoScroller();
		scroller.setViewPager(pager);
		// The page count given here matches the adapter's three pages.
		scroller.setPageCount(3);
		scroller.setAutoScrolling(true);

		tick();
		assertEquals(0, pager.getCurrentItem());
		// While a finger is down, ticks leave the current page alone.
		scroller.onTouch(pager, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		tick();
		tick();
		assertEquals(0, pager.getCurrentItem());
		// Releasing the finger resumes scrolling, so the next tick moves from page 0 to page 1.
		scroller.onTouch(pager, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		tick();
		assertEquals(1, pager.getCurrentItem());
	}

	private static void tick() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
	}
}

package com.youku.words.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewPager that can run on past its last page. With looping on, the pager gets the adapter
 * behind an endless page count and passes the raw position on: the adapter and the page listener
 * wrap it themselves (position % count), as AdvPagerAdapter and HomeFragment do. setAdapter and
 * setLoopEnable may come in either order.
 */
public class LoopViewPager extends ViewPager {

	private PagerAdapter adapter;
	private boolean loopEnable = false;

	public LoopViewPager(Context context) {
		super(context);
	}

	public LoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		this.adapter = adapter;
		super.setAdapter(loopEnable && adapter != null ? new LoopPagerAdapter(adapter) : adapter);
	}

	public void setLoopEnable(boolean loopEnable) {
		if (this.loopEnable != loopEnable) {
			this.loopEnable = loopEnable;
			// Setting the adapter again puts the pager back on page 0.
			int current = getCurrentItem();
			setAdapter(adapter);
			setCurrentItem(current);
		}
	}

	private static class LoopPagerAdapter extends PagerAdapter {
		private final PagerAdapter adapter;

		LoopPagerAdapter(PagerAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return adapter.instantiateItem(container, position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			adapter.destroyItem(container, position, object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return adapter.isViewFromObject(view, object);
		}
	}
}

/*
 * Serves a fixed list of prebuilt layouts as the pages of a ViewPager. A page's layout is added to
 * the pager when the page is instantiated and removed when it is destroyed. The layout itself is
 * returned as the page key, so isViewFromObject needs only an identity check.
 */
package com.youku.words.control;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

class GuidePagerAdapter  extends PagerAdapter {
	final AppGuideActivity activity;
	private List<LinearLayout> pages;

	/**
	 * The list is kept as given, not copied, so the page count follows its current size.
	 */
	public GuidePagerAdapter(AppGuideActivity activity, List pages) {
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public void startUpdate(View container) {

	}

	@Override
	public Parcelable saveState() {
		return super.saveState();
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		super.restoreState(state, loader);

	}

	@Override
	public void finishUpdate(View container) {

	}
}

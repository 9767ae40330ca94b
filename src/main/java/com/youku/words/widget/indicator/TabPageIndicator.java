package com.youku.words.widget.indicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page of the pager, titled with the adapter's page titles. Tapping a tab shows its
 * page, and the tab of the page shown is selected. It takes the pager's page change listener.
 */
public class TabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	/**
	 * The selected tab's title is blue, the others grey.
	 */
	private static final ColorStateList TAB_TEXT_COLORS = new ColorStateList(
			new int[][]{{android.R.attr.state_selected}, {}}, new int[]{0xFF33B5E5, 0xFF666666});

	private ViewPager viewPager;

	public TabPageIndicator(Context context) {
		super(context);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The pager must have its adapter already.
	 */
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		viewPager.setOnPageChangeListener(this);
		removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextColor(TAB_TEXT_COLORS);
			tab.setOnClickListener(this);
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		onPageSelected(viewPager.getCurrentItem());
	}

	@Override
	public void onClick(View tab) {
		viewPager.setCurrentItem(indexOfChild(tab));
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

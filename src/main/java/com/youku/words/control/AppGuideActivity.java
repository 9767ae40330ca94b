/*
 * Shows a swipeable guide of three full-screen images with a row of indicator dots, then leaves
 * for MainActivity either directly or after login. initViews builds one page per entry of
 * GUIDE_IMAGE_IDS, binds the pages to the pager and enables only the first dot. onPageSelected
 * then moves the enabled dot through selectIndicator, which keeps currentPage in step. onClickSkip
 * goes straight to the main screen, while onClickLogin first waits for an OK result from
 * LoginRegisterActivity.
 */
package com.youku.words.control;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.LinearLayout;

import com.youku.words.R;
import com.youku.words.control.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: App使用引导
 */
public class AppGuideActivity extends BaseActivity implements OnPageChangeListener {
	
	/**
	 * The order here sets the page order, and an index into this array is also an index into the
	 * indicator row.
	 */
	private static final int[] GUIDE_IMAGE_IDS = new int[]{R.drawable.user_guide_1, R.drawable.user_guide_2, R.drawable.user_guide_3};
	
	private ViewPager viewPager;
	private GuidePagerAdapter pagerAdapter;
	private LinearLayout indicatorLayout;
	
	private List<LinearLayout> pageViews;
	/**
	 * Index of the dot that is currently enabled; it starts at 0 to match the first dot enabled in
	 * initViews.
	 */
	private int currentPage = 0;
	
	/**
	 * 选中切换到的索引下标
	 */
	private void selectIndicator(int index) {
		// Pages out of range are ignored. The valid range is 0 to GUIDE_IMAGE_IDS.length - 1, so
		// the indicator layout needs a child for each of those indices.
		if (index < 0 || index > GUIDE_IMAGE_IDS.length - 1) {
			return;
		}
		
		if (currentPage != index) {
			// The new dot is enabled before the old one is disabled. For example, with currentPage
			// 0 and index 2, dot 2 turns on, dot 0 turns off and currentPage becomes 2.
			indicatorLayout.getChildAt(index).setEnabled(true);
			indicatorLayout.getChildAt(currentPage).setEnabled(false);
			
			currentPage = index;
		}
	}
	
	/**
	 * 启动首页
	 */
	private void startMainActivity() {
		final Intent intent = new Intent(AppGuideActivity.this, MainActivity.class);
		startActivity(intent);
	}
	
	/**
	 * 初始化
	 */
	@Override
	protected void initViews() {
		super.initViews();
		
		setContentView(R.layout.activity_app_guide);
		
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		indicatorLayout = (LinearLayout) findViewById(R.id.layout_indicator);
		
		final LinearLayout.LayoutParams pagerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); 
		pageViews = new ArrayList<LinearLayout>();
		LinearLayout pageView = null;
		for (int i = 0; i < GUIDE_IMAGE_IDS.length; i++) {
			pageView = new LinearLayout(this);
			pageView.setLayoutParams(pagerLayoutParams);
			pageView.setBackgroundResource(GUIDE_IMAGE_IDS[i]);
			pageViews.add(pageView);
		}
		
		// Bind view pagers
        pagerAdapter = new GuidePagerAdapter(this, pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        
        // Only the first dot starts enabled, matching the pager opening on page 0 and currentPage
        // = 0.
        for(int i=0, count=indicatorLayout.getChildCount(); i < count; i++){
        	if (i == 0) {
        		indicatorLayout.getChildAt(0).setEnabled(true);
        	} else {
        		indicatorLayout.getChildAt(i).setEnabled(false);
        	}
        }
	}

	/**
	 * 页面切换后同步指示点
	 */
	@Override
	public void onPageSelected(int index) {
		selectIndicator(index);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * 初始化PageID
	 */
	@Override
	protected void initPageId() {
		super.initPageId();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request that returns RESULT_OK, such as a completed login from onClickLogin, opens
		// the main screen and closes the guide; any other result keeps the guide open.
		if (Activity.RESULT_OK == resultCode) {
			startMainActivity();
			finish();
		}
	}
	
	public void onClickLogin(View v) {
		final Intent intent = new Intent(this, LoginRegisterActivity.class);
		startActivityForResult(intent, 1);
	}
	
	public void onClickSkip(View v) {
		startMainActivity();
		finish();
	}

}

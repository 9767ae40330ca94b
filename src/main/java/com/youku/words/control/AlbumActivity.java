/*
 * Pages through image URLs passed in the urls extra, with a counter showing the current page out
 * of the total. onCreate finds the views and sets the page listener, then loadUrls copies the
 * extra and builds the adapter.
 */
package com.youku.words.control;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.youku.words.R;
import com.youku.words.control.adapter.UrlPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

    private TextView counterText, titleText;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;

    private List<String> urls = null;
    private int total = 0;
	
	/**
	 * Creates the adapter on the first call and only notifies it on later ones.
	 */
	private void setupAdapter() {
        if(pagerAdapter == null) {
        	pagerAdapter = new UrlPagerAdapter(urls);
            viewPager.setAdapter(pagerAdapter);
        }else {
            pagerAdapter.notifyDataSetChanged();
        }
    }
	
	@Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageSelected(int position) {
    	// Positions start at 0, so page index 2 of 5 shows 3/5.
    	counterText.setText((position + 1) + "/" + total);
    }
    
    protected void loadUrls() {
    	urls = new ArrayList<String>();
		ArrayList<String> urlExtra = getIntent().getStringArrayListExtra("urls");
		
		// With no extra the list stays empty, total stays 0 and the counter text is left
		// unchanged.
		if(null != urlExtra) {
			urls.addAll(urlExtra);
			total = urls.size();
			counterText.setText("1/" + total);
		}
		
		setupAdapter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_download_album);
		
		titleText = (TextView) findViewById(R.id.tvTitle);
		counterText = (TextView) findViewById(R.id.tvBtnCounter);
		viewPager = (ViewPager) findViewById(R.id.pagerAlbum);
		//设置监听器
        viewPager.setOnPageChangeListener(this);
        titleText.setText(getString(R.string.album));
        // Runs after the counter view is found, since loadUrls writes to it.
        loadUrls();
	}
	
	public void onBtnBackClick(View view) {
		finish();
	}

}

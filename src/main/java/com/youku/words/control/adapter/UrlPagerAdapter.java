/*
 * Shows a list of image locations as zoomable pages: each page is a PhotoView added to the
 * container when the pager asks for it and removed when the pager drops it, and the page object is
 * the view itself.
 */
package com.youku.words.control.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.youku.words.R;
import com.zj.support.util.SystemUtils;
import com.zj.support.widget.PhotoView;

import java.util.List;

public class UrlPagerAdapter extends PagerAdapter {
    private List<String> urls;

    public UrlPagerAdapter(List<String> urls) {
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createItemView(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public View createItemView(ViewGroup container, int index) {
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setDefaultImageResId(R.drawable.loading);
        photoView.setErrorImageResId(R.drawable.loading);
        // The index is used directly, so it must be below getCount. A string that
        // SystemUtils.isLocalPath accepts is loaded through setImageUrlNative, and any other
        // through setImageUrl.
        String url = urls.get(index);
        if (SystemUtils.isLocalPath(url))
            photoView.setImageUrlNative(url);
        else
            photoView.setImageUrl(url);

        container.addView(photoView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return photoView;
    }
}

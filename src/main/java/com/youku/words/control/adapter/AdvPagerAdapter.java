/*
 * Turns a list of Adv items into a swipeable banner. The pager calls instantiateItem, which builds
 * one ZjImageView per page sized to the screen width and a third of the screen height, loads the
 * ad image and tags the view with its Adv. The adapter is also the click listener for every page,
 * so onClick reads the Adv back from the tag and opens its URL. destroyItem and isViewFromObject
 * rely on the page object being the view itself.
 */
package com.youku.words.control.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youku.words.R;
import com.youku.words.model.Adv;
import com.zj.support.util.SystemUtils;
import com.zj.support.widget.ZjImageView;

import java.util.List;

public class AdvPagerAdapter extends PagerAdapter implements View.OnClickListener {
    private List<Adv> advs;
    private Context context;
    /**
     * Pixel size requested for each banner image, fixed once in the constructor; for a
     * 1920-pixel-high screen itemHeight is 640.
     */
    private int screenWidth = 0;
    private int itemHeight = 0;

    public AdvPagerAdapter(List<Adv> advs, List<ZjImageView> currentViews, Context context) {
        this.advs = advs;
        this.context = context;
        screenWidth = SystemUtils.getScreenWidth(this.context);
        itemHeight = SystemUtils.getScreenHeight(this.context) / 3;
    }

    @Override
    public int getCount() {
        return advs == null ? 0 : advs.size();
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
        ZjImageView imgView = null;

        try {
            // wrap the position into the ad list
            int newIndex = index % getCount();
            imgView = new ZjImageView(context);
            imgView.setErrorImageResId(R.drawable.loading);
            imgView.setDefaultImageResId(R.drawable.loading);
            imgView.setRequestSize(screenWidth, itemHeight);
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);

            Adv adv = advs.get(newIndex);
            // The pager container itself is resized to itemHeight each time a page is built, so
            // the banner strip keeps a third of the screen height.
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = itemHeight;
            container.setLayoutParams(params);
            container.addView(imgView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // The tag must be set before the click listener can fire, because onClick casts it
            // back to Adv.
            imgView.setTag(adv);
            imgView.setOnClickListener(this);
            imgView.setImageUrl(adv.getImage());
        } catch (Exception e) {
            imgView = null;
        }

        return imgView;
    }

    @Override
    public void onClick(View v) {
        try {
            // Any failure here, such as a null tag, a null URL or no app able to handle the view
            // intent, is printed and the click is ignored.
            Adv ad = (Adv) v.getTag();
            String adUrl = ad.getUrl();
            Intent in = new Intent();
            in.setAction(Intent.ACTION_VIEW);
            in.setData(Uri.parse(adUrl));
            context.startActivity(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

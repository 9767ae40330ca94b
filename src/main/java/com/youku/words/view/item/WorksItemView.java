/*
 * Shows one work as a list cell: a relative creation time with a sun or moon icon, a coloured
 * status label, and a wide cover image. The constructor derives the cover size from the screen
 * width and decodes a placeholder bitmap at that size. findViews then applies that size to the
 * cover and placeholder views. bind fills in time, icon, status and cover for each item, so it
 * depends on the views cached by findViews.
 */
package com.youku.words.view.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.words.R;
import com.youku.words.model.WorkPics;
import com.youku.words.model.Works;
import com.zj.support.util.BitmapUtils;
import com.zj.support.util.DateUtils;
import com.zj.support.util.SystemUtils;
import com.zj.support.widget.ZjImageView;
import com.zj.support.widget.list.ItemView;

public class WorksItemView extends RelativeLayout implements ItemView {
	
	private TextView timeText;
	private TextView statusText;

	private ZjImageView coverView;
	private ImageView iconImage;
	
	private int itemWidth = 0;
	private int itemHeight = 0;
	private Bitmap placeholderBitmap;
	
	public WorksItemView(Context context) {
		this(context, null);
	}

	public WorksItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Cover spans the screen minus a margin on each side at a 3:1 ratio. For a 1080 px screen
		// with a 24 px margin that is 1032 px wide and 344 px high.
		itemWidth = SystemUtils.getScreenWidth(getContext())
				- getResources().getDimensionPixelSize(R.dimen.default_margin) * 2;
		itemHeight = itemWidth / 3;
		if (placeholderBitmap == null) {
			// Decodes the placeholder once per view instance, passing the cover width and height,
			// so recycled cells keep reusing it.
			placeholderBitmap = BitmapUtils.decodeResource(getResources(), R.drawable.default_img, itemWidth, itemHeight);
		}
	}

	@Override
	public void findViews() {
		coverView = (ZjImageView) findViewById(R.id.work_cover);
		iconImage = (ImageView) findViewById(R.id.icon);
		// Sizes are already set by the constructor, which runs before findViews, so the request
		// size is in place before bind sets any URL.
		coverView.setRequestSize(itemWidth, itemHeight);
		timeText = (TextView) findViewById(R.id.time);
		statusText = (TextView) findViewById(R.id.status);
		
		// 设置图片大小
		ViewGroup.LayoutParams coverParams = coverView.getLayoutParams();
		coverParams.height = itemHeight;
		coverParams.width = itemWidth;
		coverView.setLayoutParams(coverParams);

		// 列表占位图
		iconImage.setImageBitmap(placeholderBitmap);
		
		// The placeholder view gets the same size as the cover so both occupy identical bounds.
		ViewGroup.LayoutParams placeHolderParams = iconImage.getLayoutParams();
		placeHolderParams.height = itemHeight;
		placeHolderParams.width = itemWidth;
		iconImage.setLayoutParams(placeHolderParams);
	}

	/**
	 * No extras are used and no click listener is attached here.
	 */
	@Override
	public void setItemContext(Object data) {
	}
	
	@Override
	public void bind(com.zj.support.widget.list.item.CellItem item, int position) {
		
		Works dataItem = (Works) item;
		
		// 时间
		long createTime = dataItem.getCreate_time();
		// createTime feeds both the relative time text and the day/night test below.
		timeText.setText(DateUtils.getRelativeTime(getContext(), createTime));
		
		// 图标
		boolean isDaytime = DateUtils.isDaytime(createTime);
		setDrawable(isDaytime);
		
		// 状态
		setStatus(dataItem.getStatus());
		
		// 设置缩略图
		String behav_img = dataItem.getBehav_img();
		// behav_all_img decides the source. When present, only its deal or init URLs are used and
		// behav_img is ignored.
		WorkPics imgs = dataItem.getBehav_all_img();
		
		// 如果没有行为信息
		if (imgs == null) {
			// Without behav_all_img, a non-empty behav_img that is not a local path loads through
			// setImageUrl. An empty or local path falls back to the original image via
			// setImageUrlNative.
			if (!TextUtils.isEmpty(behav_img) && !SystemUtils.isLocalPath(behav_img)) {
				coverView.setImageUrl(behav_img);
			} else {
				coverView.setImageUrlNative(dataItem.getOri_img());
			}
		} else {
			String init = imgs.getInit();
			String deal = imgs.getDeal();
			
			// A non-empty deal URL wins. Otherwise init is passed as is, even if empty.
			if (!TextUtils.isEmpty(deal)) {
				// 设置deal
				coverView.setImageUrl(deal);
			} else {
				coverView.setImageUrl(init);
			}
		}
	}

	// 设置图标
	private void setDrawable(boolean day) {
		Drawable drawable = null;
		if (day) {
			drawable = getResources().getDrawable(R.drawable.icon_sun);
		} else {
			drawable = getResources().getDrawable(R.drawable.icon_moon);
		}
		// setCompoundDrawables draws using the drawable's own bounds, so without this call the
		// icon would have zero size. The bounds are set to its minimum size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		timeText.setCompoundDrawables(drawable, null, null, null);
	}
	
	// 设置状态
	private void setStatus(int status) {
		
		// Any other status value leaves the text and colour from this reused view's previous bind.
		switch (status) {
			case Works.STATUS_COMPLETE:
				statusText.setText(getResources().getString(R.string.text_status_ok));
				statusText.setTextColor(getResources().getColor(R.color.status_ok));
				break;
			case Works.STATUS_ING:
				statusText.setText(getResources().getString(R.string.text_status_dealing));
				statusText.setTextColor(getResources().getColor(R.color.status_dealing));
				break;
			case Works.STATUS_FAIL:
				statusText.setText(getResources().getString(R.string.text_status_fail));
				statusText.setTextColor(Color.RED);
				break;
		}
	}
}

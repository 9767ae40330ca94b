/*
 * Binds a DynamicReview row: a remote picture, shown only for a non-empty, non-local URL, and its
 * description prefixed by whether the current user wrote it. Tapping the picture opens the
 * single-picture screen with the URL and the fixed thumbnail size computed in the constructor.
 */
package com.youku.words.view.item;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.words.CoreApp;
import com.youku.words.R;
import com.youku.words.control.SinglePicShowActivity;
import com.youku.words.model.DynamicReview;
import com.zj.support.util.SystemUtils;
import com.zj.support.widget.ZjImageView;
import com.zj.support.widget.list.ItemView;
import com.zj.support.widget.list.item.CellItem;

public class DynamicReviewItemView extends LinearLayout implements View.OnClickListener,ItemView{

	private int imageWidth = 0 ;
	private int imageHeight = 0 ;
	/**
	 * Read once in the constructor, so a view keeps the uid that was current when it was built.
	 */
	private int currentUid;

	private ZjImageView imageView;
	private TextView descView;

	public DynamicReviewItemView(Context context) {
		this(context, null);
	}

	public DynamicReviewItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int screenWidth = SystemUtils.getScreenWidth(getContext());
		int screenHeight = SystemUtils.getScreenHeight(getContext());
		// Half the screen width by a third of its height, e.g. 1080 by 1920 gives 540 by 640.
		imageWidth = screenWidth / 2;
		imageHeight = screenHeight/3;
		currentUid = ((CoreApp) getContext().getApplicationContext()).getUid();
	}

	@Override
	public void setItemContext(Object context) {
	}

	@Override
	public void findViews() {
		imageView = (ZjImageView) findViewById(2131099739);
		descView = (TextView) findViewById(R.id.content);
		imageView.setRequestSize(imageWidth, imageHeight);
		imageView.setDefaultImageResId(R.drawable.default_image);
		imageView.setErrorImageResId(R.drawable.default_image);
	}

	@Override
	public void bind(CellItem item, int position) {
		DynamicReview behavior = (DynamicReview) item ;
		String url = behavior.getBehav_img();
		if (!TextUtils.isEmpty(url) && !SystemUtils.isLocalPath(url)) {
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageUrl(url);
		} else {
			// GONE removes the picture from layout, so text-only reviews take no image space.
			imageView.setVisibility(View.GONE);
		}
		descView.setText(formatOwnerText(behavior.getUid(),behavior.getBehav_desc()));
		imageView.setTag(behavior);
		// The listener is set even on a hidden picture, but a GONE view gets no taps, so only
		// shown pictures open the viewer.
		imageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		DynamicReview behavior = (DynamicReview) v.getTag();
		Intent intent = new Intent(getContext(), SinglePicShowActivity.class);
		intent.putExtra("url",behavior.getBehav_img());
		intent.putExtra("thumbWidth", imageWidth);
		intent.putExtra("thumbHeight", imageHeight);
		getContext().startActivity(intent);
	}

	/**
	 * Uses one prefix when uid matches the current user and the other for anyone else, then
	 * appends the text. A null text is appended by StringBuilder as the word null.
	 */
	private String formatOwnerText(int uid, String text) {
		StringBuilder builder = new StringBuilder();
		if (currentUid == uid) {
			builder.append("Wo：");
		} else {
			builder.append("Ta：");
		}
		builder.append(text);
		return builder.toString();
	}

}

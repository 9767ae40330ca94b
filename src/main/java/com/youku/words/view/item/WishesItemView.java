/*
 * Shows one Wish as a two-column cell: a cover of its share image and its relative share time.
 * Tapping the cover opens the single-picture screen with the share image and uses the cell's size
 * as the thumbnail size.
 */
package com.youku.words.view.item;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.words.R;
import com.youku.words.control.SinglePicShowActivity;
import com.youku.words.model.Wish;
import com.zj.support.util.DateUtils;
import com.zj.support.util.SystemUtils;
import com.zj.support.widget.ZjImageView;
import com.zj.support.widget.list.ItemView;
import com.zj.support.widget.list.item.CellItem;

public class WishesItemView extends LinearLayout implements View.OnClickListener,ItemView{
	
	private int imageWidth = 0 ;
	private int imageHeight = 0 ;
	
	private ZjImageView coverView ;
	private TextView timeView ;
	
	public WishesItemView(Context context) {
		this(context,null);
	}
	
	public WishesItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int screenWidth = SystemUtils.getScreenWidth(getContext());
		int screenHeight = SystemUtils.getScreenHeight(getContext());
		// The shorter side keeps the cell size in landscape the same as in portrait.
		screenWidth = screenWidth <= screenHeight?screenWidth:screenHeight ;
		int padding = getResources().getDimensionPixelSize(R.dimen.item_content_margin);
		int margin = getResources().getDimensionPixelSize(R.dimen.item_pad_margin);

		// E.g. side 1080, padding 24 and margin 16 give 508 wide and 508*4/3 = 677 tall.
		imageWidth = (screenWidth-padding*2-margin)/2;
		imageHeight = imageWidth*4/3;
	}

	@Override
	public void setItemContext(Object context) {
	}
	
	@Override
	public void findViews() {
		coverView = (ZjImageView) findViewById(2131099901);
		timeView = (TextView) findViewById(2131099902);
		
		coverView.setRequestSize(imageWidth, imageHeight);
		
		// Sets the cover's box to the requested size so the view matches the bitmap.
		ViewGroup.LayoutParams params = coverView.getLayoutParams();
		params.height = imageHeight;
		params.width = imageWidth;
		coverView.setLayoutParams(params);
		coverView.setDefaultImageResId(R.drawable.default_image);
		coverView.setErrorImageResId(R.drawable.default_image);
	}

	@Override
	public void bind(CellItem item, int position) {
		Wish behav = (Wish) item;
		timeView.setText(DateUtils.getRelativeTime(getContext(),behav.getShare_time()));
		coverView.setTag(behav);
		coverView.setOnClickListener(this);
		String url = behav.getShare_img();
		// Empty or local URLs are not loaded, and the cover shows the default image.
		if(!TextUtils.isEmpty(url) && !SystemUtils.isLocalPath(url)){
			coverView.setImageUrl(url);
		}else{
			coverView.setImageUrl(null);
		}
	}
	
	@Override
	public void onClick(View v) {
		Wish wish = (Wish) v.getTag();
		Intent intent = new Intent(getContext(),SinglePicShowActivity.class);
		// share_img is passed as it is, even when it is empty or local and so not shown on the
		// cover.
		intent.putExtra("url",wish.getShare_img());
		intent.putExtra("thumbWidth", imageWidth);
		intent.putExtra("thumbHeight", imageHeight);
		getContext().startActivity(intent);
	}

}

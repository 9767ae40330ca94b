/*
 * Shows one Works entry as a two-column cell: a cover image and its relative creation time. bind
 * picks the cover source and tags the cover with the entry, and onClick rebuilds the URL list from
 * that tag and opens the album. The constructor computes the sizes, and findViews applies them to
 * the cover.
 */
package com.youku.words.view.item;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.words.R;
import com.youku.words.control.AlbumActivity;
import com.youku.words.model.WorkPics;
import com.youku.words.model.Works;
import com.zj.support.util.DateUtils;
import com.zj.support.util.SystemUtils;
import com.zj.support.widget.ZjImageView;
import com.zj.support.widget.list.ItemView;
import com.zj.support.widget.list.item.CellItem;

import java.util.ArrayList;

public class HomeWorksItemView extends RelativeLayout implements View.OnClickListener,ItemView{
	
	private int imageWidth = 0 ;
	private int imageHeight = 0 ;
	
	private ZjImageView coverView ;
	private TextView dateView ;
	
	public HomeWorksItemView(Context context) {
		this(context, null);
	}

	public HomeWorksItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int screenWidth = SystemUtils.getScreenWidth(getContext());
		int screenHeight = SystemUtils.getScreenHeight(getContext());
		// The shorter screen side keeps the cell the same size in portrait and landscape.
		screenWidth = screenWidth <= screenHeight?screenWidth:screenHeight ;
		int padding = getResources().getDimensionPixelSize(R.dimen.item_content_margin);
		int margin = getResources().getDimensionPixelSize(R.dimen.item_pad_margin);
		// Two columns, e.g. side 1080, padding 24 and margin 16 give (1080-48-16)/2 = 508 wide and
		// 508/3 = 169 tall.
		imageWidth = (screenWidth-padding*2-margin)/2;
		imageHeight = imageWidth/3;
	}

	@Override
	public void setItemContext(Object context) {
	}
	
	@Override
	public void findViews() {
		coverView = (ZjImageView) findViewById(2131099938);
		coverView.setRequestSize(imageWidth, imageHeight);
		dateView = (TextView) findViewById(2131099940);
		// Sets the cover's box to the requested size so the view and the bitmap match.
		ViewGroup.LayoutParams params = coverView.getLayoutParams();
		params.height = imageHeight;
		params.width = imageWidth;
		coverView.setLayoutParams(params);
		coverView.setDefaultImageResId(R.drawable.default_image);
		coverView.setErrorImageResId(R.drawable.default_image);
	}

	@Override
	public void bind(CellItem item, int position) {
		Works works = (Works) item ;
		dateView.setText(DateUtils.getRelativeTime(getContext(), works.getCreate_time()));
		String image = works.getBehav_img();
		WorkPics images = works.getBehav_all_img();
		// Without WorkPics, a non-empty remote behav_img is loaded, else ori_img goes to
		// setImageUrlNative. With WorkPics, deal wins and init is used even if empty.
		if(images == null){
			 if(!TextUtils.isEmpty(image) && !SystemUtils.isLocalPath(image)){
				coverView.setImageUrl(image);
			 }else{
				 coverView.setImageUrlNative(works.getOri_img());
			 }
		}else{
			String init = images.getInit();
			String deal = images.getDeal();
			if(!TextUtils.isEmpty(deal)){
				coverView.setImageUrl(deal);
			}else{
				coverView.setImageUrl(init);
			}
		}
		coverView.setTag(works);
		coverView.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		Works works = (Works) v.getTag();
		// The album receives deal first, then init, skipping empty entries. Without WorkPics it
		// receives only the picture the cover shows: behav_img, or ori_img when that is empty or
		// local.
		ArrayList<String> urls = new ArrayList<String>();
		WorkPics pl = works.getBehav_all_img();
		if (pl == null) {
			String image = works.getBehav_img();
			urls.add(!TextUtils.isEmpty(image) && !SystemUtils.isLocalPath(image) ? image : works.getOri_img());
		} else {
			String init = pl.getInit();
			String deal = pl.getDeal();
			if (!TextUtils.isEmpty(deal))
				urls.add(deal);
			if (!TextUtils.isEmpty(init))
				urls.add(init);
		}
		Intent intent = new Intent(getContext(), AlbumActivity.class);
		intent.putStringArrayListExtra("urls", urls);
		getContext().startActivity(intent);
	}

}

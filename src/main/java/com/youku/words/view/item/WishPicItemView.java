/*
 * Grid cell for the pictures of a wish being composed in AddBehaviorActivity. Position 0 shows a
 * fixed thumbnail built once from a drawable and ignores the item's data; other positions decode
 * and crop the item's local file on each bind. The button's tag holds the position, and a tap on
 * it asks the hosting activity to confirm deleting that picture, so the view's context must be an
 * AddBehaviorActivity.
 */
package com.youku.words.view.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youku.words.R;
import com.youku.words.control.AddBehaviorActivity;
import com.youku.words.model.WishPic;
import com.zj.support.util.BitmapUtils;
import com.zj.support.util.SystemUtils;
import com.zj.support.widget.ZjImageView;
import com.zj.support.widget.list.ItemView;
import com.zj.support.widget.list.item.CellItem;

public class WishPicItemView extends FrameLayout implements View.OnClickListener,ItemView{
	
	private int itemWidth = 0 ;
	private int itemHeight = 0 ;
	private Bitmap placeholderBitmap;
	private ZjImageView picView ;
	private ImageView addButton ;
	
	public WishPicItemView(Context context) {
		this(context, null);
	}

	public WishPicItemView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}
	
	@SuppressWarnings("deprecation")
	public WishPicItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		int screenWidth = SystemUtils.getScreenWidth(getContext());
		int padding = getResources().getDimensionPixelSize(R.dimen.item_content_margin);
		int margin = getResources().getDimensionPixelSize(R.dimen.item_pad_margin);
		// The margin terms cancel, so the cell is a third of the width less both paddings, e.g.
		// (1080-48)/3 = 344 square.
		itemWidth = (screenWidth-padding*2-margin*2+margin*2)/3;
		itemHeight = itemWidth ;
		
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pin);
		// extractThumbnail scales and center-crops the decoded drawable to exactly the cell size.
		placeholderBitmap = ThumbnailUtils.extractThumbnail(bitmap, itemWidth, itemHeight);
	}


	@Override
	public void setItemContext(Object context) {
	}

	@Override
	public void findViews() {
		picView = (ZjImageView) findViewById(2131099899);
		addButton = (ImageView) findViewById(R.id.add_id);

		picView.setDefaultImageResId(R.drawable.default_image);
		picView.setErrorImageResId(R.drawable.default_image);
	}

	@Override
	public void bind(CellItem item, int position) {
		WishPic pic = (WishPic) item;
		if(position == 0){
			picView.setImageBitmap(placeholderBitmap);
		}else{
			String path = pic.getLocalPath();
			if(!TextUtils.isEmpty(path)){
				// Decoding runs on every bind with no cache; the second step crops the result to
				// the exact cell size.
				Bitmap thumb = BitmapUtils.decodeFileScaled(path, itemWidth, itemHeight);
				thumb = ThumbnailUtils.extractThumbnail(thumb, itemWidth, itemHeight);
				// A thumbnail that could not be produced falls back to the default drawable
				// instead of an empty image.
				if(thumb == null) picView.setDefaultImageResId(2130837546);
				else picView.setImageBitmap(thumb);
			}else{
				picView.setDefaultImageResId(2130837546);
			}
		}
		// The position is boxed as an Integer here and unboxed in onClick.
		addButton.setTag(position);
		addButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_id:
			int position = (Integer) v.getTag();
			((AddBehaviorActivity)getContext()).confirmDeletePicture(position);
			break;
		}
	}
	
}

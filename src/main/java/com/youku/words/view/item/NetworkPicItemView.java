/*
 * Shows one NetworkPic in a two-column grid as the picture with an overlay image on top. Both
 * carry the item as tag and share the click listener taken from the adapter's "onClickListener"
 * extra, so the host screen handles the taps and can recover the item.
 */
package com.youku.words.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.youku.words.R;
import com.youku.words.model.NetworkPic;
import com.zj.support.util.SystemUtils;
import com.zj.support.widget.ZjImageView;
import com.zj.support.widget.list.ItemView;
import com.zj.support.widget.list.adapter.ListItemAdapter;
import com.zj.support.widget.list.item.CellItem;

public class NetworkPicItemView extends RelativeLayout implements ItemView{
	private OnClickListener clickListener ;
	private int itemWidth = 0 ;
	private int itemHeight = 0 ;
	private ZjImageView picView;
	private ImageView overlayView;
	
	public NetworkPicItemView(Context context) {
		this(context,null);
	}
	
	public NetworkPicItemView(Context context, AttributeSet attrs) {
		this(context,attrs,-1);
	}
	
	public NetworkPicItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		int screenWidth = SystemUtils.getScreenWidth(getContext());
		int space = getResources().getDimensionPixelSize(R.dimen.item_pad_margin)*3;
		// Two columns after three pad margins of space, with a 3:4 height, e.g. 1080 px and a 30
		// px margin give 495 by 660.
		itemWidth = (screenWidth-space)/2 ;
		itemHeight = itemWidth*4/3 ;
	}

	@Override
	public void setItemContext(Object context) {
		try {
			ListItemAdapter<NetworkPicItemView, NetworkPic> itemContext = (ListItemAdapter<NetworkPicItemView, NetworkPic>) context;
			// A failed cast is printed and leaves clickListener as it was, null if never set.
			clickListener = (OnClickListener) itemContext.getExtra("onClickListener");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void findViews() {
		picView = (ZjImageView) findViewById(2131099819);
		picView.setRequestSize(itemWidth, itemHeight);
		overlayView = (ImageView) findViewById(R.id.overlay);
		picView.setDefaultImageResId(R.drawable.default_image);
		picView.setErrorImageResId(R.drawable.default_image);
	}

	@Override
	public void bind(CellItem item, int position) {
		NetworkPic pic = (NetworkPic) item ;
		picView.setImageUrl(pic.getPhoto_url());
		overlayView.setTag(pic);
		picView.setTag(pic);
		picView.setOnClickListener(clickListener);
		overlayView.setOnClickListener(clickListener);
	}

	

}

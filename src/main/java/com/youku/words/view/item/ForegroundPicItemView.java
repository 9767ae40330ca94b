/*
 * Binds a ForegroundPic thumbnail in a three-column grid with a selection checkbox. The check
 * state comes from the adapter's "checkMap" extra, keyed by list position, and the checkbox is
 * shown only while the adapter's "isEdit" extra is true. setItemContext must run before bind so
 * the adapter and the map are set.
 */
package com.youku.words.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.youku.words.R;
import com.youku.words.model.ForegroundPic;
import com.zj.support.util.SystemUtils;
import com.zj.support.widget.ZjImageView;
import com.zj.support.widget.list.ItemView;
import com.zj.support.widget.list.adapter.ListItemAdapter;
import com.zj.support.widget.list.item.CellItem;

public class ForegroundPicItemView extends FrameLayout implements ItemView{
	private int itemWidth = 0 ;
	private int itemHeight = 0 ;
	private SparseBooleanArray checkMap ;
	private ZjImageView picView;
	private CheckBox checkBox;
	private ListItemAdapter<ForegroundPicItemView, ForegroundPic> adapter ;
	
	public ForegroundPicItemView(Context context) {
		this(context,null);
	}
	
	public ForegroundPicItemView(Context context, AttributeSet attrs) {
		this(context,attrs,-1);
	}
	
	public ForegroundPicItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		int screenWidth = SystemUtils.getScreenWidth(getContext());
		int padMargin = getResources().getDimensionPixelSize(R.dimen.item_pad_margin);
		// Three columns share the width less three pad margins, with a 3:4 height, e.g. 1080 px
		// and a 30 px margin give 330 by 440.
		itemWidth = (screenWidth-padMargin*3)/3 ;
		itemHeight = itemWidth*4/3 ;
	}

	@Override
	public void setItemContext(Object context) {
		try {
			adapter = (ListItemAdapter<ForegroundPicItemView, ForegroundPic>) context ;
			checkMap = (SparseBooleanArray) adapter.getExtra("checkMap");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void findViews() {
		picView = (ZjImageView) findViewById(2131099817);
		picView.setRequestSize(itemWidth, itemHeight);
		checkBox = (CheckBox) findViewById(R.id.checked);
		picView.setDefaultImageResId(R.drawable.default_image);
		picView.setErrorImageResId(R.drawable.default_image);
		// The on-screen box is a square of itemWidth even though the bitmap is requested
		// itemHeight tall. Without layout params the size is left to the layout.
		ViewGroup.LayoutParams params = picView.getLayoutParams();
		if(params != null){
			params.height = itemWidth ;
			params.width = itemWidth ;
			picView.setLayoutParams(params);
		}
	}

	@Override
	public void bind(CellItem item, int position) {
		ForegroundPic pic = (ForegroundPic) item ;
		picView.setImageUrl(pic.getThumb());
		picView.setTag(pic);
		updateCheckState(position);
	}
	
	private void updateCheckState(int position){
		try {
			// A position missing from SparseBooleanArray reads as false. The box only reads the
			// map, so unchecking it below does not change the stored state.
			checkBox.setChecked(checkMap.get(position));
			// A missing "isEdit" extra unboxes null and throws. The catch prints the error after
			// the check state has already been set.
			if((Boolean) adapter.getExtra("isEdit")){
				checkBox.setVisibility(View.VISIBLE);
			}else{
				checkBox.setVisibility(View.GONE);
				checkBox.setChecked(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

}

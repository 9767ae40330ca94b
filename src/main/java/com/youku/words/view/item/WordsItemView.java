/*
 * Shows one word as a list cell: a title plus a square cover sized so four fit across the screen.
 * The list calls findViews first to cache the children and size the cover, then setItemContext to
 * attach a shared click listener, then bind for each item shown. bind relies on titleText from
 * findViews, so it cannot run before it.
 */
package com.youku.words.view.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.words.R;
import com.youku.words.model.Word;
import com.zj.support.util.SystemUtils;
import com.zj.support.widget.list.ItemView;
import com.zj.support.widget.list.adapter.ItemContext;
import com.zj.support.widget.list.item.CellItem;

public class WordsItemView extends FrameLayout implements ItemView {

	private int itemSize = 0;
	
	private TextView titleText;
	private ImageView coverImage;
	
	public WordsItemView(Context context) {
		this(context, null);
	}

	public WordsItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WordsItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void findViews() {
		titleText = (TextView) findViewById(R.id.title);
		coverImage = (ImageView) findViewById(R.id.cover);
		
		// 设置图片大小
		int margin = getResources().getDimensionPixelOffset(R.dimen.default_margin);
		// Four cells across with five margins (both edges plus three gaps). A 1080 px screen with
		// a 24 px margin gives (1080 - 120) / 4 = 240 px per side, and integer division drops any
		// remainder.
		itemSize = (SystemUtils.getScreenWidth(getContext()) - margin * 5) / 4;
		ViewGroup.LayoutParams params = coverImage.getLayoutParams();
		params.height = itemSize;
		params.width = itemSize;
		coverImage.setLayoutParams(params);
	}

	@Override
	public void setItemContext(Object data) {
		// The cast assumes data is an ItemContext. An OnClickListener stored under the
		// "onClickListener" extra is attached; a missing or other-typed value leaves the current
		// listener in place.
		Object listener = ((ItemContext<?, ?>) data).getExtra("onClickListener");
		if (listener instanceof OnClickListener) {
			setOnClickListener((OnClickListener) listener);
		}
	}
	
	@Override
	public void bind(CellItem item, int position) {
		
		// 封面的tag防止重用之
		Word dataItem = (Word) item;
		// Stores the bound item and its position on the view, keyed by resource ids, so a reused
		// view always carries the values from its latest bind.
		setTag(R.id.item_root_panel, dataItem);
		setTag(R.id.title, position);
		
		// 设置单词名字
		String wordName = dataItem.getWord_name();
		// Falls back to getWord when word_name is null or empty.
		if (TextUtils.isEmpty(wordName)) {
			titleText.setText(dataItem.getWord());
		} else {
			titleText.setText(wordName);
		}
	}
}

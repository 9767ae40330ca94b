/*
 * Binds one Dynamic entry into a list row and routes taps on it. bind takes a type-specific path
 * by behav_type (wish, shared words or works), then sets the date text and the date tip through
 * the DateLabelCache that setItemContext took from the item context. The type-specific binders
 * store the image size in imageWidth and imageHeight, and onClick reads them back when it opens
 * the single-picture screen, so a tap reports the size from the latest bind. Taps on the video
 * area open the word video screen, works images open the album, other images open the
 * single-picture viewer, and comment and delete taps go to the listener from the item context.
 * setItemContext and findViews must both run before bind, since bind uses the helper and the found
 * views.
 */
package com.youku.words.view.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.words.CoreApp;
import com.youku.words.R;
import com.youku.words.control.AlbumActivity;
import com.youku.words.control.SinglePicShowActivity;
import com.youku.words.control.WordsVideoActivity;
import com.youku.words.model.Dynamic;
import com.youku.words.model.WorkPics;
import com.youku.words.widget.misc.DateLabelCache;
import com.zj.support.util.BitmapUtils;
import com.zj.support.util.DateUtils;
import com.zj.support.util.SystemUtils;
import com.zj.support.widget.ZjImageView;
import com.zj.support.widget.list.ItemView;
import com.zj.support.widget.list.adapter.ItemContext;
import com.zj.support.widget.list.adapter.ListItemAdapter;
import com.zj.support.widget.list.item.CellItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DynamicItemView extends LinearLayout implements View.OnClickListener,ItemView,AdapterView.OnItemClickListener{

	/**
	 * Read once in the constructor; every image size below is derived from it.
	 */
	private int screenWidth = 0 ;
	/**
	 * Set by the last type-specific bind; onClick sends it to the single-picture screen as the
	 * thumbnail size.
	 */
	private int imageWidth = 0 ;
	private int imageHeight = 0 ;
	/**
	 * Decoded on the first works bind at that bind's size, then reused by every later works bind
	 * of this view.
	 */
	private Bitmap placeholderBitmap;

	private ZjImageView coverImage;
	private TextView titleView;
	private TextView tipView;
	private TextView deleteButton;
	private TextView dateView;
	private ImageView commentButton;
	private ListView replyList;
	private ImageView picView;
	private RelativeLayout videoLayout;

	private ItemContext<DynamicItemView, Dynamic> itemContext;
	private DateLabelCache helper;
	private OnClickListener clickListener;

	public DynamicItemView(Context context) {
		this(context, null);
	}

	public DynamicItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		screenWidth = SystemUtils.getScreenWidth(getContext());
	}

	/**
	 * The context must be an ItemContext holding the extras "DynamicHelper" and "onClickListener".
	 * A failed cast is printed, and the fields it had not reached keep their old values.
	 */
	@Override
	public void setItemContext(Object context) {
		try {
			itemContext = (ItemContext<DynamicItemView, Dynamic>) context;
			helper = (DateLabelCache) itemContext.getExtra("DynamicHelper");
			clickListener = (OnClickListener) itemContext.getExtra("onClickListener");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void findViews() {
		coverImage = (ZjImageView) findViewById(2131099726);
		titleView = (TextView) findViewById(R.id.title);
		tipView = (TextView) findViewById(R.id.date_tip);
		commentButton = (ImageView) findViewById(R.id.reply);
		picView = (ImageView) findViewById(R.id.highlight_background);
		deleteButton = (TextView) findViewById(R.id.delete);
		dateView = (TextView) findViewById(2131099730);
		replyList = (ListView) findViewById(R.id.reply_list);
		videoLayout  = (RelativeLayout) findViewById(R.id.video_layout);
		// The same drawable is used while loading and when loading fails.
		coverImage.setDefaultImageResId(R.drawable.default_image);
		coverImage.setErrorImageResId(R.drawable.default_image);
	}

	@Override
	public void bind(CellItem item, int position) {
		Dynamic dynamic = (Dynamic) item ;
		// Any other type skips the type-specific binding and only gets the date below.
		switch (dynamic.getBehav_type()) {
			case Dynamic.TYPE_WISH:
				bindWishBehavior(dynamic);
				break;
			case Dynamic.TYPE_SHARE_WORDS:
				bindTextBehavior(dynamic);
				break;
			case Dynamic.TYPE_WORKS:
				bindPicBehavior(dynamic);
				break;
		}
		long create_time = dynamic.getCreate_time();
		// create_time is in seconds, and times 1000 gives the milliseconds Date expects, e.g. 1
		// becomes 1000 ms.
		dateView.setText(DateUtils.formatDate(new Date(create_time * 1000), "yyyy-MM-dd HH:mm"));

		// the date label is shown only at the position first registered for it
		String key = helper.formatDate(create_time);
		if(!helper.containsKey(key))helper.put(position, key);

		tipView.setText(key);
		// INVISIBLE rather than GONE keeps the tip's space, so the row layout does not shift
		// between labelled and unlabelled rows.
		if(helper.containsValue(position))tipView.setVisibility(View.VISIBLE);
		else tipView.setVisibility(View.INVISIBLE);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Each view given this listener carries its Dynamic as tag, set by the binders below.
	 */
	@Override
	public void onClick(View v) {
		Dynamic behavior = (Dynamic) v.getTag();
		if(R.id.video_layout == v.getId()){
			Intent intent = new Intent(getContext(),WordsVideoActivity.class);
		    intent.putExtra("wordName", behavior.getBehav_title());
			getContext().startActivity(intent);
		}else{
			int type = behavior.getBehav_type();
			if (Dynamic.TYPE_WORKS == type) {
				ArrayList<String> list = new ArrayList<String>();
				// Without WorkPics the album gets only behav_img, even if it is empty. With
				// WorkPics, deal comes before init and empty entries are skipped.
				WorkPics pl = behavior.getBehav_all_img();
				if (pl == null) {
					list.add(behavior.getBehav_img());
				} else {
					String init = pl.getInit();
					String deal = pl.getDeal();
					if (!TextUtils.isEmpty(deal))
						list.add(deal);
					if (!TextUtils.isEmpty(init))
						list.add(init);
				}
				Intent intent = new Intent(getContext(), AlbumActivity.class);
				intent.putStringArrayListExtra("urls", list);
				getContext().startActivity(intent);
			} else {
				Intent intent = new Intent(getContext(),
						SinglePicShowActivity.class);
				// The thumbnail size comes from the last bind, which also set the tag being
				// clicked.
				intent.putExtra("url", behavior.getBehav_img());
				intent.putExtra("thumbWidth", imageWidth);
				intent.putExtra("thumbHeight", imageHeight);
				getContext().startActivity(intent);
			}
		}
	}

	/**
	 * Returns at once when the layout has no title view, leaving buttons, replies and image
	 * unbound.
	 */
	private void bindWishBehavior(Dynamic behavior) {
		if(titleView == null) return ;
		titleView.setText(behavior.getBehav_desc());
		// The tags let the shared click listener tell which entry a comment or delete tap belongs
		// to.
		commentButton.setTag(behavior);
		deleteButton.setTag(behavior);
		deleteButton.setOnClickListener(clickListener);
		commentButton.setOnClickListener(clickListener);
		// Only the author of the entry gets the delete button, read at each bind as the user may change.
		if(((CoreApp) getContext().getApplicationContext()).getUid() == behavior.getUid())deleteButton.setVisibility(View.VISIBLE);
		else deleteButton.setVisibility(View.GONE);

	   	// A null or empty reply list hides the list; otherwise a new adapter is built on every
	   	// bind.
	   	List replyBehavior = behavior.getReplay();
	   	if(null == replyBehavior || replyBehavior.isEmpty())replyList.setVisibility(View.GONE);
	   	else{
	   		replyList.setVisibility(View.VISIBLE);
	   		ListItemAdapter adapter = new ListItemAdapter(getContext(), replyBehavior);
	   		replyList.setAdapter(adapter);
	   		replyList.setOnItemClickListener(this);
	   	}

		// Square image at three fifths of the screen width, e.g. 1080 px gives 648 by 648.
		imageWidth = screenWidth * 3 / 5;
		imageHeight = imageWidth;

		layoutImage(behavior, imageWidth, imageHeight);
	}

	/**
	 * The request size is taken from the imageWidth and imageHeight fields. An empty or local
	 * image is not loaded, but the tag and click handler are still set.
	 */
	private void layoutImage(Dynamic behavior, int cwidth, int cheight) {
		coverImage.setRequestSize(imageWidth, imageHeight);
		String image = behavior.getBehav_img();
		if(!TextUtils.isEmpty(image) && !SystemUtils.isLocalPath(image)){
			coverImage.setImageUrl(image);
		}
		coverImage.setTag(behavior);
		coverImage.setOnClickListener(this);
	}

	private void bindPicBehavior(Dynamic behavior) {

		// Banner at three quarters of the width and a third as tall, e.g. 1080 px gives 810 by
		// 270.
		imageWidth = screenWidth*3/4;
		imageHeight = imageWidth /3;
		coverImage.setRequestSize(imageWidth, imageHeight);

		if (placeholderBitmap == null)
			placeholderBitmap = BitmapUtils.decodeResource(getResources(),
					R.drawable.top_background, imageWidth, imageHeight);
		if (picView != null)
			picView.setImageBitmap(placeholderBitmap);

		// Fixes the cover's box to the banner size so it matches the requested bitmap.
		ViewGroup.LayoutParams params = coverImage.getLayoutParams();
		params.height = imageHeight;
		params.width = imageWidth;
		coverImage.setLayoutParams(params);

		String url = behavior.getBehav_img();
		WorkPics images = behavior.getBehav_all_img();
		// Without WorkPics, behav_img is loaded unless it is a local path. With WorkPics, deal
		// wins over init, and init is used even when it is empty.
		if(images == null){
			if(!SystemUtils.isLocalPath(url)){
				coverImage.setImageUrl(url);
			}
		}else{
			String init = images.getInit();
			String deal = images.getDeal();
			if(! TextUtils.isEmpty(deal)){
				coverImage.setImageUrl(deal);
			}else{
				coverImage.setImageUrl(init);
			}
		}

		coverImage.setTag(behavior);
		coverImage.setOnClickListener(this);
	}

	private void bindTextBehavior(Dynamic behavior) {
		// The null checks let layouts without these views bind without error.
		if(videoLayout != null){
			videoLayout.setTag(behavior);
			videoLayout.setOnClickListener(this);
		}
		if(titleView != null)titleView.setText(behavior.getBehav_desc());
	}

}

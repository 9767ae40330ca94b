/*
 * List item carrying shareid, share_title, share_img and share_time, drawn with the
 * item_wish_content_maintab cell.
 */
package com.youku.words.model;

import android.content.Context;
import android.view.ViewGroup;

import com.youku.words.R;
import com.zj.support.widget.list.BaseCell;
import com.zj.support.widget.list.item.CellItem;

public class Wish extends CellItem {

	/**
	 * share_time is a long, the same type the other models use for their time fields.
	 */
	private long share_time;
	private int shareid;
	private String share_title, share_img;

	/**
	 * The layout is fixed, so every Wish row uses the same cell whatever its fields hold.
	 */
	@Override
	public BaseCell createCell(Context context, ViewGroup parent) {
		return newCellFromXml(context, R.layout.item_wish_content_maintab,
				parent);
	}

	public String getShare_img() {
		return share_img;
	}

	public long getShare_time() {
		return share_time;
	}

	public String getShare_title() {
		return share_title;
	}

	public int getShareid() {
		return shareid;
	}

	public void setShare_img(String share_img) {
		this.share_img = share_img;
	}

	public void setShare_time(long share_time) {
		this.share_time = share_time;
	}

	public void setShare_title(String share_title) {
		this.share_title = share_title;
	}

	public void setShareid(int shareid) {
		this.shareid = shareid;
	}

}

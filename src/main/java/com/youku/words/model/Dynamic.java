/*
 * List item for one feed entry whose fields come from JSON through Gson. Its item type picks one
 * of three cell layouts, while behav_type holds the separate TYPE_ codes and defaults to
 * TYPE_WORKS. Replies to the entry are kept in replay as a list of DynamicReview.
 */
package com.youku.words.model;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.youku.words.R;
import com.zj.support.widget.list.BaseCell;
import com.zj.support.widget.list.item.MultiTypeItem;

import java.util.List;

public class Dynamic extends MultiTypeItem {

	/**
	 * Item types that createCellByType uses to pick a layout; they differ from the TYPE_ codes
	 * below, which are values for behav_type.
	 */
	public static final int ITEM_TYPE_WORKS = 0;
	public static final int ITEM_TYPE_WORDS = 1;
	public static final int ITEM_TYPE_WISH = 2;

	public static final int TYPE_WISH = 1, TYPE_REPLY = 2,
			TYPE_SHARE_WORDS = 3, TYPE_WORKS = 4;
	private long create_time;
	private WorkPics behav_all_img;
	private String behav_title, behav_desc, behav_img;
	/**
	 * behav_type stays TYPE_WORKS unless JSON or a setter changes it, because Gson runs the
	 * no-argument constructor and its field initialisers before filling the keys present.
	 */
	private int behavid, uid, behav_type = TYPE_WORKS;

	private List<DynamicReview> replay;

	public static Dynamic toObj(String jsonString) {
		Gson gson = new Gson();
		return gson.fromJson(jsonString, Dynamic.class);
	}

	@Override
	public BaseCell createCellByType(Context context, int type, ViewGroup parent) {
		BaseCell baseItem = null;
		// The layout comes from this item's own getItemType(), and any value outside the three
		// ITEM_TYPE_ constants returns null.
		switch (getItemType()) {
		case ITEM_TYPE_WORKS:
			baseItem = newCellFromXml(context, R.layout.cell_dynamic_works,
					parent);
			break;
		case ITEM_TYPE_WORDS:
			baseItem = newCellFromXml(context, R.layout.cell_dynamic_words,
					parent);
			break;
		case ITEM_TYPE_WISH:
			baseItem = newCellFromXml(context, R.layout.cell_dynamic_wish,
					parent);
			break;
		default:
			break;
		}
		return baseItem;
	}

	public WorkPics getBehav_all_img() {
		return behav_all_img;
	}

	public String getBehav_desc() {
		return behav_desc;
	}

	public String getBehav_img() {
		return behav_img;
	}

	public String getBehav_title() {
		return behav_title;
	}

	public int getBehav_type() {
		return behav_type;
	}

	public int getBehavid() {
		return behavid;
	}

	public long getCreate_time() {
		return create_time;
	}

	public List<DynamicReview> getReplay() {
		return replay;
	}

	public int getUid() {
		return uid;
	}

	public void setBehav_all_img(WorkPics behav_all_img) {
		this.behav_all_img = behav_all_img;
	}

	public void setBehav_desc(String behav_desc) {
		this.behav_desc = behav_desc;
	}

	public void setBehav_img(String behav_img) {
		this.behav_img = behav_img;
	}

	public void setBehav_title(String behav_title) {
		this.behav_title = behav_title;
	}

	public void setBehav_type(int behav_type) {
		this.behav_type = behav_type;
	}

	public void setBehavid(int behavid) {
		this.behavid = behavid;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public void setReplay(List<DynamicReview> replay) {
		this.replay = replay;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String toJson() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	@Override
	public String toString() {
		// Joins behav_type, the item type, behav_desc and behav_img into one readable line.
		return "behav_type = " + behav_type + " itemType = " + getItemType()
				+ " desc = " + behav_desc + " url = " + behav_img;
	}
}

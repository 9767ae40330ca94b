/*
 * Gson-mapped reply to a feed entry, drawn with the item_review_dynamic cell and converted to and
 * from JSON.
 */
package com.youku.words.model;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.youku.words.R;
import com.zj.support.widget.list.BaseCell;
import com.zj.support.widget.list.item.CellItem;

public class DynamicReview extends CellItem {

	private long create_time;
	private String behav_title, behav_desc, behav_img;
	private int behavid, pid, uid;
	/**
	 * Defaults to Dynamic.TYPE_REPLY, the value 2, because Gson calls the implicit no-argument
	 * constructor before applying JSON keys; a behav_type key in the JSON overrides it.
	 */
	private int behav_type = Dynamic.TYPE_REPLY;

	/**
	 * Gson throws JsonSyntaxException on malformed JSON; keys absent from the string leave their
	 * fields at their defaults.
	 */
	public static DynamicReview toObj(String jsonString) {
		Gson gson = new Gson();
		return gson.fromJson(jsonString, DynamicReview.class);
	}

	/**
	 * The layout is fixed, so every review uses the same cell whatever its behav_type.
	 */
	@Override
	public BaseCell createCell(Context context, ViewGroup parent) {
		return newCellFromXml(context, R.layout.item_review_dynamic, parent);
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

	public int getPid() {
		return pid;
	}

	public int getUid() {
		return uid;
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

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String toJson() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

}

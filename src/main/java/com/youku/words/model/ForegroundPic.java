/*
 * Gson-mapped picture record with thumb and origin strings, update_time, uid, ufid and status,
 * shown in a list with the cell_foreground_pic layout.
 */
package com.youku.words.model;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.youku.words.R;
import com.zj.support.widget.list.BaseCell;
import com.zj.support.widget.list.item.CellItem;

public class ForegroundPic extends CellItem {
	private String thumb, origin;
	private long update_time;
	private int uid, ufid, status;

	/**
	 * Fields map by their exact JSON key names, which is why names such as update_time keep their
	 * underscores; absent keys leave null or 0.
	 */
	public static ForegroundPic toObj(String jsonString) {
		Gson gson = new Gson();
		return gson.fromJson(jsonString, ForegroundPic.class);
	}

	@Override
	public BaseCell createCell(Context context, ViewGroup parent) {
		return newCellFromXml(context, R.layout.cell_foreground_pic, parent);
	}

	public String getOrigin() {
		return origin;
	}

	public int getStatus() {
		return status;
	}

	public String getThumb() {
		return thumb;
	}

	public int getUfid() {
		return ufid;
	}

	public int getUid() {
		return uid;
	}

	public long getUpdate_time() {
		return update_time;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setUfid(int ufid) {
		this.ufid = ufid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUpdate_time(long update_time) {
		this.update_time = update_time;
	}

	/**
	 * Writes every non-null field under its field name, the reverse of toObj.
	 */
	public String toJson() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}

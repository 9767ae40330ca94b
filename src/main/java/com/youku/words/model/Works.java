/*
 * Holds one work record (image strings, id, creation time, key, processing status and retry count)
 * as a list item that converts to and from JSON with Gson and inflates one of two cell layouts.
 * Retries are counted with retryPlus and checked against a fixed limit with isOverRetry.
 */
package com.youku.words.model;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.youku.words.R;
import com.zj.support.widget.list.BaseCell;
import com.zj.support.widget.list.item.CellItem;

public class Works extends CellItem{
	private WorkPics behav_all_img;
	private String behav_img,ori_img;
	/**
	 * New instances start in the in-progress status with the retry count at 1.
	 */
	private int behavid,status = STATUS_ING,retry = 1;
	private long create_time,key;
	public static final int OPERATOR_HOME=1,OPERATOR_NORMAL=2,STATUS_COMPLETE = 1,STATUS_ING = 2,STATUS_FAIL = 3;
	private static final int MAX_RETRY = 3;
	
	/**
	 * Because the count starts at 1, this turns true after two retryPlus calls (1, 2, 3 reaches
	 * the limit of 3).
	 */
	public boolean isOverRetry(){
		return retry >= MAX_RETRY;
	}
	
	public void retryPlus(){
		retry++;
	}
	public static Works toObj(String json){
		Gson gson = new Gson();
		return gson.fromJson(json, Works.class);
	}
	
	public long getKey() {
		return key;
	}
	public void setKey(long key) {
		this.key = key;
	}
	public WorkPics getBehav_all_img() {
		return behav_all_img;
	}

	public void setBehav_all_img(WorkPics behav_all_img) {
		this.behav_all_img = behav_all_img;
	}

	public String getBehav_img() {
		return behav_img;
	}

	public void setBehav_img(String behav_img) {
		this.behav_img = behav_img;
	}

	public String getOri_img() {
		return ori_img;
	}

	public void setOri_img(String ori_img) {
		this.ori_img = ori_img;
	}

	public int getBehavid() {
		return behavid;
	}

	public void setBehavid(int behavid) {
		this.behavid = behavid;
	}

	public long getCreate_time() {
		return create_time;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}
	
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public boolean equals(Object o) {
		try {
			Works obj = (Works) o;
			// Two works are equal only when the key and both image strings match. A null or
			// non-Works argument, or a null image string on this side, throws here and drops to
			// the comparison below.
			return key == obj.getKey() && this.behav_img.equals(obj.getBehav_img()) && this.ori_img.equals(obj.getOri_img());
		} catch (Exception e) {
			// Fall back to the default comparison when the fields cannot be compared
		}
		return super.equals(o);
	}

	@Override
	public BaseCell createCell(Context ctx, ViewGroup parent) {
		// Home mode, read from the inherited operator field, uses works_cell; every other value
		// uses works_cell_normal.
		return OPERATOR_HOME == mOperator ? newCellFromXml(ctx, R.layout.works_cell, parent) : newCellFromXml(ctx, R.layout.works_cell_normal, parent);
	}
	public String toJson() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}

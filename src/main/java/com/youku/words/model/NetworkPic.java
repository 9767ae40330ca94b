/*
 * List item holding photo_url, photo_name and status and drawn with the item_network_pic cell; it
 * has no toObj or toJson, so its values are set through the setters.
 */
package com.youku.words.model;

import android.content.Context;
import android.view.ViewGroup;

import com.youku.words.R;
import com.zj.support.widget.list.BaseCell;
import com.zj.support.widget.list.item.CellItem;

public class NetworkPic extends CellItem {

	private String photo_url, photo_name;

	private int status;

	@Override
	public BaseCell createCell(Context context, ViewGroup parent) {
		return newCellFromXml(context, R.layout.item_network_pic, parent);
	}

	public String getPhoto_name() {
		return photo_name;
	}

	public String getPhoto_url() {
		return photo_url;
	}

	public int getStatus() {
		return status;
	}

	public void setPhoto_name(String photo_name) {
		this.photo_name = photo_name;
	}

	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}

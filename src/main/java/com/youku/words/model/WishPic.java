/*
 * List item for one picture that can be referenced by localPath, by url or by a Uri, along with an
 * isDeleteFile flag; it is drawn with the item_wish_pic cell.
 */
package com.youku.words.model;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import com.youku.words.R;
import com.zj.support.widget.list.BaseCell;
import com.zj.support.widget.list.item.CellItem;

public class WishPic extends CellItem {

	private String localPath, url;

	/**
	 * Only stored and returned by this class, and false until setDeleteFile changes it.
	 */
	private boolean isDeleteFile;

	private Uri uri;

	@Override
	public BaseCell createCell(Context context, ViewGroup parent) {
		return newCellFromXml(context, R.layout.item_wish_pic, parent);
	}

	public String getLocalPath() {
		return localPath;
	}

	public Uri getUri() {
		return uri;
	}

	public String getUrl() {
		return url;
	}

	public boolean isDeleteFile() {
		return isDeleteFile;
	}

	public void setDeleteFile(boolean isDeleteFile) {
		this.isDeleteFile = isDeleteFile;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public void setUri(Uri uri) {
		this.uri = uri;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}

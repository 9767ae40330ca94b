package com.zj.support.widget.list.item;

import android.content.Context;
import android.view.ViewGroup;

import com.zj.support.widget.list.BaseCell;

/**
 * A model whose item type chooses its cell. Rows of one type share recycled views.
 */
public abstract class MultiTypeItem extends CellItem {
	private int itemType;

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public abstract BaseCell createCellByType(Context context, int type, ViewGroup parent);

	@Override
	public BaseCell createCell(Context context, ViewGroup parent) {
		return createCellByType(context, itemType, parent);
	}
}

package com.zj.support.widget.list.item;

import android.content.Context;
import android.view.ViewGroup;

import com.zj.support.widget.list.BaseCell;

/**
 * A list model that makes its own cell. mOperator lets one model choose between layouts.
 */
public abstract class CellItem {
	protected int mOperator;

	public void setOperator(int operator) {
		mOperator = operator;
	}

	public abstract BaseCell createCell(Context context, ViewGroup parent);

	protected BaseCell newCellFromXml(Context context, int layout, ViewGroup parent) {
		return new BaseCell(context, layout, parent);
	}
}

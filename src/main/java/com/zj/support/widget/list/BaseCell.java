package com.zj.support.widget.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * An inflated item layout, whose root is an ItemView.
 */
public class BaseCell {
	private final View view;

	public BaseCell(Context context, int layout, ViewGroup parent) {
		view = LayoutInflater.from(context).inflate(layout, parent, false);
	}

	public View getView() {
		return view;
	}
}

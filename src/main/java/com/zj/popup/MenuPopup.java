package com.zj.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A menu that slides in at the bottom of the window, full width, with the given animation style.
 * A touch outside it or back closes it.
 */
public class MenuPopup extends PopupWindow {

	public MenuPopup(Activity activity, View contentView, int animStyle) {
		super(activity);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setAnimationStyle(animStyle);
	}

	/**
	 * The anchor only gives the window to show it in.
	 */
	public void show(View anchor) {
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}
}

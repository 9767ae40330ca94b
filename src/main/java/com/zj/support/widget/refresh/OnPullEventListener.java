package com.zj.support.widget.refresh;

import android.view.View;

/**
 * Told of every state change, with the end being pulled.
 */
public interface OnPullEventListener<T extends View> {
	void onPullEvent(PullToRefreshBase<T> refreshView, State state, Mode direction);
}

package com.zj.support.widget.refresh;

import android.view.View;

/**
 * Told when a refresh starts, from either end. onRefreshStarted comes first.
 */
public interface OnRefreshListener<T extends View> {
	void onRefresh(PullToRefreshBase<T> refreshView);

	void onRefreshStarted(PullToRefreshBase<T> refreshView);
}

package com.zj.support.widget.refresh;

import android.view.View;

/**
 * Told which end a refresh comes from: the top (also setRefreshing()) or the end.
 */
public interface OnRefreshListener2<T extends View> {
	void onPullDownToRefresh(PullToRefreshBase<T> refreshView);

	void onPullUpToRefresh(PullToRefreshBase<T> refreshView);
}

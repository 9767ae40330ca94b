/*
 * Wraps a PullToRefreshBase view with paging state for lists loaded page by page. onLoadResult and
 * reset update page, canLoadMore and loadingMore, while refreshDelayed and completeSoon post
 * RefreshResetTask and RefreshCompleteTask on a Handler to start or finish the refresh after a
 * delay. Callers read getPage and canLoadMore to decide what to request next, and switch the
 * adapter view's empty view between the empty and error views. The Handler is created in the
 * constructor, so the helper must be built on a thread with a Looper.
 */
package com.youku.words.widget.misc;

import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;

import com.zj.support.widget.refresh.Mode;
import com.zj.support.widget.refresh.PullToRefreshAdapterViewBase;
import com.zj.support.widget.refresh.PullToRefreshBase;
import com.zj.support.widget.refresh.PullToRefreshListView;
import com.zj.support.widget.refresh.State;

public class RefreshHelper<T extends View> {
	/**
	 * Starts at 1, is incremented after each accepted load result and is set back to 1 by reset.
	 */
	private int page = 1;
	private long lastRefreshTime = 0;
	private int pageSize = 10;
	private boolean loadingMore = false;
	@SuppressWarnings("unused")
	private boolean initialLoad = false;
	private boolean canLoadMore = true;
    private Handler handler;
	private String label;

	PullToRefreshBase<T> refreshView;
    private View emptyView;
    private View errorView;

    public RefreshHelper(PullToRefreshBase<T> refreshView) {
        if (null == refreshView) {
            throw new IllegalArgumentException("refreshView is null");
        }

        handler = new Handler();
        this.refreshView = refreshView;
    }

    public RefreshHelper(PullToRefreshBase<T> refreshView, View emptyView, View errorView) {
        this(refreshView);
        this.emptyView = emptyView;
        this.errorView = errorView;
    }

	/**
	 * True only for a count of 0, meaning the load returned nothing.
	 */
	private boolean isFirstPage(int length) {
		return length == 0;
	}

	public void showEmptyView() {
		if (refreshView != null && emptyView != null && refreshView instanceof PullToRefreshAdapterViewBase) {
			((PullToRefreshAdapterViewBase) refreshView).setEmptyView(emptyView);
		}
	}

	/**
	 * An empty result while loadingMore is set and the list has at most one header ends paging:
	 * PULL_FROM_START disables pulling from the end, the empty view is shown, canLoadMore becomes
	 * false and page stays unchanged. Any other result advances page; with pageSize 10, a count of
	 * 7 or 0 also stops further loading, while 10 keeps it on.
	 */
	public void onLoadResult(int count) {
		if (isFirstPage(count) && isLoadingMore() && getHeaderCount() <= 1) {
			setMode(Mode.PULL_FROM_START);
			showEmptyView();
			setCanLoadMore(false);
		} else {
			incrementPage();

			if (isFirstPage(count) || count < pageSize) {
				setCanLoadMore(false);
			}
		}
	}

	/**
	 * Sets loadingMore before posting; RefreshResetTask later calls setRefreshing on the view, and
	 * onRefreshComplete clears the flag again.
	 */
	public void refreshDelayed(long delayMillis) {
		if (refreshView != null) {
			setLoadingMore(true);
			handler.postDelayed(new RefreshResetTask(this), delayMillis);
		}
	}

	public void setMode(Mode mode) {
		if (refreshView != null) {
			refreshView.setMode(mode);
		}
	}

    public void updateLabels(State state, String labelLoading, String labelLastUpdated, String labelLoadingMore) {
		// Acts only in the PULL_TO_REFRESH state. For a pull from the top, the refreshing label
		// becomes labelLoading and the last-updated label is labelLastUpdated followed by the
		// abbreviated current date and time; otherwise it shows labelLoadingMore. The local label
		// shadows the field, so setLabel's value is not used here.
		if (refreshView != null && state.equals(State.PULL_TO_REFRESH)) {
			if (isRefreshing()) {
				String label = DateUtils.formatDateTime(refreshView.getContext()
								.getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setRefreshingLabel(labelLoading);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(labelLastUpdated + label);
			} else {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel(labelLoadingMore);
			}
		}
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setScrollEnabledWhileRefreshing(boolean value) {
		if (refreshView != null) {
			refreshView.setScrollingWhileRefreshingEnabled(value);
		}
	}

	public void showErrorView() {
		if (refreshView != null && errorView != null && refreshView instanceof PullToRefreshAdapterViewBase) {
			((PullToRefreshAdapterViewBase) refreshView).setEmptyView(errorView);
		}
	}

	public void setPageSize(int size) {
		pageSize = size;
	}

	public void setLastRefreshTime(long time) {
		lastRefreshTime = time;
	}

	public void setLoadingMore(boolean value) {
		loadingMore = value;
	}

	public int getHeaderCount() {
		// Only a PullToRefreshListView reports its headers; other views give 0, so onLoadResult's
		// header check always passes for them.
		if (refreshView != null && refreshView instanceof PullToRefreshListView) {
			ListView listView = (ListView) refreshView.getRefreshableView();
			return listView.getHeaderViewsCount();
		}

		return 0;
	}

	public void setCanLoadMore(boolean value) {
		canLoadMore = value;
	}

	public void onRefreshComplete() {
		if (refreshView != null) {
            refreshView.onRefreshComplete();
			if (isLoadingMore()) {
				setLoadingMore(false);
			}
		}
	}

	public boolean isRefreshing() {
        // True only while refreshing from a pull at the start; a refresh from the end reports
        // false.
        return refreshView == null ? false : refreshView.isRefreshing() && refreshView.getCurrentMode() == Mode.PULL_FROM_START;
	}

	public void refreshSoon() {
		// Uses the same 200 ms delay as completeSoon.
		refreshDelayed(200);
	}

	public void completeSoon() {
		handler.postDelayed(new RefreshCompleteTask(this), 200);
	}

	public boolean isLoadingMore() {
		return loadingMore;
	}

	public boolean canLoadMore() {
		return canLoadMore;
	}

	public int getPage() {
		return page;
	}

	public long getLastRefreshTime() {
		return lastRefreshTime;
	}

	public void incrementPage() {
		page++;
	}

	/**
	 * Restores paging to the first page and allows loading more again; loadingMore and pageSize
	 * are left untouched.
	 */
	public void reset() {
		lastRefreshTime = 0;
		page = 1;
		setCanLoadMore(true);
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getLabel() {
		return label;
	}

}

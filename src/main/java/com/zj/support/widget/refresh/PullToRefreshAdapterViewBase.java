package com.zj.support.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list or grid that pages: both ends may be pulled, pulling up at the end loads more. The empty
 * view stands in the list's place while its adapter is empty.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {
	private View emptyView;

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMode(Mode.BOTH);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return !getRefreshableView().canScrollList(-1);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return !getRefreshableView().canScrollList(1);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	/**
	 * Replaces the previous empty view; null removes it.
	 */
	public void setEmptyView(View newEmptyView) {
		if (emptyView != null) {
			getRefreshableViewWrapper().removeView(emptyView);
		}
		emptyView = newEmptyView;
		if (newEmptyView != null) {
			if (newEmptyView.getParent() instanceof ViewGroup) {
				((ViewGroup) newEmptyView.getParent()).removeView(newEmptyView);
			}
			getRefreshableViewWrapper().addView(newEmptyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		getRefreshableView().setEmptyView(newEmptyView);
	}
}

/*
 * Wires a pull-to-refresh list to a RefreshHelper that owns paging state and the empty and error
 * views. initRefresh must run before any pull, since every callback goes through the helper.
 * Pull-down calls the abstract setRefreshing with true and pull-up calls it with false. The
 * subclass loads the data and then reports back through onRefreshFinished, onLoadMoreFinished or
 * onLoadFailed. These update the helper and call back into renderData, clearItems and isListEmpty.
 */
package com.youku.words.control.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.youku.words.R;
import com.youku.words.widget.misc.RefreshHelper;
import com.zj.support.widget.refresh.Mode;
import com.zj.support.widget.refresh.State;
import com.zj.support.widget.refresh.OnPullEventListener;
import com.zj.support.widget.refresh.OnRefreshListener2;
import com.zj.support.widget.refresh.PullToRefreshAdapterViewBase;
import com.zj.support.widget.refresh.PullToRefreshBase;

import java.util.List;

public abstract class PullListActivity<T extends AbsListView> extends BaseActivity
        implements AdapterView.OnItemClickListener, OnPullEventListener<T>, OnRefreshListener2<T> {
    /**
     * Optional; notifyDataChanged does nothing while it is null.
     */
    protected BaseAdapter listAdapter;

    private RefreshHelper<T> refreshHelper;

    protected void initRefresh(PullToRefreshAdapterViewBase<T> pullView) {
        LayoutInflater inflater = getLayoutInflater();
        View emptyView = inflater.inflate(R.layout.empty_hint, null);
        RelativeLayout errorView = (RelativeLayout) inflater.inflate(R.layout.error_hint, null);
        refreshHelper = new RefreshHelper<T>(pullView, emptyView, errorView);
        // Ten items per page; the helper later receives the size of each loaded batch through
        // onLoadResult.
        refreshHelper.setPageSize(10);
        refreshHelper.setScrollEnabledWhileRefreshing(true);
        pullView.setOnPullEventListener(this);
        pullView.setOnItemClickListener(this);
        pullView.setOnRefreshListener(this);
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<T> pullView) {
        // NOTE: Do work to refresh the list here.
        State state = pullView.getState();
        // A manual refresh keeps the helper's paging state, while REFRESHING resets it first. Any
        // other state does nothing.
        if (state.equals(State.MANUAL_REFRESHING)) {
            setRefreshing(true);
        } else if (state.equals(State.REFRESHING)) {
            getRefreshHelper().reset();
            setRefreshing(true);
        }
    }

    @Override
    public void onPullEvent(PullToRefreshBase<T> refreshView, State state, Mode mode) {
        // Each change of pull state refreshes the helper's labels from the three string resources.
        getRefreshHelper().updateLabels(state, getString(R.string.pull_to_pull_up),
                getString(R.string.pull_to_release), getString(R.string.loading));
    }

    protected abstract void renderData(List<?> data);

    protected abstract void setRefreshing(boolean refreshing);

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<T> refreshView) {
        // The helper knows whether another page exists.
        // completeSoon ends the pull without sending a request.
        if (!getRefreshHelper().canLoadMore()) {
            showToast(getString(R.string.no_more));
            getRefreshHelper().completeSoon();
        } else {
            setRefreshing(false);
        }
    }

    protected abstract boolean isListEmpty();

    protected abstract void clearItems();

    protected void onRefreshFinished(List<?> data) {
        // A null result is reported as zero items. The count reaches the helper before its
        // refreshing and loading-more flags are read. clearItems runs only while one of those
        // flags is set, and the refresh is completed before renderData.
        getRefreshHelper().onLoadResult(data == null ? 0 : data.size());
        if (getRefreshHelper().isRefreshing() || getRefreshHelper().isLoadingMore())
            clearItems();
        getRefreshHelper().onRefreshComplete();
        renderData(data);
    }

    protected void onLoadMoreFinished(List<?> data) {
        renderData(data);
        // getStateHelper is null unless initStateHelper ran, so subclasses calling this must have
        // set it up first.
        getStateHelper().hide();

        if (isAppReady()) {
            // Online, a label the request dispatcher marks as needing refresh triggers a refresh
            // instead of the empty view; offline, the error view appears only for an empty list.
            boolean needsRefresh = getCoreApp().getRequestDispatcher()
                    .needsRefresh(getRefreshHelper().getLabel());
            if (needsRefresh)
                getRefreshHelper().refreshSoon();
            else if (isListEmpty())
                getRefreshHelper().showEmptyView();
        } else {
            if (isListEmpty())
                getRefreshHelper().showErrorView();
        }
    }

    protected void onLoadFailed() {
        showToast(getString(R.string.load_failed));
        // The toast shows on every failure, the error view only when nothing is listed, and the
        // pull is always completed.
        if (isListEmpty())
            getRefreshHelper().showErrorView();

        getRefreshHelper().onRefreshComplete();
    }

    protected RefreshHelper<T> getRefreshHelper() {
        return refreshHelper;
    }

    protected void notifyDataChanged() {
        if (listAdapter != null)
            listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // NOTE: override this to handle item-click
    }
}

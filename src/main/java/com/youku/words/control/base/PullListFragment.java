package com.youku.words.control.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.words.R;
import com.youku.words.widget.misc.RefreshHelper;
import com.zj.support.net.api.ApiResponse;
import com.zj.support.widget.refresh.Mode;
import com.zj.support.widget.refresh.State;
import com.zj.support.widget.refresh.OnPullEventListener;
import com.zj.support.widget.refresh.OnRefreshListener2;
import com.zj.support.widget.refresh.PullToRefreshAdapterViewBase;
import com.zj.support.widget.refresh.PullToRefreshBase;

import java.util.List;

/**
 * The base list fragment class for list fragments.
 */
public abstract class PullListFragment<T extends AbsListView> extends BaseFragment
        implements OnPullEventListener<T>, AdapterView.OnItemClickListener, OnRefreshListener2<T> {
    protected BaseAdapter listAdapter;

    private RefreshHelper<T> refreshHelper;

    private TextView emptyTextView;

    protected RefreshHelper<T> getRefreshHelper() {
        return refreshHelper;
    }

    protected void notifyDataChanged() {
        if (listAdapter != null)
            listAdapter.notifyDataSetChanged();
    }

    protected void onLoadFailed() {
        showToast(getString(R.string.load_failed));
        // The error view appears only when isListEmpty is true, but the refresh always completes.
        if (isListEmpty())
            getRefreshHelper().showErrorView();

        getRefreshHelper().onRefreshComplete();
    }

    protected abstract boolean isListEmpty();

    protected abstract void clearItems();

    protected void initRefresh(PullToRefreshAdapterViewBase<T> pullView) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View emptyView = inflater.inflate(R.layout.empty_hint, null);
        // Kept so setEmptyText can change the hint. setEmptyText does nothing until initRefresh
        // has run.
        emptyTextView = (TextView) emptyView.findViewById(R.id.empty_text);

        RelativeLayout errorView = (RelativeLayout) inflater.inflate(R.layout.error_hint, null);
        // initRefresh may run more than once. The previous helper, if any, supplies the paging
        // state copied below.
        RefreshHelper<T> preHelper = refreshHelper;
        refreshHelper = new RefreshHelper<T>(pullView, emptyView, errorView);
        refreshHelper.setPageSize(10);
        refreshHelper.setScrollEnabledWhileRefreshing(true);

        // carry the paging state over from the previous helper
        if (preHelper != null) {
            refreshHelper.setCanLoadMore(preHelper.canLoadMore());
            refreshHelper.setLoadingMore(preHelper.isLoadingMore());
            refreshHelper.setLastRefreshTime(preHelper.getLastRefreshTime());
            // The old page size replaces the 10 set above, so a repeated call keeps the size
            // already in use.
            refreshHelper.setPageSize(preHelper.getPageSize());
        }

        pullView.setOnPullEventListener(this);
        pullView.setOnItemClickListener(this);
        pullView.setOnRefreshListener(this);
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<T> pullView) {
        // NOTE: Do work to refresh the list here.
        State state = pullView.getState();
        // MANUAL_REFRESHING keeps paging state, REFRESHING resets it before reloading, and other
        // states are ignored.
        if (state.equals(State.MANUAL_REFRESHING)) {
            setRefreshing(true);
        } else if (state.equals(State.REFRESHING)) {
            getRefreshHelper().reset();
            setRefreshing(true);
        }
    }

    @Override
    public void onPullEvent(PullToRefreshBase<T> refreshView, State state, Mode mode) {
        getRefreshHelper().updateLabels(state, getString(R.string.pull_to_pull_up),
                getString(R.string.pull_to_release), getString(R.string.loading));
    }

    protected void onLoadMoreFinished(List<?> data) {
        renderData(data);
        // getStateHelper is null unless initStateHelper was called, so that call must come before
        // any load result.
        getStateHelper().hide();

        if (isAppReady()) {
            // While online, a label the request queue reports as needing refresh schedules a
            // refresh instead of the empty view. Offline, the error view shows only when
            // isListEmpty is true.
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

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<T> refreshView) {
        // The helper knows whether another page exists. With no pages left,
        // completeSoon ends the pull without loading.
        if (!getRefreshHelper().canLoadMore()) {
            showToast(getString(R.string.no_more));
            getRefreshHelper().completeSoon();
        } else {
            setRefreshing(false);
        }
    }

    protected void setEmptyText(String hint) {
        if (emptyTextView != null)
            emptyTextView.setText(hint);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // NOTE: override this to handle item-click
    }

    protected void onRefreshFinished(List<?> data) {
        // Null data counts as zero items. The flags below are read before onRefreshComplete.
        getRefreshHelper().onLoadResult(data == null ? 0 : data.size());
        if (getRefreshHelper().isRefreshing() || getRefreshHelper().isLoadingMore())
            clearItems();

        // Data is rendered before the refresh is completed, the reverse of PullListActivity.
        renderData(data);
        getRefreshHelper().onRefreshComplete();
    }

    protected abstract void renderData(List<?> data);

    protected abstract void setRefreshing(boolean refreshing);

    @Override
    public void handleError(ApiResponse error) {
        super.handleError(error);
        // Every error response ends the load as failed. Subclasses overriding handleError must
        // call super to keep the toast, the error view and the refresh completion.
        onLoadFailed();
    }
}

/*
 * Base for fragments that load data. onCreate stores the instance hash code as pageId and passes
 * the arguments to the onLoadArguments hook, and onDestroy cancels loader requests tagged with
 * that id. Response callbacks are cast to ApiResponse and routed to empty handle hooks for
 * subclasses. onResume and onPause bracket page timing in the statistics service, and the helpers
 * reach CoreApp through the host activity, so they need the fragment to be attached.
 */
package com.youku.words.control.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.youku.words.CoreApp;
import com.youku.words.widget.misc.ProgressViewHolder;
import com.zj.support.net.callback.ResponseListener;
import com.zj.support.net.loader.DataLoader;
import com.zj.support.net.api.ApiResponse;
import com.zj.support.stat.EventReporter;

public abstract class BaseFragment extends Fragment implements ResponseListener {
    /**
     * Stays -1 until onCreate runs, then holds this instance's hash code.
     */
    private int pageId = -1;
    /**
     * Changed only through setUserVisible; nothing in this class ties it to the fragment
     * lifecycle.
     */
    private boolean userVisible = false;
    private ProgressViewHolder stateHelper;

    protected boolean isAppReady() {
        return getCoreApp().isNetworkAvailable();
    }

    protected DataLoader getAppService() {
        return getCoreApp().getDataLoader();
    }

    protected CoreApp getCoreApp() {
        // getActivity returns null when the fragment is not attached, so this and every helper
        // built on it must run while attached.
        return (CoreApp) getActivity().getApplication();
    }

    protected EventReporter getReporter() {
        return EventReporter.getInstance(getActivity().getApplicationContext());
    }

    public boolean isUserVisible() {
        return userVisible;
    }

    public int getPageId() {
        return pageId;
    }

    protected ProgressViewHolder getStateHelper() {
        return stateHelper;
    }

    protected void initStateHelper(View statusContainer) {
        stateHelper = new ProgressViewHolder(getActivity(), statusContainer);
    }

    protected void showToast(String hint) {
        getCoreApp().showToast(hint);
    }

    protected void logEvent(String category, String event) {
        // Skips the report when either string is null or empty.
        if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(event))
            getReporter().onEvent(null, null, category, event);
    }

    public void handleResponse(ApiResponse resp) {
    }

    public void handleError(ApiResponse error) {
    }

    public void handleData(ApiResponse resp) {
    }

    @Override
    public void onData(Object data) {
        handleData((ApiResponse) data);
    }

    @Override
    public void onError(Object error) {
        handleError((ApiResponse) error);
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((ApiResponse) response);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageId = this.hashCode();
        // getArguments is null when no arguments were set, so overrides must accept a null bundle.
        // pageId is already set when the hook runs.
        onLoadArguments(getArguments());
    }

    public void onLoadArguments(Bundle bundle) {
    }

    public void setUserVisible(boolean userVisible) {
        this.userVisible = userVisible;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start here and the page end in onPause use the same simple class name so the
        // statistics service can pair them.
        StatService.onPageStart(getActivity(), getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        // drop the requests tagged with this page
        getAppService().cancel(pageId);
        // Cancelling comes before the super call. If onCreate never ran, the tag cancelled is -1.
        super.onDestroy();
    }
}

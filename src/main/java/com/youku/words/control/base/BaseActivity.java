/*
 * Gives every activity the same plumbing. onCreate runs the initViews hook and then fixes pageId,
 * and onResume and onPause report to the statistics service. Network callbacks arrive as plain
 * objects, are cast to ApiResponse and go to empty handle hooks that subclasses override. Back
 * navigation, from the hardware key or a back button, passes through isBackEnabled, and helpers
 * reach the shared CoreApp for toasts, the data loader and network status.
 */
package com.youku.words.control.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.youku.words.CoreApp;
import com.youku.words.widget.misc.ProgressViewHolder;
import com.zj.support.net.callback.ResponseListener;
import com.zj.support.net.loader.DataLoader;
import com.zj.support.net.api.ApiResponse;
import com.zj.support.stat.EventReporter;

public abstract class BaseActivity extends Activity implements ResponseListener {
    /**
     * Set from the instance hash code after initViews, so it is still 0 while initViews runs.
     */
    private int pageId;
    private ProgressViewHolder stateHelper;

    protected void initViews() {
    }

    protected void initStateHelper(View statusContainer) {
        stateHelper = new ProgressViewHolder(this, statusContainer);
    }

    protected void initPageId() {
        pageId = this.hashCode();
    }

    public void handleResponse(ApiResponse resp) {
    }

    public void handleError(ApiResponse error) {
    }

    public void handleData(ApiResponse resp) {
    }

    protected void logEvent(String category, String event) {
        // The event is reported only when both strings are non-null and non-empty.
        if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(event))
            getReporter().onEvent(null, null, category, event);
    }

    protected void showToast(String hint) {
        getCoreApp().showToast(hint);
    }

    @Override
    public void onBackPressed() {
        if (isBackEnabled())
            super.onBackPressed();
    }

    /**
     * Has the public void method taking a View that an onClick attribute in layout XML needs. It
     * finishes the activity only if isBackEnabled allows it.
     */
    public void onBtnBackClick(View view) {
        if (isBackEnabled())
            finish();
    }

    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initPageId();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    /**
     * Null until a subclass calls initStateHelper.
     */
    protected ProgressViewHolder getStateHelper() {
        return stateHelper;
    }

    protected boolean isAppReady() {
        return getCoreApp().isNetworkAvailable();
    }

    protected DataLoader getAppService() {
        return getCoreApp().getDataLoader();
    }

    protected CoreApp getCoreApp() {
        return (CoreApp) getApplication();
    }

    protected EventReporter getReporter() {
        return EventReporter.getInstance(getApplicationContext());
    }

    protected int getPageId() {
        return pageId;
    }

    @Override
    public void onData(Object data) {
        // The cast throws if the loader delivers anything other than an ApiResponse.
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
}

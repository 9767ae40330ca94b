/*
 * Shows a paged, pull-to-refresh grid of network pictures and lets the user pick one as the
 * background for an overlay photo. Each refresh or page load sends the page number and a page size
 * of 40 to the album-photo endpoint. handleResponse parses the "list" value into NetworkPic items
 * and passes them to the refresh helper, and renderData appends them to picList, which the grid
 * adapter shows. Tapping an item either previews it in SinglePicShowActivity or opens
 * OverlayPhotoResultActivity at once. In both cases the foreground path received in the intent is
 * carried along, and an OK result from either screen is passed back to this activity's caller.
 */
package com.youku.words.control;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.youku.words.R;
import com.youku.words.control.base.PullListActivity;
import com.youku.words.model.NetworkPic;
import com.zj.support.net.api.ApiRequest;
import com.zj.support.net.api.ApiResponse;
import com.zj.support.widget.list.adapter.ListItemAdapter;
import com.zj.support.widget.refresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OverlayPhotoNetworkPicsActivity extends PullListActivity<GridView> implements View.OnClickListener {

    /**
     * Backing list that the adapter shows. It is created in initPageId, so it is null before then.
     * renderData appends each page to it and clearItems empties it.
     */
    private List<NetworkPic> picList;
    /**
     * Read from the launching intent and forwarded unchanged to both next screens. It is null if
     * the caller did not set it.
     */
    private String foregroundPath;

    private PullToRefreshGridView pullRefreshGrid;

    /**
     * Uses request code 1, which onActivityResult matches to forward an OK result. Operator 2
     * tells the result screen to load this background from a URL.
     */
    private void startResultActivity(String backgroundPath) {
        Intent intent = new Intent(this, OverlayPhotoResultActivity.class);
        intent.putExtra("background", backgroundPath);
        intent.putExtra("foreground", foregroundPath);
        intent.putExtra("operator", 2);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_network_pics);
        pullRefreshGrid = (PullToRefreshGridView) findViewById(R.id.grid);

        TextView titleView = (TextView) findViewById(R.id.text_title);
        titleView.setText(getString(R.string.network_photo));

        initStateHelper(findViewById(R.id.view_state_helper));
        initRefresh(pullRefreshGrid);
        // This value is sent as "pre_page" on every request built in setRefreshing.
        getRefreshHelper().setPageSize(40);
    }

    @Override
    public void handleResponse(ApiResponse response) {
        super.handleResponse(response);
        if (null != response) {
            // Wraps the raw body in the app's own response type. A null response does nothing here
            // beyond the base handling.
            com.youku.words.response.ApiResponse resp = new com.youku.words.response.ApiResponse(response.body);
            if (resp.isSuccess()) {
                List<?> list = resp.parseList(resp.getValue("list"), NetworkPic.class);
                onRefreshFinished(list);
            } else {
                onLoadFailed();
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void renderData(List<?> pageList) {
        try {
            if (null != pageList && !pageList.isEmpty()) {
                // The cast is unchecked, but handleResponse only parses NetworkPic items into
                // these pages.
                picList.addAll((Collection<? extends NetworkPic>) pageList);
            }
        } catch (Exception e) {

        }
        // Runs even when the page is empty or null, so the grid is redrawn after every load.
        notifyDataChanged();
    }

    @Override
    protected void setRefreshing(boolean refreshing) {
        // The refreshing flag is not read. The values come from the refresh helper: on page 2 with
        // size 40, the request carries pre_page=40 and page=2.
        Map<String, String> map = new HashMap<String, String>();
        map.put("pre_page", "" + getRefreshHelper().getPageSize());
        map.put("page", "" + getRefreshHelper().getPage());
        String url = "http://api.example/api/app/write/get_albumphoto";
        getAppService().request(0, url, map, this, new ApiRequest(getPageId()));
    }

    @Override
    protected void initPageId() {
        super.initPageId();
        picList = new ArrayList<NetworkPic>();

        // The adapter holds the same list that renderData appends to, so new items show once
        // notifyDataChanged runs. The "onClickListener" extra routes item clicks to onClick.
        listAdapter = new ListItemAdapter<>(this, picList);
        ((ListItemAdapter<?, NetworkPic>) listAdapter).setExtra("onClickListener", this);
        pullRefreshGrid.setAdapter(listAdapter);

        Intent intent = getIntent();
        foregroundPath = intent.getStringExtra("foreground");

        onLoadMoreFinished(null);
    }

    @Override
    public void handleError(ApiResponse response) {
        super.handleError(response);
        onLoadFailed();
    }

    @Override
    protected boolean isListEmpty() {
        return picList == null ? true : picList.isEmpty();
    }

    @Override
    protected void clearItems() {
        if (!isListEmpty()) picList.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // Both request codes forward the returned data and close this screen, so the outcome
            // reaches the caller by either path.
            switch (requestCode) {
            case 1:
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
            case 2:
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each clickable item view must carry its NetworkPic as its tag. Both handled branches
        // read pic.
        NetworkPic pic = (NetworkPic) v.getTag();
        switch (v.getId()) {
        case R.id.overlay_network_list_item_iv_show:
            Intent intent = new Intent(this, SinglePicShowActivity.class);
            // With onlyShow false and operator 2, the preview screen shows a replace button that
            // opens the result screen itself and returns through request code 2.
            intent.putExtra("onlyShow", false);
            intent.putExtra("url", pic.getPhoto_url());
            intent.putExtra("foreground", foregroundPath);
            intent.putExtra("operator", 2);
            startActivityForResult(intent, 2);
            break;
        case R.id.overlay:
            startResultActivity(pic.getPhoto_url());
            break;
        default:
            break;
        }
    }

}

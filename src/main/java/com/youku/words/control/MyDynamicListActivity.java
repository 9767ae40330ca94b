/*
 * Shows the user's own activity feed in a pull-to-refresh list, with a tappable header image that
 * opens the compose screen. The first load goes through the reporter under the user-behaviour key.
 * Later refresh and paging requests go to the behaviour endpoint with request id 4, and
 * handleResponse or handleData parse "behav_list" into Dynamic items for the base class's
 * onRefreshFinished or onLoadMoreFinished. renderData tags each item with an adapter item type and
 * appends it to the dynamics list, which the adapter also reads. Deletion goes through a confirm
 * dialog and request id 3, and replies return through onActivityResult code 1 to be attached to
 * their parent item.
 */
package com.youku.words.control;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.words.R;
import com.youku.words.response.ApiResponse;
import com.youku.words.control.base.PullListActivity;
import com.youku.words.model.Dynamic;
import com.youku.words.model.DynamicReview;
import com.youku.words.widget.misc.ConfirmDialog;
import com.youku.words.widget.misc.DateLabelCache;
import com.zj.support.net.api.ApiRequest;
import com.zj.support.util.BitmapUtils;
import com.zj.support.util.SystemUtils;
import com.zj.support.widget.list.adapter.ListItemAdapter;
import com.zj.support.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDynamicListActivity extends PullListActivity<ListView> implements
		View.OnClickListener, DialogInterface.OnClickListener {

	private TextView titleView;
	private PullToRefreshListView listView;
	/**
	 * Inflated once and added above the list rows; clicks on its image view reach onClick as
	 * R.id.img_write_dynamic.
	 */
	private View headerView;
	
	/**
	 * Handed to the adapter as its "DynamicHelper" extra; this class never reads it itself.
	 */
	private DateLabelCache dateLabelCache;
	/**
	 * The same list instance backs the adapter, so every change here needs notifyDataChanged to
	 * show on screen.
	 */
	private List<Dynamic> dynamics;
	private ConfirmDialog deleteDialog;
	/**
	 * The row whose delete button was tapped last; the dialog's positive button reads it.
	 */
	private Dynamic selectedDynamic;
	
	@Override
	protected void initViews() {
		super.initViews();
		setContentView(R.layout.activity_dynamic);
		titleView = (TextView) findViewById(R.id.al_tv_left);
		
		listView = (PullToRefreshListView) findViewById(R.id.dynamic_list);
		initStateHelper(findViewById(R.id.dynamic_state));
		headerView = getLayoutInflater().inflate(
				R.layout.header_write_dynamic, null);
		ImageView headerViewBg = (ImageView) headerView
				.findViewById(R.id.img_write_dynamic);
		int width = SystemUtils.getScreenWidth(this);
		// The header background is decoded at screen width by three quarters of it, e.g. 1080 wide
		// gives 810 tall.
		int height = width * 3 / 4;
		Bitmap bm = BitmapUtils.decodeResource(getResources(),
				R.drawable.word_card_bg, width, height);
		headerViewBg.setImageBitmap(bm);
		headerView.setOnClickListener(this);
		
		initRefresh(listView);
		// set title
		titleView.setText(getString(R.string.write_dynamic));
	}

	@Override
	protected void initPageId() {
		super.initPageId();
		dateLabelCache = new DateLabelCache();
		dynamics = new ArrayList<Dynamic>();
		// The adapter wraps the dynamics list itself, and its extras give rows the date cache and
		// this activity as click listener for the delete and reply buttons.
		listAdapter = new ListItemAdapter<>(this, dynamics);
		((ListItemAdapter<?, Dynamic>) listAdapter).setExtra("DynamicHelper", dateLabelCache);
		((ListItemAdapter<?, Dynamic>) listAdapter).setExtra("onClickListener", this);
		listView.setAdapter(listAdapter);
		// Adds the header to the inner ListView, so adapter positions and list positions differ by
		// one.
		listView.getRefreshableView().addHeaderView(headerView);
		getRefreshHelper().setLabel(getUserBehaviourUrl());
		loadDynamics();
	}
	
	@Override
	public void handleResponse(com.zj.support.net.api.ApiResponse response) {
		super.handleResponse(response);
		if (response != null) {
			// Request ids route responses: 3 is a delete from the dialog and 4 is a list page from
			// setRefreshing.
			int  requestId = (int) response.request.id;
			ApiRequest reqInfo = response.request;
			String result = response.body;
			ApiResponse resp = new ApiResponse(result);
			switch (requestId) {
			case 3:
				if (resp.isSuccess()) {
					showToast(getString(R.string.delete_success));
				} else {
					showToast(getString(R.string.delete_failed));
				}
				break;
			case 4:
				if (resp.isSuccess()) {
					if (reqInfo != null
							&& !TextUtils.isEmpty(reqInfo.cacheKey)) {
						// cacheKey is only set on refresh requests, so only first pages are passed
						// to logEvent with their raw body.
						logEvent(reqInfo.cacheKey, result);
					}
					// render ui
					String list = resp.getValue("behav_list");
					List<Dynamic> dynamics = resp.parseList(list,
							Dynamic.class);
					onRefreshFinished(dynamics);
				} else {
					onLoadFailed();
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void handleError(com.zj.support.net.api.ApiResponse response) {
		super.handleError(response);
		ApiRequest reqInfo = response.request;
		int requestId = (int) reqInfo.id;
		switch (requestId) {
		case 3:
			showToast(getString(R.string.delete_failed));
			break;
		case 4:
			onLoadFailed();
			break;
		default:
			break;
		}

	}

	@Override
	public void handleData(com.zj.support.net.api.ApiResponse response) {
		super.handleData(response);
		if (response != null) {
			// 解析作品列表信息
			String result = response.body;
			// Stays null when the body is empty or not a success, and is still passed on so the
			// base class can end the load-more state.
			List<Dynamic> dynamics = null;
			if (!TextUtils.isEmpty(result)) {
				ApiResponse resp = new ApiResponse(result);
				if (resp.isSuccess()) {
					String list = resp.getValue("behav_list");
					dynamics = resp.parseList(list, Dynamic.class);
				}
			}
			onLoadMoreFinished(dynamics);
		}
	}
	
	@Override
	protected void renderData(List<?> data) {
		try {
			if (data != null && !data.isEmpty()) {
				int length = data.size();
				for (int i = 0; i < length; i++) {
					Dynamic dynamic = (Dynamic)data.get(i);
					// Maps the server behaviour type to the adapter's row type; an unknown type
					// leaves the item type unchanged.
					switch (dynamic.getBehav_type()) {
					case Dynamic.TYPE_WISH:
						dynamic.setItemType(Dynamic.ITEM_TYPE_WISH);
						break;
					case Dynamic.TYPE_SHARE_WORDS:
						dynamic.setItemType(Dynamic.ITEM_TYPE_WORDS);
						break;
					case Dynamic.TYPE_WORKS:
						dynamic.setItemType(Dynamic.ITEM_TYPE_WORKS);
						break;
					default:
						break;
					}
					dynamics.add(dynamic);
				}
				// The create_time of the last appended item becomes the last refresh time, which
				// the next non-refresh request sends as last_time.
				getRefreshHelper().setLastRefreshTime(
						dynamics.get(dynamics.size() - 1).getCreate_time());
			}
		} catch (Exception e) {
		}
		notifyDataChanged();
	}
	
	/**
	 * When refreshing is true, this is the first page: the response is cached under the user-behaviour
	 * key and no last_time is sent. When false, it asks for items after the stored last_time.
	 */
	@Override
	protected void setRefreshing(boolean refreshing) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pre_page", String.valueOf(getRefreshHelper().getPageSize()));
		params.put("user_from", "2");
		// Id 4 sends the reply to case 4 of handleResponse or handleError.
		ApiRequest requestInfo = new ApiRequest(
				getPageId(), 4L);
		if(refreshing){
			// A refresh fetches the first page and tags it with the cache key; paging instead
			// sends last_time to ask for older items.
			requestInfo.cacheKey= getUserBehaviourUrl();
		}else{
			params.put("last_time", String.valueOf(getRefreshHelper().getLastRefreshTime()));
		}
		getAppService().request(0,
				"http://api.example/api/app/write/get_user_behaviour", params,
				getCoreApp().getUserAgentProvider().getHeaders(getCoreApp().getCookies()), this, requestInfo);
	}
	
	/**
	 * Shows the loading state, then asks the reporter to load with the user-behaviour URL as key;
	 * this request carries no explicit id.
	 */
	protected void loadDynamics() {
		getStateHelper().showLoading();
		ApiRequest reqInfo = new ApiRequest(
				getPageId());
		getReporter().load(this, reqInfo,
				getUserBehaviourUrl());
	}

	/**
	 * True when the list is empty or not yet created. findDynamic and clearItems read the
	 * negation as "the list has items".
	 */
	@Override
	protected boolean isListEmpty() {
		return dynamics == null ? true : dynamics.isEmpty();
	}

	@Override
	protected void clearItems() {
		if (!isListEmpty()) {
			dynamics.clear();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 1:
				// Code 1 is the reply screen started from onClick; its "review" extra is JSON
				// whose pid names the parent item's behavid.
				String reviewJson = data.getStringExtra("review");
				DynamicReview review = DynamicReview.toObj(reviewJson);
				int pid = review.getPid();
				Dynamic dynamic = findDynamic(pid);
				if(dynamic != null){
					// The reply list is created on first use so the new review can be appended.
					List<DynamicReview> replays = dynamic.getReplay();
					if(replays == null){
						replays = new ArrayList<DynamicReview>();
						dynamic.setReplay(replays);
					}
					replays.add(review);
					notifyDataChanged();
				}
				break;
			}
		}
	}
	
	/**
	 * Linear scan that returns the first item whose behavid equals pid, or null when none matches
	 * or the list is empty.
	 */
	private Dynamic findDynamic(int pid) {
		if(!isListEmpty()){
			int length = dynamics.size();
			for (int i = 0; i < length; i++) {
				Dynamic dynamic = dynamics.get(i);
				if(pid == dynamic.getBehavid()){
					return dynamic;
				}
			}
		}
		return null;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			if (selectedDynamic != null) {
				// The row leaves the list before the request is sent; the server's answer only
				// produces a toast, and the row is not put back.
				removeDynamic(selectedDynamic);
				Map<String, String> params = new HashMap<String, String>();
				params.put("behavid",
						String.valueOf(selectedDynamic.getBehavid()));
				// Id 3 routes the outcome to case 3 of handleResponse and handleError.
				ApiRequest reqInfo = new ApiRequest(-1, 3L);
				getAppService().request(
						"http://api.example/api/app/write/delete_behaviour",
						params, getCoreApp().getUserAgentProvider().getHeaders(getCoreApp().getCookies()), this, reqInfo);
			} else {
				return;
			}
			break;
		}
		deleteDialog.dismiss();
	}
	
	private void removeDynamic(Dynamic dynamic) {
		try {
			// indexOf matches with Dynamic's equals; an absent item leaves the list untouched.
			int index = dynamics.indexOf(dynamic);
			if (-1 != index) {
				dynamics.remove(index);
				notifyDataChanged();
			}
		} catch (Exception e) {
		}
			
	}

	/**
	 * Builds the endpoint URL followed by "/2"; it serves as reporter key, refresh label and
	 * first-page cache key.
	 */
	private String getUserBehaviourUrl(){
		int flag = 2;
		StringBuilder sb = new StringBuilder();
		sb.append("http://api.example/api/app/write/get_user_behaviour");
		sb.append("/");
		sb.append(flag);
		return sb.toString();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.delete:
			if (!isAppReady()) {
				showToast(getString(R.string.please_wait_and_try_again));
				return;
			}
			// The dialog is built on first use and reused for later deletes.
			if (deleteDialog == null) {
				deleteDialog = new ConfirmDialog(this, this);
				deleteDialog.setMessage(getString(R.string.confirm_to_delete_the_dynamic));
			}
			deleteDialog.show();
			// The delete button's tag carries the row's Dynamic, kept until the dialog is
			// answered.
			selectedDynamic = (Dynamic) view.getTag();
			break;
		case R.id.reply:
			Dynamic dynamic = (Dynamic) view.getTag();
			Intent intent = new Intent(this, AddBehaviorActivity.class);
			// Passes operator 1 and the item's behavid; the result comes back through
			// onActivityResult code 1.
			intent.putExtra("operator", 1);
			intent.putExtra("dynamicId", dynamic.getBehavid());
			startActivityForResult(intent, 1);
			break;
		case R.id.img_write_dynamic:
			startActivity(new Intent(this, AddBehaviorActivity.class));
			break;
		default:
			break;
		}
	}
}

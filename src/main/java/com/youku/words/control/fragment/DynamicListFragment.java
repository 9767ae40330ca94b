/*
 * Shows the signed-in user's activity entries in a pull-to-refresh list under a banner header,
 * with a login/logout label and per-item delete and reply actions. The first load goes through the
 * reporter. Later header refreshes and load-more pages are requested in setRefreshing and come
 * back through handleResponse and handleData. The parsed lists are passed to onRefreshFinished or
 * onLoadMoreFinished, and renderData tags each entry and appends it to the dynamics list that
 * backs the adapter. One ConfirmDialog serves both logout and delete, and logoutPending decides
 * which one its positive button performs. Request id 3 marks delete calls, and every other id is
 * treated as a list load.
 */
package com.youku.words.control.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.words.R;
import com.youku.words.callback.DynamicCallback;
import com.youku.words.callback.UserCallback;
import com.youku.words.control.AddBehaviorActivity;
import com.youku.words.control.LoginRegisterActivity;
import com.youku.words.control.base.PullListFragment;
import com.youku.words.model.Dynamic;
import com.youku.words.model.DynamicReview;
import com.youku.words.model.User;
import com.youku.words.widget.misc.ConfirmDialog;
import com.youku.words.widget.misc.DateLabelCache;
import com.zj.support.net.api.ApiRequest;
import com.zj.support.net.api.ApiResponse;
import com.zj.support.util.BitmapUtils;
import com.zj.support.util.SystemUtils;
import com.zj.support.widget.list.adapter.ListItemAdapter;
import com.zj.support.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also listens to the dynamic and user stores. It registers in onCreate and unregisters in
 * onDestroy.
 */
public class DynamicListFragment extends PullListFragment<ListView> implements DialogInterface.OnClickListener, View.OnClickListener, DynamicCallback, UserCallback {
	
	private TextView titleText;
	private TextView loginText;

	private View headerView;
	private List<Dynamic> dynamics;
	private PullToRefreshListView dynamicList;
	
	/**
	 * Created lazily on the first logout or delete click, then reused for both with a new message
	 * each time.
	 */
	private ConfirmDialog confirmDialog;
	/**
	 * Handed to the list adapter under the extra key "DynamicHelper".
	 */
	private DateLabelCache dateLabelCache;
	
	/**
	 * Taken from the delete button's tag when the confirm dialog is shown, and read when the user
	 * confirms.
	 */
	private Dynamic selectedDynamic;
			
	/**
	 * True selects logout and false selects delete when the dialog's positive button is pressed.
	 * The login label sets it to true and the delete button sets it to false before showing the
	 * dialog.
	 */
	private boolean logoutPending = false;
	
	/**
	 * Called from onResume and whenever the fragment is shown again, so the label follows logins
	 * and logouts done elsewhere.
	 */
	private void updateLoginText() {
		if(loginText != null) {
			if(getCoreApp().isLoggedIn()) {
				loginText.setText(getString(R.string.label_logout));
			} else {
				loginText.setText(getString(R.string.label_login));
			}
		}
	}
	
	/**
	 * Linear scan that returns the first entry whose behavid matches, or null when the list is
	 * empty or has no match. For example, a review with pid 42 finds the entry with behavid 42.
	 */
	private Dynamic findDynamic(int behavid) {
		if(isListEmpty()) return null;
		
		Dynamic dynamic;
		int size = dynamics.size();
		for(int i = 0; i < size; i ++) {
			dynamic = dynamics.get(i);
			if(behavid == dynamic.getBehavid()) {
				return dynamic;
			}
		}
		
		return null;
	}
	
	/**
	 * Removes the entry locally before the server confirms the delete. indexOf compares with
	 * equals, a missing entry gives -1 and nothing changes, and any exception is swallowed.
	 */
	private void removeDynamic(Dynamic dynamic) {
		try {
			int idx = dynamics.indexOf(dynamic);
			if(-1 != idx) {
				dynamics.remove(idx);
				notifyDataChanged();
			}
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * Request id 3 lets handleResponse and handleError tell the delete call apart from list loads.
	 * The Cookie header is added only when cookies are non-empty, and otherwise headers stays
	 * null.
	 */
	private void deleteDynamic(Dynamic dynamic) {
		if(dynamic != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("behavid", dynamic.getBehavid() + "");
			
			ApiRequest request = new ApiRequest(getPageId(), 3L);
			String cookies = getCoreApp().getCookies();
			Map<String, String> headers = null;
			if(!TextUtils.isEmpty(cookies)) {				
				headers = new HashMap<String, String>();
				headers.put("Cookie", cookies);
			}
			getAppService().request("http://api.service.example/api/app/write/delete_behaviour", params, headers, this, request);
		}
	}

	@Override
	protected boolean isListEmpty() {
		// A null list counts as empty, so callers may run before onCreate has built it.
		return dynamics == null ? true : dynamics.isEmpty();
	}
	
	@Override
	protected void clearItems() {
		if(!isListEmpty()) {
			dynamics.clear();
		}
	}
	
	/**
	 * Initial load. It shows the loading state and lets the reporter fetch the list URL with the
	 * current uid appended.
	 */
	protected void loadDynamics() {
		getStateHelper().showLoading();
		ApiRequest request = new ApiRequest(getPageId());
		getReporter().load(this, request, "http://api.service.example/api/app/write/get_user_behaviour" + "/" + getCoreApp().getUid());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_dynamic_list, null);
		titleText = (TextView) contentView.findViewById(R.id.text_title);
		loginText = (TextView) contentView.findViewById(R.id.text_login);
		dynamicList = (PullToRefreshListView) contentView.findViewById(R.id.list_dynamic);
		
		initStateHelper(contentView.findViewById(R.id.list_state_container));
		
		headerView = inflater.inflate(R.layout.header_dynamic_list, null);
		ImageView iv = (ImageView) headerView.findViewById(R.id.image_banner);
		int width = SystemUtils.getScreenWidth(getActivity());
		// The banner is decoded at a 4:3 aspect ratio, so a 1080-pixel-wide screen gives 1080 * 3
		// / 4 = 810 pixels of height.
		int height = width * 3 / 4;
		iv.setImageBitmap(BitmapUtils.decodeResource(getResources(), R.drawable.banner, width, height));
		headerView.setOnClickListener(this);
		
		// listAdapter was already built in onCreate over the dynamics list.
		dynamicList.setAdapter(listAdapter);
		initRefresh(dynamicList);
		
		loginText.setVisibility(View.VISIBLE);
		titleText.setText(getString(R.string.label_dynamic));
		loginText.setOnClickListener(this);
		
		// On the first creation the header is added and the first load starts, and the
		// user-visible flag then keeps later view rebuilds from adding the header or loading
		// again. On a rebuild, the error view appears only when nothing is loaded and the app is
		// not ready.
		if(!isUserVisible()) {
			dynamicList.getRefreshableView().addHeaderView(headerView);
			getRefreshHelper().setLabel("http://api.service.example/api/app/write/get_user_behaviour");
			loadDynamics();
			
			setUserVisible(true);
		} else if(isListEmpty() && !isAppReady()) {
			getRefreshHelper().showErrorView();
		}
		
		return contentView;
	}
	
	/**
	 * Request code 1 is the reply screen started from onClick. Its "review" JSON is attached to
	 * the entry whose behavid equals the review's pid. Any result other than RESULT_OK is ignored,
	 * including that of the login screen started with request code 2.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println(" dev-->onActivityResult " + requestCode + " resultCode = " + resultCode);
		
		if(Activity.RESULT_OK != resultCode) {
			return;
		}
		
		switch (requestCode) {
		case 1:
			String reviewJson = data.getStringExtra("review");
			DynamicReview review = DynamicReview.toObj(reviewJson);
			Dynamic dynamic = findDynamic(review.getPid());
			if(dynamic != null) {
				List<DynamicReview> reviews = dynamic.getReplay();
				// Entries may arrive without a reply list, so one is created and stored on the
				// entry before the first reply is added.
				if(reviews == null) {
					reviews = new ArrayList<DynamicReview>();
					dynamic.setReplay(reviews);
				}
				
				reviews.add(review);
				notifyDataChanged();
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * A new entry from the dynamic store goes to the top of the list with the wish item type. It
	 * is skipped if it is null or the list is not built yet.
	 */
	@Override
	public void onDynamicLoaded(Dynamic dynamic) {
		if(dynamic != null && dynamics != null) {
			dynamic.setItemType(Dynamic.ITEM_TYPE_WISH);
			dynamics.add(0, dynamic);
			notifyDataChanged();
		}
	}
	
	/**
	 * Any user change schedules a refresh so the list matches the current account.
	 */
	@Override
	public void onUserLoaded(User user) {
		getRefreshHelper().refreshSoon();
	}
	
	/**
	 * For a delete, only a toast is shown, because the item was already removed locally when the
	 * user confirmed. For a list load, success clears the store's need-refresh flag and parses
	 * "behav_list" into the refresh result, and failure calls onLoadFailed.
	 */
	@Override
	public void handleResponse(ApiResponse response) {
		super.handleResponse(response);
		
		if(response == null) {
			return;
		}
		
		String data = response.body;
		com.youku.words.response.ApiResponse apiResponse = new com.youku.words.response.ApiResponse(data);
		ApiRequest request = response.request;
		long apiId = request.id;
		
		if(3 == (int)apiId) {
			if(apiResponse.isSuccess()) {
				showToast(getString(R.string.tip_delete_dynamic_success));
			} else {
				showToast(getString(R.string.tip_delete_dynamic_failed));
			}
		} else {
			if(apiResponse.isSuccess()) {
				getCoreApp().getRequestDispatcher().setNeedRefresh("http://api.service.example/api/app/write/get_user_behaviour", false);
				// Only header refreshes set cacheKey, so only those responses are logged.
				if(request != null && !TextUtils.isEmpty(request.cacheKey)) {
					logEvent(request.cacheKey, data);
				}
				List<Dynamic> dynamics = apiResponse.parseList(apiResponse.getValue("behav_list"), Dynamic.class);
				onRefreshFinished(dynamics);
			} else {
				onLoadFailed();
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden) {
			updateLoginText();
		}
	}

	/**
	 * A failed delete only shows a toast. Any other failure ends the load as failed.
	 */
	@Override
	public void handleError(ApiResponse response) {
		super.handleError(response);
		
		if(response == null) {
			return;
		}
		
		ApiRequest request = response.request;
		long apiId = request.id;
		
		if(3 == (int)apiId) {
			showToast(getString(R.string.tip_delete_dynamic_failed));
		} else {
			onLoadFailed();
		}
	}
	
	
	/**
	 * Load-more page. An empty body or an unsuccessful response passes null to onLoadMoreFinished.
	 */
	@Override
	public void handleData(ApiResponse response) {
		super.handleData(response);
		
		if(response == null) {
			return;
		}
		
		List<Dynamic> data = null;
		String rawData = response.body;
		if(!TextUtils.isEmpty(rawData)) {
			com.youku.words.response.ApiResponse apiResponse = new com.youku.words.response.ApiResponse(rawData);
			if(apiResponse.isSuccess()) {
				data = apiResponse.parseList(apiResponse.getValue("behav_list"), Dynamic.class);
			}
		}
		
		onLoadMoreFinished(data);
	}

	/**
	 * Maps each server behav_type to the adapter's item type and appends the entry. Unknown types
	 * keep their existing item type. The adapter is notified even if an exception cut the loop
	 * short.
	 */
	@Override
	protected void renderData(List<?> data) {
		try {
			if(data != null && !data.isEmpty()) {
				int len = data.size();
				Dynamic dynamic;
				int type;
				for(int i = 0; i < len; i ++) {
					dynamic = (Dynamic) data.get(i);
					type = dynamic.getBehav_type();
					
					switch (type) {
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
				
				// The last entry's create_time becomes the cursor that setRefreshing sends as
				// last_time for the next load-more.
				long lastTime = dynamics.get(dynamics.size() - 1).getCreate_time();
				getRefreshHelper().setLastRefreshTime(lastTime);
			}
		} catch (Exception e) {
		}
		
		notifyDataChanged();
	}
	
	/**
	 * The list and the adapter are created here, before onCreateView. Because the adapter wraps
	 * the same list, every add, remove or clear shows once notifyDataChanged is called.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		dateLabelCache = new DateLabelCache();
		dynamics = new ArrayList<Dynamic>();
		listAdapter = new ListItemAdapter<>(getActivity(), dynamics);
		((ListItemAdapter<?, Dynamic>)listAdapter).setExtra("DynamicHelper", dateLabelCache);
		((ListItemAdapter<?, Dynamic>)listAdapter).setExtra("onClickListener", this);
		
		getCoreApp().getDynamicStore().addListener(this);
		getCoreApp().getUserStore().addListener(this);
	}
	
	/**
	 * Both refresh kinds send the page size and user_from "2". A header refresh sets a
	 * uid-specific cacheKey so its response gets logged. A load-more instead sends the create_time
	 * of the last rendered entry as last_time.
	 */
	@Override
	protected void setRefreshing(boolean headerRefreshing) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pre_page", getRefreshHelper().getPageSize() + "");//single pull to refresh page size.
		params.put("user_from", "2");
		
		ApiRequest request = new ApiRequest(getPageId());
		String uid;
		if(headerRefreshing) {
			uid = getCoreApp().getUid() + "";
			request.cacheKey = "http://api.service.example/api/app/write/get_user_behaviour" + "/" + uid;
		} else {
			long time = getRefreshHelper().getLastRefreshTime();
			params.put("last_time", time + "");
		}
		
		String cookies = getCoreApp().getCookies();
		getAppService().request(0, "http://api.service.example/api/app/write/get_user_behaviour", params, getCoreApp().getUserAgentProvider().getHeaders(cookies), this, request);
	}	

	@Override
	public void onResume() {
		super.onResume();

		updateLoginText();
	}
	
	@Override
	public void onDestroy() {
		getCoreApp().getUserStore().removeListener(this);
		getCoreApp().getDynamicStore().removeListener(this);
		super.onDestroy();
	}
	
	
	/**
	 * On logout, it opens the login screen with isLogout and the current username, finishes the
	 * host activity, then logs out. On delete, it removes the selected entry locally and sends the
	 * delete request. The dialog is dismissed whichever button was pressed.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			if(logoutPending) {
				Intent intent = new Intent(getActivity(), LoginRegisterActivity.class);
				intent.putExtra("isLogout", true);
				
				User user = getCoreApp().getCurrentUser();
				if(user != null) {
					intent.putExtra("username", user.getUsername());	
				}								
				
				startActivity(intent);
				getActivity().finish();
				getCoreApp().logout(false);
			} else {
				removeDynamic(selectedDynamic);
				deleteDynamic(selectedDynamic);
			}
			break;

		default:
			break;
		}
		
		confirmDialog.dismiss();
	}

	/**
	 * The login label either confirms logout or opens login with request code 2. Delete needs the
	 * app to be ready and takes its entry from the view's tag. Reply opens the compose screen with
	 * operator 1 and the entry id, using request code 1, which onActivityResult handles.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_login:
			if(getCoreApp().isLoggedIn()) {
				logoutPending = true;
				
				if(confirmDialog == null) {
					confirmDialog = new ConfirmDialog(getActivity(), this);
				}
				confirmDialog.setMessage(getString(R.string.tip_confirm_logout));
				confirmDialog.show();
			} else {				
				startActivityForResult(new Intent(getActivity(), LoginRegisterActivity.class), 2);
			}
			break;
		case R.id.delete:
			if(!isAppReady()) {
				showToast(getString(R.string.network_error));
				return;
			}
			
			logoutPending = false;
			if(confirmDialog == null) {
				confirmDialog = new ConfirmDialog(getActivity(), this);
			}
			confirmDialog.setMessage(getString(R.string.tip_confirm_delete_dynamic));
			confirmDialog.show();
			
			// Setting this after show is enough, because the confirm click can only arrive later
			// on the same thread.
			selectedDynamic = (Dynamic) v.getTag();			
			break;
		case R.id.reply:
			Dynamic dynamic = (Dynamic) v.getTag();
			Intent intent = new Intent(getActivity(), AddBehaviorActivity.class);
			intent.putExtra("operator", 1);
			intent.putExtra("dynamicId", dynamic.getBehavid());
			startActivityForResult(intent, 1);
			break;

		default:
			break;
		}
	}

}

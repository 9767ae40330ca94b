/*
 * Shows the works of the user given by getCoreApp().getUid() in a pull-to-refresh list. A refresh
 * asks for the first page and a load-more sends the last item's create_time. Replies are parsed in
 * handleResponse or handleData and handed to the base class, and renderData appends the rows to
 * works, the list the adapter shows. From onCreate to onDestroy the fragment listens to the works
 * and user stores: it patches entries when an upload ends and refreshes when a user loads. Adding
 * a work goes through login first when needed, chained by request codes 1 and 2.
 */
package com.youku.words.control.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.words.R;
import com.youku.words.response.ApiResponse;
import com.youku.words.callback.UserCallback;
import com.youku.words.callback.WorksCallback;
import com.youku.words.control.AddWorksActivity;
import com.youku.words.control.AlbumActivity;
import com.youku.words.control.LoginRegisterActivity;
import com.youku.words.control.base.PullListFragment;
import com.youku.words.model.User;
import com.youku.words.model.WorkPics;
import com.youku.words.model.Works;
import com.zj.support.net.api.ApiRequest;
import com.zj.support.util.SystemUtils;
import com.zj.support.widget.list.adapter.ListItemAdapter;
import com.zj.support.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the current user's works. Responses are cached under getBehaviourUrl(), and works held by
 * the works store are merged in on the first load or a reload.
 */
public class HomeworkFragment extends PullListFragment<ListView> implements
		OnClickListener, UserCallback, WorksCallback {

	/**
	 * Backing list given to listAdapter in onCreate, so adds, clears and in-place edits show once
	 * notifyDataChanged runs; it is null before onCreate, which isListEmpty allows for.
	 */
	private List<Works> works;

	private TextView titleView, addView;

	/**
	 * Request code 1 is matched in onActivityResult, where the returned work is put at the top of
	 * the list.
	 */
	private void openAddWorks() {
		Intent intent = new Intent(getActivity(), AddWorksActivity.class);
		startActivityForResult(intent, 1);
	}

	/**
	 * Built by appending the uid, this URL is the refresh label, the load key, the cacheKey of
	 * refresh requests and the key whose need-refresh flag is cleared, so all of these must keep
	 * matching.
	 */
	private String getBehaviourUrl() {
		return "http://e.writing.example/api/app/write/get_user_behaviour/4/"
				+ getCoreApp().getUid();
	}

	/**
	 * Linear scan that returns the first entry whose key equals the given one, or null when none
	 * matches or nothing is loaded.
	 */
	private Works findWorks(long key) {
		if (!isListEmpty()) {
			Works w;
			int size = works.size();
			for (int i = 0; i < size; i++) {
				w = works.get(i);
				if (key == w.getKey()) {
					return w;
				}
			}
		}
		return null;
	}

	/**
	 * True while nothing is loaded (list null or empty). findWorks and clearItems rely on this.
	 */
	@Override
	protected boolean isListEmpty() {
		return null == works ? true : works.isEmpty();
	}

	@Override
	protected void clearItems() {
		if (!isListEmpty()) {
			works.clear();
		}
	}

	protected void loadData() {
		getStateHelper().showLoading();
		ApiRequest request = new ApiRequest(getPageId());
		getReporter().load(this, request, getBehaviourUrl());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bookshelf, null);
		titleView = (TextView) view.findViewById(R.id.title);
		addView = (TextView) view.findViewById(R.id.addWorks);
		View vs = view.findViewById(R.id.vsEmpty);
		initStateHelper(vs);
		PullToRefreshListView lv = (PullToRefreshListView) view
				.findViewById(R.id.lv);
		initRefresh(lv);
		setEmptyText(getString(R.string.not_get_homework));
		lv.setAdapter(listAdapter);

		titleView.setText(getString(R.string.global_my_homework));
		addView.setText(getString(R.string.home_add_works));
		addView.setVisibility(View.VISIBLE);
		addView.setOnClickListener(this);

		// When isUserVisible() is false, the label is set, a load starts and the flag is set, so a
		// recreated view skips this; a recreated view with no items refreshes soon if the app is
		// ready, else shows the empty view.
		if (!isUserVisible()) {
			getRefreshHelper().setLabel(getBehaviourUrl());
			loadData();
			setUserVisible(true);
		} else if (isListEmpty()) {
			if (isAppReady()) {
				getRefreshHelper().refreshSoon();
			} else {
				getRefreshHelper().showEmptyView();
			}
		}
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 1:
				if (null != data) {
					// Code 1 comes from openAddWorks: the extra is JSON parsed back into a Works
					// and inserted at index 0, so the new work shows first.
					Works w = Works.toObj(data.getStringExtra("works"));
					works.add(0, w);
					notifyDataChanged();
				}
				break;
			// Code 2 comes from the login started in onClick, so a successful login goes straight
			// on to adding a work.
			case 2:
				openAddWorks();
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onUserLoaded(User user) {
		getRefreshHelper().refreshSoon();
	}

	@Override
	public void onWorksUploaded(Works w) {
		showToast(getString(R.string.works_complete));
		// A null work gets only the toast; otherwise the entry with the same key takes the
		// uploaded work's behav_img, behavid, create_time, status and behav_all_img, keeping its
		// row position, and the list is redrawn even when no key matches.
		if (null != w) {
			Works cacheW = findWorks(w.getKey());
			if (null != cacheW) {
				cacheW.setBehav_img(w.getBehav_img());
				cacheW.setBehavid(w.getBehavid());
				cacheW.setCreate_time(w.getCreate_time());
				cacheW.setStatus(w.getStatus());
				cacheW.setBehav_all_img(w.getBehav_all_img());
			}
			notifyDataChanged();
		}
	}

	@Override
	public void onWorksUploadFailed(Works w, String error) {
		showToast(getString(R.string.works_error));
		if (null != w) {
			Works cacheW = findWorks(w.getKey());
			if (null != cacheW) {
				cacheW.setStatus(w.getStatus());
			}
			notifyDataChanged();
		}
	}

	@Override
	public void handleResponse(com.zj.support.net.api.ApiResponse response) {
		super.handleResponse(response);
		if (null != response) {
			String result = response.body;
			ApiResponse apiResponse = new ApiResponse(result);
			if (apiResponse.isSuccess()) {
				getCoreApp().getRequestDispatcher().setNeedRefresh(
						getBehaviourUrl(), false);

				ApiRequest request = response.request;
				// setRefreshing sets cacheKey only for refresh requests; the raw body is logged
				// under it when present.
				if (null != request && !TextUtils.isEmpty(request.cacheKey)) {
					logEvent(request.cacheKey, result);
				}
				// The works sit in the behav_list field and go to onRefreshFinished; an
				// unsuccessful reply goes to onLoadFailed instead.
				String value = apiResponse.getValue("behav_list");
				List<Works> list = apiResponse.parseList(value, Works.class);
				onRefreshFinished(list);
			} else {
				onLoadFailed();
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void handleError(com.zj.support.net.api.ApiResponse response) {
		super.handleError(response);
	}

	@Override
	public void handleData(com.zj.support.net.api.ApiResponse response) {
		super.handleData(response);
		if (null != response) {
			// list stays null when the body is empty or the reply is not a success, and
			// onLoadMoreFinished is called with it all the same.
			List<Works> list = null;
			String body = response.body;
			if (!TextUtils.isEmpty(body)) {
				ApiResponse apiResponse = new ApiResponse(body);
				String value;
				if (apiResponse.isSuccess()) {
					value = apiResponse.getValue("behav_list");
					list = apiResponse.parseList(value, Works.class);
				}
			}
			onLoadMoreFinished(list);
		}
	}

	/**
	 * While loading more or refreshing, the works store's pending works are appended first and the
	 * page data after them. The last item's create_time becomes the last refresh time, which
	 * setRefreshing sends as last_time. Example: a page whose last work has create_time 1500 makes
	 * the next load-more send last_time=1500.
	 */
	@Override
	protected void renderData(List<?> data) {
		// on a first or repeated load, put the works kept by the works store first
		if (getRefreshHelper().isLoadingMore() || getRefreshHelper().isRefreshing()) {
			List<Works> worksList = getCoreApp().getWorksStore().getPendingWorks();
			if (null != worksList && !worksList.isEmpty()) {
				works.addAll(worksList);
			}
		}
		if (null != data && !data.isEmpty()) {
			getRefreshHelper().setLastRefreshTime(
					((Works) data.get(data.size() - 1)).getCreate_time());
			works.addAll((Collection<? extends Works>) data);
		}
		notifyDataChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		works = new ArrayList<Works>();
		listAdapter = new ListItemAdapter<>(getActivity(), works);
		View headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.listheader_emptytask_maintab, null);
		Button uploadBtn = (Button) headerView.findViewById(R.id.b_upload);
		Button answerBtn = (Button) headerView.findViewById(R.id.b_mytask);
		Button searchBtn = (Button) headerView.findViewById(R.id.b_search);
		uploadBtn.setOnClickListener(this);
		answerBtn.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		// Registered here and removed in onDestroy, so store callbacks keep arriving even while
		// the fragment has no view.
		getCoreApp().getWorksStore().addListener(this);
		getCoreApp().getUserStore().addListener(this);
	}

	@Override
	protected void setRefreshing(boolean refresh) {
		// refresh true asks for the first page and sets cacheKey to the behaviour URL; false pages
		// on with last_time taken from the last rendered item, and pre_page carries the page size
		// either way.
		Map<String, String> params = new HashMap<String, String>();
		params.put("node_type", "4");
		params.put("pre_page", getRefreshHelper().getPageSize() + "");
		params.put("user_from", "2");

		ApiRequest request = new ApiRequest(getPageId());
		if (refresh) {
			request.cacheKey = getBehaviourUrl();
		} else {
			params.put("last_time", getRefreshHelper().getLastRefreshTime() + "");
		}
		getAppService().request(0,
				"http://e.writing.example/api/app/write/get_user_behaviour",
				params,
				getCoreApp().getUserAgentProvider().getHeaders(getCoreApp().getCookies()),
				this, request);
	}

	@Override
	public void onDestroy() {
		getCoreApp().getUserStore().removeListener(this);
		getCoreApp().getWorksStore().removeListener(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addWorks:
			// A signed-out user goes to login with request code 2, which onActivityResult turns
			// into openAddWorks once login returns RESULT_OK.
			if (getCoreApp().isLoggedIn()) {
				openAddWorks();
			} else {
				Intent intent = new Intent(getActivity(),
						LoginRegisterActivity.class);
				startActivityForResult(intent, 2);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		Works w = (Works) parent.getItemAtPosition(position);
		ArrayList<String> pictureUrls = new ArrayList<String>();
		String url, orig;
		WorkPics wp = w.getBehav_all_img();
		// Without a behav_all_img pair, a non-empty, non-local behav_img is used and otherwise
		// ori_img; a local file path, for example, falls back to ori_img, which gives a one-item
		// list.
		if (null == wp) {
			url = w.getBehav_img();
			if (!TextUtils.isEmpty(url) && !SystemUtils.isLocalPath(url)) {
				pictureUrls.add(w.getBehav_img());
			} else {
				pictureUrls.add(w.getOri_img());
			}
		} else {
			// With the pair, deal comes before init and each is added only when non-empty, so the
			// list holds zero, one or two URLs.
			orig = wp.getInit();
			url = wp.getDeal();
			if (!TextUtils.isEmpty(url)) {
				pictureUrls.add(url);
			}
			if (!TextUtils.isEmpty(orig)) {
				pictureUrls.add(orig);
			}
		}

		Intent intent = new Intent(getActivity(), AlbumActivity.class);
		intent.putStringArrayListExtra("urls", pictureUrls);
		startActivity(intent);
	}

}

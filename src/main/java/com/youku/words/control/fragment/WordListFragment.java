/*
 * Shows words in a pull-to-refresh grid fetched 40 at a time. The first load goes through the
 * reporter, while header refreshes and load-more pages are requested with a page number in
 * setRefreshing. handleResponse and handleData parse "word_list" into the words list that backs
 * the adapter. Tapping a word opens its video screen. A user who is not logged in goes through
 * login first, and the saved selection is opened when login returns RESULT_OK for request code 1.
 */
package com.youku.words.control.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.youku.words.R;
import com.youku.words.control.LoginRegisterActivity;
import com.youku.words.control.WordsVideoActivity;
import com.youku.words.control.base.PullListFragment;
import com.youku.words.model.Word;
import com.zj.support.net.api.ApiRequest;
import com.zj.support.net.api.ApiResponse;
import com.zj.support.widget.list.adapter.ListItemAdapter;
import com.zj.support.widget.refresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WordListFragment extends PullListFragment<GridView> {
	
	private TextView titleText;
	
	private PullToRefreshGridView gridView;
	private List<Word> words;
	/**
	 * Kept across the login round trip and cleared once opened.
	 */
	private Word selectedWord;

	/**
	 * Does nothing when no word is pending, so a later result cannot open a word twice.
	 */
	private void openSelectedWord() {
		if(selectedWord != null) {
			Intent intent = new Intent(getActivity(), WordsVideoActivity.class);
			intent.putExtra("wid", selectedWord.getWid());
			intent.putExtra("wordName", selectedWord.getWord_name());
			startActivity(intent);
			selectedWord = null;
		}
	}

	@Override
	protected boolean isListEmpty() {
		return words == null ? true : words.isEmpty();
	}
	
	@Override
	protected void clearItems() {
		if(!isListEmpty()) {
			words.clear();
		}
	}
	
	/**
	 * Initial load. It shows the loading state and lets the reporter fetch the word list URL.
	 */
	protected void loadWords() {
		getStateHelper().showLoading();
		ApiRequest request = new ApiRequest(getPageId());
		getReporter().load(this, request, "http://api.service.example/api/app/write/get_word_list");
	}

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_word_list, null);
		titleText = (TextView) contentView.findViewById(R.id.text_title);
		
		initStateHelper(contentView.findViewById(R.id.list_state_container));
		
		gridView = (PullToRefreshGridView) contentView.findViewById(R.id.grid_words);
		
		gridView.setAdapter(listAdapter);
		initRefresh(gridView);
		
		// Sent as pre_page on each request, so each page asks for 40 words.
		getRefreshHelper().setPageSize(40);
		
		titleText.setText(getString(R.string.label_word_list));
		
		// The first creation loads and marks the fragment as visible. A later rebuild with an
		// empty grid refreshes if the app is ready and shows the error view otherwise.
		if(!isUserVisible()) {
			getRefreshHelper().setLabel("http://api.service.example/api/app/write/get_word_list");
			
			loadWords();
			setUserVisible(true);
		} else {
			if(isListEmpty()) {
				if(isAppReady()) {
					getRefreshHelper().refreshSoon();
				} else {
					getRefreshHelper().showErrorView();
				}
			}
		}
		
		return contentView;
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(Activity.RESULT_OK == resultCode && 1 == requestCode) {
			openSelectedWord();
		}
	}
	
	/**
	 * Each response is treated as a list refresh, since there is no request id check. Success
	 * clears the store's need-refresh flag and logs the body only for header refreshes, which are
	 * the only ones that set cacheKey.
	 */
	@Override
	public void handleResponse(ApiResponse response) {
		super.handleResponse(response);
		
		if(response == null) {
			return;
		}
		
		String data = response.body;
		com.youku.words.response.ApiResponse apiResponse = new com.youku.words.response.ApiResponse(data);
		if(apiResponse.isSuccess()) {
			getCoreApp().getRequestDispatcher().setNeedRefresh("http://api.service.example/api/app/write/get_word_list", false);
			ApiRequest request = response.request;
			if(request != null && !TextUtils.isEmpty(request.cacheKey)) {
				logEvent(request.cacheKey, data);
			}
			List<Word> words = apiResponse.parseList(apiResponse.getValue("word_list"), Word.class);
			onRefreshFinished(words);
		} else {
			onLoadFailed();
		}
	}

	@Override
	public void handleError(ApiResponse response) {
		super.handleError(response);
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
		
		List<Word> data = null;
		String rawData = response.body;
		if(!TextUtils.isEmpty(rawData)) {
			com.youku.words.response.ApiResponse apiResponse = new com.youku.words.response.ApiResponse(rawData);
			if(apiResponse.isSuccess()) {
				data = apiResponse.parseList(apiResponse.getValue("word_list"), Word.class);
			}
		}
		
		onLoadMoreFinished(data);

	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void renderData(List<?> data) {
		if(data != null && !data.isEmpty()) {
			words.addAll((List<Word>) data);
		}
		notifyDataChanged();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		words = new ArrayList<Word>();
		// The adapter wraps the same list that renderData fills.
		listAdapter = new ListItemAdapter<>(getActivity(), words);
		((ListItemAdapter<?, Word>)listAdapter).setExtra("onClickListener", this);
	}
	
	/**
	 * Sends the helper's current page number and page size, unlike the activity list, which pages
	 * by time. Only a header refresh sets cacheKey.
	 */
	@Override
	protected void setRefreshing(boolean headerRefreshing) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", getRefreshHelper().getPage() + "");
		params.put("pre_page", getRefreshHelper().getPageSize() + "");//single pull to refresh page size.		
		ApiRequest request = new ApiRequest(getPageId());
		if(headerRefreshing) {
			request.cacheKey = "http://api.service.example/api/app/write/get_word_list";
		}
		
		String cookies = getCoreApp().getCookies();		
		getAppService().request(0, "http://api.service.example/api/app/write/get_word_list", params, getCoreApp().getUserAgentProvider().getHeaders(cookies), this, request);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		
		// The word is read from the adapter by its grid position and remembered, so it can still
		// be opened after login.
		selectedWord = (Word) parent.getAdapter().getItem(position);
		if(getCoreApp().isLoggedIn()) {
			openSelectedWord();
		} else {
			//login register
			startActivityForResult(new Intent(getActivity(), LoginRegisterActivity.class), 1);
		}
	}	
	
}

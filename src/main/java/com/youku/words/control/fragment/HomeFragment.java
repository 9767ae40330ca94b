/*
 * Home screen that shows an advert carousel and three grids (pushed words, friends' shares and
 * homework), filled by two chained requests. Request id 1 fetches adverts, and handling it issues
 * id 2 for the index data; handling id 2 then decides whether to refetch adverts or start a
 * delayed pull-to-refresh. The manualRefresh flag picks which surface reports progress. When it is
 * true, the state helper's loading and error views and the hidden scroll view are toggled; when
 * false, the pull header is closed with onRefreshComplete. Store listeners registered in onCreate
 * push new shares, uploaded homework and user changes in between, and onDestroy removes them.
 */
package com.youku.words.control.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.youku.words.R;
import com.youku.words.callback.DynamicCallback;
import com.youku.words.callback.UserCallback;
import com.youku.words.callback.WorksCallback;
import com.youku.words.control.CaptureActivity;
import com.youku.words.control.MainActivity;
import com.youku.words.control.WordsVideoActivity;
import com.youku.words.control.adapter.AdvPagerAdapter;
import com.youku.words.control.base.BaseFragment;
import com.youku.words.model.Adv;
import com.youku.words.model.Dynamic;
import com.youku.words.model.User;
import com.youku.words.model.Wish;
import com.youku.words.model.Word;
import com.youku.words.model.Works;
import com.youku.words.view.LoopViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import com.youku.words.widget.misc.AutoScroller;
import com.youku.words.widget.misc.RefreshHelper;
import com.zj.support.net.api.ApiRequest;
import com.zj.support.net.api.ApiResponse;
import com.zj.support.widget.list.adapter.ListItemAdapter;
import com.zj.support.widget.refresh.OnPullEventListener;
import com.zj.support.widget.refresh.OnRefreshListener;
import com.zj.support.widget.refresh.Mode;
import com.zj.support.widget.refresh.PullToRefreshBase;
import com.zj.support.widget.refresh.PullToRefreshScrollView;
import com.zj.support.widget.refresh.State;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click, store, pager and pull listener, so every callback lands in this one
 * object and shares the lists and flags below.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, DynamicCallback
		, UserCallback, WorksCallback, OnPageChangeListener, OnRefreshListener<ScrollView>
		, OnPullEventListener<ScrollView> {

	/**
	 * 标题
	 */
	private TextView titleView;
	/**
	 * 可自动滑动的ViewPager
	 */
	private LoopViewPager adPager;
	/**
	 * 广告项目条
	 */
	private LinearLayout dotsLayout;
	/**
	 * 往下滑动刷新ScrollView
	 */
	private PullToRefreshScrollView refreshLayout;
	/**
	 * 广告标题
	 */
	private TextView adTitleView;
	/**
	 * 单词的GridView
	 */
	private GridView wordGrid;
	/**
	 * 朋友的单词分享的GridView
	 */
	private GridView wishGrid;
	/**
	 * 单词作业GridView
	 */
	private GridView workGrid;
	/**
	 * 单词为空的提示文本
	 */
	private LinearLayout wordEmptyView;
	/**
	 * 朋友的单词分享为空的提示文本
	 */
	private LinearLayout wishEmptyView;
	/**
	 * 单词作业为空的提示文本
	 */
	private LinearLayout workEmptyView;
	/**
	 * 跳转到学习卡片的文本
	 */
	private TextView wordMoreView;
	/**
	 * 跳转到朋友的单词分享的文本
	 */
	private TextView wishMoreView;
	/**
	 * Declared as BaseAdapter but built as ListItemAdapter in onCreate, each around the list of
	 * the same kind below, so grids update by mutating that list and calling notifyDataSetChanged.
	 */
	private BaseAdapter wordAdapter;
	private BaseAdapter wishAdapter;
	private BaseAdapter workAdapter;
	/**
	 * Created once in onCreate and never reassigned; refreshList and the capped inserts mutate
	 * them in place, so the adapters keep seeing the same objects.
	 */
	private List<Word> words;
	private List<Wish> wishes;
	private List<Works> works;
	/**
	 * 广告对象
	 */
	private List<Adv> advs;
	/**
	 * 广告对应的Adapter
	 */
	private AdvPagerAdapter adPagerAdapter;
	/**
	 * 自动滑动工具
	 */
	private AutoScroller adScroller;
	/**
	 * 往下滑动刷新工具
	 */
	private RefreshHelper<ScrollView> pullHelper;
	/**
	 * 最后一次广告请求返回的字符串
	 */
	private String lastAdResponse = "";
	/**
	 * 当前广告页索引
	 */
	private int currentAdIndex = 0;
	/**
	 * 手动刷新标记
	 */
	private boolean manualRefresh = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Lists and adapters are built here rather than in onCreateView, so they outlive view
		// recreation and bindViews only attaches them to the new grids.
		advs = new ArrayList<Adv>();
		words = new ArrayList<Word>();
		wishes = new ArrayList<Wish>();
		works = new ArrayList<Works>();
		// Only the word adapter gets extras: a home-words flag and this fragment as click
		// listener, which onClick answers for item_root_panel.
		wordAdapter = new ListItemAdapter<>(getActivity(), words);
		((ListItemAdapter<?, Word>) wordAdapter).setExtra("isHomeWords", true);
		((ListItemAdapter<?, Word>) wordAdapter).setExtra("onClickListener", this);
		wishAdapter = new ListItemAdapter<>(getActivity(), wishes);
		workAdapter = new ListItemAdapter<>(getActivity(), works);
		this.adScroller = new AutoScroller();

		// Paired with the removals in onDestroy so the stores stop calling this fragment once it
		// is destroyed.
		getCoreApp().getDynamicStore().addListener(this);
		getCoreApp().getUserStore().addListener(this);
		getCoreApp().getWorksStore().addListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return bindViews(inflater);
	}

	@Override
	public void onDestroy() {
		getCoreApp().getWorksStore().removeListener(this);
		getCoreApp().getDynamicStore().removeListener(this);
		getCoreApp().getUserStore().removeListener(this);

		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_root_panel:
			try {
				// The tapped word is read from the view tag keyed by item_root_panel; a missing
				// tag or wrong type throws, and the catch drops the click without a message.
				Word word = (Word) v.getTag(R.id.item_root_panel);
				Intent intent = new Intent(getActivity(), WordsVideoActivity.class);
				intent.putExtra("wid", word.getWid());
				intent.putExtra("wordName", word.getWord());
				intent.putExtra("needCreateLearnRecord", true);
				// Request code 2 makes onActivityResult remove the returned word from the grid.
				startActivityForResult(intent, 2);
			} catch (Exception e) {
			}
			break;
		case R.id.word_more:
			((MainActivity) getActivity()).selectTab(1);
			break;
		case R.id.wish_more:
			((MainActivity) getActivity()).selectTab(3);
			break;
		// Retry from the failure hint: switch to state-helper mode, hide the content and refetch
		// adverts, which chains on to the index request.
		case R.id.pull_to_refresh_failed:
			manualRefresh = true;
			this.refreshLayout.setVisibility(View.GONE);
			getStateHelper().showLoading();
			requestAdvs();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (Activity.RESULT_OK == resultCode) {
			if (1 == requestCode) {
				startActivity(new Intent(getActivity(), CaptureActivity.class));
			} else if (2 == requestCode) {
				// The video screen returns the wid it handled; removeWord drops the first matching
				// entry (the default -1 is used when the extra is absent), then the grid and its
				// empty view are refreshed.
				if (null != data) {
					int wid = data.getIntExtra("wid", -1);
					removeWord(wid);
					if (null != wordAdapter) {
						wordAdapter.notifyDataSetChanged();
					}
					toggleEmpty(wordGrid, wordEmptyView, words);
				}
			}
		}
	}

	@Override
	public void onDynamicLoaded(Dynamic dynamic) {
		if (null == wishes || null == dynamic) {
			return;
		}

		// Converts a dynamic into a share and pushes it to the front.
		Wish wish = new Wish();
		wish.setShare_img(dynamic.getBehav_img());
		wish.setShare_time(dynamic.getCreate_time());
		wish.setShare_title(dynamic.getBehav_title());
		wish.setShareid(dynamic.getBehavid());
		// Keeps at most four shares: with four, the last is dropped before inserting, so the size
		// stays 4; with two, it grows to 3.
		int N = wishes.size();
		if (N >= 4) {
			wishes.remove(N - 1);
		}
		wishes.add(0, wish);
		toggleEmpty(wishGrid, wishEmptyView, wishes);
		if (null != wishAdapter) {
			wishAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onUserLoaded(User user) {
		// A user change re-requests the index data, whose logged URL carries the current uid.
		requestIndex();
	}

	@Override
	public void onWorksUploaded(Works works) {
		// Success and failure both add the homework to the grid.
		addWork(works);
	}

	@Override
	public void onWorksUploadFailed(Works works, String error) {
		addWork(works);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int index) {
		try {
			// The looping pager reports raw positions past the advert count, so they are folded
			// with modulo: with 3 adverts, position 4 maps to dot 1. The new dot is lit, the one
			// tracked in currentAdIndex is turned off, and an empty list or missing dot throws and
			// is only logged.
			int realIndex = index % advs.size();
			dotsLayout.getChildAt(realIndex).setEnabled(true);
			adTitleView.setText(advs.get(realIndex).getPoster_name());
			dotsLayout.getChildAt(currentAdIndex).setEnabled(false);
			currentAdIndex = realIndex;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Without app readiness the pull is closed at once. Otherwise only refreshing states start
		// a fetch, and manualRefresh false sends the final outcome to onRefreshComplete instead of
		// the state helper.
		if (!isAppReady()) {
			showToast(getString(R.string.ajax_url_null));
			pullHelper.onRefreshComplete();
		} else {
			final State state = refreshView.getState();
			if (State.REFRESHING == state || State.MANUAL_REFRESHING == state) {
				manualRefresh = false;
				requestAdvs();
			}
		}
	}

	@Override
	public void onRefreshStarted(PullToRefreshBase<ScrollView> refreshView) {
	}

	@Override
	public void onPullEvent(final PullToRefreshBase<ScrollView> refreshView, final State state,
			final Mode mode) {
		// Only the header label text follows the pull state here; the fetch itself starts in
		// onRefresh.
		pullHelper.updateLabels(state, getString(R.string.pull_to_refresh_pull_label),
				getString(R.string.pull_to_refresh_release_label),
				getString(R.string.pull_to_refresh_refreshing_label));
	}

	@Override
	public void handleData(ApiResponse response) {
		super.handleData(response);

		if (response != null) {
			String resp;
			// Request id 1 is the advert list and 2 is the index data, matching the ids set in
			// requestPage, requestAdvs and requestIndex.
			int opt = (int) response.request.id;
			switch (opt) {
			case 1:
				resp = response.body;
				if (!TextUtils.isEmpty(resp)) {
					// The raw advert body is kept so that a later handleResponse with an identical
					// body does not rebuild the carousel.
					lastAdResponse = resp;
					com.youku.words.response.ApiResponse filterResponse = new com.youku.words.response.ApiResponse(resp);
					if (filterResponse.isSuccess()) {
						// With remove false, adverts are appended to advs without clearing it or
						// the dots first.
						applyAdvs(resp, filterResponse, false);
					}
				}
				// The index request is issued whether or not adverts parsed, so the grids load
				// even when adverts do not.
				requestPage(2, "http://app.example/api/app/write/get_index/" + getCoreApp().getUid());
				break;
			case 2:
				resp = response.body;
				if (!TextUtils.isEmpty(resp)) {
					com.youku.words.response.ApiResponse filterResponse = new com.youku.words.response.ApiResponse(resp);
					if (filterResponse.isSuccess()) {
						applyIndex(filterResponse);
					}
				}

				// With the app ready, missing adverts trigger a network fetch in state-helper
				// mode; existing adverts reveal the content and hand over to
				// pullHelper.refreshDelayed.
				if (isAppReady()) {
					if (isListEmpty(advs)) {
						// 获取广告数据
						manualRefresh = true;
						requestAdvs();
					} else {
						getStateHelper().hide();
						this.refreshLayout.setVisibility(View.VISIBLE);
						pullHelper.refreshDelayed(500L);
					}
				} else {
					// When the app is not ready nothing more is fetched: show the error view if
					// there are no adverts, else show whatever was loaded.
					if (isListEmpty(advs)) {
						getStateHelper().showError();
					} else {
						this.refreshLayout.setVisibility(View.VISIBLE);
						toggleEmpty(wordGrid, wordEmptyView, words);
						toggleEmpty(workGrid, workEmptyView, works);
						toggleEmpty(wishGrid, wishEmptyView, wishes);
						getStateHelper().hide();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void handleResponse(ApiResponse response) {
		super.handleResponse(response);

		ApiRequest request = response.request;
		// Results for requestAdvs (id 1) and requestIndex (id 2) are told apart by the id.
		int opt = (int) request.id;
		switch (opt) {
		case 1:
			String resp = response.body;
			com.youku.words.response.ApiResponse filterResponse = new com.youku.words.response.ApiResponse(resp);
			if (filterResponse.isSuccess()) {
				// In state-helper mode the content may still be hidden by the retry click, so it
				// is shown before adverts are applied.
				if (manualRefresh) {
					if (View.GONE == this.refreshLayout.getVisibility()) {
						this.refreshLayout.setVisibility(View.VISIBLE);
					}
				}
				// With remove true, old adverts and dots are cleared first, but applyAdvs does
				// nothing when the body equals lastAdResponse.
				applyAdvs(resp, filterResponse, true);
				logEvent(request.url, resp);
				// Only a successful advert response chains to the index request; a failed one ends
				// the sequence here.
				requestIndex();
			} else {
				// Content is hidden only when there are no adverts left to show; the error view
				// appears either way.
				if (isListEmpty(advs)) {
					this.refreshLayout.setVisibility(View.GONE);
				}
				getStateHelper().showError();
			}
			break;
		case 2:
			resp = response.body;
			filterResponse = new com.youku.words.response.ApiResponse(resp);
			if (filterResponse.isSuccess()) {
				applyIndex(filterResponse);
				logEvent(request.url, resp);
			}
			// Empty views are recomputed even after a failed index response, so each grid matches
			// its current list.
			toggleEmpty(wordGrid, wordEmptyView, words);
			toggleEmpty(workGrid, workEmptyView, works);
			toggleEmpty(wishGrid, wishEmptyView, wishes);
			// Closing depends on who started the fetch: state-helper mode reveals the content,
			// pull mode closes the header.
			if (manualRefresh) {
				this.refreshLayout.setVisibility(View.VISIBLE);
				getStateHelper().hide();
			} else {
				pullHelper.onRefreshComplete();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void handleError(ApiResponse response) {
		super.handleError(response);

		int opt = (int) response.request.id;
		switch (opt) {
		case 1:
			// An advert failure ends progress in the mode that started it, then falls into case 2
			// without a break; the index is not requested after an advert error.
			showToast(getString(R.string.failed_to_send_request));
			if (manualRefresh) {
				if (isListEmpty(advs)) {
					getStateHelper().showError();
				} else {
					getStateHelper().hide();
				}
			} else {
				pullHelper.onRefreshComplete();
			}
			// 继续更新列表显示
		case 2:
			toggleEmpty(wordGrid, wordEmptyView, words);
			toggleEmpty(workGrid, workEmptyView, works);
			toggleEmpty(wishGrid, wishEmptyView, wishes);
			// onRefreshComplete runs here as well, including after case 1 already called it in
			// pull mode.
			if (null != pullHelper) {
				pullHelper.onRefreshComplete();
			}
			break;
		default:
			break;
		}
	}

	private View bindViews(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_home, null);

		titleView = (TextView) view.findViewById(R.id.toolbar_title);
		adPager = (LoopViewPager) view.findViewById(R.id.pager);
		dotsLayout = (LinearLayout) view.findViewById(R.id.dots);
		refreshLayout = (PullToRefreshScrollView) view
				.findViewById(R.id.pull_to_refresh_scroll_view);
		LinearLayout innerLayout = (LinearLayout) view
				.findViewById(R.id.pull_to_refresh_inner_layout);
		LinearLayout hintLayout = (LinearLayout) innerLayout
				.findViewById(R.id.pull_to_refresh_failed);
		adTitleView = (TextView) view.findViewById(R.id.title);
		wordGrid = (GridView) view.findViewById(R.id.word_list);
		wishGrid = (GridView) view.findViewById(R.id.wish_list);
		workGrid = (GridView) view.findViewById(R.id.works_list);
		wordEmptyView = (LinearLayout) view.findViewById(R.id.word_empty);
		wishEmptyView = (LinearLayout) view.findViewById(R.id.wish_empty);
		workEmptyView = (LinearLayout) view.findViewById(R.id.works_empty);
		wordMoreView = (TextView) view.findViewById(R.id.word_more);
		wishMoreView = (TextView) view.findViewById(R.id.wish_more);
		// The state helper works on the inner layout, which also holds the failure hint that is
		// clicked to retry.
		initStateHelper(innerLayout);

		wordGrid.setAdapter(wordAdapter);
		wishGrid.setAdapter(wishAdapter);
		workGrid.setAdapter(workAdapter);

		// pullHelper outlives view recreation, so the listeners and scrolling setting are attached
		// only when it is first created.
		if (null == pullHelper) {
			pullHelper = new RefreshHelper<ScrollView>(refreshLayout);
			this.refreshLayout.setOnRefreshListener(this);
			this.refreshLayout.setOnPullEventListener(this);
			this.refreshLayout.setScrollingWhileRefreshingEnabled(true);
		}

		titleView.setText(getString(R.string.main_tab_text_2));
		wordMoreView.setOnClickListener(this);
		wishMoreView.setOnClickListener(this);
		hintLayout.setOnClickListener(this);

		// First load: show loading with the content hidden and start the requestPage chain at id 1
		// (adverts).
		if (!isUserVisible()) {
			setUserVisible(false);
			getStateHelper().showLoading();
			this.refreshLayout.setVisibility(View.GONE);
			requestPage(1, "http://app.example/api/app/write/get_adv");
		}
		return view;
	}

	private void requestPage(int op, String url) {
		// op becomes the request id that the response handlers switch on.
		ApiRequest request = new ApiRequest(getPageId(), op);
		getReporter().load(this, request, url);
	}

	/**
	 * 控制界面某些根据数据来控制显隐的变化
	 * @param grid 根据数据来控制显隐变化的GridView
	 * @param emptyView 根据数据来控制显隐变化的空数据提示文本
	 * @param data 要检测的数据
	 */
	private void toggleEmpty(GridView grid, View emptyView, List<?> data) {
		if (isListEmpty(data)) {
			grid.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			grid.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	private void requestAdvs() {
		// Id 1 routes the result to the advert branches; request.url is set so logEvent can record
		// it.
		ApiRequest request = new ApiRequest(getPageId(), 1L);
		final String url = "http://app.example/api/app/write/get_adv";
		request.url = url;
		getAppService().request(url, null,
				getCoreApp().getUserAgentProvider().getHeaders(getCoreApp().getCookies()), this, request);
	}

	/**
	 * 请求首页的Index数据
	 */
	private void requestIndex() {
		final HashMap<String, String> params = new HashMap<String, String>();
		ApiRequest request = new ApiRequest(getPageId(), 2L);
		String url = "http://app.example/api/app/write/get_index";
		// request.url carries the uid suffix, while the service is given the bare path and an
		// empty parameter map.
		request.url = url + "/" + getCoreApp().getUid();
		getAppService().request(0, url, params,
				getCoreApp().getUserAgentProvider().getHeaders(getCoreApp().getCookies()), this, request);
	}

	/**
	 * Each list is replaced wholesale from its response key; homework items are marked
	 * OPERATOR_HOME before copying, as addWork does for single uploads.
	 */
	private void applyIndex(com.youku.words.response.ApiResponse filterResp) {
		// 更新学习卡片
		refreshList(filterResp.parseList(filterResp.getValue("pushword_list"), Word.class), words, wordAdapter);
		// 更新朋友的单词分享
		refreshList(filterResp.parseList(filterResp.getValue("share_list"), Wish.class), wishes, wishAdapter);
		// 更新作业
		List<Works> homework = filterResp.parseList(filterResp.getValue("homework_list"), Works.class);
		if (null != homework) {
			int N = homework.size();
			for (int i = 0; i < N; i++) {
				homework.get(i).setOperator(Works.OPERATOR_HOME);
			}
		}
		refreshList(homework, works, workAdapter);
	}

	private void applyAdvs(String resp, com.youku.words.response.ApiResponse filterResp, boolean remove) {
		// Parses adverts unless this is a replacing call whose body equals lastAdResponse. A null
		// parse leaves the carousel untouched; otherwise a replacing call clears first, and
		// showAdvs rebuilds the dots.
		if (!remove || !resp.equals(lastAdResponse)) {
			List<Adv> newAdvs = filterResp.parseList(filterResp.getValue("sqllist"), Adv.class);
			if (newAdvs != null && advs != null) {
				if (remove) {
					clearAdvs();
				}
				advs.addAll(newAdvs);
				showAdvs();
			}
		}
	}

	/**
	 * Clears the target and copies the source in; a null or empty source leaves the target empty,
	 * and the adapter is notified either way.
	 */
	private <E> void refreshList(List<E> from, List<E> to, BaseAdapter adapter) {
		if (!isListEmpty(to)) {
			to.clear();
		}

		if (!isListEmpty(from)) {
			to.addAll(from);
		}

		if (null != adapter) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 显示广告
	 */
	private void showAdvs() {

		if (!isListEmpty(advs)) {
			// 显示广告侧边索引条
			int N = advs.size();
			// One selector dot per advert with a 20-pixel minimum size and right margin; only the
			// first is enabled and its name fills the title, matching currentAdIndex 0.
			for (int i = 0; i < N; i++) {
				ImageView view = new ImageView(getActivity());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				view.setMinimumHeight(20);
				view.setMinimumWidth(20);
				params.rightMargin = 20;
				view.setLayoutParams(params);
				view.setBackgroundResource(R.drawable.switch_page_selector);
				if (0 == i) {
					view.setEnabled(true);
					if (null != adTitleView) {
						adTitleView.setText(advs.get(i).getPoster_name());
					}
				} else {
					view.setEnabled(false);
				}
				dotsLayout.addView(view);
			}

			// The adapter is built once around the advs list itself, so later clears and additions
			// reach it through that shared list.
			if (null == adPagerAdapter) {
				adPagerAdapter = new AdvPagerAdapter(advs, null, getActivity());
			}
			adPager.setAdapter(adPagerAdapter);
			adPager.setCurrentItem(0);
			adPager.setOnPageChangeListener(this);
			// Looping and auto-scroll apply only to two or more adverts; the scroller also
			// receives the pager's touch events.
			if (N > 1) {
				adPager.setLoopEnable(true);
				adScroller.setViewPager(adPager);
				adScroller.setPageCount(N);
				setAutoScrollEnabled(true);
				adPager.setOnTouchListener(adScroller);
			}
			else {
				adPager.setLoopEnable(false);
			}
		}
	}

	/**
	 * 清除广告
	 */
	private void clearAdvs() {
		if (!isListEmpty(advs)) {
			advs.clear();
		}

		if (null != dotsLayout) {
			dotsLayout.removeAllViews();
		}
		// Reset to 0 to match the rebuilt dots, in which the first is lit, so onPageSelected turns
		// off the right one.
		currentAdIndex = 0;
	}

	private boolean isListEmpty(List<?> list) {
		return null == list ? true : list.isEmpty();
	}

	public void setAutoScrollEnabled(boolean enabled) {
		// Does nothing while adScroller is null.
		if (null != adScroller) {
			adScroller.setAutoScrolling(enabled);
		}
	}

	@Override
	public void onResume() {
	    super.onResume();
	    // Auto-scroll runs only while the fragment is resumed; onPause turns it off.
	    setAutoScrollEnabled(true);
	    
	    if (null != adPagerAdapter) {
	    	adPagerAdapter.notifyDataSetChanged();
		}
	  }

	  @Override
	  public void onPause() {
	    super.onPause();
	    setAutoScrollEnabled(false);
	    
	    if (null != adPagerAdapter) {
	    	adPagerAdapter.notifyDataSetChanged();
		}
	  }

	/**
	 * 添加作业
	 * @param works
	 */
	private void addWork(Works works) {
		// Same newest-first insert capped at four as onDynamicLoaded: four items become the new
		// one plus the first three.
		if (null != this.works && null != works) {
			works.setOperator(Works.OPERATOR_HOME);
			int N = this.works.size();
			if (N >= 4) {
				this.works.remove(N - 1);
			}
			this.works.add(0, works);
			toggleEmpty(workGrid, workEmptyView, this.works);
			if (null != this.workAdapter) {
				this.workAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Linear search for the first word with a matching wid; it returns whether one was removed,
	 * which onActivityResult ignores.
	 */
	private boolean removeWord(int wid) {
		if (null != words) {
			int N = words.size();
			int index = -1;
			for (int i = 0; i < N; i++) {
				if (wid == words.get(i).getWid()) {
					index = i;
					break;
				}
			}

			if (-1 != index) {
				words.remove(index);
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
}

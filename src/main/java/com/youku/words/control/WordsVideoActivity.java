/*
 * Shows one word's video and HTML description, fetched from a web API by word id or name.
 * initPageId reads the intent extras, shows the loading state and sends the word request. A
 * successful reply fills the text and web views, builds the player, sets the video URL and then
 * reveals the content. Replies are routed by request id: 5 for sharing the word, 6 for the learn
 * record, any other id for word info. When a learn record was requested, leaving by back or at the
 * video's end returns RESULT_OK with the incoming intent.
 */
package com.youku.words.control;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.youku.words.R;
import com.youku.words.control.base.BaseActivity;
import com.youku.words.model.Word;
import com.youku.words.widget.e.MediaController;
import com.youku.words.widget.e.VideoPlayer;
import com.zj.support.net.api.ApiRequest;
import com.zj.support.net.api.ApiResponse;
import com.zj.support.util.SystemUtils;

import java.util.HashMap;
import java.util.Map;

public class WordsVideoActivity extends BaseActivity implements OnCompletionListener {
	private View playerContainer;
	private SurfaceView surfaceView;
	private TextView titleView;
	private TextView subtitleView;
	private TextView wordView;
	private WebView descriptionView;
	private FrameLayout videoLayout;
	private ProgressBar progressBar;
	/**
	 * Null until a word-info reply succeeds, and replaced by each later successful reply.
	 */
	private Word currentWord;

	/**
	 * Read once in initPageId; updateVideoLayout treats them as the portrait size and swaps them
	 * for landscape.
	 */
	private int screenWidth = 0;
	private int screenHeight = 0;
	/**
	 * Tracks the orientation this activity asked for, not the one the device reports; only
	 * onClickVideoMode and onKeyDown change it.
	 */
	private boolean isPortrait = true;
	private int wordId = 0;
	private String wordName;
	private boolean isShared = false;
	/**
	 * Both must be true for isBackEnabled to set RESULT_OK; learnRecordCreated turns true once the
	 * record request is sent, not when it succeeds.
	 */
	private boolean needCreateLearnRecord = false;
	private boolean learnRecordCreated = false;

	private VideoPlayer videoPlayer;
	private MediaController mediaController;

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// isPortrait is flipped before the orientation request, so it already names the new
		// orientation and the surface can be resized from it.
		updateVideoLayout();
		super.onConfigurationChanged(newConfig);
	}

	private void showContent()
	{
		videoLayout.setVisibility(View.VISIBLE);
		descriptionView.setVisibility(View.VISIBLE);
		wordView.setVisibility(View.VISIBLE);
		subtitleView.setVisibility(View.VISIBLE);
	}

	private void hideContent()
	{
		videoLayout.setVisibility(View.GONE);
		descriptionView.setVisibility(View.GONE);
		wordView.setVisibility(View.GONE);
		subtitleView.setVisibility(View.GONE);
	}

	private void loadWordInfo(int wid, String wordName)
	{
		Map<String, String> params = new HashMap<String, String>();

		// A non-empty name takes precedence and the id is then not sent; for example, wid 12 with
		// no name sends only wordid=12.
		if (TextUtils.isEmpty(wordName))
			params.put("wordid", String.valueOf(wid));
		else
			params.put("word_name", wordName);

		getAppService().request(Method.GET, "http://api.example/api/app/write/get_word_info", params, getCoreApp().getUserAgentProvider().getHeaders(getCoreApp().getCookies()), this, new ApiRequest(getPageId()));
	}

	private void createLearnRecord()
	{
		Map<String, String> params = new HashMap<String, String>();
		// Sends -1 as the word id if no word has loaded.
		params.put("wordid", String.valueOf(currentWord == null ? -1 : currentWord.getWid()));

		// request type 6 marks the learn record request in the response handlers
		getAppService().request("http://api.example/api/app/write/create_learn_info", params, getCoreApp().getUserAgentProvider().getHeaders(getCoreApp().getCookies()), this, new ApiRequest(-1, 6L));
	}

	private void initWebView(WebView webView)
	{
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.getBackground().setAlpha(0);
	}

	private void showError(String message)
	{
		getStateHelper().showError();
		// A null or empty server message still yields a toast, using a generic string instead.
		if (TextUtils.isEmpty(message))
			showToast(getString(2131165245));
		else
			showToast(message);
	}

	private void updateVideoLayout()
	{
		// Portrait gives the surface the full width and a third of the height, so a 1080x1920
		// screen yields 1080x640. Landscape hides the player container and swaps the values to
		// 1920x1080, filling the rotated screen. setFixedSize keeps the surface buffer the same
		// size as the view.
		if (isPortrait)
		{
			playerContainer.setVisibility(View.VISIBLE);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			params.width = screenWidth;
			params.height = screenHeight / 3;
			surfaceView.setLayoutParams(params);
			surfaceView.getHolder().setFixedSize(params.width, params.height);
		}
		else
		{
			playerContainer.setVisibility(View.GONE);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			params.width = screenHeight;
			params.height = screenWidth;
			surfaceView.setLayoutParams(params);
			surfaceView.getHolder().setFixedSize(params.width, params.height);
		}
	}

	/**
	 * Each call builds a new controller and player and points the fields at them; touches on the
	 * surface are passed to the controller.
	 */
	private void initPlayer()
	{
		View contentRoot = findViewById(R.id.content_root);
		mediaController = new MediaController(this, contentRoot);

		videoPlayer = new VideoPlayer(this, surfaceView);
		videoPlayer.setBufferingView(progressBar);
		videoPlayer.setMediaController(mediaController);
		videoPlayer.setOnCompletionListener(this);
		surfaceView.setOnTouchListener(mediaController);
	}

	@Override
	public void handleError(ApiResponse apiResponse)
	{
		super.handleError(apiResponse);
		int action = (int) apiResponse.request.id;

		// Share failures get their own toast, learn-record failures pass silently, and any other
		// failure is a word-info failure shown through the error state.
		if (5 == action)
			showToast(getString(2131165271));
		else if(6 == action)
			; // nothing to show for the learn record request
		else
			showError(null);
	}

	@Override
	public void handleResponse(ApiResponse apiResponse)
	{
		super.handleResponse(apiResponse);

		if (apiResponse == null)
			return;

		int action = (int) (apiResponse.request.id);
		com.youku.words.response.ApiResponse response = new com.youku.words.response.ApiResponse(apiResponse.body);

		if (5 == action)
		{
			if (response.isSuccess())
			{
				// After a successful share the flag makes onClickRightBtn send nothing more, and
				// the subtitle changes to match.
				isShared = true;
				subtitleView.setText(getString(2131165269));
				showToast(getString(2131165270));
			}
			else
			{
				showToast(getString(2131165271));
			}
		}
		else if(6 == action)
		{
			// nothing to do for the learn record request
		}
		else
		{
			if (response.isSuccess())
			{
				currentWord = response.getObject(Word.class);

				// The learn record can only be requested here, after the word loads, because it
				// needs currentWord's id.
				if(needCreateLearnRecord)
				{
					learnRecordCreated = true;
					createLearnRecord();
				}

				wordView.setText(currentWord.getWord_name());

				final String mimeType = "text/html";
				final String encoding = "utf-8";
				descriptionView.loadDataWithBaseURL(null, currentWord.getWord_desc(), mimeType, encoding, null);

				// The player is built only once the word and its play URL are known; the loading
				// state is hidden before the content is shown.
				initPlayer();
				videoPlayer.setVideoPath(currentWord.getPlay_url());

				getStateHelper().hide();
				showContent();
			}
			else
			{
				showError(response.getMessage());
			}
		}
	}

	@Override
	protected void initViews()
	{
		super.initViews();
		// Keeps the screen on and hides the status bar while this page is open.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(2130903090);

		playerContainer = findViewById(R.id.player_container);
		surfaceView = (SurfaceView) findViewById(R.id.surface_view);
		titleView = (TextView) findViewById(R.id.title_view);
		subtitleView = (TextView) findViewById(R.id.subtitle_view);
		wordView = (TextView) findViewById(R.id.word_view);
		descriptionView = (WebView) findViewById(R.id.description_view);
		initWebView(descriptionView);
		initStateHelper(findViewById(R.id.content_container));
		videoLayout = (FrameLayout) findViewById(R.id.video_layout);
		titleView.setText(getString(2131165267));
		subtitleView.setText(getString(2131165268));
		progressBar = (ProgressBar) findViewById(R.id.buffering_bar);

		int margin = getResources().getDimensionPixelOffset(2131034124);
		// wordView becomes a square one column wide in a four-column row with five margins; a 1080
		// pixel screen with a 20 pixel margin gives (1080 - 100) / 4 = 245 pixels a side.
		int cellLength = (SystemUtils.getScreenWidth(this) - margin * 5) / 4;
		LayoutParams p = wordView.getLayoutParams();
		p.height = cellLength;
		p.width = cellLength;
		wordView.setLayoutParams(p);
	}

	@Override
	protected void initPageId()
	{
		super.initPageId();

		// Screen size must be read before updateVideoLayout below uses it; a missing wid defaults
		// to 0 and a missing wordName to null.
		screenWidth = SystemUtils.getScreenWidth(this);
		screenHeight = SystemUtils.getScreenHeight(this);

		Intent intent = getIntent();
		wordId = intent.getIntExtra("wid", 0);
		wordName = intent.getStringExtra("wordName");
		needCreateLearnRecord = intent.getBooleanExtra("needCreateLearnRecord", false);

		// Content stays hidden until the word loads, so only the loading state shows.
		getStateHelper().showLoading();
		hideContent();

		loadWordInfo(wordId, wordName);

		updateVideoLayout();
	}

	@Override
	protected void onDestroy() {
		if (videoPlayer != null) {
			videoPlayer.stopPlayback();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = true;

		// In landscape, back returns to portrait and consumes the key instead of leaving.
		// Otherwise isBackEnabled is called for its side effect of setting the result, its return
		// value is ignored, and the normal key handling runs.
		if (KeyEvent.KEYCODE_BACK == keyCode && !isPortrait)
		{
			isPortrait = true;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else
		{
			isBackEnabled();
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	protected boolean isBackEnabled()
	{
		// Passes back the incoming intent with RESULT_OK only when a learn record was requested
		// and sent on this visit; otherwise no result is set here.
		if(needCreateLearnRecord && learnRecordCreated)
			setResult(RESULT_OK, getIntent());
		return super.isBackEnabled();
	}

	public void onClickReload(View view)
	{
		getStateHelper().showLoading();
		loadWordInfo(wordId, wordName);
	}

	public void onClickRightBtn(View view)
	{
		// Until a share succeeds, every tap sends a new request; the description text embeds the
		// word's name, which also serves as the title.
		if (!isShared)
		{
			Map<String, String> params = new HashMap<String, String>();
			String content = currentWord.getWord_name();

			params.put("behav_desc", "为Ta推了“" + content + "”字");
			params.put("behav_type", "3");
			params.put("behav_title", content);

			// request type 5 marks the share request in the response handlers
			getAppService().request("http://api.example/api/app/write/create_behaviour", params, getCoreApp().getUserAgentProvider().getHeaders(getCoreApp().getCookies()), this, new ApiRequest(getPageId(), 5L));
		}
	}

	public void onClickVideoMode(View view)
	{
		// Flips the flag first and then requests the matching orientation; resizing is left to
		// updateVideoLayout through onConfigurationChanged.
		if (isPortrait)
		{
			isPortrait = false;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else
		{
			isPortrait = true;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		// When the video ends, the result is set as on back and the activity closes.
		isBackEnabled();
		finish();
	}
}

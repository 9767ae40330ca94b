/*
 * Registration form built from a mobile number, a password and an SMS code. The send-code action
 * fires request 7 and starts a 60-second countdown. A Timer runs CountdownTask, which posts to the
 * handler, and handleMessage updates the button on the handler's thread. Register sends the MD5 of
 * the password as request 8. On success it fills the user with the returned uid, ytid and cookies,
 * makes it the current user, saves it to preferences and notifies the listener.
 * RegisterTextWatcher reads the package-private views and flags to enable the buttons.
 */
package com.youku.words.control.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.youku.words.R;
import com.youku.words.callback.ActivityResultCallback;
import com.youku.words.control.base.BaseFragment;
import com.youku.words.storage.PrefsHelper;
import com.youku.words.model.User;
import com.youku.words.widget.misc.LoadingDialog;
import com.zj.support.net.api.ApiRequest;
import com.zj.support.net.api.ApiResponse;
import com.zj.support.util.Md5Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class RegisterFragment extends BaseFragment implements Handler.Callback, View.OnClickListener {
	
	/**
	 * Package-private so that RegisterTextWatcher can read the inputs and switch the buttons.
	 */
	EditText mobileInput;
	EditText passwordInput;
	EditText codeInput;
	Button registerButton;
	Button sendCodeButton;
	
	private ActivityResultCallback listener;	
	private Timer countdownTimer;
	/**
	 * Restarted at 60 by each countdown start and lowered by one on each tick.
	 */
	private int countdownSeconds = 60;
	/**
	 * Counts automatic re-sends after request 7 fails. Up to three are made before a network error
	 * toast is shown.
	 */
	private int sendCodeRetries = 0;
	
	private LoadingDialog loadingDialog;
	private User user;
	
	/**
	 * True from a code request until the countdown ends. While it is set, the text watcher leaves
	 * the send-code button alone.
	 */
	boolean codeSending = false;

	/**
	 * Handler(Callback) binds to the looper of the thread that creates the fragment, so the timer
	 * thread's posts are handled there.
	 */
	Handler handler = new Handler(this);

	private TextWatcher textWatcher = new RegisterTextWatcher(this);	
	
	/**
	 * Any running timer is cancelled first so only one countdown ticks. The first tick fires at
	 * once, so the label moves from 60 to 59 straight away and then drops every second.
	 */
	private void startCountdown() {
		stopCountdown();
		countdownSeconds = 60;
		countdownTimer = new Timer();
		countdownTimer.schedule(new CountdownTask(this), 0, 1000);
	}
	
	private void stopCountdown() {
		if(countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}

	/**
	 * The mobile number must be exactly 11 characters after trimming. The button is disabled and
	 * the countdown started before the server answers, and a retry from handleError comes back
	 * here and restarts it.
	 */
	private void requestCode() {
		String mobile = mobileInput.getText().toString().trim();
		if(TextUtils.isEmpty(mobile) || mobile.length() != 11) {
			showToast(getString(R.string.tip_input_mobile_error));
			return;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("type", "1");
		
		ApiRequest request = new ApiRequest(getPageId(), 7L);
		getAppService().request("http://api.service.example/api/app/write/send_code", params, this, request);
		
		codeSending = true;
		setButtonState(sendCodeButton, false, R.drawable.shape_send_code);
		sendCodeButton.setText(getString(R.string.tip_sended_code) + "（" + countdownSeconds + "）");
		startCountdown();
	}
	
	/**
	 * Inputs are checked in the order mobile, password, code, and only the first problem is
	 * reported. The user object is reused across attempts and holds the MD5 password for saving.
	 * needCookies asks for the response cookies, which are stored on success.
	 */
	private void register() {
		String mobile = mobileInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		String code = codeInput.getText().toString().trim();
		
		if(TextUtils.isEmpty(mobile) || mobile.length() != 11) {
			showToast(getString(R.string.tip_input_mobile_error));
		} else if(TextUtils.isEmpty(password)) {
			showToast(getString(R.string.tip_input_pswd_empty));
		} else if(TextUtils.isEmpty(code)) {
			showToast(getString(R.string.tip_input_code_empty));
		} else {
			if(user == null) {
				user = new User();
			}
			user.setUsername(mobile);
			user.setPswd(Md5Utils.md5(password));
			
			if(loadingDialog == null) {
				loadingDialog = new LoadingDialog(getActivity());
			}
			loadingDialog.show();
			
			Map<String, String> params = new HashMap<String, String>();
			ApiRequest request = new ApiRequest(getPageId(), 8L);
			
			params.put("mobile", mobile);
			params.put("code", code);
			params.put("password", Md5Utils.md5(password));
			request.needCookies = true;
			getAppService().request("http://api.service.example/api/app/write/register", params, getCoreApp().getUserAgentProvider().getHeaders(null), this, request);
		}
	}
	
	/**
	 * When disabled, bgResId is ignored and the shared disabled background is used, which is why
	 * callers pass -1.
	 */
	void setButtonState(Button button, boolean enabled, int bgResId) {
		button.setEnabled(enabled);
		button.setClickable(enabled);
		if(enabled) {
			button.setBackgroundResource(bgResId);
		} else {
			button.setBackgroundResource(R.drawable.bg_disable);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_register, null);
		mobileInput = (EditText) contentView.findViewById(R.id.input_mobile);
		passwordInput = (EditText) contentView.findViewById(R.id.input_password);
		codeInput = (EditText) contentView.findViewById(R.id.input_code);
		registerButton = (Button) contentView.findViewById(R.id.btn_register);
		sendCodeButton = (Button) contentView.findViewById(R.id.btn_get_code);
		
		registerButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		
		mobileInput.addTextChangedListener(textWatcher);
		codeInput.addTextChangedListener(textWatcher);
		passwordInput.addTextChangedListener(textWatcher);
		
		// Both buttons start disabled until the text watcher sees valid input.
		setButtonState(registerButton, false, -1);
		setButtonState(sendCodeButton, false, -1);
		
		return contentView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public void setListener(ActivityResultCallback listener) {
		this.listener = listener;
	}
	
	/**
	 * A successful request 7 is silent because the countdown is already running. On failure the
	 * server's message is shown, or a default text when it is empty. Request 8 always closes the
	 * loading dialog first.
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
		
		switch ((int)apiId) {
		case 7:
			if(!apiResponse.isSuccess()) {
				String msg = apiResponse.getMessage();
				if(TextUtils.isEmpty(msg)) {
					msg = getString(R.string.tip_request_code_failed);
				}
				showToast(msg);
			}
			break;
		case 8:
			if(loadingDialog != null) {
				loadingDialog.dismiss();
			}
			
			if(apiResponse.isSuccess()) {
				showToast(getString(R.string.tip_register_success));
				
				User registered = apiResponse.getObject(User.class);
				// Only the uid and ytid are copied from the server's user. The username and MD5
				// password typed here are kept.
				if(registered != null && user != null) {
					user.setUid(registered.getUid());
					user.setYtid(registered.getYtid());
				}
				
				if(request.needCookies && !TextUtils.isEmpty(response.cookies) && user != null) {
					user.setCookies(response.cookies);
				}

				getCoreApp().setCurrentUser(user);
				// Saved in the "user" preferences under "key_user_info".
				PrefsHelper.putObject(getActivity().getApplicationContext(), "user", "key_user_info", user);
				if(listener != null) {
					listener.onResult(Activity.RESULT_OK, null);
				}
			} else {
				String s = apiResponse.getMessage();
				if(TextUtils.isEmpty(s)) {
					s = getString(R.string.tip_register_failed);
				}
				showToast(s);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void handleError(ApiResponse response) {
		super.handleError(response);
		
		if(response == null) {
			return;
		}
		
		ApiRequest request = response.request;
		long apiId = request.id;
		
		// A failed request 7 is re-sent up to three times, and each re-send restarts the
		// countdown. A failed request 8 closes the dialog and shows a failure toast.
		switch ((int)apiId) {
		case 7:
			if(sendCodeRetries < 3) {
				sendCodeRetries++;
				requestCode();
			} else {
				showToast(getString(R.string.network_error));
			}
			break;
		case 8:
			if(loadingDialog != null) {
				loadingDialog.dismiss();
			}
			
			showToast(getString(R.string.tip_register_failed));
			break;

		default:
			break;
		}
	}
	
	/**
	 * Each tick with seconds left lowers the count and redraws the disabled button, so 60 becomes
	 * 59, 58 and so on. The tick that finds 0 stops the timer, clears codeSending and re-enables
	 * the button with the resend label.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if(countdownSeconds > 0) {
				countdownSeconds --;
				setButtonState(sendCodeButton, false, R.drawable.shape_send_code);
				sendCodeButton.setText(getString(R.string.tip_sended_code) + "（" + countdownSeconds + "）");
			} else {
				stopCountdown();
				codeSending = false;
				sendCodeButton.setText(getString(R.string.tip_resend_code));
				setButtonState(sendCodeButton, true, R.drawable.shape_send_code);
			}
			break;

		default:
			break;
		}
		
		return false;
	}

	@Override
	public void onDestroy() {
		// Cancels the timer so no more ticks are posted once the fragment is gone.
		stopCountdown();
		
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Both actions need the app to be ready, and otherwise only a network error toast is
		// shown.
		if(!isAppReady()) {
			showToast(getString(R.string.network_error));
			return;
		}
		
		switch (v.getId()) {
		case R.id.btn_get_code:
			requestCode();
			break;
		case R.id.btn_register:
			register();
			break;

		default:
			break;
		}
	}

}

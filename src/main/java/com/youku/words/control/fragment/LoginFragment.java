/*
 * Login screen that sends the trimmed username, an MD5 of the password and the device serial. On
 * success it copies cookies, uid and ytid into a User, makes it the current user, saves it to
 * preferences and reports RESULT_OK through the callback. LoginTextWatcher keeps the button
 * enabled only while the input is complete. After a failure with err_num of 3 or more, a captcha
 * row appears; the cookie returned with its image is stored as verifyKey and used for the next
 * login's headers.
 */
package com.youku.words.control.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.youku.words.R;
import com.youku.words.callback.ActivityResultCallback;
import com.youku.words.callback.ImageCallback;
import com.youku.words.control.base.BaseFragment;
import com.youku.words.model.User;
import com.youku.words.storage.PrefsHelper;
import com.youku.words.widget.misc.LoadingDialog;
import com.zj.support.net.api.ApiRequest;
import com.zj.support.net.api.ApiResponse;
import com.zj.support.util.FileUtils;
import com.zj.support.util.Md5Utils;
import com.zj.support.widget.ZjImageView;

import java.util.HashMap;
import java.util.Map;

public class LoginFragment extends BaseFragment implements View.OnClickListener,
		ImageCallback {

	/**
	 * 用户名输入框
	 */
	EditText usernameInput;
	/**
	 * 密码输入框
	 */
	EditText passwordInput;
	/**
	 * 验证码输入框
	 */
	EditText verifyCodeInput;
	/**
	 * 登录按钮
	 */
	Button loginButton;
	/**
	 * 验证码布局
	 */
    private LinearLayout verifyLayout;
    /**
     * 验证码控件
     */
    private ZjImageView verifyImage;
    /**
    * 登录加载提示框
    */
	private LoadingDialog loadingDialog;
	/**
	 * Reused across attempts, so the cookies and ids from the server land on the object that is
	 * saved.
	 */
	private User user;
	private String savedUsername;
	private String verifyKey;
	/**
	 * Set from the arguments; when true, the saved username pre-fills the input.
	 */
	private boolean isLogout = false;
	private ActivityResultCallback loginCallback;
	/**
	 * Package-private so LoginTextWatcher can read it; once set to true it stays true for this
	 * fragment.
	 */
	boolean needVerify = false;
	private TextWatcher textWatcher = new LoginTextWatcher(this);

	/**
	 * resId applies only when enabling; a disabled button always gets the normal background, so
	 * callers pass -1.
	 */
	void setButtonState(Button btn, boolean enabled, int resId) {
		btn.setEnabled(enabled);
		btn.setClickable(enabled);
		if (enabled) {
			btn.setBackgroundResource(resId);
		} else {
			btn.setBackgroundResource(R.drawable.button_corner_normal);
		}
	}

	@Override
	public void onLoadArguments(Bundle bundle) {
		super.onLoadArguments(bundle);
		if (null != bundle) {
			isLogout = bundle.getBoolean("isLogout");
			savedUsername = bundle.getString("username");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.login, null);
		usernameInput = (EditText) view.findViewById(R.id.username_input);
		passwordInput = (EditText) view.findViewById(R.id.password_input);
		loginButton = (Button) view.findViewById(R.id.login);
		verifyLayout = (LinearLayout) view.findViewById(R.id.verify_layout);
		verifyCodeInput = (EditText) view.findViewById(R.id.verify_code_input);
		verifyImage = (ZjImageView) view.findViewById(R.id.verify_image);

		loginButton.setOnClickListener(this);
		usernameInput.addTextChangedListener(textWatcher);
		passwordInput.addTextChangedListener(textWatcher);
		verifyCodeInput.addTextChangedListener(textWatcher);
		verifyImage.setOnClickListener(this);

		if (isLogout) {
			usernameInput.setText(savedUsername);
		}
		// The button starts disabled until the watcher sees valid input.
		setButtonState(loginButton, false, -1);

		return view;
	}

	private void doLogin() {
		String usernameText = usernameInput.getText().toString().trim();
		String passwordText = passwordInput.getText().toString().trim();
		// The username is checked before the password, so only one toast shows.
		if (TextUtils.isEmpty(usernameText)) {
			showToast(getString(R.string.illegal_username));
		} else if (TextUtils.isEmpty(passwordText)) {
			showToast(getString(R.string.illegal_password));
		} else {
			if (null == loadingDialog) {
				loadingDialog = new LoadingDialog(getActivity());
			}
			if (null == user) {
				user = new User();
			}
            user.setUsername(usernameText);
			// The MD5 is stored on the user and sent; the plain password is not kept on the user.
			user.setPswd(Md5Utils.md5(passwordText));
			loadingDialog.show();

			Map<String, String> params = new HashMap<String, String>();
			params.put("user", usernameText);
			params.put("password", Md5Utils.md5(passwordText));
			params.put("serial_no", Build.SERIAL);
			// The captcha code is sent only after a failure has turned needVerify on.
			if (needVerify) {
				params.put("verify_code", verifyCodeInput.getText().toString().trim());
			}

            ApiRequest request = new ApiRequest(getPageId());
			// needCookies lets handleResponse copy the session cookies onto the user.
			request.needCookies = true;
            // verifyKey, which is null until a captcha image arrives, is passed in to build the
            // request headers.
            getAppService().request(
					"http://app.example/api/app/write/login", params,
                    getCoreApp().getUserAgentProvider().getHeaders(verifyKey), this, request);
		}
	}

	@Override
	public void onClick(View v) {
		// Every click is refused with a toast until the app is ready.
		if (!isAppReady()) {
			showToast(getString(R.string.ajax_url_null));
		} else {
			switch (v.getId()) {
			case R.id.login:
				doLogin();
				break;
	        case R.id.verify_image:
	        	// Tapping the image clears the typed code and fetches a fresh captcha.
	        	if (null != verifyCodeInput) {
					verifyCodeInput.setText("");
				}
	        	if (null != verifyImage) {
	        		getCoreApp().getUserAgentProvider().fetchCaptcha(verifyUrl(), this);
				}
	        	break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onBitmapLoaded(Bitmap bitmap, String cookie) {
		// The cookie from the captcha fetch is kept for the next login's headers.
		verifyKey = cookie;
		if (null != verifyImage) {
			verifyImage.setImageBitmap(bitmap);
		}
	}
	
	@Override
	public void onImageError(String key) {
		
	}
	
	public void setCallback(ActivityResultCallback callback) {
		loginCallback = callback;
	}

	@Override
	public void handleResponse(ApiResponse response) {
		super.handleResponse(response);
		if (null != loadingDialog) {
			loadingDialog.dismiss();
		}

		com.youku.words.response.ApiResponse filterResponse = new com.youku.words.response.ApiResponse(response.body);
		if (filterResponse.isSuccess()) {
			ApiRequest request = response.request;
			// Cookies are stored only for requests that asked for them, and only when they are
			// non-empty.
			if (request.needCookies && !TextUtils.isEmpty(response.cookies) && null != user) {
				user.setCookies(response.cookies);
			}
			User data = filterResponse.getObject(User.class);
			if (null != data && null != user) {
				user.setUid(data.getUid());
				user.setYtid(data.getYtid());
			}

			getCoreApp().setCurrentUser(user);
			PrefsHelper.putObject(getActivity().getApplicationContext(),
					"user", "key_user_info", user);
			
			if (null != loginCallback) {
				loginCallback.onResult(Activity.RESULT_OK, null);
			}
		} else {
			int errNum = 0;
			try {
				// A missing or non-numeric err_num throws and leaves 0, so no captcha is
				// requested.
				errNum = Integer.valueOf(filterResponse.getValue("err_num"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// From the third counted failure on, the captcha row is shown and a new image is
			// fetched after each failure.
			if (errNum >= 3) {
				if (!needVerify) {
					needVerify = true;
				}
				if (View.GONE == verifyLayout.getVisibility()) {
					verifyLayout.setVisibility(View.VISIBLE);
				}
				getCoreApp().getUserAgentProvider().fetchCaptcha(verifyUrl(), this);
			}
			String message = filterResponse.getMessage();
			if (TextUtils.isEmpty(message)) {
				message = getString(R.string.wrong_user_pwd);
			}
			showToast(message);
		}
	}

	private String verifyUrl() {
		// Ten random digits end the URL, so each fetch is a distinct request.
		return "http://app.example/public/verify_code?qq-pf-to=pcqq.c2c&" + FileUtils.randomDigits(10);
	}

	@Override
	public void handleError(ApiResponse response) {
		super.handleError(response);
		if (null != loadingDialog) {
			loadingDialog.dismiss();
		}

		// Transport errors show the same wrong-credentials text as a rejected login.
		showToast(getString(R.string.wrong_user_pwd));
	}
}

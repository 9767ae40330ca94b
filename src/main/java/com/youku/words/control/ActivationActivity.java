/*
 * Collects an activation code plus sex and permission choices, sends them to the server and, on
 * success, saves them locally. onClickCommit checks the code and shows a loading dialog. It fills
 * the request parameters and the AppActive object with the same values, then sends the request
 * with this activity as listener. handleResponse or handleError then dismisses the dialog. Only a
 * successful response adds the returned uid, stores the AppActive in preferences and finishes with
 * RESULT_OK.
 */
package com.youku.words.control;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.youku.words.R;
import com.youku.words.control.base.BaseActivity;
import com.youku.words.model.AppActive;
import com.youku.words.storage.PrefsHelper;
import com.youku.words.view.switchbtn.SwitchButton;
import com.youku.words.widget.misc.LoadingDialog;
import com.zj.support.net.api.ApiRequest;
import com.zj.support.net.api.ApiResponse;

import java.util.HashMap;
import java.util.Map;

public class ActivationActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
	
	private EditText pwdEdit;
	private TextView sexHint, allowHint, titleView;
	private SwitchButton sexSwitch, allowSwitch;
	private LoadingDialog loadingDialog;
	
	private AppActive appActive;

	@Override
	protected void initViews() {
		super.initViews();
		
		setContentView(R.layout.activity_activation);
		titleView = (TextView) findViewById(R.id.tvTitle);
		
		pwdEdit = (EditText) findViewById(R.id.etPwd);
		sexSwitch = (SwitchButton) findViewById(R.id.switchSex);
		allowSwitch = (SwitchButton) findViewById(R.id.switchAllow);
		sexHint = (TextView) findViewById(R.id.tvSexHint);
		allowHint = (TextView) findViewById(R.id.tvAllowHint);
		
		titleView.setText(getString(R.string.activation));
		sexSwitch.setOnCheckedChangeListener(this);
		allowSwitch.setOnCheckedChangeListener(this);
		// The default selection is checked, which onClickCommit sends as sex 0.
		sexSwitch.setChecked(true);
	}
	
	@Override
	protected void initPageId() {
		super.initPageId();
	}
	
	@Override
	public void handleError(ApiResponse response) {
		super.handleError(response);
		showToast(getString(R.string.activate_app_error));
		// The dialog exists here because requests are sent only from onClickCommit, which creates
		// and shows it first.
		loadingDialog.dismiss();
	}
	
	@Override
	public void handleResponse(ApiResponse response) {
		super.handleResponse(response);
		loadingDialog.dismiss();
		
		if(response != null) {
			
			// The library response is parsed again from its raw body by the app's own wrapper,
			// which gives the success flag and named values used below.
			com.youku.words.response.ApiResponse apiResponse = new com.youku.words.response.ApiResponse(response.body);
			
			if(apiResponse.isSuccess()) {
				String uidValue = apiResponse.getValue("uid");
				// The uid arrives as a string and is stored as an int before the object is saved
				// below.
				appActive.setUid(Integer.valueOf(uidValue));
				showToast(getString(R.string.activate_app_successful));
				//更新本地存储的激活码为信息
				PrefsHelper.putObject(getApplicationContext(), "active_app", "key_active_app_info", appActive);
				// RESULT_OK tells the launching screen that activation succeeded; a failed
				// response leaves this screen open for another try.
				setResult(Activity.RESULT_OK);
				finish();
			}else {
				showToast(getString(R.string.activate_app_error));
			}
		}
			
	}
	
	@Override
	public void onCheckedChanged(CompoundButton v, boolean checked) {
		int id = v.getId();
		
		// Each switch only swaps its own hint text; the values sent come from isChecked at commit
		// time, not from this listener.
		switch(id) {
		
			case R.id.switchSex:
				
				if(checked) {
					sexHint.setText(getString(R.string.sex_hint_male_text));
				}else {
					sexHint.setText(getString(R.string.sex_hint_female_text));
				}
				
				break;
			case R.id.switchAllow:
				
				if(checked) {
					allowHint.setText(getString(R.string.allow_hint_allow_text));
				}else {
					allowHint.setText(getString(R.string.allow_hint_disallow_text));
				}
				
				break;
		}
	}
	

	public void onClickCommit(View view) {
		
		if(loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		
		// Surrounding spaces are trimmed, so a code of only spaces counts as empty and no request
		// is sent.
		String activationCode = pwdEdit.getText().toString().trim();
		
		if(TextUtils.isEmpty(activationCode)) {
			showToast(getString(R.string.input_activation_code));
		}else {
			
			if(appActive == null) {
				appActive = new AppActive();
			}
			
			
			loadingDialog.show();
			
			Map<String, String> params = new HashMap<String, String>();
			String driverNum = Build.SERIAL;
			params.put("serial_no", driverNum);
			//激活码
			params.put("act_pwd", activationCode);
			//设备类型
			params.put("drive_type", "1");
			// For example, SDK level 19 yields the version value Android19.
			String sdkInt = String.valueOf(android.os.Build.VERSION.SDK_INT);
			//设备版本
			params.put("version", "Android" + sdkInt);
			//性别
			int allow = allowSwitch.isChecked() ? 1 : 0;
			// Allow is 1 when its switch is checked; sex is inverted, so checked (shown with the
			// male hint) sends 0 and unchecked sends 1.
			int sex = sexSwitch.isChecked() ? 0 : 1;
			params.put("sex", String.valueOf(sex));
			//是否允许
			params.put("is_allow", String.valueOf(allow));
			
			// The same values are kept in AppActive so a success response only has to add the uid
			// before it is saved.
			appActive.setCard_code(activationCode);
			appActive.setDrive_num(driverNum);
			appActive.setIs_allow(allow);
			appActive.setSex(sex);
			
			getAppService().request("http://app.example/api/app/write/active_app", params, this, new ApiRequest(getPageId()));
		}
		
	}
}

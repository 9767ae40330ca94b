/*
 * One watcher is shared by all three inputs. After any edit it re-reads the trimmed mobile,
 * password and code and switches the two buttons.
 */
package com.youku.words.control.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.youku.words.R;

class RegisterTextWatcher implements TextWatcher {
	final RegisterFragment owner; 
	
	RegisterTextWatcher(RegisterFragment fragment) {
		owner = fragment;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		String mobile = owner.mobileInput.getText().toString().trim();
		String pwd = owner.passwordInput.getText().toString().trim();
		String code = owner.codeInput.getText().toString().trim();
		
		// During a countdown, handleMessage controls the send-code button, so the watcher does not
		// touch it.
		if(!owner.codeSending) {
			if(!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
				owner.setButtonState(owner.sendCodeButton, true, R.drawable.shape_send_code);
			} else {
				owner.setButtonState(owner.sendCodeButton, false, -1);
			}
		}
		
		// Register is enabled only for an 11-character mobile, a 6-character code and a password
		// of at least 6 characters, all measured after trimming.
		if(!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(code) && mobile.length() == 11 && code.length() == 6 && pwd.length() >= 6) {
			owner.setButtonState(owner.registerButton, true, R.drawable.btn_login);
		} else {
			owner.setButtonState(owner.registerButton, false, -1);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}


}

/*
 * One watcher on all three login inputs: every edit re-reads all of them and enables the button
 * only for a non-empty username, a password of at least six characters after trimming, and a
 * captcha code when one is required.
 */
package com.youku.words.control.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.youku.words.R;

class LoginTextWatcher implements TextWatcher {
    final LoginFragment owner;

    LoginTextWatcher(LoginFragment fragment) {
        owner = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String username = owner.usernameInput.getText().toString().trim();

        String password = owner.passwordInput.getText().toString().trim();

        String verifyCode = owner.verifyCodeInput.getText().toString().trim();
        // Example: the password "abc12" has 5 characters, so the button stays disabled.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)
                || password.length() < 6) {
            owner.setButtonState(owner.loginButton, false, -1);
        } else {
            if (owner.needVerify && TextUtils.isEmpty(verifyCode)) {
                owner.setButtonState(owner.loginButton, false, -1);
            } else {
                owner.setButtonState(owner.loginButton, true,
                        R.drawable.button_corner_down);
            }
        }
    }
}

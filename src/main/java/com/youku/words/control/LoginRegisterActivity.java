/*
 * Hosts a login tab and a register tab in a ViewPager driven by a TabPageIndicator, and finishes
 * with whatever result either fragment reports through onResult. initFragments reads "isLogout"
 * and "username" from the Intent and passes them to the login fragment. It then registers this
 * activity as the callback on both fragments before binding the pager.
 */
package com.youku.words.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.youku.words.CoreApp;
import com.youku.words.R;
import com.youku.words.callback.ActivityResultCallback;
import com.youku.words.control.fragment.LoginFragment;
import com.youku.words.control.fragment.RegisterFragment;
import com.youku.words.model.FragmentModel;
import com.youku.words.model.User;
import com.youku.words.widget.indicator.TabPageIndicator;

/**
 * @Description: Login/Register
 */
public class LoginRegisterActivity extends FragmentActivity implements ActivityResultCallback {
	
	private TextView titleText;
	private ViewPager viewPager;
	private TabPageIndicator tabIndicator;
	
	protected FragmentModel[] fragmentModels;
	
	/**
	 * Read from the Intent. When it is true, onResult opens MainActivity instead of returning a
	 * result to the caller.
	 */
	private boolean isLogout = false;
	
	/**
	 * 1、Fragment
	 */
	private void initFragments() {
		final Intent intent = getIntent();
		isLogout = intent.getBooleanExtra("isLogout", false);
		String userName = intent.getStringExtra("username");
		final LoginFragment loginFragment = new LoginFragment();
		Bundle loginBundle = new Bundle();
		loginBundle.putBoolean("isLogout", isLogout);
		loginBundle.putString("username", userName);
		loginFragment.setArguments(loginBundle);
		final FragmentModel loginModel = new FragmentModel(getString(R.string.login), loginFragment);
		loginFragment.setCallback(this);
		
		RegisterFragment registerFragment = new RegisterFragment();
		registerFragment.setListener(this);
		// The array is filled before the adapter is created, and its order sets the tab order:
		// login first, register second.
		fragmentModels = new FragmentModel[]{
				loginModel,
				new FragmentModel(getString(R.string.register), registerFragment)
		};
		final LoginPagerAdapter pagerAdapter = new LoginPagerAdapter(LoginRegisterActivity.this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
	}
	
	/**
	 * 2、登录返回
	 */
	@Override
	public void onResult(int resultCode, Intent data) {
		// When isLogout is set, the result code is neither checked nor passed back. Otherwise the
		// user store is notified with null, and the code and data go to the caller; MainActivity
		// and AppGuideActivity act on them only when the code is RESULT_OK. Either way the
		// activity finishes.
		if (isLogout) {
			Intent i = new Intent(this, MainActivity.class);
			startActivity(i);
		} else {
			getCoreApp().getUserStore().notifyUser((User) null);
			setResult(resultCode, data);
		}
		finish();
	}
	
	/**
	 * 3、CoreApp
	 */
	protected CoreApp getCoreApp() {
		return (CoreApp) getApplication();
	}

	/**
	 * 4、返回
	 */
	public void onBtnBackClick(final View view) {
		finish();
	}

	/**
	 * Create
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_login_register);
		
		titleText = (TextView) findViewById(R.id.txt_title);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		tabIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
		titleText.setText(getString(R.string.basic_information));
		// The views must be bound first, because initFragments uses viewPager and tabIndicator.
		initFragments();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

}

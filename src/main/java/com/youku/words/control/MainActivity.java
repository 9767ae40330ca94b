/*
 * Main screen with four bottom tabs (home, copybook, homework and dynamic list) that share one
 * frame, plus actions for wishes, adding works and scanning. selectTab hides and resets the
 * current tab, then shows the chosen one, creating its fragment on first use; currentTab and the
 * four fragment fields are the shared state. Actions that need a signed-in user start
 * LoginRegisterActivity with a force-login request code, and onActivityResult resumes the action
 * when it returns RESULT_OK. A first back press shows a hint; only a second press while
 * backPressedOnce is still set closes the screen and logs out.
 */
package com.youku.words.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.youku.words.CoreApp;
import com.youku.words.R;
import com.youku.words.control.fragment.DynamicListFragment;
import com.youku.words.control.fragment.HomeFragment;
import com.youku.words.control.fragment.HomeworkFragment;
import com.youku.words.control.fragment.WordListFragment;
import com.youku.words.storage.PrefsHelper;

import java.util.Timer;

/**
 * @ClassName: MainActivity
 * @Description: MainActivity
 */
public class MainActivity extends FragmentActivity {
	
	// 请求码
	private static final int REQ_WISH_HELP = 10;
	/**
	 * Codes 10 and 11 are handled whatever the result. Codes 12 to 14 are handled only on
	 * RESULT_OK, and each re-runs the action that needed a login.
	 */
	private static final int REQ_ADD_WORKS = 11;
	private static final int REQ_FORCE_LOGIN_WISH = 12;
	private static final int REQ_FORCE_LOGIN_ADD_WORKS = 13;
	private static final int REQ_FORCE_LOGIN_SAOYISAO = 14;
	
	private ImageView homeIcon, copybookIcon, homeworkIcon, taDynamicIcon;
	private TextView homeLabel, copybookLabel, homeworkLabel, taDynamicLabel;
	
	private Fragment homeFragment, copybookFragment, homeworkFragment, taDynamicFragment;

	boolean backPressedOnce = false;
	/**
	 * Tab currently shown, or -1 before the first selectTab, which tells selectTab there is
	 * nothing to hide yet.
	 */
	private int currentTab = -1; // 1、当前Tab
	private FragmentManager fragmentManager;

	/**
	 * 1、隐藏Fragment对象
	 */
	private void hideTab(final FragmentTransaction transaction, final int tab) {
		switch (tab) {
			case 0:
				// The home fragment is hidden like the other tabs, and its adverts stop scrolling.
				if (homeFragment != null) ((HomeFragment) homeFragment).setAutoScrollEnabled(false);
				if (homeFragment != null) transaction.hide(homeFragment);
				break;
			case 1:
				if (copybookFragment != null) transaction.hide(copybookFragment);
				break;
			case 2:
				if (homeworkFragment != null) transaction.hide(homeworkFragment);
				break;
			case 3:
				if (taDynamicFragment != null ) transaction.hide(taDynamicFragment);
				break;
		}
	}

	/**
	 * 2、设置选中状态
	 */
	private void setTabState(final boolean isSelect, final ImageView icon, final TextView label) {
		// Nothing happens when either view is null.
		if (icon != null && label != null) {
			icon.setSelected(isSelect);
			if (isSelect) {
				label.setTextColor(getResources().getColor(R.color.main_tab_selected_text));
			} else {
				label.setTextColor(getResources().getColor(R.color.main_tab_unselected_text));
			}
		}
	}

	/**
	 * 3、重置切换Tab
	 */
	private void resetTab(final int tab) {
		switch (tab) {
		case 0:
			setTabState(false, homeIcon, homeLabel);
			break;
		case 1:
			setTabState(false, copybookIcon, copybookLabel);
			break;
		case 2:
			setTabState(false, homeworkIcon, homeworkLabel);
			break;
		case 3:
			setTabState(false, taDynamicIcon, taDynamicLabel);
			break;
		}
	}

	/**
	 * 4、Init Views
	 */
	private void bindViews() {
		homeIcon = (ImageView) findViewById(R.id.img_tab_home);
		copybookIcon = (ImageView) findViewById(R.id.img_tab_copybook);
		homeworkIcon = (ImageView) findViewById(R.id.img_tab_homework);
		taDynamicIcon = (ImageView) findViewById(R.id.img_tab_ta_dynamic);

		homeLabel = (TextView) findViewById(R.id.txt_tab_home);
		copybookLabel = (TextView) findViewById(R.id.txt_tab_copybook);
		homeworkLabel = (TextView) findViewById(R.id.txt_tab_homework);
		taDynamicLabel = (TextView) findViewById(R.id.txt_tab_ta_dynamic);
	}

	/**
	 * 5、SetUp Tabs
	 */
	private void setupTabs() {
		// fragmentManager must be set before selectTab, which uses it to begin each transaction.
		fragmentManager = getSupportFragmentManager();
		
		// 第一次进入，选中Home
		selectTab(0);
	}
	
	/**
	 * 1、是否显示愿望大厅Help界面
	 */
	private void openWishHelp() {
		// The first time, the help screen opens with operator 2 and isFirst, which makes
		// FunctionHelpActivity store this preference. When it returns under REQ_WISH_HELP,
		// OverlayPhotoActivity opens. Later calls open OverlayPhotoActivity directly.
		if (!PrefsHelper.getUserBoolean(getApplicationContext(), "key_overlay_photo_help")) {
			final Intent intent = new Intent(this, FunctionHelpActivity.class);
			intent.putExtra("isFirst", true);
			intent.putExtra("operator", 2);
			startActivityForResult(intent, REQ_WISH_HELP);
		} else {
			startActivity(new Intent(this, OverlayPhotoActivity.class));
		}
	}
	
	/**
	 * 2、打开AddWorks
	 */
	private void openAddWorks() {
		startActivityForResult(new Intent(MainActivity.this, AddWorksActivity.class), REQ_ADD_WORKS);
	}
	
	/**
	 * 3、打开扫一扫
	 */
	private void openScanner() {
		startActivity(new Intent(this, CaptureActivity.class));
	}

	/**
	 * 1、选择导航Tab
	 */
	public void selectTab(final int type) {
		final FragmentTransaction transaction = fragmentManager.beginTransaction();
		
		// Reset and hide go into the same transaction as the show, so the swap is committed at
		// once.
		if (-1 != currentTab) {
			resetTab(currentTab);
			hideTab(transaction, currentTab);
		}

		switch (type) {
		case 0:
			setTabState(true, homeIcon, homeLabel);
			// Each fragment is added to frm_show_area once and afterwards only shown or hidden, so
			// it keeps its state across tab switches.
			if (homeFragment == null) {
				homeFragment = new HomeFragment();
				transaction.add(R.id.frm_show_area, homeFragment);
			} else {
				transaction.show(homeFragment);
				((HomeFragment) homeFragment).setAutoScrollEnabled(true);
			}
			break;
		case 1:
			setTabState(true, copybookIcon, copybookLabel);
			if (copybookFragment == null) {
				copybookFragment = new WordListFragment();
				transaction.add(R.id.frm_show_area, copybookFragment);
			} else {
				transaction.show(copybookFragment);
			}
			break;
		case 2:
			setTabState(true, homeworkIcon, homeworkLabel);
			if (homeworkFragment == null) {
				homeworkFragment = new HomeworkFragment();
				transaction.add(R.id.frm_show_area, homeworkFragment);
			} else {
				transaction.show(homeworkFragment);
			}
			break;
		// Any type other than 0, 1 or 2 selects the dynamic tab.
		default:
			setTabState(true, taDynamicIcon, taDynamicLabel);
			if (taDynamicFragment == null) {
				taDynamicFragment = new DynamicListFragment();
				transaction.add(R.id.frm_show_area, taDynamicFragment);
			} else {
				transaction.show(taDynamicFragment);
			}
			break;
		}
		
		currentTab = type;
		transaction.commit();
	}

	/**
	 * 1、显示消息
	 */
	protected void showMessage(final String msg) {
		getCoreApp().showToast(msg);
	}

	/**
	 * 2、Get CoreApp
	 */
	protected CoreApp getCoreApp() {
		return (CoreApp) getApplication();
	}
	
	// 1、OnActivityResult
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from the wish help opens the overlay photo screen, whatever the result code.
		if (REQ_WISH_HELP == requestCode) {
			startActivity(new Intent(this, OverlayPhotoActivity.class));
		} else if (REQ_ADD_WORKS == requestCode) {
			// The add-works result is forwarded to the homework fragment with request code 1, but
			// only if that tab has been created.
			if (homeworkFragment != null) homeworkFragment.onActivityResult(1, resultCode, data);
		}
		// A force-login code resumes its action only after RESULT_OK; a cancelled login does
		// nothing.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQ_FORCE_LOGIN_WISH: // 2、愿望大厅
				openWishHelp();
				break;
			case REQ_FORCE_LOGIN_ADD_WORKS: // 3、添加作品
				openAddWorks();
				break;
			case REQ_FORCE_LOGIN_SAOYISAO: // 4、扫一扫
				openScanner();
				break;
			}
		}
	}
	
	@Override
	public void onBackPressed() {
        // A second press while the flag is still set closes the screen and then logs out through
        // CoreApp.
        if (backPressedOnce) {
            super.onBackPressed();
            getCoreApp().logout(true);
        } else {
            backPressedOnce = true;
            // The first press sets the flag and schedules ResetFlagTask on a Timer to run after
            // 2000 ms.
            new Timer().schedule(new ResetFlagTask(this), 2 * 1000);
            showMessage(getString(R.string.exit_activity));
        }
	}
	
	/**
	 * 1、添加作品
	 */
	public void onClickAddWorks(View v) {
		// Each login-gated action uses its own request code, so onActivityResult knows which
		// action to resume.
		if(getCoreApp().isLoggedIn()) {
			openAddWorks();
		} else {
			final Intent intent = new Intent(this, LoginRegisterActivity.class);
			startActivityForResult(intent, REQ_FORCE_LOGIN_ADD_WORKS);
		}
	}
	
	/**
	 * 2、切换到字帖Tab
	 */
	public void onClickCopybook(View v) {
        selectTab(1);
	}
	
	/**
	 * 3、切换到首页Tab
	 */
	public void onClickHome(View v) {
		selectTab(0);
	}
	
	/**
	 * 4、切换到作业Tab
	 */
	public void onClickHomework(View v) {
		selectTab(2);
	}
	
	/**
	 * 5、扫一扫
	 */
	public void onClickSaoyisao(View v) {
		if (getCoreApp().isLoggedIn()) {
			openScanner();
		} else {
			final Intent intent = new Intent(this, LoginRegisterActivity.class);
			startActivityForResult(intent, REQ_FORCE_LOGIN_SAOYISAO);
		}
	}
	
	/**
	 * 6、切换到TA动态Tab
	 */
	public void onClickTaDynamic(View v) {
        selectTab(3);
	}
	
	/**
	 * 1、愿望按钮点击
	 */
	public void onClickWish(View v) {
		if(getCoreApp().isLoggedIn()) {
			openWishHelp();
		} else {
			final Intent intent = new Intent(this, LoginRegisterActivity.class);
			startActivityForResult(intent, REQ_FORCE_LOGIN_WISH);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		bindViews(); // 1、绑定View
		setupTabs(); // 2、构造TAB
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

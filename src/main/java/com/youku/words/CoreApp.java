/*
 * Application object that keeps the logged-in user in memory and hands out shared helpers to the
 * rest of the app. Login state is just whether currentUser is non-null, so getUid and getCookies
 * follow setCurrentUser and logout. Network helpers come from one lazily created
 * ImageRequestManager, and the loader and request queue are given the user-agent string cached by
 * UserAgentProvider. The stores and the sender are singletons fetched through their getInstance
 * methods on each call.
 */
package com.youku.words;

import android.app.Application;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.youku.words.storage.PrefsHelper;
import com.youku.words.model.User;
import com.zj.net.ImageRequestManager;
import com.zj.net.RequestDispatcher;
import com.zj.support.http.queue.HttpRequestQueue;
import com.zj.support.net.loader.DataLoader;
import com.zj.support.request.upload.ImageUploader;

public class CoreApp extends Application {
	private ImageRequestManager requestManager;


	private User currentUser;

	/**
	 * Created on first use rather than in onCreate; every network getter goes through here.
	 */
	private ImageRequestManager getRequestManager() {
		if (requestManager == null)
			requestManager = ImageRequestManager.getInstance(this);
		return requestManager;
	}
	public void setCurrentUser(User user) {
		this.currentUser = user;
	}
	
	public void showToast(String msg) {
		View customToastView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_info_toast, null);
		TextView textView = (TextView) customToastView.findViewById(R.id.tv_info);
		textView.setText(msg);
		Toast toast = new Toast(this);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(customToastView);
		toast.show();
	}
	
	/**
	 * With exitApp true the process ends at once and the user and stored prefs are left untouched;
	 * otherwise the in-memory user is dropped and the "user" prefs file is cleared, so isLoggedIn
	 * turns false.
	 */
	public void logout(boolean exitApp) {
		// 退出程序
		if (exitApp) {
			System.exit(0);
		} else {
			setCurrentUser(null);
			PrefsHelper.clearPrefs(getApplicationContext(), "user");
		}
	}

	public boolean isLoggedIn() {
		return getCurrentUser() != null;
	}

	/**
	 * -1 here and null in getCookies stand for no logged-in user.
	 */
	public int getUid() {
		return !isLoggedIn() ? -1 : getCurrentUser().getUid();
	}
	
	public String getCookies() {
		return !isLoggedIn() ? null : getCurrentUser().getCookies();
	}

	public User getCurrentUser() {
		return currentUser;
	}

	public DataLoader getDataLoader() {
		return getRequestManager().getRequestLoader(getUserAgentProvider().buildUserAgent(this));
	}

	public UserAgentProvider getUserAgentProvider() {
		return UserAgentProvider.getInstance(this);
	}
	public ImageUploader getImageLoader() {
		return getRequestManager().getImageUploader();
	}

	public boolean isNetworkAvailable() {
		return getRequestManager().isNetworkAvailable();
	}
	
	public HttpRequestQueue getRequestQueue() {
		return getRequestManager().getHttpRequestQueue(getUserAgentProvider().buildUserAgent(this));
	}
	public RequestDispatcher getRequestDispatcher() {
		return getRequestManager().getRequestDispatcher();
	}
	/**
	 * Passing this makes WorksStore bind to the application context when it is first created.
	 */
	public WorksStore getWorksStore() {
		return WorksStore.getInstance(this);
	}
	public RequestSender getRequestSender() {
		return RequestSender.getInstance();
	}

	public DynamicListeners getDynamicStore() {
		return DynamicListeners.getInstance();
	}
	
	public UserListeners getUserStore() {
		return UserListeners.getInstance();
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}
}

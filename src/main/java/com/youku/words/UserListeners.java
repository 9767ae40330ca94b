/*
 * Process-wide registry of UserCallback listeners that hands each loaded User to every registered
 * listener in registration order; CoreApp.getUserStore exposes it.
 */
package com.youku.words;

import com.youku.words.callback.UserCallback;
import com.youku.words.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 书法回调
 */
public class UserListeners {

	private static UserListeners instance;
	private List<UserCallback> listeners = new ArrayList<UserCallback>();

	private UserListeners() {

	}

	static UserListeners getInstance() {
		if (instance == null) {
			instance = new UserListeners();
		}
		return instance;
	}

	/**
	 * Membership is checked with equals, so registering the same listener twice has no effect.
	 */
	public void addListener(UserCallback callback) {
		if (listeners != null && !listeners.contains(callback)) {
			listeners.add(callback);
		}
	}
	
	public void notifyUser(User user) {
		if (listeners != null) {
			// A copy is walked, so a listener added or removed during the loop does not change
			// this round.
			for (UserCallback callback : new ArrayList<UserCallback>(listeners)) {
				callback.onUserLoaded(user);
			}
		}
	}


	/**
	 * Removing a listener that was never added is a no-op.
	 */
	public void removeListener(UserCallback callback) {
		if (listeners != null && listeners.contains(callback)) {
			listeners.remove(callback);
		}
	}
}

/*
 * Process-wide registry of DynamicCallback listeners: callers register with addListener, and
 * notifyDynamic hands each new Dynamic to every registered listener in registration order.
 */
package com.youku.words;

import com.youku.words.callback.DynamicCallback;
import com.youku.words.model.Dynamic;

import java.util.ArrayList;
import java.util.List;

/**
 * 书法动态回调
 */
public class DynamicListeners {

	private static DynamicListeners instance;
	private List<DynamicCallback> listeners = new ArrayList<DynamicCallback>();

	private DynamicListeners() {

	}

	/**
	 * Created on first call; reached from outside the package through CoreApp.getDynamicStore.
	 */
	static DynamicListeners getInstance() {
		if (instance == null) {
			instance = new DynamicListeners();
		}
		return instance;
	}

	/**
	 * Duplicates are detected with equals, so a listener is held at most once.
	 */
	public void addListener(DynamicCallback callback) {
		if (listeners != null && !listeners.contains(callback)) {
			listeners.add(callback);
		}
	}
	
	public void notifyDynamic(Dynamic dynamic) {
		if (listeners != null) {
			// A copy is walked, so a listener added or removed during the loop does not change
			// this round.
			for (DynamicCallback callback : new ArrayList<DynamicCallback>(listeners)) {
				callback.onDynamicLoaded(dynamic);
			}
		}
	}


	public void removeListener(DynamicCallback callback) {
		if (listeners != null && listeners.contains(callback)) {
			listeners.remove(callback);
		}
	}
}

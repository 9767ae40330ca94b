package com.zj.net;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers which lists are fresh: a key needs a refresh until setNeedRefresh(key, false).
 */
public class RequestDispatcher {
	private Map<String, Boolean> needRefresh = new HashMap<String, Boolean>();

	public boolean needsRefresh(String key) {
		Boolean value = needRefresh.get(key);
		return value == null || value;
	}

	public void setNeedRefresh(String key, boolean value) {
		needRefresh.put(key, value);
	}
}

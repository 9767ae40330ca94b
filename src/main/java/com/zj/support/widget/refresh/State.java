package com.zj.support.widget.refresh;

/**
 * State of a PullToRefreshBase. REFRESHING follows a pull, MANUAL_REFRESHING follows setRefreshing().
 */
public enum State {
	RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
}

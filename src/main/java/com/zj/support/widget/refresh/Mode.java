package com.zj.support.widget.refresh;

/**
 * Which ends of a PullToRefreshBase may be pulled. As the current mode of a pull it is
 * PULL_FROM_START (down at the top) or PULL_FROM_END (up at the end).
 */
public enum Mode {
	PULL_FROM_START, PULL_FROM_END, BOTH;

	boolean allowsStart() {
		return this != PULL_FROM_END;
	}

	boolean allowsEnd() {
		return this != PULL_FROM_START;
	}
}

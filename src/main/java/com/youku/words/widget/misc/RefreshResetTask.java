/*
 * Runnable posted by RefreshHelper.refreshDelayed; when it runs it puts the owner's refresh view
 * into the refreshing state.
 */
package com.youku.words.widget.misc;

class RefreshResetTask implements Runnable {
	final RefreshHelper owner;

	RefreshResetTask(RefreshHelper owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.refreshView.setRefreshing();
	}
}

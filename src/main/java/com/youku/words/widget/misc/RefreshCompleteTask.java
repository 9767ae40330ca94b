/*
 * Runnable posted by RefreshHelper.completeSoon; when it runs it calls onRefreshComplete on its
 * owner.
 */
package com.youku.words.widget.misc;

class RefreshCompleteTask implements Runnable {
	final RefreshHelper owner;

	RefreshCompleteTask(RefreshHelper owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.onRefreshComplete();
	}
}

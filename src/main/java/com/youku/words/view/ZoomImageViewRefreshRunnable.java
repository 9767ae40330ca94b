/*
 * Task whose run calls refresh on the ZoomImageView it holds.
 */
package com.youku.words.view;

final class ZoomImageViewRefreshRunnable implements Runnable{
	final ZoomImageView view;
	ZoomImageViewRefreshRunnable(ZoomImageView view) {
		this.view=view;
	}
	@Override
	public void run() {
		view.refresh();
	}

}

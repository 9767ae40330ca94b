/*
 * Task whose run calls update on the ZoomImageView it holds.
 */
package com.youku.words.view;

final class ZoomImageViewUpdateRunnable implements Runnable{
	final ZoomImageView view;
	ZoomImageViewUpdateRunnable(ZoomImageView view) {
		this.view=view;
	}
	@Override
	public void run() {
		view.update();
	}

}

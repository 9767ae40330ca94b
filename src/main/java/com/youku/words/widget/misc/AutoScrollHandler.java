/*
 * Advances the scroller's pager one page per message and wraps to the first page after the last,
 * then re-posts itself every four seconds while auto-scrolling stays on.
 */
package com.youku.words.widget.misc;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
	final AutoScroller scroller;

	AutoScrollHandler(AutoScroller scroller) {
		this.scroller = scroller;
	}

	@Override
	public void handleMessage(Message msg) {
		if (scroller.viewPager != null && scroller.isAutoScrolling()) {
			int i = scroller.viewPager.getCurrentItem() + 1;
			// With pageCount 3 and current item 2, i becomes 3 and wraps to 0.
			if (scroller.pageCount == i) { // 最后一页则重新开始
				i = 0;
			}
			scroller.viewPager.setCurrentItem(i);
			if (scroller.isAutoScrolling()) {
				scroller.handler.sendEmptyMessageDelayed(1, 4000L);
			}
		}
	}
}

/*
 * Turns automatic page advancing on a LoopViewPager on and off; AutoScrollHandler does the
 * advancing using this object's pager, page count and handler. Touches pause it on press and
 * resume it on release, and a page count above one must be set before scrolling can start.
 */
package com.youku.words.widget.misc;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.youku.words.view.LoopViewPager;

public class AutoScroller implements View.OnTouchListener {
	private boolean autoScrolling = false;
	Handler handler = new AutoScrollHandler(this);
    LoopViewPager viewPager;
    int pageCount = 0;

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setViewPager(LoopViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setAutoScrolling(boolean autoScrolling) {
		// With zero or one page the request is ignored, so the current state stays as it is.
		if (pageCount <= 1) {
			return;
		}

        if (this.autoScrolling != autoScrolling) {
            this.autoScrolling = autoScrolling;
            if (autoScrolling) {
                // Clears any pending tick so that turning scrolling off and on again does not
                // leave two four-second chains running.
                if (this.handler.hasMessages(1)) {
                    this.handler.removeMessages(1);
                }

                this.handler.sendEmptyMessageDelayed(1, 4000L);
            }
        }
    }

    public boolean isAutoScrolling() {
        return this.autoScrolling;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setAutoScrolling(false);
                break;
            case MotionEvent.ACTION_UP:
                setAutoScrolling(true);
                break;
            default:
                break;
        }

        // Returning false leaves the event for the pager, so swiping still works.
        return false;
    }
}

/*
 * Turns single-pointer MotionEvents into down, drag and up callbacks, with drag deltas taken from
 * the previously seen point.
 */
package com.youku.words.widget.crop;

import android.graphics.PointF;
import android.view.MotionEvent;

public class TouchTracker {

    private PointF lastPoint = new PointF(0, 0);
    private CropListener listener;
    /**
     * Set on ACTION_DOWN, so move events count only within a gesture that began with a single
     * touch.
     */
    private boolean dragging = false;

    public void setListener(CropListener listener) {
        this.listener = listener;
    }

    public boolean handleTouch(MotionEvent event) {
        // Multi-touch, or no listener yet, ends any drag and leaves the event unconsumed.
        if (listener == null || event.getPointerCount() != 1) {
            dragging = false;
            return false;
        }
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            listener.onTouchDown(event.getX(), event.getY());
            dragging = true;
        } else if (action == MotionEvent.ACTION_UP) {
            listener.onTouchUp(event.getX(), event.getY());
            dragging = false;
        } else if (dragging
                && action == MotionEvent.ACTION_MOVE
                && (Math.abs(lastPoint.x - event.getX()) > 0.05f
                        || Math.abs(lastPoint.y - event.getY()) > 0.05f)) {
            listener.onTouchDrag(lastPoint.x, lastPoint.y, event.getX() - lastPoint.x,
                    event.getY() - lastPoint.y);
        }
        lastPoint.set(event.getX(), event.getY());
        return true;

    }
}

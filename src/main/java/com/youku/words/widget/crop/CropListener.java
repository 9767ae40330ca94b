/*
 * Receives single-pointer touch down, drag-delta and up events.
 */
package com.youku.words.widget.crop;

public interface CropListener {

    void onTouchDown(float x, float y);

    void onTouchDrag(float lastX, float lastY, float dx, float dy);

    void onTouchUp(float x, float y);

}

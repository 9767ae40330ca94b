/*
 * Holds a crop rectangle inside a fixed bounds rectangle and changes it in response to touch
 * input. The constructor sizes and centres the box from the CropOptions. hitTest records which
 * edges, or the whole box, a touch grabbed in the dragMode bit field. Each later dragHandle call
 * moves or resizes the box from that mode, and resetDragMode clears it between gestures. The
 * remaining methods report the box and the four shaded areas around it.
 */
package com.youku.words.widget.crop;

import android.graphics.Rect;
import android.graphics.RectF;
import com.youku.words.control.CropOptions;

public class CropBox {
    /**
     * Touch tolerance around an edge in hitTest, and also the smallest width or height an edge
     * drag can leave.
     */
    private static final float MIN_DRAG_DISTANCE = 30;
    // Drag mode flags: edges are combined bitwise, MOVE drags the whole box
    private static final int DRAG = 1;
    private static final int LEFT = 1 << 1;
    private static final int RIGHT = 1 << 2;
    private static final int TOP = 1 << 3;
    private static final int BOTTOM = 1 << 4;
    private static final int MOVE = 1 << 5;

    private CropOptions cropConfig;
    /**
     * Rectangle the box must stay within; CropImageView passes the displayed image area in view
     * coordinates.
     */
    private RectF bounds;
    /**
     * DRAG means nothing is grabbed. hitTest ORs edge bits into this field or sets MOVE, and only
     * resetDragMode clears it, so it must be called between gestures.
     */
    private int dragMode = DRAG;
    private float width;
    private float height;
    private float left;
    private float top;

    /**
     * With no options, the box is a square of 4/5 of the shorter bounds side. Fixed sizes override
     * everything; otherwise max sizes replace the default and the aspect ratio then shrinks one
     * side. Example: 1000x600 bounds give 480x480, and a 16:9 aspect gives a height of 480*9/16 =
     * 270.
     */
    public CropBox(RectF bounds, CropOptions cropConfig) {
        width = Math.min(bounds.width(), bounds.height()) * 4 / 5;
        height = width;
        if (cropConfig.fixedWidth != 0 && cropConfig.fixedHeight != 0) {
            width = cropConfig.fixedWidth;
            height = cropConfig.fixedHeight;
        } else {
            if (cropConfig.maxWidth != 0 && cropConfig.maxHeight != 0) {
                width = cropConfig.maxWidth;
                height = cropConfig.maxHeight;
            }
            if (cropConfig.aspectX != 0
                    && cropConfig.aspectY != 0) {
                if (cropConfig.aspectX > cropConfig.aspectY) {
                    height = width * cropConfig.aspectY / cropConfig.aspectX;
                } else {
                    width = height * cropConfig.aspectX / cropConfig.aspectY;
                }
            }
        }
        // Centres the box in bounds; with the example above, left = 0 + (1000 - 480) / 2 = 260.
        left = bounds.left + (bounds.width() - width) / 2;
        top = bounds.top + (bounds.height() - height) / 2;
        this.bounds = bounds;
        this.cropConfig = cropConfig;
    }

    /**
     * Narrows the allowed area so that a resize can't exceed maxWidth or maxHeight measured from
     * the opposite edge. Example: with left=100 and maxWidth=300, the right limit becomes min(400,
     * bounds.right).
     */
    private RectF computeBounds() {
        RectF approvedBounds = new RectF(bounds);
        if (cropConfig.maxWidth != 0) {
            approvedBounds.left = Math.max(getRight() - cropConfig.maxWidth, bounds.left);
            approvedBounds.right = Math.min(getLeft() + cropConfig.maxWidth, bounds.right);
        }
        if (cropConfig.maxHeight != 0) {
            approvedBounds.top = Math.max(getBottom() - cropConfig.maxHeight, bounds.top);
            approvedBounds.bottom = Math.min(getTop() + cropConfig.maxHeight, bounds.bottom);
        }
        return approvedBounds;
    }

    /**
     * Runs after a move and keeps the size, shifting the box so that its far edge sits at
     * bounds.right or bounds.bottom once it reaches that limit.
     */
    private void clampToBounds() {
        left = getLeft() < bounds.left ? bounds.left : getLeft();
        left = getRight() >= bounds.right ? bounds.right - width : getLeft();
        top = getTop() < bounds.top ? bounds.top : getTop();
        top = getBottom() >= bounds.bottom ? bounds.bottom - height : getTop();
    }

    public float getLeft() {
        return left;
    }

    /**
     * A point within MIN_DRAG_DISTANCE of an edge, and inside that edge's span widened by the same
     * margin, grabs the edge. Near a corner it grabs both edges. Fixed-size boxes skip edge
     * grabbing and can only be moved.
     */
    public boolean hitTest(float x, float y) {
        RectF rect = toRectF();
        if (cropConfig.fixedWidth == 0 && cropConfig.fixedHeight == 0) {
            boolean verticalIntersection = x >= rect.left - MIN_DRAG_DISTANCE
                    && x < rect.right + MIN_DRAG_DISTANCE;
            boolean horizontalIntersection = y >= rect.top - MIN_DRAG_DISTANCE
                    && y < rect.bottom + MIN_DRAG_DISTANCE;
            if (Math.abs(rect.left - x) < MIN_DRAG_DISTANCE && horizontalIntersection) {
                dragMode |= LEFT;
            }
            if (Math.abs(rect.right - x) < MIN_DRAG_DISTANCE && horizontalIntersection) {
                dragMode |= RIGHT;
            }
            if (Math.abs(rect.top - y) < MIN_DRAG_DISTANCE && verticalIntersection) {
                dragMode |= TOP;
            }
            if (Math.abs(rect.bottom - y) < MIN_DRAG_DISTANCE && verticalIntersection) {
                dragMode |= BOTTOM;
            }
        }
        // A move is chosen only when no edge was grabbed and the point, truncated to int, lies
        // inside the box.
        if (dragMode == DRAG && rect.contains((int) x, (int) y)) {
            dragMode = MOVE;
        }
        return dragMode != DRAG;
    }

    public float getRight() {
        return left + width;
    }

    /**
     * Applies one drag delta according to dragMode and returns whether the box reacted.
     */
    public boolean dragHandle(float relativeX, float relativeY) {
        if (dragMode == DRAG) {
            return false;
        }
        if (dragMode == MOVE) {
            left += relativeX;
            top += relativeY;
            clampToBounds();
            return true;
        }
        // A fixed size can be moved but never resized.
        if (cropConfig.fixedWidth != 0 && cropConfig.fixedHeight != 0) {
            return false;
        }
        if (cropConfig.aspectX != 0
                && cropConfig.aspectY != 0) {
            // With an aspect ratio, only a bottom-right corner grab resizes, and width and height
            // are scaled by one shared factor so the ratio holds.
            if ((dragMode & RIGHT) != 0
                    && (dragMode & BOTTOM) != 0) {
                // Example: for a 200x100 box dragged by (20, 5), dragX = 1.1 and dragY = 1.05.
                // Suppose boundsX = 1.5 and boundsY = 2. The factor is then min(1.1, 1.5, 1.05, 2)
                // = 1.05, giving 210x105. minScale = max(0.15, 0.3) stops the box shrinking below
                // 30 px on either side.
                float minScale = Math.max(MIN_DRAG_DISTANCE / width, MIN_DRAG_DISTANCE / height);
                RectF approvedBounds = computeBounds();
                float boundsX = (approvedBounds.right - getLeft()) / getWidth();
                float boundsY = (approvedBounds.bottom - getTop()) / getHeight();
                float dragX = (getWidth() + relativeX) / getWidth();
                float dragY = (getHeight() + relativeY) / getHeight();
                float deltaScale = Math.min(Math.min(dragX, boundsX), Math.min(dragY, boundsY));
                width *= Math.max(deltaScale, minScale);
                height *= Math.max(deltaScale, minScale);
                return true;
            }
            return false;
        }
        // Free resize: each grabbed edge is moved by the delta, then clamped to computeBounds.
        // After that it is kept at least MIN_DRAG_DISTANCE from the opposite edge.
        RectF rect = toRectF();
        RectF approvedBounds = computeBounds();
        if ((dragMode & LEFT) != 0) {
            rect.left += relativeX;
            rect.left = rect.left < approvedBounds.left ? approvedBounds.left : rect.left;
            rect.left = rect.left > rect.right - MIN_DRAG_DISTANCE ? rect.right
                    - MIN_DRAG_DISTANCE : rect.left;
        }
        if ((dragMode & RIGHT) != 0) {
            rect.right += relativeX;
            rect.right = rect.right > approvedBounds.right ? approvedBounds.right : rect.right;
            rect.right = rect.right < rect.left + MIN_DRAG_DISTANCE ? rect.left
                    + MIN_DRAG_DISTANCE : rect.right;
        }
        if ((dragMode & TOP) != 0) {
            rect.top += relativeY;
            rect.top = rect.top < approvedBounds.top ? approvedBounds.top : rect.top;
            rect.top = rect.top > rect.bottom - MIN_DRAG_DISTANCE ? rect.bottom
                    - MIN_DRAG_DISTANCE : rect.top;
        }
        if ((dragMode & BOTTOM) != 0) {
            rect.bottom += relativeY;
            rect.bottom = rect.bottom > approvedBounds.bottom ? approvedBounds.bottom :
                rect.bottom;
            rect.bottom = rect.bottom < rect.top + MIN_DRAG_DISTANCE ? rect.top
                    + MIN_DRAG_DISTANCE : rect.bottom;
        }
        left = rect.left;
        top = rect.top;
        width = rect.right - rect.left;
        height = rect.bottom - rect.top;
        return true;
    }

    public float getTop() {
        return top;
    }

    public float getBottom() {
        return top + height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public Rect toRect() {
        return new Rect((int) getLeft(), (int) getTop(), (int) getRight(), (int) getBottom());
    }

    public RectF toRectF() {
        return new RectF(getLeft(), getTop(), getRight(), getBottom());
    }

    /**
     * Rectangles covering the bounds outside the box: a full-width band above, left and right
     * strips level with the box, and a full-width band below. They use the int box from toRect so
     * they meet its drawn edges.
     */
    public RectF[] getOverlayRects() {
        RectF[] rects = new RectF[4];
        Rect rect = toRect();
        rects[0] = new RectF(bounds.left, bounds.top, bounds.right, rect.top);
        rects[1] = new RectF(bounds.left, rect.top, rect.left, rect.bottom);
        rects[2] = new RectF(rect.right, rect.top, bounds.right, rect.bottom);
        rects[3] = new RectF(bounds.left, rect.bottom, bounds.right, bounds.bottom);
        return rects;
    }

    /**
     * resetDragMode
     * @return always true
     */
    public boolean resetDragMode() {
        // Returns to DRAG so that the next hitTest starts from a clean mode.
        dragMode = DRAG;
        return true;
    }
}

package com.youku.words.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Image that one finger drags and two fingers zoom, by its own matrix. getSelfMatrix gives that
 * matrix for callers to move the image and set it back with setImageMatrix. A touch that does not
 * move is a click. Moves are applied through update() and the end of a gesture redraws through
 * refresh(), both posted to the view's queue.
 */
public class ZoomImageView extends ImageView {

	private static final int NONE = 0, DRAG = 1, ZOOM = 2;

	private final Matrix matrix = new Matrix();
	private final Matrix savedMatrix = new Matrix();
	private final PointF start = new PointF();
	private final PointF mid = new PointF();
	private final int touchSlop;
	private final Runnable updateRunnable = new ZoomImageViewUpdateRunnable(this);
	private final Runnable refreshRunnable = new ZoomImageViewRefreshRunnable(this);
	private float startDistance;
	private int mode = NONE;
	private boolean moved;

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public Matrix getSelfMatrix() {
		return matrix;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			moved = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = distance(event);
			if (startDistance > touchSlop) {
				savedMatrix.set(matrix);
				mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
				moved = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				float dx = event.getX() - start.x, dy = event.getY() - start.y;
				if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
					moved = true;
					matrix.set(savedMatrix);
					matrix.postTranslate(dx, dy);
				}
			} else if (mode == ZOOM && event.getPointerCount() > 1) {
				float scale = distance(event) / startDistance;
				matrix.set(savedMatrix);
				matrix.postScale(scale, scale, mid.x, mid.y);
			}
			removeCallbacks(updateRunnable);
			post(updateRunnable);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		case MotionEvent.ACTION_UP:
			if (!moved) {
				performClick();
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			mode = NONE;
			post(refreshRunnable);
			break;
		}
		return true;
	}

	private static float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1), y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	void update() {
		setImageMatrix(matrix);
	}

	void refresh() {
		invalidate();
	}
}

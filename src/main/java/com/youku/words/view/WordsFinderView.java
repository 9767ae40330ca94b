/*
 * Draws a scanning overlay that darkens everything outside a centred framing rectangle, then
 * either paints a preview bitmap inside it or draws corner marks and candidate result points and
 * schedules a redraw of the rectangle. The rectangle is computed from the parent's size on first
 * use and cached. A second cached copy is scaled into camera-resolution coordinates, so
 * setCameraResolution must be called before getFramingRectInPreview. Result points pass through
 * two sets: the current set is drawn large, then becomes the faded previous set on the next frame.
 */
package com.youku.words.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.zxing.ResultPoint;
import com.youku.words.R;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as corner marks and result points.
 */
public class WordsFinderView extends View {

	private static final String TAG = WordsFinderView.class.getSimpleName();

	private static final int[] pulseAlphas = { 0, 64, 128, 192, 255, 192, 128, 64 };
	private Bitmap previewBitmap;
	private final int maskColor;
	private final int cornerColor;
	private final int pointColor;
	private final int maskColorWithBitmap;

	private final Paint paint = new Paint();
	/**
	 * Points collected for the frame being drawn; onDraw replaces this with a fresh set whenever
	 * it was non-empty.
	 */
	private Collection<ResultPoint> possiblePoints;
	/**
	 * Points from the previous frame, drawn smaller at half alpha; null when that frame had none.
	 */
	private Collection<ResultPoint> lastPoints;
	/**
	 * parentSize is filled in by getFramingRect and later read for scaling, so it stays null until
	 * that method has run.
	 */
	private Point cameraResolution,parentSize;
	private Rect framingRect;
	private Rect framingRectInPreview;

	// This constructor is used when the class is built from an XML resource.
	public WordsFinderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Initialize these once for performance rather than calling them every time in onDraw().
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		maskColorWithBitmap = resources.getColor(R.color.viewfinder_mask_bitmap);
		cornerColor = resources.getColor(R.color.viewfinder_corner_color);
		pointColor = resources.getColor(R.color.possible_result_points);
		possiblePoints = new HashSet<ResultPoint>(5);
	}

	public Point getCameraResolution() {
		return cameraResolution;
	}

	public Rect getFramingRect() {
		if (framingRect == null) {
			// Requires the parent to be a FrameLayout that has already been laid out. The size is
			// captured once, so a later parent resize does not move the cached rectangle.
			FrameLayout parent = (FrameLayout) getParent();
			parentSize = new Point(parent.getWidth(),parent.getHeight());
			// Width is three quarters of the parent's width and height a quarter of it, centred
			// both ways; a 1080x1920 parent gives 810x270 at left 135, top 825.
			int width = parentSize.x * 6 / 8;
			int height = parentSize.x * 2 / 8;
			int leftOffset = (parentSize.x - width) / 2;
			int topOffset = (parentSize.y - height) / 2;
			framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
			Log.d(TAG, "Calculated framing rect: " + framingRect);
		}
		return framingRect;
	}

	public Rect getFramingRectInPreview() {
		if (framingRectInPreview == null) {
			Rect framingRect = getFramingRect();
			Rect rect = new Rect(framingRect);
			// Each edge is scaled by camera size over parent size with truncating integer
			// division; with a 1920-wide camera and a 1080-wide parent, left 135 becomes
			// 135*1920/1080 = 240.
			rect.left = rect.left * cameraResolution.x / parentSize.x;
			rect.right = rect.right * cameraResolution.x / parentSize.x;
			rect.top = rect.top * cameraResolution.y / parentSize.y;
			rect.bottom = rect.bottom * cameraResolution.y / parentSize.y;
			framingRectInPreview = rect;
		}
		return framingRectInPreview;
	}

	public Point getParentWH() {

		return parentSize;
	}

	@Override
	public void onDraw(Canvas canvas) {
		Rect frame = getFramingRect();
		if (frame == null) {
			return;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// Draw the exterior (i.e. outside the framing rect) darkened
		paint.setColor(previewBitmap != null ? maskColorWithBitmap : maskColor);
		canvas.drawRect(0, 0, width, frame.top, paint);
		// The +1 on the bottom and right edges leaves the frame's own last row and column
		// undarkened, so the four bands meet the rectangle exactly.
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);
		if (previewBitmap != null) {
			// Draw the opaque result bitmap over the scanning rectangle
			paint.setAlpha(0xFF);
			canvas.drawBitmap(previewBitmap, frame.left, frame.top, paint);
		} else {

			// Draw small corner
			paint.setColor(cornerColor);
			// Each corner is an L of two bars, 5 px thick and 50 px long, drawn just inside the
			// frame's edges.
			canvas.drawRect(frame.left, frame.top, frame.left + 5, frame.top + 50, paint);
			canvas.drawRect(frame.left, frame.top, frame.left + 50, frame.top + 5, paint);
			canvas.drawRect(frame.right - 5, frame.top, frame.right + 1, frame.top + 50, paint);
			canvas.drawRect(frame.right - 50, frame.top, frame.right, frame.top + 5, paint);
			canvas.drawRect(frame.left, frame.bottom - 49, frame.left + 5, frame.bottom + 1, paint);
			canvas.drawRect(frame.left, frame.bottom - 5, frame.left + 50, frame.bottom + 1, paint);
			canvas.drawRect(frame.right - 5, frame.bottom - 49, frame.right + 1, frame.bottom + 1, paint);
			canvas.drawRect(frame.right - 50, frame.bottom - 5, frame.right, frame.bottom + 1, paint);

			Collection<ResultPoint> currentPossible = possiblePoints;
			Collection<ResultPoint> currentLast = lastPoints;
			// Swapping sets means a point is drawn at radius 6 in the frame it arrives in, at
			// radius 3 in the next frame, and then dropped.
			if (currentPossible.isEmpty()) {
				lastPoints = null;
			} else {
				possiblePoints = new HashSet<ResultPoint>(5);
				lastPoints = currentPossible;
				paint.setAlpha(0xFF);
				paint.setColor(pointColor);
				for (ResultPoint point : currentPossible) {
					canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
				}
			}
			if (currentLast != null) {
				paint.setAlpha(0x7F);
				paint.setColor(pointColor);
				for (ResultPoint point : currentLast) {
					canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
				}
			}

			// Request another update at the animation interval, repainting only the framing rect.
			 postInvalidateDelayed(100, frame.left, frame.top,frame.right, frame.bottom);
		}
	}

	public void setCameraResolution(Point point) {
		this.cameraResolution = point;

	}

}

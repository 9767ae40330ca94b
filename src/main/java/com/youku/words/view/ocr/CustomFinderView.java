/*
 * Draws the camera scanning overlay above the CameraManager framing rectangle. It dims everything
 * outside the frame and puts a hint text below it. Inside the frame it draws either a frozen
 * preview bitmap, or an animated laser line with corner brackets and result-point dots. While no
 * preview is set, each onDraw advances the laser and schedules another redraw of just the frame
 * area after 100 ms. clearPreview drops the preview, which restores the dimmer mask and the
 * animation.
 */
package com.youku.words.view.ocr;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.youku.words.R;
import com.youku.words.widget.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

public class CustomFinderView extends View {
    
	private static final int[] ALPHA_PULSE = { 0, 64, 128, 192, 255,
			192, 128, 64 };
	
    /**
     * One Paint is shared by every drawing step, so each step sets the colour, alpha or text
     * settings it needs before drawing.
     */
    private final Paint paint;
    
    private Bitmap previewBitmap;
    private String hintText;
	private Bitmap laserBitmap;
	
	private Rect laserSrcRect;
	/**
	 * Current laser y position. scanInitialized makes the first successful draw seed it from the
	 * frame top.
	 */
	private int scanLineTop;
	private Rect scanLineRect;
	private boolean scanInitialized;
	private int frameBottom;
	private int laserWidth;
	private int laserHeight;
	
	private final int maskColor;
    private final int resultMaskColor;
    private final int cornerColor; // 四角
    private final int pointColor; // 游标
    private final int textColor;
    
    /**
     * Points gathered for the frame being drawn are drawn large. lastResultPoints holds the
     * previous draw's set, which is redrawn small once more.
     */
    private Collection<ResultPoint> possibleResultPoints;
    private Collection<ResultPoint> lastResultPoints;

    public CustomFinderView(Context context) {
        this(context, null);
    }

    // This constructor is used when the class is built from an XML resource.
    public CustomFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // Initialize these once for performance rather than calling them every
        // time in onDraw().
        paint = new Paint();
        Resources resources = getResources();
        
        // get hintText
        hintText = resources.getString(R.string.ocr_capture_hint);
        
        // set laserBitmap
        laserBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.laser_line_bg);
        laserWidth = laserBitmap.getWidth();
        laserHeight = laserBitmap.getHeight();
		// Source rect covers the whole laser bitmap. onDraw stretches it to the frame width while
		// keeping the bitmap's own height.
		laserSrcRect = new Rect(0, 0, laserWidth, laserHeight);
        
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultMaskColor = resources.getColor(R.color.result_view);
        cornerColor = resources.getColor(R.color.corner);
        pointColor = resources.getColor(R.color.midway_point_color);
        textColor = resources.getColor(android.R.color.white);
        
        possibleResultPoints = new HashSet<ResultPoint>(5);
    }
    
    public CustomFinderView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}
    
    /**
     * Switches back to scanning mode: the normal mask colour and the laser animation resume on the
     * next draw.
     */
    public void clearPreview() {
    	previewBitmap = null;
        invalidate();
    }
    
	@Override
	public void onDraw(Canvas canvas) {
		
		// Returning early schedules no follow-up redraw, so the animation starts only after
		// something else invalidates the view.
		CameraManager cameraManager = CameraManager.getInstance();
		if (cameraManager == null) {
			return; // not ready yet, early draw before done configuring
		}
		
		Rect frame = cameraManager.getFramingRect();
		if (frame == null) {
			return;
		}
		
		if (!scanInitialized) {
			scanInitialized = true;
			scanLineTop = frame.top;
			frameBottom = frame.bottom;
		}

		// 绘制阴影以及边框
		if (paint != null) {

			// 绘制提示信息
			paint.setColor(textColor);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(getResources().getDimension(R.dimen.ocr_hint_text));
			// With CENTER alignment, x is the text's horizontal centre. The baseline sits 60 px
			// below the frame bottom.
			canvas.drawText(hintText, frame.centerX(), frame.bottom + 60, paint);

			int width = canvas.getWidth();
			int height = canvas.getHeight();

			paint.setColor(previewBitmap != null ? resultMaskColor : maskColor);

			// 阴影
			canvas.drawRect(0, 0, width, frame.top, paint);
			// The four mask rects cover the areas above, left of, right of and below the frame.
			// The +1 offsets leave the frame's right and bottom pixel rows uncovered, so the hole
			// spans left..right and top..bottom inclusive.
			canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
			canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
			canvas.drawRect(0, frame.bottom + 1, width, height, paint);

			if (previewBitmap != null) {
				
				paint.setAlpha(255);
				canvas.drawBitmap(previewBitmap, frame.left, frame.top, paint);
			} else {

				// 控制扫描线的速度
				scanLineTop += 10;

				// 越过frame下边界，重新回到frame的上边界
				if (scanLineTop >= frame.bottom) {
					// The test uses the top edge only, so the laser can extend up to laserHeight
					// below the frame before it wraps.
					scanLineTop = frame.top;
				}
				
				// 绘制扫描线
				scanLineRect = new Rect(frame.left, scanLineTop, frame.right, scanLineTop
						+ laserHeight);
				// A null paint draws the bitmap unaffected by the shared paint's current colour
				// and alpha.
				canvas.drawBitmap(laserBitmap, laserSrcRect, scanLineRect, null);
				
				paint.setColor(cornerColor);
				
				// 左上
				canvas.drawRect(frame.left, frame.top, frame.left + 5, frame.top + 50, paint);
				canvas.drawRect(frame.left, frame.top, frame.left + 50, frame.top + 5, paint);
				
				// 右上
				canvas.drawRect(frame.right - 5, frame.top, frame.right + 1, frame.top + 50, paint);
				canvas.drawRect(frame.right - 50, frame.top, frame.right, frame.top + 5, paint);
				
				// 左下
				canvas.drawRect(frame.left, frame.bottom - 49, frame.left + 5, frame.bottom + 1, paint);
				canvas.drawRect(frame.left, frame.bottom - 5, frame.left + 50, frame.bottom + 1, paint);
				
				// 右下
				canvas.drawRect(frame.right - 5, frame.bottom - 49, frame.right + 1, frame.bottom + 1, paint);
				canvas.drawRect(frame.right - 50, frame.bottom - 5, frame.right, frame.bottom + 1, paint);

				Collection<ResultPoint> currentPossible = possibleResultPoints;
				Collection<ResultPoint> currentLast = lastResultPoints;
				// A fresh set replaces the current one so later points land in a new collection.
				// The drawn set then becomes lastResultPoints. An empty set clears
				// lastResultPoints, so old dots vanish after one extra draw.
				if (currentPossible.isEmpty()) {
					lastResultPoints = null;
				} else {
					possibleResultPoints = new HashSet<ResultPoint>(5);
					lastResultPoints = currentPossible;
					paint.setAlpha(255);
					paint.setColor(pointColor);
					for (ResultPoint point : currentPossible) {
						// Point coordinates are treated as relative to the frame, hence the offset
						// by frame.left and frame.top.
						canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f,
								paint);
					}
				}
				if (currentLast != null) {
					paint.setAlpha(127);
					paint.setColor(pointColor);
					for (ResultPoint point : currentLast) {
						canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
					}
				}

				// Request another update at the animation interval, but only repaint the laser line,
				// not the entire viewfinder mask.
				postInvalidateDelayed(100L, frame.left, frame.top, frame.right, frame.bottom);
			}
		}
	}
}

/*
 * Shows a bitmap, optionally rotated, centred in the view, with a crop box the user can move or
 * resize by touch. setImage or setImageRotated stores the options and bitmap and flags a layout.
 * The next onDraw then runs layoutCrop, which builds the draw matrix and a CropBox in view
 * coordinates. Touch events go through TouchTracker to this view's CropListener callbacks, which
 * forward them to the CropBox and redraw. The listener is attached only in layoutCrop, so no touch
 * reaches cropBox before the first layout. getRect reports the crop area in view coordinates.
 */
package com.youku.words.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.youku.words.control.CropOptions;

public class CropImageView extends View implements CropListener {

    private Bitmap sourceBitmap;
    private RotatedBitmap rotatedBitmap;

    private Paint borderPaint;
    private Paint handlePaint;
    private Paint overlayPaint;
    private Matrix imageMatrix = new Matrix();
    private boolean needsLayout = true;
    private float scale = 1.0f;

    private TouchTracker touchTracker = new TouchTracker();
    private CropOptions cropConfig;
    private CropBox cropBox;

    public CropImageView(Context context) {
        super(context);
        initPaints();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * sourceBitmap already holds the new bitmap here, so the previous wrapper's bitmap is recycled
     * unless it is the very bitmap being loaded again.
     */
    private void loadBitmap(Bitmap bitmap, int rotation) {
        if (rotatedBitmap != null && rotatedBitmap.getBitmap() != sourceBitmap) {
            rotatedBitmap.recycle();
        }
        rotatedBitmap = new RotatedBitmap(bitmap, rotation);
        needsLayout = true;
        invalidate();
    }

    private void drawOverlay(Canvas canvas) {
        for (RectF rect : cropBox.getOverlayRects()) {
            canvas.drawRect(rect, overlayPaint);
        }
    }

    /**
     * The matrix applies the rotation, then the scale, then a translation that centres the result.
     * Example: a 1080-wide view with an 800-wide display image at scale 1 gives dx = 140.
     */
    private void layoutCrop(RotatedBitmap bitmap) {
        float dx = (getWidth() - bitmap.getDisplayWidth() * scale) / 2.0f;
        float dy = (getHeight() - bitmap.getDisplayHeight() * scale) / 2.0f;

        imageMatrix.reset();
        imageMatrix.postConcat(bitmap.createMatrix());
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(dx, dy);

        RectF displayRect = new RectF(dx, dy,
                dx + bitmap.getDisplayWidth() * scale, dy + bitmap.getDisplayHeight() * scale);
        // Fixed and max sizes are multiplied by scale and truncated so they are in view pixels
        // like displayRect. The aspect values are a ratio and are copied unchanged.
        CropOptions scaledCropConfig = new CropOptions();
        scaledCropConfig.aspectX = cropConfig.aspectX;
        scaledCropConfig.aspectY = cropConfig.aspectY;
        scaledCropConfig.fixedWidth = (int) (cropConfig.fixedWidth * scale);
        scaledCropConfig.fixedHeight = (int) (cropConfig.fixedHeight * scale);
        scaledCropConfig.maxWidth = (int) (cropConfig.maxWidth * scale);
        scaledCropConfig.maxHeight = (int) (cropConfig.maxHeight * scale);

        cropBox = new CropBox(displayRect, scaledCropConfig);
        touchTracker.setListener(this);
    }

    private void initPaints() {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3.0f);
        int dragColor = 0xFF33B5E5;
        borderPaint.setColor(dragColor);

        overlayPaint = new Paint();
        overlayPaint.setAntiAlias(true);
        overlayPaint.setStyle(Paint.Style.FILL);
        overlayPaint.setARGB(125, 50, 50, 50);
        overlayPaint.setStrokeWidth(1.0f);

        handlePaint = new Paint();
        handlePaint.setAntiAlias(true);
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setStrokeWidth(3.0f);
        handlePaint.setColor(dragColor);
    }

    /**
     * Draws a radius-10 dot at the midpoint of each of the four edges.
     */
    private void drawHandles(Canvas canvas) {
        Rect rect = cropBox.toRect();
        int centerX = rect.left + (rect.right - rect.left) / 2;
        int centerY = rect.top + (rect.bottom - rect.top) / 2;
        canvas.drawCircle(rect.left, centerY, 10, handlePaint);
        canvas.drawCircle(centerX, rect.top, 10, handlePaint);
        canvas.drawCircle(rect.right, centerY, 10, handlePaint);
        canvas.drawCircle(centerX, rect.bottom, 10, handlePaint);
    }

    /**
     * Recycles both bitmaps, after which getCropBitmap returns null.
     */
    public void release() {
        if (rotatedBitmap != null && !rotatedBitmap.getBitmap().isRecycled()) {
            rotatedBitmap.recycle();
            rotatedBitmap = null;
        }
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
    }

    @Override
    public void onTouchDown(float x, float y) {
        cropBox.hitTest(x, y);
    }

    @Override
    public void onTouchDrag(float lastX, float lastY, float relativeX, float relativeY) {
        cropBox.dragHandle(relativeX, relativeY);
        invalidate();
    }

    /**
     * The options must be set before the next onDraw, because layoutCrop reads them there.
     */
    public void setImageRotated(Bitmap bitmap, int rotation, CropOptions cropConfig) {
        this.cropConfig = cropConfig;
        this.sourceBitmap = bitmap;
        loadBitmap(bitmap, rotation);
    }

    public void setImage(Bitmap bitmap, CropOptions cropConfig) {
        setImageRotated(bitmap, 0, cropConfig);
    }

    @Override
    public void onTouchUp(float x, float y) {
        cropBox.resetDragMode();
    }

    /**
     * Returns the whole loaded bitmap, not a cropped copy; callers pair it with getRect.
     */
    public Bitmap getCropBitmap() {
        return rotatedBitmap != null ? rotatedBitmap.getBitmap() : null;
    }

    public Rect getRect () {
        return cropBox.toRect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();

        if (rotatedBitmap != null) {
            // The layout waits until drawing, when getWidth and getHeight are known, and reruns
            // only after a new bitmap is loaded.
            if (needsLayout) {
                layoutCrop(rotatedBitmap);
                needsLayout = false;
            }
            canvas.drawBitmap(rotatedBitmap.getBitmap(), imageMatrix, borderPaint);
            canvas.drawRect(cropBox.toRectF(), borderPaint);
            // The overlay is drawn after the image and border so that it shades everything outside
            // the box.
            drawOverlay(canvas);
            drawHandles(canvas);
        }

        canvas.restore();
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a bitmap every event is consumed and nothing is tracked.
        return rotatedBitmap != null ? touchTracker.handleTouch(event) : true;
    }
}

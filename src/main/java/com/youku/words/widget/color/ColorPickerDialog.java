package com.youku.words.widget.color;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

/**
 * A hue ring around a disc that shows the current color, at first initColor. Touching the ring
 * takes the hue under the finger; lifting the finger on the disc hands the current color to the
 * listener and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

	private final ColorSelectListener listener;
	private int color;

	public ColorPickerDialog(Context context, int initColor, ColorSelectListener listener) {
		super(context);
		this.listener = listener;
		this.color = initColor;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new ColorRingView(context));
	}

	private class ColorRingView extends View {
		private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final float radius;
		private final float ringWidth;

		ColorRingView(Context context) {
			super(context);
			float density = getResources().getDisplayMetrics().density;
			radius = 120 * density;
			ringWidth = 40 * density;
			// Red, yellow, green, cyan, blue, magenta and red again, clockwise from the right
			int[] hues = new int[7];
			for (int i = 0; i < hues.length; i++) {
				hues[i] = Color.HSVToColor(new float[]{i * 60, 1, 1});
			}
			ringPaint.setShader(new SweepGradient(0, 0, hues, null));
			ringPaint.setStyle(Paint.Style.STROKE);
			ringPaint.setStrokeWidth(ringWidth);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			setMeasuredDimension((int) (radius * 2), (int) (radius * 2));
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.translate(radius, radius);
			canvas.drawCircle(0, 0, radius - ringWidth / 2, ringPaint);
			discPaint.setColor(color);
			canvas.drawCircle(0, 0, radius - ringWidth * 3 / 2, discPaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX() - radius;
			float y = event.getY() - radius;
			if (Math.hypot(x, y) < radius - ringWidth) {
				if (MotionEvent.ACTION_UP == event.getAction()) {
					dismiss();
					listener.onColorSelected(color);
				}
			} else {
				// The angle clockwise from the right is the hue, as the ring is drawn
				float hue = (float) Math.toDegrees(Math.atan2(y, x));
				color = Color.HSVToColor(new float[]{(hue + 360) % 360, 1, 1});
				invalidate();
			}
			return true;
		}
	}
}

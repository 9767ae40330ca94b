/*
 * Wraps a bitmap with a rotation angle and reports the width and height it occupies once rotated.
 * It also builds the matrix that draws it rotated about its centre.
 */
package com.youku.words.widget.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotatedBitmap {

    private int rotation;
    private Bitmap bitmap;

    public RotatedBitmap(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        // Stored modulo 360; isSwapped is true for 90 and 270, or -90 and -270.
        this.rotation = rotation % 360;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Moves the centre to the origin, rotates, then moves it to the centre of the display size.
     * Example: a 400x300 bitmap at 90 degrees is shifted by (-200, -150), rotated, and shifted by
     * (150, 200) into its 300x400 display box.
     */
    public Matrix createMatrix() {
        Matrix matrix = new Matrix();
        if (bitmap != null && rotation != 0) {
            matrix.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));
            matrix.postRotate(rotation);
            matrix.postTranslate(getDisplayWidth() / 2, getDisplayHeight() / 2);
        }
        return matrix;
    }

    public boolean isSwapped() {
        return (rotation / 90) % 2 != 0;
    }

    public int getDisplayHeight() {
        if (bitmap == null) {
            return 0;
        }
        return isSwapped() ? bitmap.getWidth() : bitmap.getHeight();
    }

    public int getDisplayWidth() {
        if (bitmap == null) {
            return 0;
        }
        return isSwapped() ? bitmap.getHeight() : bitmap.getWidth();
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}

package com.renvenia.melrivo.ocr.corp;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 带旋转角度的图片
 * A bitmap with the rotation (in degrees, a multiple of 90) it is shown at.
 */
final class RotateBitmap {
    Bitmap bitmap;
    int rotation;

    RotateBitmap(Bitmap bitmap) {
        this(bitmap, 0);
    }

    RotateBitmap(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        // 450 becomes 90, but a negative value stays negative (-90 remains -90).
        this.rotation = rotation % 360;
    }

    boolean isOrientationChanged() {
        // True for 90 and 270, and also for -90 and -270, since -90 / 90 % 2 is -1.
        return (rotation / 90) % 2 != 0;
    }

    /** Turns the bitmap about its centre, then moves it back to the origin. */
    Matrix getRotateMatrix() {
        Matrix matrix = new Matrix();
        if (bitmap != null && rotation != 0) {
            // After turning about the bitmap's centre, the image is moved to the centre of its
            // size as shown. For example, 400x300 turned 90° spans -150..150 in x, and is shifted
            // by 150 (half of the shown width, 300).
            int cx = bitmap.getWidth() / 2;
            int cy = bitmap.getHeight() / 2;
            matrix.preTranslate(-cx, -cy);
            matrix.postRotate(rotation);
            matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        }
        return matrix;
    }

    /** Width as shown, after the rotation. */
    int getWidth() {
        if (bitmap == null) {
            return 0;
        }
        return isOrientationChanged() ? bitmap.getHeight() : bitmap.getWidth();
    }

    /** Height as shown, after the rotation. */
    int getHeight() {
        if (bitmap == null) {
            return 0;
        }
        return isOrientationChanged() ? bitmap.getWidth() : bitmap.getHeight();
    }
}

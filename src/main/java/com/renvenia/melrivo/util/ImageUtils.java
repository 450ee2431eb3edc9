package com.renvenia.melrivo.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * Bitmap helpers for picked avatars.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Turns a picked photo into a round avatar: the centred square of the bitmap, clipped to a
     * circle on a transparent ground. A null bitmap gives null.
     */
    public static Bitmap convertBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // This takes the centred square: 400x300 gives size 300, left 50 and top 0. A side of 0
        // makes createBitmap throw.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // SRC_IN keeps photo pixels only where the circle was drawn, so the circle must be drawn
        // before this mode is set.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }
}

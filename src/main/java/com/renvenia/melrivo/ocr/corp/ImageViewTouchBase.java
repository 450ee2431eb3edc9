package com.renvenia.melrivo.ocr.corp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放的图片控件基类
 * An ImageView that fits its bitmap into the view (base matrix) and keeps a user zoom/pan on top
 * (supplementary matrix); the shown matrix is the product of the two.
 */
class ImageViewTouchBase extends ImageView {
    /**
     * baseMatrix fits the bitmap into the view; suppMatrix holds the user's zoom and pan on top,
     * in view coordinates.
     */
    final Matrix baseMatrix = new Matrix();
    final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    /**
     * A scratch array reused by getScale to avoid an allocation per call.
     */
    private final float[] values = new float[9];
    final RotateBitmap bitmapDisplayed = new RotateBitmap(null);
    private Runnable onLayoutRunnable;
    float maxZoom = 1f;

    public ImageViewTouchBase(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The deferred call is cleared before it runs, so it can queue itself again. While one is
        // pending, it replaces the refit.
        Runnable r = onLayoutRunnable;
        if (r != null) {
            onLayoutRunnable = null;
            r.run();
        } else if (changed && bitmapDisplayed.bitmap != null) {
            fitBaseMatrix(bitmapDisplayed, baseMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }

    /** Shows the bitmap fitted to the view; resetSupp also drops the user's zoom. */
    void setImageBitmapAndReset(Bitmap bitmap, boolean resetSupp) {
        setRotatedBitmap(new RotateBitmap(bitmap), resetSupp);
    }

    /** Shows the rotated bitmap fitted to the view; resetSupp also drops the user's zoom. */
    void setRotatedBitmap(final RotateBitmap bitmap, final boolean resetSupp) {
        // Before the first layout the width is 0. Only the latest pending call is kept.
        if (getWidth() <= 0) {
            // Not laid out yet: done once the size is known.
            onLayoutRunnable = new Runnable() {
                @Override
                public void run() {
                    setRotatedBitmap(bitmap, resetSupp);
                }
            };
            return;
        }
        if (bitmap.bitmap != null) {
            fitBaseMatrix(bitmap, baseMatrix);
            setImageBitmap(bitmap.bitmap);
        } else {
            baseMatrix.reset();
            setImageBitmap(null);
        }
        bitmapDisplayed.bitmap = bitmap.bitmap;
        bitmapDisplayed.rotation = bitmap.rotation;
        if (resetSupp) {
            suppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
        // Zoom up to 4 times the bitmap-to-view ratio, and never below 1. For example, a 2000x1500
        // bitmap in a 1000x800 view gives max(2, 1.875) * 4 = 8.
        maxZoom = Math.max(1f, Math.max(bitmapDisplayed.getWidth() / (float) Math.max(1, getWidth()),
                bitmapDisplayed.getHeight() / (float) Math.max(1, getHeight())) * 4f);
    }

    /** Scales (at most 3x up) and centres the bitmap in the view. */
    private void fitBaseMatrix(RotateBitmap bitmap, Matrix matrix) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        matrix.reset();
        if (w <= 0 || h <= 0) {
            return;
        }
        // Fits the bitmap inside the view, enlarging at most 3 times. For example, 2000x1500 in
        // 1000x800 gives 0.5, while 200x100 gives 3.
        float scale = Math.min(Math.min(viewWidth / w, 3f), Math.min(viewHeight / h, 3f));
        // Rotation comes first, so w and h are the sizes as shown, after turning.
        matrix.postConcat(bitmap.getRotateMatrix());
        matrix.postScale(scale, scale);
        // Centres the image. For example, 2000x1500 at 0.5 in 1000x800 is shifted by (0, 25).
        matrix.postTranslate((viewWidth - w * scale) / 2f, (viewHeight - h * scale) / 2f);
    }

    Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        // Base first, then supp, so the user's zoom and pan act in view coordinates.
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /** The user's zoom (1 = fitted). */
    float getScale() {
        suppMatrix.getValues(values);
        // This equals the zoom only while suppMatrix holds uniform scales and translations, which
        // is all that zoomTo and postTranslate add.
        return values[Matrix.MSCALE_X];
    }

    /** Centres the shown image on both axes. */
    void recenter() {
        center(true, true);
    }

    /** Moves the image so it is centred where it is smaller than the view and has no gap where larger. */
    void center(boolean horizontal, boolean vertical) {
        if (bitmapDisplayed.bitmap == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmapDisplayed.bitmap.getWidth(), bitmapDisplayed.bitmap.getHeight());
        getImageViewMatrix().mapRect(rect);
        float deltaX = 0;
        float deltaY = 0;
        if (vertical) {
            int viewHeight = getHeight();
            if (rect.height() < viewHeight) {
                // A side smaller than the view is centred; a larger side is shifted just enough to
                // close a gap at one edge.
                deltaY = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
        }
        if (horizontal) {
            int viewWidth = getWidth();
            if (rect.width() < viewWidth) {
                deltaX = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }
        postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    void postTranslate(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
    }

    /** Zooms about the point (cx, cy), between 1 and maxZoom. */
    void zoomTo(float scale, float cx, float cy) {
        if (scale > maxZoom) {
            scale = maxZoom;
        } else if (scale < 1f) {
            scale = 1f;
        }
        // suppMatrix already holds the current zoom, so only the ratio is applied on top.
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, cx, cy);
        setImageMatrix(getImageViewMatrix());
        center(true, true);
    }
}

package com.renvenia.melrivo.ocr.corp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

/**
 * 剪裁框
 * The crop box over the image: kept in image coordinates (cropRect, inside imageRect), drawn in
 * view coordinates through the image matrix. The area outside is dimmed; a focused box shows its
 * grab handles and can be moved, or grown from an edge (keeping its aspect when asked).
 */
final class HighlightView {
    /**
     * GROW_NONE is bit 0, and edge bits are ORed onto it. A left-edge hit is therefore 1 | 2 = 3
     * and never equals GROW_NONE; MOVE replaces the value instead of adding to it.
     */
    static final int GROW_NONE = 1;
    static final int GROW_LEFT_EDGE = 1 << 1;
    static final int GROW_RIGHT_EDGE = 1 << 2;
    static final int GROW_TOP_EDGE = 1 << 3;
    static final int GROW_BOTTOM_EDGE = 1 << 4;
    static final int MOVE = 1 << 5;

    private static final float HYSTERESIS = 20f;
    private static final float MIN_SIZE = 25f;

    final View context;
    boolean focused;
    boolean hidden;
    Matrix matrix;
    Rect drawRect;
    RectF cropRect;
    private RectF imageRect;
    private boolean circle;
    private boolean maintainAspect;
    private float initialAspect;

    private final Paint focusPaint = new Paint();
    private final Paint noFocusPaint = new Paint();
    private final Paint outlinePaint = new Paint();
    private final Paint handlePaint = new Paint();

    HighlightView(View context) {
        this.context = context;
    }

    void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspect) {
        // Copies are kept, so later changes to the caller's matrix or rects do not move the box.
        this.matrix = new Matrix(m);
        this.cropRect = new RectF(cropRect);
        this.imageRect = new RectF(imageRect);
        this.circle = circle;
        this.maintainAspect = circle || maintainAspect;
        // Width over height in bitmap pixels; for example, 1200x900 gives 1.333. The max(1f) keeps
        // a zero height from dividing by zero.
        this.initialAspect = cropRect.width() / Math.max(1f, cropRect.height());
        this.drawRect = computeLayout();

        focusPaint.setColor(Color.argb(0x7d, 0, 0, 0));
        noFocusPaint.setColor(Color.argb(0xb0, 0, 0, 0));
        outlinePaint.setStrokeWidth(3f);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        handlePaint.setColor(Color.WHITE);
        handlePaint.setAntiAlias(true);
    }

    /** The crop box in bitmap pixels. */
    Rect getCropRect() {
        // Truncates toward zero, so the box can lose up to one pixel on each side.
        return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
    }

    /** The crop box in view pixels. */
    private Rect computeLayout() {
        RectF r = new RectF(cropRect);
        matrix.mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    /** Follows a new image matrix (zoom, pan or a new layout of the view). */
    void setMatrix(Matrix m) {
        if (matrix != null) {
            matrix.set(m);
            invalidate();
        }
    }

    void invalidate() {
        drawRect = computeLayout();
    }

    void draw(Canvas canvas) {
        if (hidden || drawRect == null) {
            return;
        }
        canvas.save();
        Path path = new Path();
        if (circle) {
            path.addCircle(drawRect.exactCenterX(), drawRect.exactCenterY(), drawRect.width() / 2f, Path.Direction.CW);
        } else {
            path.addRect(new RectF(drawRect), Path.Direction.CW);
        }
        Rect viewRect = new Rect();
        context.getDrawingRect(viewRect);
        // Dims everything but the box.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        // The clip keeps the inside of the box undimmed. An unfocused box dims the surroundings
        // more (alpha 0xb0 against 0x7d).
        canvas.drawRect(viewRect, focused ? focusPaint : noFocusPaint);
        canvas.restore();

        outlinePaint.setColor(focused ? Color.rgb(0xff, 0x8a, 0x00) : Color.WHITE);
        canvas.drawPath(path, outlinePaint);
        if (focused && !circle) {
            // A handle radius of 4 dp.
            float r = 8f * context.getResources().getDisplayMetrics().density / 2f;
            canvas.drawCircle(drawRect.left, drawRect.exactCenterY(), r, handlePaint);
            canvas.drawCircle(drawRect.right, drawRect.exactCenterY(), r, handlePaint);
            canvas.drawCircle(drawRect.exactCenterX(), drawRect.top, r, handlePaint);
            canvas.drawCircle(drawRect.exactCenterX(), drawRect.bottom, r, handlePaint);
        }
    }

    /** Which part of the box is at the view point (x, y): edges to grow, inside to move. */
    int getHit(float x, float y) {
        Rect r = computeLayout();
        int edges = GROW_NONE;
        // A touch within 20 view pixels on either side of an edge counts as that edge. Near a
        // corner, both edge bits are set.
        boolean verticalCheck = (y >= r.top - HYSTERESIS) && (y < r.bottom + HYSTERESIS);
        boolean horizCheck = (x >= r.left - HYSTERESIS) && (x < r.right + HYSTERESIS);
        if (Math.abs(r.left - x) < HYSTERESIS && verticalCheck) {
            edges |= GROW_LEFT_EDGE;
        }
        if (Math.abs(r.right - x) < HYSTERESIS && verticalCheck) {
            edges |= GROW_RIGHT_EDGE;
        }
        if (Math.abs(r.top - y) < HYSTERESIS && horizCheck) {
            edges |= GROW_TOP_EDGE;
        }
        if (Math.abs(r.bottom - y) < HYSTERESIS && horizCheck) {
            edges |= GROW_BOTTOM_EDGE;
        }
        // Move is chosen only when no edge is near and the point is inside the box.
        if (edges == GROW_NONE && r.contains((int) x, (int) y)) {
            edges = MOVE;
        }
        return edges;
    }

    /** Applies a finger move of (dx, dy) view pixels to the part that was hit. */
    void handleMotion(int edge, float dx, float dy) {
        Rect r = computeLayout();
        // A box with zero size on screen would make the scale factors below divide by zero.
        if (edge == GROW_NONE || r.width() == 0 || r.height() == 0) {
            return;
        }
        // View pixels to bitmap pixels.
        float xDelta = dx * (cropRect.width() / r.width());
        float yDelta = dy * (cropRect.height() / r.height());
        if (edge == MOVE) {
            moveBy(xDelta, yDelta);
            return;
        }
        // An axis whose edges were not hit does not change.
        if ((edge & (GROW_LEFT_EDGE | GROW_RIGHT_EDGE)) == 0) {
            xDelta = 0;
        }
        if ((edge & (GROW_TOP_EDGE | GROW_BOTTOM_EDGE)) == 0) {
            yDelta = 0;
        }
        // Dragging the left or top edge outward gives a negative delta, so the sign is flipped and
        // outward always means growing.
        growBy(((edge & GROW_LEFT_EDGE) != 0 ? -1 : 1) * xDelta, ((edge & GROW_TOP_EDGE) != 0 ? -1 : 1) * yDelta);
    }

    private void moveBy(float dx, float dy) {
        cropRect.offset(dx, dy);
        // Kept inside the image.
        cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
        cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
        invalidate();
        context.invalidate();
    }

    /** Grows (or shrinks) the box symmetrically about its centre. */
    private void growBy(float dx, float dy) {
        if (maintainAspect) {
            if (dx != 0) {
                // The width change drives the height. For example, with aspect 4/3, dx = 4 gives
                // dy = 3.
                dy = dx / initialAspect;
            } else if (dy != 0) {
                dx = dy * initialAspect;
            }
        }
        RectF r = new RectF(cropRect);
        // Not wider or taller than the image.
        if (dx > 0 && r.width() + 2 * dx > imageRect.width()) {
            dx = (imageRect.width() - r.width()) / 2f;
            if (maintainAspect) {
                dy = dx / initialAspect;
            }
        }
        if (dy > 0 && r.height() + 2 * dy > imageRect.height()) {
            dy = (imageRect.height() - r.height()) / 2f;
            if (maintainAspect) {
                dx = dy * initialAspect;
            }
        }
        // A negative inset grows the box by dx on the left and right, and by dy on the top and
        // bottom.
        r.inset(-dx, -dy);
        // Not smaller than the minimum.
        if (r.width() < MIN_SIZE || r.height() < MIN_SIZE) {
            return;
        }
        // Pushed back inside the image.
        if (r.left < imageRect.left) {
            r.offset(imageRect.left - r.left, 0);
        } else if (r.right > imageRect.right) {
            r.offset(-(r.right - imageRect.right), 0);
        }
        if (r.top < imageRect.top) {
            r.offset(0, imageRect.top - r.top);
        } else if (r.bottom > imageRect.bottom) {
            r.offset(0, -(r.bottom - imageRect.bottom));
        }
        cropRect.set(r);
        invalidate();
        context.invalidate();
    }
}

package com.renvenia.melrivo.ocr.corp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 剪裁图片控件
 * The image being cropped with its crop boxes (HighlightView) drawn over it. A touch on a box
 * focuses it; dragging moves it or grows it from the touched edge.
 */
public class CropImageView extends ImageViewTouchBase {
    /**
     * List order decides which box wins when boxes overlap under a touch: the first one hit.
     */
    final List<HighlightView> highlightViews = new ArrayList<HighlightView>();
    private HighlightView motionHighlight;
    private int motionEdge;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void addHighlight(HighlightView highlight) {
        highlight.setMatrix(getImageMatrix());
        highlightViews.add(highlight);
        invalidate();
    }

    /** Removes all crop boxes. */
    void clear() {
        highlightViews.clear();
        invalidate();
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
        // The ImageView constructor can call this before the field initializers of this class have
        // run.
        if (highlightViews == null) {
            // Called while the ImageView is being built.
            return;
        }
        // The boxes follow the image.
        for (HighlightView highlight : highlightViews) {
            highlight.setMatrix(getImageMatrix());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (HighlightView highlight : highlightViews) {
            highlight.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the first box hit takes focus and the drag. A touch outside every box
                // leaves focus as it was and starts no drag.
                for (HighlightView highlight : highlightViews) {
                    int edge = highlight.getHit(event.getX(), event.getY());
                    if (edge != HighlightView.GROW_NONE) {
                        motionEdge = edge;
                        motionHighlight = highlight;
                        lastX = event.getX();
                        lastY = event.getY();
                        for (HighlightView other : highlightViews) {
                            other.focused = other == highlight;
                        }
                        invalidate();
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (motionHighlight != null) {
                    // The deltas are measured since the previous event, so each move is applied
                    // once, incrementally.
                    motionHighlight.handleMotion(motionEdge, event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                motionHighlight = null;
                // Routed through performClick so accessibility services see the click; this also
                // happens on cancel.
                performClick();
                break;
            default:
                break;
        }
        // The event is always consumed, so this view keeps receiving the MOVE and UP events of the
        // gesture.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The box being cropped: the focused one, else the only one, else null. */
    HighlightView getCropHighlight() {
        for (HighlightView highlight : highlightViews) {
            if (highlight.focused) {
                return highlight;
            }
        }
        // With several boxes and none focused, there is no crop box.
        return highlightViews.size() == 1 ? highlightViews.get(0) : null;
    }
}

/*
 * Arranges children in lines along a primary axis and starts a new line when a child would pass
 * the available size or when its params ask for one. onMeasure does the placement: it measures
 * each visible child, stores the child's top-left corner in its FlowLayout$LayoutParams, and sizes
 * the layout to fit. onLayout only copies those stored positions, so it depends on a measure pass
 * having run first. With orientation 0 lines run left to right and stack downward; otherwise they
 * run top to bottom and stack to the right.
 */
package com.renvenia.melrivo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {

    // 0 为水平排列，其他值为竖直排列
    private int orientation;

    /**
     * Gap after each child along a line, used when the child gives no horizontalMargin of its own.
     */
    private int horizontalSpacing;

    private int verticalSpacing;

    /**
     * When true, drawChild overlays gap arrows and new-line ticks on each child.
     */
    private boolean debugDraw;

    private static Paint createPaint(int color) {
        Paint pnt = new Paint();
        pnt.setAntiAlias(true);
        pnt.setColor(color);
        pnt.setStrokeWidth(2);
        return pnt;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams lp) {
        // Rejected params are converted through generateLayoutParams, which the casts in
        // onMeasure, onLayout and drawChild rely on.
        return lp instanceof FlowLayout$LayoutParams;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean more = super.drawChild(canvas, child, drawingTime);
        if (debugDraw) {
            Paint margin = createPaint(0xFFFFFF00);
            Paint gap = createPaint(0xFF00FF00);
            Paint flow = createPaint(0xFFFF0000);
            FlowLayout$LayoutParams lp = (FlowLayout$LayoutParams) child.getLayoutParams();
            // The arrow runs from the child's right edge at mid-height and is as long as the gap;
            // the two short lines form a 4-pixel arrowhead. The child's own margin is drawn in
            // place of the layout spacing.
            if (lp.horizontalMargin > 0) {
                float x = child.getRight();
                float y = child.getTop() + child.getHeight() / 2.0f;
                canvas.drawLine(x, y, x + lp.horizontalMargin, y, margin);
                canvas.drawLine(x + lp.horizontalMargin - 4.0f, y - 4.0f, x
                        + lp.horizontalMargin, y, margin);
                canvas.drawLine(x + lp.horizontalMargin - 4.0f, y + 4.0f, x
                        + lp.horizontalMargin, y, margin);
            } else if (horizontalSpacing > 0) {
                float x = child.getRight();
                float y = child.getTop() + child.getHeight() / 2.0f;
                canvas.drawLine(x, y, x + horizontalSpacing, y, gap);
                canvas.drawLine(x + horizontalSpacing - 4.0f, y - 4.0f, x
                        + horizontalSpacing, y, gap);
                canvas.drawLine(x + horizontalSpacing - 4.0f, y + 4.0f, x
                        + horizontalSpacing, y, gap);
            }
            // The same arrow, pointing down from the child's bottom edge for the gap below it.
            if (lp.verticalMargin > 0) {
                float x = child.getLeft() + child.getWidth() / 2.0f;
                float y = child.getBottom();
                canvas.drawLine(x, y, x, y + lp.verticalMargin, margin);
                canvas.drawLine(x - 4.0f, y + lp.verticalMargin - 4.0f, x, y
                        + lp.verticalMargin, margin);
                canvas.drawLine(x + 4.0f, y + lp.verticalMargin - 4.0f, x, y
                        + lp.verticalMargin, margin);
            } else if (verticalSpacing > 0) {
                float x = child.getLeft() + child.getWidth() / 2.0f;
                float y = child.getBottom();
                canvas.drawLine(x, y, x, y + verticalSpacing, gap);
                canvas.drawLine(x - 4.0f, y + verticalSpacing - 4.0f, x, y
                        + verticalSpacing, gap);
                canvas.drawLine(x + 4.0f, y + verticalSpacing - 4.0f, x, y
                        + verticalSpacing, gap);
            }
            // A 12-pixel tick on the leading edge marks a forced line break: vertical at the left
            // edge in orientation 0, horizontal at the top edge otherwise.
            if (lp.newLine) {
                if (orientation == 0) {
                    float x = child.getLeft();
                    float y = child.getTop() + child.getHeight() / 2.0f;
                    canvas.drawLine(x, y - 6.0f, x, y + 6.0f, flow);
                } else {
                    float x = child.getLeft() + child.getWidth() / 2.0f;
                    float y = child.getTop();
                    canvas.drawLine(x - 6.0f, y, x + 6.0f, y, flow);
                }
            }
        }
        return more;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new FlowLayout$LayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FlowLayout$LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(
            ViewGroup.LayoutParams lp) {
        return new FlowLayout$LayoutParams(lp);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            FlowLayout$LayoutParams lp = (FlowLayout$LayoutParams) child.getLayoutParams();
            // Uses the corner stored by onMeasure and the measured size; the l, t, r and b bounds
            // are not used.
            child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y
                    + child.getMeasuredHeight());
        }
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Space inside the padding; the primary axis's value becomes the wrap limit.
        final int sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
                - this.getPaddingRight() - this.getPaddingLeft();
        final int sizeHeight = MeasureSpec.getSize(heightMeasureSpec)
                - this.getPaddingTop() - this.getPaddingBottom();
        final int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        final int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // value1 and value2 are the mode and size of the primary axis; with an UNSPECIFIED mode,
        // lines never wrap on size.
        int value1;
        int value2;
        if (orientation == 0) {
            value1 = modeWidth;
            value2 = sizeWidth;
        } else {
            value1 = modeHeight;
            value2 = sizeHeight;
        }
        // primary_sum is where the next child starts on the current line, secondary_sum is where
        // the current line starts, secondary_line is the line's thickness plus its gap,
        // line_thickness is the thickness without the gap, and primary and secondary are the
        // extents used for the final size.
        int primary = 0;
        int primary_sum = 0;
        int line_thickness = 0;
        int secondary = 0;
        int secondary_sum = 0;
        int secondary_line = 0;
        final int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                FlowLayout$LayoutParams lp = (FlowLayout$LayoutParams) child.getLayoutParams();
                // Each child is measured against the parent's whole specs minus padding, not
                // against the space left on the line.
                child.measure(
                        this.getChildMeasureSpec(widthMeasureSpec,
                                this.getPaddingLeft() + this.getPaddingRight(),
                                lp.width),
                        this.getChildMeasureSpec(heightMeasureSpec,
                                this.getPaddingTop()
                                        + this.getPaddingBottom(), lp.height));
                int margin_primary = lp.hasHorizontalMargin() ? lp.horizontalMargin
                        : horizontalSpacing;
                int margin_secondary = (lp.hasVerticalMargin() ? lp.verticalMargin
                        : verticalSpacing);
                int measure_primary = 0;
                int measure_secondary = 0;
                if (orientation == 0) {
                    measure_primary = child.getMeasuredWidth();
                    measure_secondary = child.getMeasuredHeight();
                } else {
                    measure_primary = child.getMeasuredHeight();
                    measure_secondary = child.getMeasuredWidth();
                    // 竖直排列时两个方向的间距互换
                    int swap = margin_secondary;
                    margin_secondary = margin_primary;
                    margin_primary = swap;
                }
                // Example with a limit of 100, spacing of 10 and children 40 wide: the first ends
                // at 40, the second starts at 50 and ends at 90, and the third would end at 140,
                // which is more than 100, so it wraps. The trailing gap is not counted in the
                // test.
                int primary_end = primary_sum + measure_primary;
                primary_sum = primary_end + margin_primary;
                if (lp.newLine
                        || ((value1 != MeasureSpec.UNSPECIFIED) && (primary_end > value2))) {
                    // On a wrap the line restarts with this child at 0, the line start moves past
                    // the previous line's thickness plus gap, and this child sets the new
                    // thickness. On the first child the previous line is 0, so it still starts at
                    // 0.
                    primary_sum = measure_primary + margin_primary;
                    secondary_sum += secondary_line;
                    primary_end = measure_primary;
                    line_thickness = measure_secondary;
                    secondary_line = measure_secondary + margin_secondary;
                } else {
                    // On the same line, the thickness grows to the largest child so far across the
                    // line.
                    secondary_line = Math.max(secondary_line,
                            measure_secondary + margin_secondary);
                    line_thickness = Math.max(line_thickness, measure_secondary);
                }
                if (orientation == 0) {
                    // The child's start along the line is primary_end minus its own size; in
                    // orientation 0 that start is x and the line start is y, otherwise the two are
                    // swapped.
                    lp.setPosition(this.getPaddingLeft() + primary_end
                                    - measure_primary,
                            this.getPaddingTop() + secondary_sum);
                } else {
                    lp.setPosition(this.getPaddingLeft() + secondary_sum,
                            this.getPaddingTop() + primary_end
                                    - measure_primary);
                }
                primary = Math.max(primary, primary_end);
                // Recomputed from the current line, whose start never decreases, so it ends as the
                // total across all lines without a trailing gap.
                secondary = secondary_sum + line_thickness;
            }
        }
        int width = 0;
        int height = 0;
        if (orientation == 0) {
            width = this.getPaddingLeft() + this.getPaddingRight() + primary;
            height = this.getPaddingTop() + this.getPaddingBottom() + secondary;
        } else {
            width = this.getPaddingTop() + this.getPaddingBottom() + primary;
            height = this.getPaddingLeft() + this.getPaddingRight() + secondary;
        }
        if (orientation == 0) {
            // Padding is added back, and resolveSize clamps to the parent's spec, so an EXACTLY
            // spec yields its own size whatever the content.
            this.setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                    resolveSize(height, heightMeasureSpec));
        } else {
            // Here width and height hold the primary and secondary extents and are passed swapped,
            // so the measured width is the stack of lines and the height is the longest line.
            this.setMeasuredDimension(resolveSize(height, widthMeasureSpec),
                    resolveSize(width, heightMeasureSpec));
        }
    }

    protected FlowLayout() {
        super(null);
    }

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

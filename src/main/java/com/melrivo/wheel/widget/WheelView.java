package com.melrivo.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖向显示若干项，中间一项为当前项，上下拖动或点击上下的项来切换
 */
public class WheelView extends View {

    /**
     * An odd count leaves one middle row with the same number of rows above and below.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelTextAdapter adapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private final List<WheelChangeListener> changeListeners = new ArrayList<WheelChangeListener>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private float downY;
    private float dragOffset;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The text size is 16 density-independent pixels, and the row height is derived from it.
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(density);
    }

    /**
     * Goes back to the first item without telling the listeners.
     */
    public void reset() {
        currentItem = 0;
        dragOffset = 0;
        invalidate();
    }

    /**
     * Prepares the wheel for use: the default number of visible rows, first item current.
     */
    public void setup() {
        visibleItems = DEFAULT_VISIBLE_ITEMS;
        reset();
        // A new layout is requested because visibleItems sets the measured height.
        requestLayout();
    }

    /**
     * Redraws after the adapter or its data changed, keeping the current item in range.
     */
    public void refresh() {
        int count = getItemsCount();
        // Clamped after the data shrank, e.g. item 7 with 5 items becomes 4, and with no items it
        // becomes 0. Listeners are not told.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setAdapter(WheelTextAdapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    public WheelTextAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no items the call is ignored.
        if (count == 0) {
            return;
        }
        // Out-of-range indexes are clamped, e.g. 9 with 5 items becomes 4. Listeners fire only
        // when the index really changes.
        index = Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            currentItem = index;
            invalidate();
            // Iterating a copy lets a listener add or remove listeners during its callback.
            for (WheelChangeListener listener : new ArrayList<WheelChangeListener>(changeListeners)) {
                listener.onWheelChanged(this);
            }
        }
    }

    public void addChangeListener(WheelChangeListener listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(WheelChangeListener listener) {
        changeListeners.remove(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int getItemHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // A row is twice the text height, where the text height is descent minus ascent.
        return (int) ((fm.descent - fm.ascent) * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height for visibleItems rows plus padding, e.g. 5 rows of 40 px with no padding gives
        // 200 px. The parent's spec may cap it.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (adapter == null) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The offset from the row centre to the baseline that centres the text vertically.
        float baseline = -(fm.ascent + fm.descent) / 2f;
        // One extra row on each side draws rows sliding in during a drag. With 5 visible rows, i
        // runs from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= adapter.getItemsCount()) {
                continue;
            }
            CharSequence text = adapter.getItemText(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + dragOffset;
            textPaint.setColor(adapter.getTextColor());
            // Only the middle row is fully opaque.
            textPaint.setAlpha(i == 0 ? 255 : 120);
            canvas.drawText(text.toString(), centerX, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null) {
            return false;
        }
        int itemHeight = getItemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragOffset = 0;
                dragged = false;
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                // Past a quarter row the gesture counts as a drag, so the release is not handled
                // as a tap.
                if (Math.abs(dragOffset) > itemHeight / 4f) {
                    dragged = true;
                }
                // Each full row dragged moves the current item by one.
                while (dragOffset > itemHeight / 2f && currentItem > 0) {
                    setCurrentItem(currentItem - 1);
                    // Moving downY by one row keeps the offset measured from the new current item.
                    // The loop stops at the first item, and the rest stays as offset.
                    downY += itemHeight;
                    dragOffset -= itemHeight;
                }
                while (dragOffset < -itemHeight / 2f && currentItem < getItemsCount() - 1) {
                    setCurrentItem(currentItem + 1);
                    downY -= itemHeight;
                    dragOffset += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    // A tap on a row above or below the middle moves that row to the middle.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    setCurrentItem(currentItem + rows);
                }
                // On release the rows snap back to their centred positions.
                dragOffset = 0;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}

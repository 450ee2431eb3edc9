// Stand-in for the 47 Degrees SwipeListView (com.fortysevendeg.swipelistview.SwipeListView), which
// is not served. A ListView whose rows hold a back view under a front view (the row's last child):
// a swipe to the left slides the front view left, leaving offsetLeft pixels of it on screen, so the
// back view's actions show; a tap on a row reaches the listener as onClickFrontView, or closes the
// row when it is open.
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.HashSet;
import java.util.Set;

public class SwipeListView extends ListView {
    private BaseSwipeListViewListener swipeListener;
    private float offsetLeft;
    private final Set<Integer> opened = new HashSet<Integer>();
    private final int touchSlop;
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;
    private boolean swiping;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (opened.contains(position)) {
                    close(position);
                } else if (swipeListener != null) {
                    swipeListener.onClickFrontView(position);
                }
            }
        });
    }

    public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
        this.swipeListener = listener;
    }

    public void setOffsetLeft(float offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    /** Brings a reused row view back to the state of the row it now shows. */
    public void recycle(View convertView, int position) {
        View front = frontOf(convertView);
        if (front != null) {
            front.setTranslationX(opened.contains(position) ? openDistance(convertView) : 0f);
        }
    }

    public void closeOpenedItems() {
        for (Integer position : new HashSet<Integer>(opened)) {
            close(position);
        }
    }

    /**
     * Unlike the SwipeListView library, which animates the slide, the front view jumps straight to
     * its open place here.
     */
    public void openAnimate(int position) {
        if (opened.add(position)) {
            View row = rowAt(position);
            View front = frontOf(row);
            if (front != null) {
                front.setTranslationX(openDistance(row));
            }
            if (swipeListener != null) {
                swipeListener.onOpened(position, false);
            }
        }
    }

    public void closeAnimate(int position) {
        close(position);
    }

    /**
     * The row also snaps shut here with no animation, unlike the library. An open row that is off
     * screen only forgets its state.
     */
    private void close(int position) {
        if (opened.remove(position)) {
            View front = frontOf(rowAt(position));
            if (front != null) {
                front.setTranslationX(0f);
            }
            if (swipeListener != null) {
                swipeListener.onClosed(position, false);
            }
        }
    }

    private float openDistance(View row) {
        int width = row != null && row.getWidth() > 0 ? row.getWidth() : getWidth();
        return -Math.max(0f, width - offsetLeft);
    }

    private View rowAt(int position) {
        int index = position - getFirstVisiblePosition();
        return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
    }

    private static View frontOf(View row) {
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) row;
            return group.getChildAt(group.getChildCount() - 1);
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
                        && downPosition != INVALID_POSITION) {
                    swiping = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swiping) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                swiping = false;
                if (ev.getX() - downX < 0) {
                    closeOpenedItems();
                    openAnimate(downPosition);
                } else {
                    close(downPosition);
                }
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}

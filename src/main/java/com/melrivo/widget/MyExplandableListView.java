package com.melrivo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 展开全部高度的 ExpandableListView，可放在 ScrollView 中
 */
public class MyExplandableListView extends ExpandableListView {

    public MyExplandableListView(Context context) {
        super(context);
    }

    public MyExplandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyExplandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST height makes the list measure every row, so it shows them all.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The shift keeps the size inside the bits a measure spec leaves beside its two mode bits.
        // The parent then has to scroll the full height.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

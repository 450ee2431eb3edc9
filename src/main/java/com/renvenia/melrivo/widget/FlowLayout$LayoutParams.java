/*
 * Holds per-child data for FlowLayout: the x and y that FlowLayout's onMeasure computes and
 * onLayout reads, optional margins that replace the layout's spacing for this child, and a flag
 * that forces the child onto a new line.
 */
package com.renvenia.melrivo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class FlowLayout$LayoutParams extends ViewGroup.LayoutParams {
	/**
	 * A margin still at -1 counts as not given, and the layout's own spacing is used instead.
	 */
	private static int UNSET = -1;
	int x, y;
	int horizontalMargin = UNSET;
	int verticalMargin = UNSET;
	boolean newLine = false;

	public FlowLayout$LayoutParams() {
		super(WRAP_CONTENT, WRAP_CONTENT);
	}

	public FlowLayout$LayoutParams(Context c, AttributeSet attrs) {
		super(c, attrs);
		TypedArray a = c.obtainStyledAttributes(attrs, com.melrivo.Styleable.FlowLayout_LayoutParams);
		try {
			// Styleable indices are 0 for newLine, 1 for the horizontal margin and 2 for the
			// vertical margin; a missing attribute leaves UNSET.
			horizontalMargin = a.getDimensionPixelSize(1, UNSET);
			verticalMargin = a.getDimensionPixelSize(2, UNSET);
			newLine = a.getBoolean(0, false);
		} finally {
			a.recycle();
		}
	}

	public FlowLayout$LayoutParams(ViewGroup.LayoutParams source) {
		super(source);
	}

	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public final boolean hasHorizontalMargin() {
		return horizontalMargin != UNSET;
	}

	public final boolean hasVerticalMargin() {
		return verticalMargin != UNSET;
	}
}

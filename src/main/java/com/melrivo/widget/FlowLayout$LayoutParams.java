package com.melrivo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.melrivo.teacher.R;

/**
 * Layout information associated with each of the children of a FlowLayout.
 * 
 */
public class FlowLayout$LayoutParams extends android.view.ViewGroup.LayoutParams {
	/**
	 * -1 means unset, so the layout default applies. A spacing of exactly -1 pixel cannot be told
	 * apart from unset.
	 */
	private static int NO_SPACING = -1;
	int positionX;
	int positionY;
	int horizontalSpacing;
	int verticalSpacing;
	boolean newLine;

	public FlowLayout$LayoutParams() {
		// -2 is WRAP_CONTENT for both width and height.
		super(-2, -2);
		horizontalSpacing = NO_SPACING;
		verticalSpacing = NO_SPACING;
		newLine = false;
	}

	public FlowLayout$LayoutParams(Context paramContext, AttributeSet attrs) {
		super(paramContext, attrs);
		// Defaults are set first, so attributes missing from XML keep them.
		horizontalSpacing = NO_SPACING;
		verticalSpacing = NO_SPACING;
		newLine = false;
		TypedArray a = paramContext.obtainStyledAttributes(attrs,
				R.styleable.FlowLayout_LayoutParams);
		try {
			horizontalSpacing = a
					.getDimensionPixelSize(
							R.styleable.FlowLayout_LayoutParams_layout_horizontalSpacing,
							FlowLayout$LayoutParams.NO_SPACING);
			verticalSpacing = a
					.getDimensionPixelSize(
							R.styleable.FlowLayout_LayoutParams_layout_verticalSpacing,
							FlowLayout$LayoutParams.NO_SPACING);
			newLine = a.getBoolean(
					R.styleable.FlowLayout_LayoutParams_layout_newLine, false);
		} finally {
			// Recycling in finally returns the array even if a read throws.
			a.recycle();
		}
	}

	public FlowLayout$LayoutParams(android.view.ViewGroup.LayoutParams source) {
		// Only width and height are copied; spacing and newLine fall back to defaults.
		super(source);
		horizontalSpacing = NO_SPACING;
		verticalSpacing = NO_SPACING;
		newLine = false;
	}

	/**
	 * Written by FlowLayout.onMeasure and read by FlowLayout.onLayout.
	 */
	public final void setPosition(int paramInt1, int paramInt2) {
		this.positionX = paramInt1;
		this.positionY = paramInt2;
	}

	public final boolean hasHorizontalSpacing() {
		return this.horizontalSpacing != NO_SPACING;
	}

	public final boolean hasVerticalSpacing() {
		return this.verticalSpacing != NO_SPACING;
	}
}

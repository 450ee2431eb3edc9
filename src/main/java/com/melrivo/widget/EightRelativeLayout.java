/*
 * A RelativeLayout kept at a 5:1 width-to-height ratio: it takes the width its parent offers and
 * measures its children in a band a fifth as tall.
 */
package com.melrivo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class EightRelativeLayout extends RelativeLayout {
	public EightRelativeLayout(Context paramContext) {
		super(paramContext);
	}

	public EightRelativeLayout(Context paramContext, AttributeSet attrs) {
		super(paramContext, attrs);
	}

	public EightRelativeLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
	{
		super(paramContext, paramAttributeSet, paramInt);
	}

	@Override
	protected void onMeasure(int preWidthMeasureSpec, int preHeightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, preWidthMeasureSpec),
				getDefaultSize(0, preHeightMeasureSpec));
		int i = getMeasuredWidth();
		// Integer division: widths of 1000 and 1003 both give 200, and an unspecified width gives
		// 0 for both sides.
		int j =i/ 5;
		super.onMeasure(MeasureSpec.makeMeasureSpec(i, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(j, MeasureSpec.EXACTLY));
	}
}

/*
 * Draws a three-by-three grid over its area: two horizontal and two vertical lines at one and two
 * thirds of its current size, in the grid_line color.
 */
package com.renvenia.melrivo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.melrivo.teacher.R;

/**
 * 遮罩层
 */
public class MaskView extends View {

	private int viewWidth = 0;
	private int viewHeight = 0;
	private Paint gridPaint;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Size is read on every draw, so the grid follows layout changes.
		viewWidth = getWidth();
		viewHeight = getHeight();

		gridPaint.setColor(getResources().getColor(R.color.grid_line));

		// draw horizontal
		for (int i = 1; i < 3; i++) {
			// Integer division: a 100-pixel height gives lines at 33 and 66.
			canvas.drawLine(0, viewHeight * i / 3, viewWidth, viewHeight * i
					/ 3, gridPaint);
		}
		// draw vertical
		for (int i = 1; i < 3; i++) {
			canvas.drawLine(viewWidth * i / 3, 0, viewWidth * i / 3, viewHeight,
					gridPaint);
		}
	}

	public MaskView(Context context, AttributeSet attrs) {
		super(context, attrs);

		gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	}

}

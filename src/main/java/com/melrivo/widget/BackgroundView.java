/*
 * Draws a slice of a bitmap stretched across the top of the view, but only while the flag is set,
 * a bitmap exists and the level is non-zero.
 */
package com.melrivo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class BackgroundView extends View {
	private Bitmap bitmap;
	private int level;
	private int cellWidth;
	private int cellHeight;
	private boolean enabled;

	public BackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (this.enabled && this.bitmap != null && this.level != 0) {
			Rect src = new Rect();
			// With cellWidth 4, cellHeight 5 and level 2, the slice starts at row (5 - 2) * 20 =
			// 60 of the bitmap and is drawn 2 * 20 + 1 = 41 pixels tall.
			src.set(0, (5 - this.level) * this.cellWidth * this.cellHeight,
					bitmap.getWidth(), bitmap.getHeight());

			Rect dst = new Rect();
			dst.set(0, 0, getWidth(), this.level * this.cellWidth
					* this.cellHeight + 1);
			canvas.drawBitmap(this.bitmap, src, dst, null);

			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			paint.setStyle(android.graphics.Paint.Style.STROKE);
			paint.setStrokeWidth(0.5f);
		}
	}

}

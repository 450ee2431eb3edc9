package com.melrivo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.melrivo.teacher.R;

public class DrawArcView extends View {

	private Context context;
	private int percent = 0;
	private int startAngle = 0;
	private int sweepAngle = 0;
	private int fullSweepAngle = 0;
	private long startTime;
	private long duration;
	private int textColor;
	private int arcColor;
	private int arcBackgroundColor;

	public DrawArcView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * * Class constructor taking an additional declaration-set style attribute.
	 * 
	 * * @param context * The Context the view is running in, through which
	 * it can * access the current theme, resources, etc.
	 * 
	 * * @param attrs * The attributes of the XML tag that is inflating the
	 * view. * @param defStyle * An attribute in the current theme that
	 * contains a * reference to a style resource that supplies default values
	 * for * the view. Can be 0 to not look for defaults.
	 */
	public DrawArcView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.textColor = Color.WHITE;
		this.arcColor = this.context.getResources().getColor(R.color.arccolor);
		this.arcBackgroundColor = this.context.getResources().getColor(
				R.color.arcbgcolor);
	}

	/**
	 * Runs a 5000 ms fill starting at 270 degrees, the top of the circle, since Android measures
	 * angles clockwise from three o'clock.
	 */
	public final void startAnimation() {
		this.startTime = System.currentTimeMillis();
		this.duration = 5000;
		this.startAngle = 270;
		this.fullSweepAngle = 360;
		this.postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint p = new Paint();
		p.setAntiAlias(true);
		RectF oval = new RectF(0, 0, this.getWidth(), this.getHeight());
		p.setColor(this.arcBackgroundColor);
		// The radius is half the width, so the background circle matches the oval only when the
		// view is square.
		canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2,
				this.getWidth() / 2, p);
		p.setColor(this.arcColor);
		canvas.drawArc(oval, this.startAngle, this.sweepAngle, true, p);
		p.setColor(this.textColor);
		String text = this.percent + "%";
		p.setTextSize(40);
		float textWidth = p.measureText(text);
		// The 10-pixel baseline offset roughly centres the 40-pixel text vertically.
		canvas.drawText(text, this.getWidth() / 2 - textWidth / 2,
				this.getHeight() / 2 + 10, p);
		// Percent and sweep are computed after drawing, so each frame shows the values from the
		// previous pass. At 2500 ms the scale is 0.5, giving 50% and a 180-degree sweep. While
		// running it redraws every 100 ms.
		if (System.currentTimeMillis() - this.startTime < this.duration) {
			double currentDuration = (double) System.currentTimeMillis()
					- this.startTime;
			double scale = currentDuration / duration;
			double per = 100 * scale;
			this.percent = (int) per;
			this.sweepAngle = (int) (scale * this.fullSweepAngle);
			this.postInvalidateDelayed(100);
		} else {
			this.percent = 100;
			this.sweepAngle = this.fullSweepAngle;
			this.postInvalidate();
		}
	}
}

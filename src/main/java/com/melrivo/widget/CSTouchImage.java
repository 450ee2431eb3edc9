package com.melrivo.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.Display;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class CSTouchImage extends LinearLayout {
	public CSImage image;
	private Scroller scroller;
	private Display display;

	/**
	 * 0 is idle, 1 is a one-finger drag, and 2 is a pinch.
	 */
	private int touchMode = 0;
	private float currentSpacing;
	private float lastSpacing;
	private int tapCount;
	private long firstTapTime;
	private long secondTapTime;
	private int lastX;
	private int lastY;
	private int currentX;
	private int currentY;
	private int imageWidth;
	private int imageHeight;
	public float pinchZoomStep=0.04f;
	public float doubleTapZoomStep=0.40f;

	public CSTouchImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CSTouchImage(Context context) {
		super(context);
		init();
	}

	/** Determine the space between the first two fingers */
	private static float spacing(MotionEvent event) {
		// Reads pointers 0 and 1, so it must only be called while two pointers are down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private void init() {
		scroller = new Scroller(getContext());
		// Created the Image view object and assign it to the layout
		image = new CSImage(getContext());
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setAdjustViewBounds(true);
		addView(image);
		// The context must be an Activity; any other context throws here.
		display = ((Activity) getContext()).getWindowManager()
				.getDefaultDisplay();
	}
	private void zoomImage(float scaleNumber, int type) {
		image.scaleFrame(scaleNumber, type);
	}
	/**
	 * Drives the spring-back started on ACTION_UP, redrawing until the scroller finishes.
	 */
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}

	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.imageHeight = image.getHeight();
		this.imageWidth = image.getWidth();

		if ((this.imageHeight > 0) && (this.imageWidth > 0)) {
			int screenWidth = display.getWidth();
			float scaleNumber=-1;
			int type=0;
			// An image wider than the screen shrinks to 80% of it. A 1000-pixel screen and a
			// 2000-pixel image give 0.4.
			if (this.imageWidth > screenWidth) {
				 type=4;
				 scaleNumber = screenWidth*0.8f / (float) this.imageWidth;
			}else
			{
				 type=3;
				 scaleNumber = -1;
			}
			// An image under 40% of the screen width grows to half of it instead. A 1000-pixel
			// screen and a 300-pixel image give about 1.67. The type stays 3 here.
			if(this.imageWidth <(screenWidth*0.40))
			{
				scaleNumber = screenWidth*0.5f / (float) this.imageWidth;
			}
				// scaleFrame moves each side by a fraction of the size, half of the change.
				if(scaleNumber> 0)
					zoomImage(Math.abs(scaleNumber - 1) / 2, type);
		}

	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
			touchMode = 1;

			lastX = (int) event.getX();
			lastY = (int) event.getY();
			// Double tap zooms the image in, or out once the zoom limit was reached
			if (firstTapTime != 0) {
				// A tap more than 300 ms after the first one starts a fresh count.
				if (System.currentTimeMillis() - firstTapTime > 300) {
					tapCount = 0;
				}
			}

			tapCount++;

			if (tapCount == 1) {
				firstTapTime = System.currentTimeMillis();
			} else if (tapCount == 2) {

				secondTapTime = System.currentTimeMillis();

				if (secondTapTime - firstTapTime < 300) {
					if(CSImage.zoomLimitReached)
					{
						zoomImage(doubleTapZoomStep, 4);
					}
					else{
						zoomImage(doubleTapZoomStep, 3);
					}
				}

				tapCount = 0;
				firstTapTime = 0;
				secondTapTime = 0;
			}
			break;

		case MotionEvent.ACTION_UP:
			int scrollX = getScrollX();
			int scrollY = getScrollY();
			int momentumX = scrollX;
			int momentumY = scrollY;
			// Scrolls back to the origin over 500 ms, since the delta is minus the current offset.
			scroller.startScroll(scrollX, scrollY, -momentumX, -momentumY,500);
			invalidate();
			touchMode = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == 1) {
				currentX = (int)event.getX();
				currentY = (int)event.getY();
				scrollBy((lastX - currentX), (lastY - currentY));
				lastX = currentX;
				lastY = currentY;
			} else if (touchMode == 2) {
				// Spacing changes of 5 pixels or less are ignored, and lastSpacing moves only when
				// a step is taken, so slow pinches build up until they cross the threshold. Each
				// step zooms by a fixed pinchZoomStep whatever the distance.
				if (spacing(event) > 10) {
					currentSpacing = spacing(event);
					float distance = currentSpacing - lastSpacing;
					if ((distance != 0) && (Math.abs(distance) > 5)) {
						if (distance > 0) {
							zoomImage(pinchZoomStep, 3);
						} else {
							zoomImage(pinchZoomStep, 4);
						}
						lastSpacing = currentSpacing;
					}
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture, so the remaining finger does not drag until the
			// next ACTION_DOWN.
			touchMode = 0;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Fingers 10 pixels apart or closer do not start a pinch.
			if (spacing(event) > 10) {
				touchMode = 2;
				lastSpacing = spacing(event);
			}
			break;
		}
		// Consuming every event keeps the later move and up events coming to this view.
		return true;
	}

}

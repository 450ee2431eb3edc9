/*
 * Places children in lines that wrap when the next child would pass the available length, like
 * words in a paragraph. onMeasure walks the visible children in order, measures each one and
 * stores its top-left corner in the child's LayoutParams; onLayout only reads those stored
 * positions, so a measure pass must come first. A child's own spacing wins over the layout's
 * default. Orientation 0 flows in rows, and any other value flows in columns.
 */
package com.melrivo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.melrivo.teacher.R;

public class FlowLayout extends ViewGroup {
	/**
	 * These are the default gaps for a child whose params hold NO_SPACING; in columns onMeasure
	 * swaps their roles.
	 */
	private int horizontalSpacing;
	private int verticalSpacing;
	private int orientation;
	private boolean debugDraw;

	private static Paint createPaint(int color) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStrokeWidth(2);
		return paint;
	}

	/**
	 * Only this class's LayoutParams pass. ViewGroup converts any other kind through
	 * generateLayoutParams(p), which resets spacing and newLine to their defaults.
	 */
	protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	/**
	 * Draws the child, then in debug mode adds an arrow over the gap to its right and one over the
	 * gap below it. One paint is used for a child's own gap and another for the layout default.
	 */
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean more = super.drawChild(canvas, child, drawingTime);
		if (debugDraw) {
			Paint grayPaint = createPaint(0xffffff00);
			Paint lightGrayPaint = createPaint(0xff00ff00);
			Paint blackPaint = createPaint(0xffff0000);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			// Each arrow is a line from the child's edge plus two 4-pixel strokes meeting at its
			// tip.
			if (lp.horizontalSpacing > 0) {
				float x = child.getRight();
				float y = child.getTop() + child.getHeight() / 2.0F;
				canvas.drawLine(x, y, x + lp.horizontalSpacing, y, grayPaint);
				canvas.drawLine(x + lp.horizontalSpacing - 4F, y - 4F, x
						+ lp.horizontalSpacing, y, grayPaint);
				canvas.drawLine(x + lp.horizontalSpacing - 4F, y + 4F, x
						+ lp.horizontalSpacing, y, grayPaint);
			} else if (horizontalSpacing > 0) {
				float x = child.getRight();
				float y = child.getTop() + child.getHeight() / 2.0F;
				canvas.drawLine(x, y, x + horizontalSpacing, y, lightGrayPaint);
				canvas.drawLine(x + horizontalSpacing - 4F, y - 4F, x
						+ horizontalSpacing, y, lightGrayPaint);
				canvas.drawLine(x + horizontalSpacing - 4F, y + 4F, x
						+ horizontalSpacing, y, lightGrayPaint);
			}
			if (lp.verticalSpacing > 0) {
				float x = child.getLeft() + child.getWidth() / 2.0F;
				float y = child.getBottom();
				canvas.drawLine(x, y, x, y + lp.verticalSpacing, grayPaint);
				canvas.drawLine(x - 4F, (y + lp.verticalSpacing) - 4F, x, y
						+ lp.verticalSpacing, grayPaint);
				canvas.drawLine(x + 4F, (y + lp.verticalSpacing) - 4F, x, y
						+ lp.verticalSpacing, grayPaint);
			} else if (verticalSpacing > 0) {
				float x = child.getLeft() + child.getWidth() / 2.0F;
				float y = child.getBottom();
				canvas.drawLine(x, y, x, y + verticalSpacing, lightGrayPaint);
				canvas.drawLine(x - 4F, (y + verticalSpacing) - 4F, x, y
						+ verticalSpacing, lightGrayPaint);
				canvas.drawLine(x + 4F, (y + verticalSpacing) - 4F, x, y
						+ verticalSpacing, lightGrayPaint);
			}
			// The tick marks the edge where the forced line starts: a vertical tick on the left
			// for rows, a horizontal one on top for columns.
			if (lp.newLine)
				if (orientation == 0) {
					float x = child.getLeft();
					float y = child.getTop() + child.getHeight() / 2.0F;
					canvas.drawLine(x, y - 6F, x, y + 6F, blackPaint);
				} else {
					float x = child.getLeft() + child.getWidth() / 2.0F;
					float y = child.getTop();
					canvas.drawLine(x - 6F, y, x + 6F, y, blackPaint);
				}
		}
		return more;
	}

	protected android.view.ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams();
	}

	public android.view.ViewGroup.LayoutParams generateLayoutParams(
			AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	protected android.view.ViewGroup.LayoutParams generateLayoutParams(
			android.view.ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	/**
	 * The stored positions already include padding, so each child goes exactly where onMeasure put
	 * it, at its measured size.
	 */
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			child.layout(lp.positionX, lp.positionY, lp.positionX
					+ child.getMeasuredWidth(), lp.positionY
					+ child.getMeasuredHeight());
		}

	}

	/**
	 * With 100 px free, gaps of 10 and 5, and three 40x20 children in rows: the children end at 40
	 * and 90 (x 0 and x 50), and the third would end at 140, so it wraps to x 0, y 25. The content
	 * comes to 90 by 45 before padding.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int selfWidth = MeasureSpec.getSize(widthMeasureSpec)
				- getPaddingRight() - getPaddingLeft();
		int selfHeight = MeasureSpec.getSize(heightMeasureSpec)
				- getPaddingTop() - getPaddingBottom();
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int lineMode = MeasureSpec.getMode(heightMeasureSpec);
		// selfWidth and lineMode describe the axis along which the children flow
		if (orientation == 0)
			lineMode = widthMode;
		else
			selfWidth = selfHeight;
		// cursorY is where the current line starts, lineHeight is its thickest child plus the gap
		// between lines, lineWidth is where the next child would start, and maxCursorY is the
		// thickest child on the current line.
		int lineHeight = 0;
		int maxCursorY = 0;
		int lineWidth = 0;
		int cursorY = 0;
		int maxCursorX = 0;
		int count = getChildCount();
		int contentHeight = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// GONE children take no space.
			if (child.getVisibility() != View.GONE) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				// Each child gets the parent's spec less padding, so its size is not limited by
				// the space left on its line.
				child.measure(
						getChildMeasureSpec(widthMeasureSpec, getPaddingLeft()
								+ getPaddingRight(), lp.width),
						getChildMeasureSpec(heightMeasureSpec,
								getPaddingTop() + getPaddingBottom(), lp.height));
				int hSpacing;
				int vSpacing;
				if (lp.hasHorizontalSpacing())
					hSpacing = lp.horizontalSpacing;
				else
					hSpacing = horizontalSpacing;
				if (lp.hasVerticalSpacing())
					vSpacing = lp.verticalSpacing;
				else
					vSpacing = verticalSpacing;
				int childWidth = child.getMeasuredWidth();
				int childHeight = child.getMeasuredHeight();
				// childLength runs along the line, childThickness across it
				int childLength;
				int childThickness;
				if (orientation == 0) {
					childLength = childWidth;
					childThickness = childHeight;
				} else {
					childLength = childHeight;
					childThickness = childWidth;
					// In columns the gaps swap, so hSpacing is always the gap along the line and
					// vSpacing the gap between lines.
					int swap = vSpacing;
					vSpacing = hSpacing;
					hSpacing = swap;
				}
				// cursorX is where this child would end, and lineWidth adds the gap for the next
				// child.
				int cursorX = lineWidth + childLength;
				lineWidth = cursorX + hSpacing;
				int newLineHeight;
				// In UNSPECIFIED mode lines never wrap on their own; newLine always forces a
				// break.
				if (lp.newLine
						|| (lineMode != MeasureSpec.UNSPECIFIED && cursorX > selfWidth)) {
					// A new line puts the cursor right after this child, moves cursorY past the
					// previous line and restarts the per-line maximum. A first child that breaks
					// adds a lineHeight of 0, so it stays at the top.
					maxCursorY = childThickness;
					newLineHeight = childThickness + vSpacing;
					lineWidth = hSpacing + childLength;
					cursorY += lineHeight;
					cursorX = childLength;
				} else {
					newLineHeight = lineHeight;
				}
				lineHeight = java.lang.Math.max(newLineHeight, vSpacing
						+ childThickness);
				maxCursorY = java.lang.Math.max(maxCursorY, childThickness);
				int posX;
				int posY;
				if (orientation == 0) {
					posX = getPaddingLeft() + cursorX - childLength;
					posY = getPaddingTop() + cursorY;
				} else {
					posX = getPaddingLeft() + cursorY;
					// In columns childHeight equals childLength, so both branches place the child
					// at its end minus its length.
					posY = getPaddingTop() + cursorX - childHeight;
				}
				lp.setPosition(posX, posY);
				maxCursorX = java.lang.Math.max(maxCursorX, cursorX);
				// The last line counts only its thickest child, not the gap after it.
				contentHeight = cursorY + maxCursorY;
			}
		}

		// maxCursorX runs along the flow, so it takes the padding of that axis, and contentHeight
		// takes the padding of the other.
		if (orientation == 0) {
			maxCursorX += getPaddingLeft() + getPaddingRight();
			contentHeight += getPaddingBottom() + getPaddingTop();
		} else {
			maxCursorX += getPaddingBottom() + getPaddingTop();
			contentHeight += getPaddingLeft() + getPaddingRight();
		}
		if (orientation == 0)
			setMeasuredDimension(resolveSize(maxCursorX, widthMeasureSpec),
					resolveSize(contentHeight, heightMeasureSpec));
		else
			setMeasuredDimension(resolveSize(contentHeight, widthMeasureSpec),
					resolveSize(maxCursorX, heightMeasureSpec));
	}

	protected FlowLayout() {
		super(null);
	}

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Layout information associated with each of the children of a FlowLayout.
	 * 
	 */
	public static class LayoutParams extends android.view.ViewGroup.LayoutParams {
		/**
		 * The value -1 means unset. Only then does onMeasure fall back to the layout default, so
		 * an explicit 0 still overrides it.
		 */
		private static int NO_SPACING = -1;
		/**
		 * onMeasure writes these fields and onLayout reads them.
		 */
		int positionX;
		int positionY;
		int horizontalSpacing;
		int verticalSpacing;
		/**
		 * Forces this child onto a new line even when it would fit.
		 */
		boolean newLine;

		public LayoutParams() {
			super(WRAP_CONTENT, WRAP_CONTENT);
			horizontalSpacing = NO_SPACING;
			verticalSpacing = NO_SPACING;
			newLine = false;
		}

		public LayoutParams(Context paramContext, AttributeSet attrs) {
			super(paramContext, attrs);
			horizontalSpacing = NO_SPACING;
			verticalSpacing = NO_SPACING;
			newLine = false;
			TypedArray a = paramContext.obtainStyledAttributes(attrs,
					R.styleable.FlowLayout_LayoutParams);
			// A missing attribute keeps NO_SPACING or false. The finally block recycles the
			// TypedArray even if a read throws.
			try {
				horizontalSpacing = a
						.getDimensionPixelSize(
								R.styleable.FlowLayout_LayoutParams_layout_horizontalSpacing,
								LayoutParams.NO_SPACING);
				verticalSpacing = a
						.getDimensionPixelSize(
								R.styleable.FlowLayout_LayoutParams_layout_verticalSpacing,
								LayoutParams.NO_SPACING);
				newLine = a.getBoolean(
						R.styleable.FlowLayout_LayoutParams_layout_newLine, false);
			} finally {
				a.recycle();
			}
		}

		/**
		 * Only width and height carry over from the source; spacing and newLine take their
		 * defaults.
		 */
		public LayoutParams(android.view.ViewGroup.LayoutParams source) {
			super(source);
			horizontalSpacing = NO_SPACING;
			verticalSpacing = NO_SPACING;
			newLine = false;
		}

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
}

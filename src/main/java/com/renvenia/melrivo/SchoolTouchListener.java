/*
 * Hides the soft keyboard whenever the school list is touched, and returns false so the list still
 * handles the touch, such as a scroll.
 */
package com.renvenia.melrivo;

import android.view.MotionEvent;
import android.view.View;

final class SchoolTouchListener implements View.OnTouchListener {
	final ChooseSchoolActivity activity;

	SchoolTouchListener(ChooseSchoolActivity param1) {
		this.activity = param1;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		this.activity.hideSoftInput();
		return false;
	}
}

/*
 * Click listener that forwards clicks to the exercise detail screen's right-button handler.
 */
package com.renvenia.melrivo;

import android.view.View;

final class ExerciseDetailClickListener implements View.OnClickListener {
	final ExcerciseDetailActivity activity;

	ExerciseDetailClickListener(ExcerciseDetailActivity param1) {
		this.activity = param1;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.onRightClicked();
	}
}

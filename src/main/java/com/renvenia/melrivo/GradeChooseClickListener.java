/*
 * Click handler that closes the grade chooser and returns RESULT_OK to the caller with a
 * grade_choose_school extra set to true.
 */
package com.renvenia.melrivo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class GradeChooseClickListener implements View.OnClickListener {
	final ChooseGradeActivity activity;

	GradeChooseClickListener(ChooseGradeActivity param1) {
		this.activity = param1;
	}

	@Override
	public final void onClick(View paramView) {
		Intent intent = new Intent();
		intent.putExtra("grade_choose_school", true);
		this.activity.setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
	}
}

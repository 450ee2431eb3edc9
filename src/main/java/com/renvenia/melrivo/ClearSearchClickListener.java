/*
 * Empties the school search box of the choose-school screen when the attached view is clicked.
 */
package com.renvenia.melrivo;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {
	final ChooseSchoolActivity activity;

	ClearSearchClickListener(ChooseSchoolActivity param1) {
		this.activity = param1;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.searchBox.getText().clear();
	}
}

/*
 * Click listener on the fake search bar, set up by the school load task, that opens the school
 * search.
 */
package com.renvenia.melrivo;

import android.view.View;

final class FakeSearchClickListener implements View.OnClickListener {
	final SchoolLoadTask task;

	FakeSearchClickListener(SchoolLoadTask param1) {
		this.task = param1;
	}

	@Override
	public final void onClick(View paramView) {
		ChooseSchoolActivity.openSearch(this.task.activity);
	}
}

/*
 * Item click listener on the school list that gets the school at the clicked position from the
 * school adapter and passes it to the screen's select step.
 */
package com.renvenia.melrivo;

import android.view.View;
import android.widget.AdapterView;

final class SchoolItemClickListener implements AdapterView.OnItemClickListener {
	final ChooseSchoolActivity activity;

	SchoolItemClickListener(ChooseSchoolActivity param1) {
		this.activity = param1;
	}

	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		ChooseSchoolActivity.selectSchool(this.activity,
				this.activity.schoolAdapter.getSchool(paramInt));
	}
}

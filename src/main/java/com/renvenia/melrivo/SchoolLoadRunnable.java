/*
 * Runnable that loads all area data for the choose-school screen through AreaData.
 */
package com.renvenia.melrivo;

import com.renvenia.melrivo.data.AreaData;

final class SchoolLoadRunnable implements Runnable {
	final ChooseSchoolActivity activity;

	SchoolLoadRunnable(ChooseSchoolActivity param1) {
		this.activity = param1;
	}

	@Override
	public final void run() {
		AreaData.loadAll(this.activity);
	}
}

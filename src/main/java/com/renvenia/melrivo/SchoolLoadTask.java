/*
 * Builds the choose-school screen's two school lists from a downloaded school list. doInBackground
 * sets each school's pinyin header and pinyin string and puts primary schools into the activity's
 * allSchools and secondary schools into areaSchools. A school of any other kind goes into both
 * lists, and both are then sorted by pinyin string. onPostExecute runs on the main thread, hides
 * the loading view, hands the adapter the list for the selected tab, and shows the fake search bar
 * for a user who is not new. Both lists belong to the activity and are filled here before they are
 * read.
 */
package com.renvenia.melrivo;

import android.os.AsyncTask;

import com.renvenia.melrivo.data.SchoolStage;
import com.renvenia.melrivo.model.EduSchoolModel;
import com.renvenia.melrivo.util.LogUtil;
import com.renvenia.melrivo.util.PinyinComparator;
import com.renvenia.melrivo.util.PinyinUtil;
import com.melrivo.teacher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

final class SchoolLoadTask extends AsyncTask<Void, Void, Void> {
	ArrayList<EduSchoolModel.School> schools;
	final ChooseSchoolActivity activity;

	SchoolLoadTask(ChooseSchoolActivity param1, ArrayList<EduSchoolModel.School> param2) {
		this.activity = param1;
		this.schools = param2;
	}

	@Override
	protected final Void doInBackground(Void[] params) {
		// Both lists are cleared even when no schools arrived, so a null or empty input leaves
		// both of them empty.
		this.activity.allSchools.clear();
		this.activity.areaSchools.clear();
		if ((this.schools != null) && (this.schools.size() > 0)) {
			LogUtil.debug("school", "size " + this.schools.size());
			// This timestamp and the one after the sort, both in whole seconds, bracket the pinyin
			// and sort work in the log.
			LogUtil.debug("school", "" + System.currentTimeMillis() / 1000L);
			Iterator localIterator = this.schools.iterator();
			while (localIterator.hasNext()) {
				EduSchoolModel.School localObject = (EduSchoolModel.School) localIterator
						.next();
				// The pinyin fields are set before sorting because the comparator reads the pinyin
				// string.
				localObject.setPinheader(PinyinUtil.getFirstLetter(localObject
						.getSchool_name()));
				localObject.setPinString(PinyinUtil.toPinyin(localObject
						.getSchool_name()));
				if (localObject.getSchool_kind() == SchoolStage.PRIMARY_SHCOOL
						.getValue()) {
					this.activity.allSchools.add(localObject);
				} else if (localObject.getSchool_kind() == SchoolStage.SECONDARY_SHCOOL
						.getValue()) {
					this.activity.areaSchools.add(localObject);
				} else {
					// A school of both stages is listed once in each list
					EduSchoolModel.School localObject2= new EduSchoolModel().new School();
					// The copy takes the original's pinyin, id and name, so both entries sort and
					// display alike. The original becomes the primary entry and the copy becomes
					// the secondary one.
					localObject2.setPinheader(localObject.getPinheader());
					localObject2.setPinString(localObject.getPinString());
					localObject2.setSchool_id(localObject.getSchool_id());
					localObject2.setSchool_name(localObject.getSchool_name());
					localObject.setSchool_kind(SchoolStage.PRIMARY_SHCOOL.getValue());
					this.activity.allSchools.add(localObject);
					localObject2.setSchool_kind(SchoolStage.SECONDARY_SHCOOL.getValue());
					this.activity.areaSchools.add(localObject2);
				}
			}
			PinyinComparator localObject= new PinyinComparator();
			
			SchoolPinyinComparator localPinyinComparator = new SchoolPinyinComparator(this,localObject);
			// Both lists use one comparator that orders by each school's pinyin string.
			Collections.sort(this.activity.allSchools,
					localPinyinComparator);
			Collections.sort(this.activity.areaSchools,
					localPinyinComparator);
			LogUtil.debug("school", "" + System.currentTimeMillis() / 1000L);
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Void paramVoid) {
		super.onPostExecute(paramVoid);
		this.activity.showLoading(false, null);
		// The all tab shows allSchools, and any other tab shows areaSchools.
		if (this.activity.allTab.isSelected()) {
			this.activity.schoolAdapter.setSchools(
					this.activity.allSchools);
		} else {
			this.activity.schoolAdapter.setSchools(
					this.activity.areaSchools);
		}
		if (!this.activity.newUserInfo) {
			// Visibility 0 is View.VISIBLE.
			this.activity.findViewById(R.id.fake_search).setVisibility(
					0);
			this.activity.findViewById(R.id.fake_search)
					.setOnClickListener(
							new FakeSearchClickListener(this));
		}
	}
}

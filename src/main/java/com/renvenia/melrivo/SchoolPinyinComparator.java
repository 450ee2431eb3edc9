/*
 * Orders schools by their pinyin strings through the static pinyin comparison, for the school load
 * task's sorts. Both arguments must be schools whose pinyin strings have already been set.
 */
package com.renvenia.melrivo;

import com.renvenia.melrivo.model.EduSchoolModel;

import java.util.Comparator;

final class SchoolPinyinComparator implements Comparator {
	final SchoolLoadTask task;
	final com.renvenia.melrivo.util.PinyinComparator sorter;

	SchoolPinyinComparator(SchoolLoadTask task,com.renvenia.melrivo.util.PinyinComparator sorter) {
		this.task = task;
		this.sorter=sorter;
	}

	@Override
	public final int compare(Object param1Object1, Object param1Object2) {
		EduSchoolModel.School localSchool1 = (EduSchoolModel.School) param1Object1;
		EduSchoolModel.School localSchool2 = (EduSchoolModel.School) param1Object2;
		return com.renvenia.melrivo.util.PinyinComparator.comparePinyin(
				localSchool1.getPinString(),
				localSchool2
						.getPinString());
	}
}

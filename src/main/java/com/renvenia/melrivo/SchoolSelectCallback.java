/*
 * Result callback for saving the chosen school on the account. A failure shows a toast. A success
 * updates and stores the cached user info and then returns the school to the caller. A grade or
 * wenli of -1 means it was not chosen, and then neither the result nor the stored user info
 * changes for it.
 */
package com.renvenia.melrivo;

import android.app.Activity;
import android.content.Intent;

import com.renvenia.melrivo.account.AccountApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.model.EduSchoolModel;
import com.renvenia.melrivo.model.UserInfo;
import com.renvenia.melrivo.util.UiHelper;
import com.melrivo.teacher.R;

final class SchoolSelectCallback implements ResultCallback {
	final ChooseSchoolActivity activity;
	final AccountApi requestHolder;
	final EduSchoolModel.School school;
	final int wenli;
	final int grade;

	SchoolSelectCallback(ChooseSchoolActivity param1, AccountApi param2,
			EduSchoolModel.School param3, int grade, int wenli) {
		this.activity = param1;
		this.requestHolder = param2;
		this.school = param3;
		this.grade = grade;
		this.wenli = wenli;
	}

	@Override
	public final void onFailure(Object paramObject) {
		// A String failure value is shown as the message, and any other value gets the generic
		// retry text.
		if (paramObject instanceof String) {
			UiHelper.showToast(this.activity, (String) paramObject);
			return;
		}
		UiHelper.showToast(this.activity,
				this.activity.getString(R.string.retry_later));
	}

	@Override
	public final void onSuccess(Object paramObject) {
		// The result passed in is replaced by the current user info read from preferences, which
		// is then edited and saved.
		paramObject = AppPrefs.getCurrentUserInfo(this.requestHolder
				.getContext());
		Intent localIntent = new Intent();
		localIntent.putExtra("SCOOHL_NAME", this.school.getSchool_name());
		localIntent.putExtra("SCOOHL_ID", this.school.getSchool_id());
		// The kind is sent as a string. The school id extra also stays a string, but it is parsed
		// to an int for the user info, so a non-numeric id throws NumberFormatException.
		localIntent.putExtra("SCOOHL_KIND", "" + this.school.getSchool_kind());
		((UserInfo) paramObject).setSchool_id(Integer.parseInt(this.school
				.getSchool_id()));
		((UserInfo) paramObject).setSchool_kind(this.school.getSchool_kind());
		((UserInfo) paramObject).setEdu_school(this.school.getSchool_name());
		// A grade of -1 means none was chosen, so both the extra and the stored grade are left
		// out.
		if (this.grade != -1) {
			localIntent.putExtra("GRADE", this.grade);
			((UserInfo) paramObject).setGrade_id(this.grade);
		}
		if (this.wenli != -1) {
			localIntent.putExtra("WEN_LI", this.wenli);
			((UserInfo) paramObject).setWenli_id(this.wenli);
		}
		// The user info is saved before finish, so the caller reads the updated values from
		// preferences.
		AppPrefs.saveUserInfo(this.requestHolder.getContext(),
				(UserInfo) paramObject);
		this.activity.setResult(Activity.RESULT_OK, localIntent);
		this.activity.finish();
	}
}

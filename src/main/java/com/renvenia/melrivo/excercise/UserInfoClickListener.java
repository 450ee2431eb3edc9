/*
 * Uses the UserInfo passed at construction: a school id of zero or less opens the school chooser,
 * and otherwise subjects load. Later changes to the fragment's user info are not seen by this
 * listener.
 */
package com.renvenia.melrivo.excercise;

import android.view.View;

import com.renvenia.melrivo.model.UserInfo;

final class UserInfoClickListener implements View.OnClickListener {

    final ExcerciseFragment fragment;
    final UserInfo userInfo;

    UserInfoClickListener(ExcerciseFragment fragment, UserInfo userInfo) {
        this.fragment = fragment;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        if (userInfo.getSchool_id() <= 0) {
            fragment.openSchoolChooser();
        } else {
            fragment.loadSubjects();
        }
    }
}

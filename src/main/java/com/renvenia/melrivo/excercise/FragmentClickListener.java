/*
 * Reads fragment.userInfo at click time: a school id of zero or less opens the school chooser, and
 * any positive id loads the subject list.
 */
package com.renvenia.melrivo.excercise;

import android.view.View;

final class FragmentClickListener implements View.OnClickListener {
    final ExcerciseFragment fragment;

    FragmentClickListener(ExcerciseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.userInfo.getSchool_id() <= 0) {
            fragment.openSchoolChooser();
        } else {
            fragment.loadSubjects();
        }
    }
}

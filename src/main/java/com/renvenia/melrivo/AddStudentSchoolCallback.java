/*
 * Dialog callback that, on confirm, sends the school row to the student info activity's onClick,
 * so confirming behaves like tapping that row; cancelling does nothing.
 */
package com.renvenia.melrivo;

import com.renvenia.melrivo.util.DialogCallback;
import com.melrivo.teacher.R;

final class AddStudentSchoolCallback implements DialogCallback {
    final AddStudentNewUserInfoActivity activity;

    AddStudentSchoolCallback(AddStudentNewUserInfoActivity addstudentnewuserinfoactivity) {
        activity = addstudentnewuserinfoactivity;
    }

    @Override
    public final void onCancel() {}

    @Override
    public final void onConfirm() {
        activity.onClick(activity.findViewById(R.id.school_ly));
    }
}

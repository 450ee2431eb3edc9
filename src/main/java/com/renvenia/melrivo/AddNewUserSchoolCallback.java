/*
 * Dialog callback that, on confirm, replays a click on the school row through the activity's own
 * onClick, so confirming acts like tapping that row; cancel does nothing.
 */
package com.renvenia.melrivo;

import com.renvenia.melrivo.util.DialogCallback;
import com.melrivo.teacher.R;

final class AddNewUserSchoolCallback implements DialogCallback {
    final AddNewUserInfoActivity activity;

    AddNewUserSchoolCallback(AddNewUserInfoActivity addnewuserinfoactivity) {
        activity = addnewuserinfoactivity;
    }

    @Override
    public final void onCancel() {}

    @Override
    public final void onConfirm() {
        activity.onClick(activity.findViewById(R.id.school_ly));
    }
}

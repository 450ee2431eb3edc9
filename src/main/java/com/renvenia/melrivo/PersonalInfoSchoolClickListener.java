/*
 * Reuses the activity's own click handling by passing it the school_ly view, as if that row had
 * been tapped, then dismisses the activity's dialog.
 */
package com.renvenia.melrivo;

import android.view.View;

import com.melrivo.teacher.R;

final class PersonalInfoSchoolClickListener implements View.OnClickListener {
    final PersonalInfoActivity activity;
    PersonalInfoSchoolClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClick(activity.findViewById(R.id.school_ly));
        activity.dismissDialog();
    }
}

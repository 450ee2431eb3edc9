package com.renvenia.melrivo;

import android.view.View;

import com.melrivo.teacher.R;

/**
 * Runs the same action as tapping the school row, then closes the dialog.
 */
final class PersonalInfoSchoolClickListener implements View.OnClickListener {
    final PersonalInfoActivity fe;
    PersonalInfoSchoolClickListener(PersonalInfoActivity fe) {
        this.fe = fe;
    }

    @Override
    public void onClick(View v) {
        fe.onClick(fe.findViewById(R.id.school_ly));
        fe.dismissDialog();
    }
}

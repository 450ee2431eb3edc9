/*
 * Click handler that forwards each tap to the subject and grade screen's onRightClicked action.
 */
package com.renvenia.melrivo;

import android.view.View;

final class SubjectGradeNextListener implements View.OnClickListener {
    final SubjectGradeChooseActivity activity;

    SubjectGradeNextListener(SubjectGradeChooseActivity subjectgradechooseactivity) {
        activity = subjectgradechooseactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onRightClicked();
    }
}

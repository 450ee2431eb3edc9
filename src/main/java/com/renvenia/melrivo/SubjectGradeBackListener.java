/*
 * Click handler that hands the back action to the subject and grade screen's onBack method.
 */
package com.renvenia.melrivo;

import android.view.View;

final class SubjectGradeBackListener implements View.OnClickListener {
    final SubjectGradeChooseActivity activity;

    SubjectGradeBackListener(SubjectGradeChooseActivity subjectgradechooseactivity) {
        activity = subjectgradechooseactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBack();
    }
}

/*
 * Toggles the tapped subject and enables the right-hand button while at least one subject is
 * selected.
 */
package com.renvenia.melrivo;

import android.view.View;

final class SubjectChooseToggleListener implements View.OnClickListener {
    final SubjectChooseActivity activity;

    SubjectChooseToggleListener(SubjectChooseActivity subjectchooseactivity) {
        activity = subjectchooseactivity;
    }

    @Override
    public final void onClick(View view) {
        view.setSelected(!view.isSelected());
        // Returns at the first selected view; only when none is selected does the method fall
        // through and disable the button at half opacity.
        for (View view1 : activity.subjectViews) {
            if (view1.isSelected()) {
                activity.rightText.setEnabled(true);
                activity.rightText.setAlpha(1.0F);
                return;
            }
        }
        activity.rightText.setEnabled(false);
        activity.rightText.setAlpha(0.5F);
    }
}

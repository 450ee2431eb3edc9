/*
 * Click handler for the grade options.
 */
package com.renvenia.melrivo;

import android.view.View;

/**
 * 单选：先取消同组全部选中，再切换被点击项
 */
final class GradeSecondSelectListener implements View.OnClickListener {
    final SubjectGradeChooseActivity activity;

    GradeSecondSelectListener(SubjectGradeChooseActivity subjectgradechooseactivity) {
        activity = subjectgradechooseactivity;
    }

    @Override
    public final void onClick(View view) {
        // The new state is read before the group is cleared, so clicking a selected option leaves
        // none selected and clicking any other leaves only it selected.
        boolean flag1 = !view.isSelected();
        for (View view1 : activity.gradeViews) {
            view1.setSelected(false);
        }

        view.setSelected(flag1);
    }
}

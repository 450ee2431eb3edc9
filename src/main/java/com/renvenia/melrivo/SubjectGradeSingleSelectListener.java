package com.renvenia.melrivo;

import android.view.View;

/**
 * 单选：先取消同组全部选中，再切换被点击项（科目）
 */
final class SubjectGradeSingleSelectListener implements View.OnClickListener {
    final SubjectGradeChooseActivity activity;

    SubjectGradeSingleSelectListener(SubjectGradeChooseActivity subjectgradechooseactivity) {
        activity = subjectgradechooseactivity;
    }

    @Override
    public final void onClick(View view) {
        // The new state is read before the reset, so tapping the selected subject deselects it.
        boolean flag1 = !view.isSelected();
        // Clearing the whole group first leaves at most one subject selected after each click.
        for (View view1 : activity.subjectViews) {
            view1.setSelected(false);
        }

        view.setSelected(flag1);
    }
}

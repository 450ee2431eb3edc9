/*
 * Maps the ten grade buttons to gradeId 0 to 9 in PaperSettingDialog.
 */
package com.renvenia.melrivo.zujuan;

import android.view.View;

import com.melrivo.teacher.R;

final class GradeSelectListener implements View.OnClickListener {

    final PaperSettingDialog dialog;

    GradeSelectListener(PaperSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Each grade has two buttons, _1 and _2; gradeId = (grade - 1) * 2 + (button - 1). For
        // example, grade_three_2 gives 2 * 2 + 1 = 5. Other ids leave gradeId unchanged.
        switch (v.getId()) {
            case R.id.grade_one_1:
                dialog.gradeId = 0;
                break;
            case R.id.grade_one_2:
                dialog.gradeId = 1;
                break;
            case R.id.grade_two_1:
                dialog.gradeId = 2;
                break;
            case R.id.grade_two_2:
                dialog.gradeId = 3;
                break;
            case R.id.grade_three_1:
                dialog.gradeId = 4;
                break;
            case R.id.grade_three_2:
                dialog.gradeId = 5;
                break;
            case R.id.grade_four_1:
                dialog.gradeId = 6;
                break;
            case R.id.grade_four_2:
                dialog.gradeId = 7;
                break;
            case R.id.grade_five_1:
                dialog.gradeId = 8;
                break;
            case R.id.grade_five_2:
                dialog.gradeId = 9;
                break;
        }
    }
}

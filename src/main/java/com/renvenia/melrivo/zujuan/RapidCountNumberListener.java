/*
 * Maps the four count buttons to question counts in PaperSettingDialog.
 */
package com.renvenia.melrivo.zujuan;

import android.view.View;

import com.melrivo.teacher.R;

final class RapidCountNumberListener implements View.OnClickListener {

    final PaperSettingDialog dialog;

    RapidCountNumberListener(PaperSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Buttons 1 to 4 give 10, 20, 40 and 60; any other id leaves paperCount unchanged.
        switch (v.getId()) {
            case R.id.rapid_count_1:
                dialog.paperCount = 10;
                break;
            case R.id.rapid_count_2:
                dialog.paperCount = 20;
                break;
            case R.id.rapid_count_3:
                dialog.paperCount = 40;
                break;
            case R.id.rapid_count_4:
                dialog.paperCount = 60;
                break;
        }
    }
}

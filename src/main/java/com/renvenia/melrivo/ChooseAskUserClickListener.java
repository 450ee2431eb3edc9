/*
 * Forwards any click to ChooseAskUserActivity.onClick as though the R.id.ly_other_tea view had
 * been tapped, whichever view actually received it.
 */
package com.renvenia.melrivo;

import android.view.View;

import com.melrivo.teacher.R;

final class ChooseAskUserClickListener implements android.view.View.OnClickListener {
    final ChooseAskUserActivity activity;

    ChooseAskUserClickListener(ChooseAskUserActivity chooseaskuseractivity1) {
        activity = chooseaskuseractivity1;
    }

    public final void onClick(View view) {
        activity.onClick(activity.findViewById(R.id.ly_other_tea));
    }
}

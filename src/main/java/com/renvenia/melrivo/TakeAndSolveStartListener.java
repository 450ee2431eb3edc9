/*
 * Click handler that runs the take-and-solve screen's onRightClicked action on each tap.
 */
package com.renvenia.melrivo;

import android.view.View;

final class TakeAndSolveStartListener implements android.view.View.OnClickListener {
    final TakeAndSolveActivity activity;

    TakeAndSolveStartListener(TakeAndSolveActivity takeandsolveactivity) {
        activity = takeandsolveactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onRightClicked();
    }
}

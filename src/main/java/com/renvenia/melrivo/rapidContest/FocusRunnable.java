/*
 * When run, moves focus into the answer input and opens the soft keyboard. It acts only if both
 * the answer layout and the input are visible at that moment, so an input hidden before it runs is
 * left alone.
 */
package com.renvenia.melrivo.rapidContest;

import android.view.View;

final class FocusRunnable implements Runnable {

    final RapidContestPaperDetailsActivity activity;

    FocusRunnable(RapidContestPaperDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.answerLayout.getVisibility() == View.VISIBLE && activity.answerInput.getVisibility() == View.VISIBLE) {
            activity.answerInput.requestFocus();
            RapidContestPaperDetailsActivity.showSoftInput2(activity.answerInput);
        }
    }
}

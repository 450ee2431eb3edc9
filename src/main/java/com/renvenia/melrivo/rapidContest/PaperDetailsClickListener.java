/*
 * Click listener that opens the answer sheet from the paper details screen, whichever view it is
 * attached to.
 */
package com.renvenia.melrivo.rapidContest;

import android.view.View;

final class PaperDetailsClickListener implements View.OnClickListener {

    final RapidContestPaperDetailsActivity activity;

    PaperDetailsClickListener(RapidContestPaperDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showAnswerSheet();
    }
}

/*
 * Dialog callback for the paper details screen: confirming submits the paper, and cancelling does
 * nothing here.
 */
package com.renvenia.melrivo.rapidContest;

import com.renvenia.melrivo.util.DialogCallback;

final class PaperDetailsCallback implements DialogCallback {

    final RapidContestPaperDetailsActivity activity;

    PaperDetailsCallback(RapidContestPaperDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        RapidContestPaperDetailsActivity.submitPaper(activity);
    }
}

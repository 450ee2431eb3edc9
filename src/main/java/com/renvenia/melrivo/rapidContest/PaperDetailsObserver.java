/*
 * Forwards every manager notification, whatever its data type, to the paper details activity's
 * static handleUpdate, which decides how to react.
 */
package com.renvenia.melrivo.rapidContest;

import java.util.Observable;
import java.util.Observer;

final class PaperDetailsObserver implements Observer {

    final RapidContestPaperDetailsActivity activity;

    PaperDetailsObserver(RapidContestPaperDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void update(Observable observable, Object data) {
        RapidContestPaperDetailsActivity.handleUpdate(activity, data);
    }
}

/*
 * Redraws the contest screen from the manager's current status whenever the manager announces a
 * status change or a submit result; other notifications, such as a loaded paper, are ignored. Both
 * branches read the status from the manager, not from data, because a SubmitModel carries no
 * status.
 */
package com.renvenia.melrivo.rapidContest;

import com.renvenia.melrivo.model.RapidContestStatusModel;
import com.renvenia.melrivo.model.SubmitModel;

import java.util.Observable;
import java.util.Observer;

final class ContestStatusObserver implements Observer {

    final RapidContestActivity activity;

    ContestStatusObserver(RapidContestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof RapidContestStatusModel.RapidContestStatus) {
            activity.renderStatus(RapidContestManager.getInstance(activity).getStatus());
        }
        if (data instanceof SubmitModel) {
            activity.renderStatus(RapidContestManager.getInstance(activity).getStatus());
        }
    }

}

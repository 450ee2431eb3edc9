/*
 * Reacts to RapidContestManager notifications for the answer sheet screen. A loaded
 * PaperItemResult replaces the activity's static paper model, shows the total in the title and
 * redraws the grid. A SubmitModel, which arrives after either submit outcome, leaves the sheet for
 * the contest list.
 */
package com.renvenia.melrivo.rapidContest;

import com.renvenia.melrivo.model.ContestStatus;
import com.renvenia.melrivo.model.SubmitModel;
import com.renvenia.melrivo.zujuan.model.PaperItemResult;

import java.util.Observable;
import java.util.Observer;

final class AnswerSheetObserver implements Observer {

    final RapidContestAnswerSheetActivity activity;

    AnswerSheetObserver(RapidContestAnswerSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof PaperItemResult) {
            PaperItemResult result = (PaperItemResult) data;
            if (result != null) {
                RapidContestAnswerSheetActivity.paperModel = result.result;
                activity.paperTitleView.setText("本卷共" + RapidContestAnswerSheetActivity.paperModel.totals + "题");
                activity.refreshSheet();
            }
        }
        if (data instanceof SubmitModel) {
            // exitToContestList gets false while the stage is still WAITRESULT and true for any
            // other stage; the activity's stopped flag is passed on unchanged.
            if (RapidContestManager.getInstance(activity).getStatus().getMatch_status() == ContestStatus.WAITRESULT) {
                RapidContestAnswerSheetActivity.exitToContestList(activity, false, activity.stopped);
            } else {
                RapidContestAnswerSheetActivity.exitToContestList(activity, true, activity.stopped);
            }
        }
    }
}

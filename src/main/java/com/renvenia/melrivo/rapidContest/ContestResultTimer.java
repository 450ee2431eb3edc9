/*
 * A fixed six-second countdown that does nothing per tick. When it ends, it turns off the marking
 * flag in the shared status and switches the contest screen from waiting to the result panel. It
 * fills in the score, and either the result message or a waiting text depending on whether answers
 * were submitted. It then hides the rate views, cancels the activity's own countdown and reloads
 * the ranking.
 */
package com.renvenia.melrivo.rapidContest;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.renvenia.melrivo.model.RapidContestStatusModel;
import com.melrivo.teacher.R;

final class ContestResultTimer extends CountDownTimer {

    final RapidContestActivity activity;
    final RapidContestStatusModel.RapidContestStatus status;

    ContestResultTimer(RapidContestActivity activity, RapidContestStatusModel.RapidContestStatus status) {
        // 6000 ms in total with 1000 ms ticks; the ticks are ignored, so only the end matters.
        super(6000, 1000);
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // setStatus copies showMarking from the old status into each reloaded one, so clearing it
        // here keeps it off after later status loads.
        RapidContestManager.getInstance(activity).getStatus().showMarking = false;
        activity.showResultPanel();

        activity.findViewById(R.id.contest_wait_result_rv).setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.contest_get_result_rv).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.contest_miss_contest_lv).setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.contest_resutl_lv).setVisibility(View.VISIBLE);
        ((TextView) activity.findViewById(R.id.contest_grade)).setText(String.format(activity.getString(R.string.contest_score_txt), status.getScore() + ""));
        if (status.getIs_submit()) {
            ((TextView) activity.findViewById(R.id.contest_result)).setText(status.getMatch_result_msg());
        } else {
            ((TextView) activity.findViewById(R.id.contest_result)).setText(activity.getString(R.string.wait_result));
        }
        activity.findViewById(R.id.contest_paper).setOnClickListener(activity);
        activity.findViewById(R.id.contest_rate).setVisibility(View.GONE);
        activity.findViewById(R.id.contest_rate_fr).setVisibility(View.GONE);
        activity.findViewById(R.id.contest_rate_order).setVisibility(View.GONE);

        // The activity's countDownTimer must already exist when this timer finishes.
        activity.countDownTimer.cancel();
        activity.refreshRanking();
    }
}

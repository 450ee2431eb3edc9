/*
 * Drives the contest clock between status loads. Each second it adds one to the status cur_time
 * and submits automatically once the stage is WAITRESULT with nothing submitted. It turns on
 * marking when the stage moves past IN, then notifies observers. When it ends, it moves the clock
 * past score publish time and reloads the status.
 */
package com.renvenia.melrivo.rapidContest;

import android.os.CountDownTimer;

import com.renvenia.melrivo.model.ContestStatus;
import com.renvenia.melrivo.model.RapidContestStatusModel;
import com.renvenia.melrivo.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

final class StatusCountdownTimer extends CountDownTimer {

    final RapidContestManager manager;
    final RapidContestStatusModel.RapidContestStatus status;

    StatusCountdownTimer(RapidContestManager manager, long millisInFuture, RapidContestStatusModel.RapidContestStatus status) {
        super(millisInFuture, 1000);
        this.manager = manager;
        this.status = status;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The stage is read before the clock moves, so a move out of IN on this tick can be
        // detected.
        ContestStatus oldStatus = status.getMatch_status();
        status.setCur_time(status.getCur_time() + 1);
        // SubmitCallback sets is_submit on either outcome, which ends these automatic submits.
        if (status.getMatch_status() == ContestStatus.WAITRESULT && !status.getIs_submit()) {
            manager.submit(manager.context);
        }
        // Compared by numeric stage value, so any stage after IN counts.
        if (oldStatus == ContestStatus.IN && status.getMatch_status().getStatus() > ContestStatus.IN.getStatus()) {
            status.showMarking = true;
        }
        manager.notifyChanged(status);
        // Logs the contest clock next to the device clock, both as hh:mm:ss.
        LogUtil.debug("timer", new SimpleDateFormat("hh:mm:ss").format(new Date(status.getCur_time() * 1000L)) + " " + new SimpleDateFormat("hh:mm:ss").format(new Date(System.currentTimeMillis())));
    }

    @Override
    public void onFinish() {
        LogUtil.debug("timer", new SimpleDateFormat("hh:mm:ss").format(new Date(status.getCur_time() * 1000L)) + " " + new SimpleDateFormat("hh:mm:ss").format(new Date(System.currentTimeMillis())));
        // Puts the clock one second past publish time; publish 2800 gives 2801.
        status.setCur_time(status.getScore_publish_time() + 1);
        manager.loadContestStatus(manager.context, status.getActivity_id());

        manager.notifyChanged(status);
    }
}

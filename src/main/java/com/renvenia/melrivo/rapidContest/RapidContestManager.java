/*
 * Process-wide singleton Observable holding one rapid contest's status, loaded paper and answers,
 * which screens watch as observers. Every server call first sets a fresh callback on the single
 * ActivityApi. On success that callback writes its result into the manager's fields and calls
 * notifyChanged. setStatus also starts a StatusCountdownTimer that moves the status clock on each
 * second. Answers wait in answers until a batch save succeeds and moves them into savedAnswers.
 */
package com.renvenia.melrivo.rapidContest;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.SparseArray;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.ActivityApi;
import com.renvenia.melrivo.model.RapidContestStatusModel;
import com.renvenia.melrivo.util.LogUtil;
import com.renvenia.melrivo.zujuan.model.PaperItemResult;
import com.melrivo.teacher.R;

import java.util.Observable;

public final class RapidContestManager extends Observable {

    /**
     * Set on the first getInstance call and cleared by destroy, so the next getInstance builds a
     * manager with empty answer maps.
     */
    private static RapidContestManager instance;
    // 待保存的答案 / 已保存成功的答案
    SparseArray<String> answers, savedAnswers;
    RapidContestStatusModel.RapidContestStatus status;
    PaperItemResult paperResult;
    /**
     * The context from the call that created the instance; contexts passed to later getInstance
     * calls are ignored.
     */
    Context context;
    private ActivityApi client;
    private CountDownTimer timer = null;

    private RapidContestManager(Context context) {
        this.answers = new SparseArray<String>();
        this.savedAnswers = new SparseArray<String>();
        this.context = context;
        this.client = new ActivityApi(context);
    }

    public static RapidContestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RapidContestManager(context);
        }
        return instance;
    }

    public final RapidContestStatusModel.RapidContestStatus getStatus() {
        return status;
    }

    public final void saveAnswer(int pos, String option, boolean sync) {
        synchronized (answers) {
            // Without a loaded paper nothing is recorded, not even in the pending map.
            if (paperResult != null) {
                paperResult.result.items.get(pos).status = 1;
                paperResult.result.items.get(pos).answer = option;
                answers.put(pos, option);
            }
        }
        // A batch is sent when fewer than 60 units of contest duration remain or more than 4
        // answers are pending. For example, a fifth pending answer with 300 left sends all five.
        // status must be set whenever sync is true.
        if (sync && (status.getContest_duration_left() < 60 || answers.size() > 4)) {
            final SparseArray<String> cached;
            synchronized (answers) {
                // Cloning and clearing under the lock starts a new batch for answers given while
                // the request runs; AnswerSaveCallback puts back failed entries.
                cached = answers.clone();
                answers.clear();
            }
            client.setCallback(new AnswerSaveCallback(this, cached));
            client.saveAnswers(status.getMatch_id(), status.getPaper_id(), cached);
        }
    }

    public final void loadContestStatus(Context context, int matchId) {
        if (context instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) context).showLoading(true, context.getString(R.string.rapid_contest_get_status));
        }
        client.setCallback(new StatusLoadCallback(this, context));
        client.loadRapidContestStatus(matchId);
    }

    public final void setStatus(RapidContestStatusModel.RapidContestStatus status) {
        if (this.status != null && status != null) {
            // Carries showMarking over from the old status, so a reload does not reset it.
            status.showMarking = this.status.showMarking;
        }
        this.status = status;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (this.status != null) {
            // The span runs from match start to score publish time, in seconds times 1000. For
            // example, start 1000 and publish 2800 give 1,800,000 ms.
            long interval = (status.getScore_publish_time() - status.getMatch_start_time()) * 1000L;
            // The clock starts at server time; StatusCountdownTimer adds one per tick.
            status.setCur_time(status.getServer_time());
            // A zero or negative span starts no timer, so observers hear of this status only once.
            if (interval > 0) {
                timer = new StatusCountdownTimer(this, interval, status);
                timer.start();
            }
            // A null status cancels the timer but notifies no one.
            notifyChanged(status);
        }
    }

    public final void destroy() {
        LogUtil.debug(getClass().getSimpleName(), "destroy");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        instance = null;
    }

    public final void submit(final Context context) {
        if (context instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) context).showLoading(true, context.getString(R.string.submiting));
        }
        client.setCallback(new SubmitCallback(this, context));
        // Submits what is still pending in answers, not savedAnswers, with contest_duration_ex cut
        // to an int.
        client.submitMatchAnswers(status.getMatch_id(), status.getPaper_id(), (int) status.getContest_duration_ex(), answers);
    }

    public final void loadPaper(final Context context) {
        if (context instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) context).showLoading(true, context.getString(R.string.loading));
        }
        client.setCallback(new PaperLoadCallback(this, context));
        // Needs a loaded status for the match and paper ids.
        client.loadPaper(status.getMatch_id(), status.getPaper_id());
    }

    void notifyChanged(Object data) {
        // java.util.Observable delivers nothing unless setChanged is called first.
        setChanged();
        notifyObservers(data);
    }
}

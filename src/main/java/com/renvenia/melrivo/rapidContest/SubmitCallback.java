/*
 * Receives the reply to the final answer submission. Both outcomes mark the status as submitted,
 * set a score, reload the status and notify observers with a SubmitModel. On failure the score is
 * counted locally, and an empty SubmitModel is sent.
 */
package com.renvenia.melrivo.rapidContest;

import android.content.Context;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.model.SubmitModel;
import com.melrivo.teacher.R;

final class SubmitCallback implements ResultCallback {

    final RapidContestManager manager;
    final Context context;

    SubmitCallback(RapidContestManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }


    @Override
    public void onSuccess(Object result) {
        ((BaseFragmentActivity) context).showLoading(false, context.getString(R.string.submiting));
        // Unlike the other callbacks, this one casts context without a check, so it must be a
        // BaseFragmentActivity.
        manager.status.setIs_submit(true);
        manager.status.setScore(((SubmitModel) result).result.score);
        manager.loadContestStatus(manager.context, manager.status.getActivity_id());

        manager.notifyChanged(result);
    }

    @Override
    public void onFailure(Object error) {
        ((BaseFragmentActivity) context).showLoading(true, context.getString(R.string.submiting));
        SubmitModel result = new SubmitModel();
        manager.status.setIs_submit(true);
        int score = 0;
        // 根据保存列表统计分数
        if (manager.paperResult != null) {
            // Counts one point per saved position inside the paper whose item answer equals its
            // real answer. For example, saved keys 0, 2 and 7 on a 5-item paper skip 7; if only 0
            // matches, the score is 1. Answers still pending in answers are not counted, and each
            // counted item needs a non-null real answer.
            for (int i = 0; i < manager.savedAnswers.size(); i++) {
                if (manager.savedAnswers.keyAt(i) < manager.paperResult.result.items.size() && manager.paperResult.result.items.get(manager.savedAnswers.keyAt(i)).real_answer.equals(manager.paperResult.result.items.get(manager.savedAnswers.keyAt(i)).answer)) {
                    score++;
                }
            }
        }
        manager.status.setScore(score);
        manager.loadContestStatus(manager.context, manager.status.getActivity_id());
        manager.notifyChanged(result);
    }
}

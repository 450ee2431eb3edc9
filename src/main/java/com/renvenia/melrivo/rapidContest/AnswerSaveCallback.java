/*
 * Handles the reply to one batch save started by RapidContestManager.saveAnswer, whose entries
 * were already taken out of the pending answers map. On success the batch is merged into
 * savedAnswers. On failure each entry goes back into answers, unless that question was answered
 * again in the meantime.
 */
package com.renvenia.melrivo.rapidContest;

import android.util.SparseArray;

import com.renvenia.melrivo.account.ResultCallback;

final class AnswerSaveCallback implements ResultCallback {

    final RapidContestManager manager;
    /**
     * The batch snapshot this callback covers, keyed by question position.
     */
    final SparseArray<String> array;

    AnswerSaveCallback(RapidContestManager manager, SparseArray<String> array) {
        this.manager = manager;
        this.array = array;
    }

    @Override
    public void onSuccess(Object data) {
        // 保存列表不清空
        synchronized (manager.savedAnswers) {
            for (int i = 0; i < array.size(); i++) {
                manager.savedAnswers.put(array.keyAt(i), array.valueAt(i));
            }
        }
    }

    @Override
    public void onFailure(Object data) {
        // 失败，放回尚未重新作答的答案
        synchronized (manager.answers) {
            for (int i = 0; i < array.size(); i++) {
                // A non-null entry here is a newer answer given after the batch was taken, so it
                // is kept and the failed value is dropped.
                if (manager.answers.get(array.keyAt(i)) == null) {
                    manager.answers.put(array.keyAt(i), array.valueAt(i));
                }
            }
        }
    }
}

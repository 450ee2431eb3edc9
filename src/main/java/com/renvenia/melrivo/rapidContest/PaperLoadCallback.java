/*
 * Receives the result of RapidContestManager.loadPaper. It hides the loading indicator when the
 * context is a BaseFragmentActivity, stores the result in the manager and broadcasts it to
 * observers. A failure is turned into a PaperItemResult with status -1 and a message, so observers
 * handle both outcomes through the same type.
 */
package com.renvenia.melrivo.rapidContest;

import android.content.Context;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.zujuan.model.PaperItemResult;
import com.melrivo.teacher.R;

final class PaperLoadCallback implements ResultCallback {

    final RapidContestManager manager;
    final Context context;

    PaperLoadCallback(RapidContestManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onSuccess(Object result) {
        if (context instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) context).showLoading(false, "");
        }
        manager.paperResult = (PaperItemResult) result;
        // Status 0 sets is_true_joined on the shared contest status; any other code leaves that
        // flag unchanged.
        if (manager.paperResult.status == 0) {
            manager.status.setIs_true_joined(true);
        }
        manager.notifyChanged(manager.paperResult);
    }

    @Override
    public void onFailure(Object error) {
        if (context instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) context).showLoading(false, "");
        }
        manager.paperResult = new PaperItemResult();
        manager.paperResult.status = -1;
        manager.paperResult.msg = manager.context.getString(R.string.retry_later);
        // A String error is shown as is; any other error, null included, falls back to the
        // retry-later text taken from the manager's context.
        if (error instanceof String)
            manager.paperResult.msg = (String) error;
        else
            manager.paperResult.msg = manager.context.getString(R.string.retry_later);
        manager.notifyChanged(manager.paperResult);
    }
}

/*
 * Receives the result of loadContestStatus. On success it hides loading and hands the inner status
 * to setStatus, which restarts the countdown and notifies observers. On failure it hides loading
 * and shows a toast with the server string or a retry text, keeping the current status and
 * notifying no one. Neither the hiding nor the toast happens unless the context is a
 * BaseFragmentActivity.
 */
package com.renvenia.melrivo.rapidContest;

import android.content.Context;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.model.RapidContestStatusModel;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.teacher.R;

final class StatusLoadCallback implements ResultCallback {

    final RapidContestManager manager;
    final Context context;

    StatusLoadCallback(RapidContestManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onSuccess(Object result) {
        if (context instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) context).showLoading(false, "");
        }
        RapidContestStatusModel rs = (RapidContestStatusModel) result;
        // A null inner result reaches setStatus as null, which cancels the timer without
        // notifying.
        manager.setStatus(rs.result);
    }

    @Override
    public void onFailure(Object error) {
        if (context instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) context).showLoading(false, "");
            if (error instanceof String) {
                Utils2.toastOnUiThread(((BaseFragmentActivity) context), (String) error);
            } else {
                Utils2.toastOnUiThread(((BaseFragmentActivity) context), context.getString(R.string.retry_later));
            }
        }
    }
}

/*
 * Receives the image search outcome: success hands the result object to the activity's static
 * showSearchResult, and failure sends a code to forwardResult.
 */
package com.renvenia.melrivo;

import com.renvenia.melrivo.account.ResultCallback;

import org.apache.http.conn.ConnectTimeoutException;

final class TakeAndSolveRequestCallback implements ResultCallback {
    final TakeAndSolveActivity activity;
    final TakeAndSolveHandler cHandler;

    TakeAndSolveRequestCallback(TakeAndSolveHandler takeandsolvehandler, TakeAndSolveActivity takeandsolveactivity) {
        cHandler = takeandsolvehandler;
        activity = takeandsolveactivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The activity passed here is the one captured when the request was made.
        TakeAndSolveActivity.showSearchResult(activity, obj);
    }

    @Override
    public final void onFailure(Object obj) {
        // 连接超时为 -2，其他错误为 -1
        if (obj instanceof ConnectTimeoutException)
            TakeAndSolveActivity.forwardResult(-2);
        else
            TakeAndSolveActivity.forwardResult(-1);
    }
}

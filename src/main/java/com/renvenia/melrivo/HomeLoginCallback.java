/*
 * Receives the outcome of the image answer lookup started by HomeExitHandler. A success result
 * goes to HomeActivity.handleSearchResult; a failure becomes a result code, -2 when the error is a
 * ConnectTimeoutException and -1 for anything else, including null.
 */
package com.renvenia.melrivo;

import com.renvenia.melrivo.account.ResultCallback;

import org.apache.http.conn.ConnectTimeoutException;

final class HomeLoginCallback implements ResultCallback {
    final HomeExitHandler handler;
    final HomeActivity activity;

    HomeLoginCallback(HomeExitHandler handler, HomeActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        HomeActivity.handleSearchResult(this.activity, result);
    }

    @Override
    public final void onFailure(Object o) {
        if (o instanceof ConnectTimeoutException) {
            HomeActivity.showResultAt(-2);
        } else {
            HomeActivity.showResultAt(-1);
        }

    }
}

/*
 * Forwards the reply to a saved answer straight to the owner's callback, as the raw body on
 * success or the error text on failure, with no parsing and no local storage update.
 */
package com.renvenia.melrivo.account;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class SaveAnswerHandler extends AsyncHttpResponseHandler {

    final PaperApi2 owner;

    SaveAnswerHandler(final PaperApi2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(final int statusCode,
                                final Header[] headers, final byte[] binaryData,
                                final Throwable error) {
        if (owner.callback != null) {
            owner.callback.onFailure(error.toString());
        }
    }

    @Override
    public final void onSuccess(final int statusCode,
                                final Header[] headers, final byte[] binaryData) {

        String responseString = new String(binaryData);
        if (owner.callback != null) {
            // Any reply the HTTP layer accepts reaches onSuccess, so the listener must read the
            // body to learn whether the save succeeded.
            owner.callback.onSuccess(responseString);
        }

    }

}

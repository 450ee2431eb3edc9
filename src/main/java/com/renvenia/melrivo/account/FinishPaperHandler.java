/*
 * Reports the result of a paper removal request by reading only the boolean success field of the
 * JSON reply with org.json, then passes the raw reply text on to the owner's callback.
 */
package com.renvenia.melrivo.account;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

final class FinishPaperHandler extends AsyncHttpResponseHandler {

    final PaperApi2 owner;

    FinishPaperHandler(final PaperApi2 owner) {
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
            try {
                JSONObject json = new JSONObject(responseString);
                // getBoolean throws if success is missing or not a boolean, and the catch reports
                // that as onFailure with the exception text.
                boolean success = json.getBoolean("success");
                if (success) {
                    // The unparsed body goes to both branches; no other field is checked.
                    owner.callback.onSuccess(responseString);
                } else {
                    owner.callback.onFailure(responseString);
                }
            } catch (Exception e) {
                owner.callback.onFailure(e.toString());
            }
        }

    }

}

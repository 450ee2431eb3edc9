/*
 * Parses the question-count reply into AuthExamModel and reports it through the owner's callback,
 * choosing onSuccess or onFailure from the model's success flag; a transport error or any parsing
 * exception becomes onFailure with the error text.
 */
package com.renvenia.melrivo.account;

import com.renvenia.melrivo.zujuan.model.AuthExamModel;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class AuthExamHandler extends AsyncHttpResponseHandler {

    final PaperApi2 owner;

    AuthExamHandler(final PaperApi2 owner) {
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
        // Without a callback the reply is ignored.
        if (owner.callback != null) {
            Gson gson = new Gson();
            try {
                AuthExamModel model = gson.fromJson(responseString, AuthExamModel.class);
                // The model itself goes to both branches, so a failure listener can still read its
                // fields.
                if (model.success) {
                    owner.callback.onSuccess(model);
                } else {
                    owner.callback.onFailure(model);
                }
            } catch (Exception e) {
                owner.callback.onFailure(e.toString());
            }
        }

    }

}

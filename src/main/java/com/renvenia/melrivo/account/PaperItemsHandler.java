/*
 * Handles a paper-items reply for ActivityApi without touching local storage. It parses
 * PaperItemResult, treats status 0 as success and appends the three typed answer lists to items
 * before handing the result to the callback. A nonzero status sends the server's msg to onFailure
 * instead. Unlike the PaperApi2 handlers, it checks status rather than success and guards against
 * a null body.
 */
package com.renvenia.melrivo.account;

import com.renvenia.melrivo.zujuan.model.Paper;
import com.renvenia.melrivo.zujuan.model.PaperItemResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

final class PaperItemsHandler extends AsyncHttpResponseHandler {

    final ActivityApi owner;

    PaperItemsHandler(final ActivityApi owner) {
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

        // A null body becomes an empty string, which Gson parses to null, so the check below
        // reports "Empty response".
        String responseString = binaryData == null ? "" : new String(binaryData);

        Gson gson = new Gson();
        // Parsing runs even with no callback set; malformed or empty JSON is reported as a failure.
        PaperItemResult result;
        try {
            result = gson.fromJson(responseString, PaperItemResult.class);
        } catch (JsonParseException e) {
            if (owner.callback != null) {
                owner.callback.onFailure(e.toString());
            }
            return;
        }
        // A nonzero status passes this check even with a null result, because the merge below is
        // skipped and only msg is read.
        if (result == null || (result.status == 0 && result.result == null)) {
            if (owner.callback != null) {
                owner.callback.onFailure("Empty response");
            }
            return;
        }
        // The merge order matches the other handlers: existing items first, then the choice, ask
        // and rapid lists.
        if (result.status == 0) {
            if (result.result.items == null) {
                result.result.items = new ArrayList<Paper>();
            }
            if (result.result.listChoiseAnswer != null && result.result.listChoiseAnswer.size() > 0) {
                result.result.items.addAll(result.result.listChoiseAnswer);
            }
            if (result.result.listAskChoiseAnswer != null && result.result.listAskChoiseAnswer.size() > 0) {
                result.result.items.addAll(result.result.listAskChoiseAnswer);
            }
            if (result.result.listRapitAnswerByUserId != null && result.result.listRapitAnswerByUserId.size() > 0) {
                result.result.items.addAll(result.result.listRapitAnswerByUserId);
            }
        }

        if (owner.callback != null) {
            if (result.status == 0) {
                owner.callback.onSuccess(result);
            } else {
                owner.callback.onFailure(result.msg);
            }
        }

    }

}

/*
 * Finishes a paper submission. It closes the progress dialog opened by submitPaper and reports the
 * parsed PaperItemResult. On success it marks the cached PaperModel row with the returned paper id
 * as status 1, the value the paper list treats as completed.
 */
package com.renvenia.melrivo.account;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.renvenia.melrivo.util.LogUtil;
import com.renvenia.melrivo.zujuan.model.PaperItemResult;
import com.renvenia.melrivo.zujuan.model.PaperModel;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class SubmitPaperHandler extends AsyncHttpResponseHandler {

    final PaperApi2 owner;
    /**
     * The dialog shown by submitPaper; dismissed on either outcome.
     */
    final Dialog dialog;

    SubmitPaperHandler(final PaperApi2 owner, final Dialog progressDialog) {
        this.owner = owner;
        this.dialog = progressDialog;
    }

    @Override
    public final void onFailure(final int statusCode,
                                final Header[] headers, final byte[] binaryData,
                                final Throwable error) {
        if (owner.callback != null) {
            owner.callback.onFailure(error.toString());
        }
        // On failure the dialog closes after the callback; on success it closes before parsing.
        dialog.dismiss();
    }

    @Override
    public final void onSuccess(final int statusCode,
                                final Header[] headers, final byte[] binaryData) {

        String responseString = new String(binaryData);
        LogUtil.verbose(PaperApi2.TAG, "submitPaper : " + responseString);

        // Closing before parsing keeps the dialog from staying open when parsing throws.
        dialog.dismiss();

        if (owner.callback != null) {
            Gson gson = new Gson();
            try {
                PaperItemResult result = gson.fromJson(responseString, PaperItemResult.class);
                if (result.success) {
                    // The listener is told before the local status changes.
                    owner.callback.onSuccess(result);
                    // 将本地缓存的卷标记为已提交
                    Context context = owner.context;
                    // The cached paper is found by the id in the reply, not by the paper_id sent
                    // in the request.
                    int id = result.result.id;
                    ContentValues values = new ContentValues();
                    values.put("status", 1);
                    String[] selectionArgs = {String.valueOf(id)};
                    Cursor cursor = context.getContentResolver()
                            .query(PaperModel.Columns.URI, null, "id = ?", selectionArgs, "id DESC");
                    // Nothing is inserted when the paper is not cached; only existing rows are
                    // marked.
                    if (cursor.getCount() > 0) {
                        context.getContentResolver().update(PaperModel.Columns.URI, values, "id = ?", selectionArgs);
                    }
                    cursor.close();
                } else {
                    owner.callback.onFailure(result);
                }
            } catch (Exception e) {
                owner.callback.onFailure(e.toString());
            }
        }

    }

}

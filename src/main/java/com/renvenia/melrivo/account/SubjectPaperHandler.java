/*
 * Handles the reply to a subject paper request made by generateSubjectPaper. onSuccess parses
 * PaperItemResult with Gson. When success is true it stores the paper through PaperRepository,
 * flattens the choice, ask and rapid lists into items and upserts each question into the Paper
 * table before onSuccess. A false flag passes the parsed result to onFailure, and transport errors
 * or exceptions reach onFailure as text.
 */
package com.renvenia.melrivo.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.renvenia.melrivo.zujuan.PaperRepository;
import com.renvenia.melrivo.zujuan.model.Paper;
import com.renvenia.melrivo.zujuan.model.PaperItemResult;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

final class SubjectPaperHandler extends AsyncHttpResponseHandler {

    /**
     * Holds the callback and context read while handling the reply.
     */
    final PaperApi2 owner;

    SubjectPaperHandler(final PaperApi2 owner) {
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

        Gson gson = new Gson();
        // Parsing and caching happen only when a callback is set.
        if (owner.callback != null) {
            try {
                PaperItemResult result = gson.fromJson(responseString, PaperItemResult.class);
                // An unparseable body or a null result throws, and the catch reports it as
                // onFailure.
                if (result.success) {
                    PaperRepository.savePaper(owner.context, result.result);

                    // Creates items when absent so the subject paper's questions can be collected
                    // into one list.
                    if (result.result.items == null) {
                        result.result.items = new ArrayList<Paper>();
                    }
                    // Only one of choice or ask is normally requested by generateSubjectPaper, but
                    // all three lists are appended when present, in choice, ask, rapid order.
                    if (result.result.listChoiseAnswer != null && result.result.listChoiseAnswer.size() > 0) {
                        result.result.items.addAll(result.result.listChoiseAnswer);
                    }
                    if (result.result.listAskChoiseAnswer != null && result.result.listAskChoiseAnswer.size() > 0) {
                        result.result.items.addAll(result.result.listAskChoiseAnswer);
                    }
                    if (result.result.listRapitAnswerByUserId != null && result.result.listRapitAnswerByUserId.size() > 0) {
                        result.result.items.addAll(result.result.listRapitAnswerByUserId);
                    }

                    // Each question gets its own query and insert or update, in the order of the
                    // merged list.
                    for (int i = 0; i < result.result.items.size(); i++) {
                        Paper item = result.result.items.get(i);
                        Context context = owner.context;
                        ContentValues values = new ContentValues();
                        int paperId = item.paper_id;
                        values.put("paper_id", paperId);
                        values.put("answer_id", item.answer_id);
                        values.put("order_no", item.order_no);
                        values.put("status", item.status);
                        values.put("answer", item.answer);
                        values.put("type", item.type);
                        values.put("real_answer", item.real_answer);
                        values.put("favourite", item.favourite);
                        // content is kept as JSON text.
                        values.put("content", new Gson().toJson(item.content));
                        // Questions are keyed by paper_id and answer_id, so each one keeps its
                        // own row.
                        String[] selectionArgs = {String.valueOf(paperId), String.valueOf(item.answer_id)};
                        // 已缓存则更新，否则插入
                        Cursor cursor = context.getContentResolver()
                                .query(Paper.Columns.URI, null, "paper_id = ? AND answer_id = ?", selectionArgs, "_id DESC");
                        // A row already cached for this paper_id and answer_id is updated;
                        // otherwise one is inserted, so a question never gains a second row from a
                        // repeated reply.
                        if (cursor.getCount() > 0) {
                            context.getContentResolver().update(Paper.Columns.URI, values, "paper_id = ? AND answer_id = ?", selectionArgs);
                        } else {
                            context.getContentResolver().insert(Paper.Columns.URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    // Notifies after the cache is complete.
                    owner.callback.onSuccess(result);

                } else {
                    owner.callback.onFailure(result);
                }
            } catch (Exception e) {
                owner.callback.onFailure(e.toString());
            }
        }

    }

}

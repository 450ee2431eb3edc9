/*
 * Handles the reply to a paper detail request by caching the paper and its questions locally, then
 * reporting the merged result. onSuccess parses PaperItemResult with Gson. On a true success flag
 * it saves the paper through PaperRepository and collects the choice, ask and rapid answer lists
 * into items. It upserts each item into the Paper table before onSuccess; a false flag sends the
 * parsed result to onFailure, and errors reach onFailure as text.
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

final class PaperDetailHandler extends AsyncHttpResponseHandler {

    /**
     * Gives access to the callback and to the context used for the content resolver.
     */
    final PaperApi2 owner;

    PaperDetailHandler(final PaperApi2 owner) {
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
        // Without a callback the body is neither parsed nor cached.
        if (owner.callback != null) {
            try {
                PaperItemResult result = gson.fromJson(responseString, PaperItemResult.class);
                // If the body is not valid JSON or result is null, the exception is caught below
                // and reported as text.
                if (result.success) {
                    PaperRepository.savePaper(owner.context, result.result);

                    // A null items list is replaced before appending, so the loop always has a
                    // list, possibly empty.
                    if (result.result.items == null) {
                        result.result.items = new ArrayList<Paper>();
                    }
                    // Each typed list is appended only when it has entries; the resulting order is
                    // items, choice, ask, rapid.
                    if (result.result.listChoiseAnswer != null && result.result.listChoiseAnswer.size() > 0) {
                        result.result.items.addAll(result.result.listChoiseAnswer);
                    }
                    if (result.result.listAskChoiseAnswer != null && result.result.listAskChoiseAnswer.size() > 0) {
                        result.result.items.addAll(result.result.listAskChoiseAnswer);
                    }
                    if (result.result.listRapitAnswerByUserId != null && result.result.listRapitAnswerByUserId.size() > 0) {
                        result.result.items.addAll(result.result.listRapitAnswerByUserId);
                    }

                    // A question appearing twice in items is written once and then updated by the
                    // second occurrence, leaving one row.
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
                        // The content object is serialized to JSON text for its column.
                        values.put("content", new Gson().toJson(item.content));
                        // The lookup key is paper_id with answer_id, so each question of one paper
                        // keeps its own row.
                        String[] selectionArgs = {String.valueOf(paperId), String.valueOf(item.answer_id)};
                        // 已缓存则更新，否则插入
                        Cursor cursor = context.getContentResolver()
                                .query(Paper.Columns.URI, null, "paper_id = ? AND answer_id = ?", selectionArgs, "_id DESC");
                        // Update when a row for this question exists, insert when none does; a
                        // repeated detail fetch therefore refreshes rows rather than duplicating
                        // them.
                        if (cursor.getCount() > 0) {
                            context.getContentResolver().update(Paper.Columns.URI, values, "paper_id = ? AND answer_id = ?", selectionArgs);
                        } else {
                            context.getContentResolver().insert(Paper.Columns.URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    // Notifies only after every item has been written.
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

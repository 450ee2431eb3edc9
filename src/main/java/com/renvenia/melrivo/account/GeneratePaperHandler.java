/*
 * Handles the reply to a new-paper request. onSuccess parses PaperItemResult with Gson. When
 * success is true it saves the paper record, gathers every question into items and writes each
 * into the Paper table through the content resolver before calling onSuccess. A false flag sends
 * the parsed result to onFailure. Transport errors and any exception on this path reach onFailure
 * as text, and nothing happens without a callback on the owner.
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

final class GeneratePaperHandler extends AsyncHttpResponseHandler {

    /**
     * Source of the callback and the context used for content resolver writes.
     */
    final PaperApi2 owner;

    GeneratePaperHandler(final PaperApi2 owner) {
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
        // The Gson above is built even when this check fails, but parsing and caching are skipped.
        if (owner.callback != null) {
            try {
                PaperItemResult result = gson.fromJson(responseString, PaperItemResult.class);
                // A null parse result or a null result field throws inside the try and ends as
                // onFailure with the exception text.
                if (result.success) {
                    // The paper record is saved before its questions, so the rows below always
                    // follow it.
                    PaperRepository.savePaper(owner.context, result.result);

                    // Ensures items is never null, so the appends and the loop below work.
                    // Example: items empty, 4 rapid entries and no choice or ask entries yield 4
                    // items.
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

                    // Each item is written separately with its own query, so a reply with n
                    // questions costs n queries plus n inserts or updates.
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
                        // content is stored as JSON text produced by a fresh Gson.
                        values.put("content", new Gson().toJson(item.content));
                        // The key is paper_id together with answer_id, so each question keeps its
                        // own row.
                        String[] selectionArgs = {String.valueOf(paperId), String.valueOf(item.answer_id)};
                        // 已缓存则更新，否则插入
                        Cursor cursor = context.getContentResolver()
                                .query(Paper.Columns.URI, null, "paper_id = ? AND answer_id = ?", selectionArgs, "_id DESC");
                        // An existing row with the same paper_id and answer_id is updated in
                        // place; otherwise a new row is inserted.
                        if (cursor.getCount() > 0) {
                            context.getContentResolver().update(Paper.Columns.URI, values, "paper_id = ? AND answer_id = ?", selectionArgs);
                        } else {
                            context.getContentResolver().insert(Paper.Columns.URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    // The callback receives the merged result, so its items include the typed
                    // lists appended above.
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

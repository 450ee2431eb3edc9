/*
 * Turns one page of the paper list into a filtered list for the callback and the local cache. The
 * constructor captures the request's refresh, includeCompleted and subject. onSuccess parses
 * PapersResult and clears the PaperModel table on refresh. It then keeps each non-null paper that
 * passes the status and subject filters, saving it through PaperRepository and adding it to the
 * list given to onSuccess.
 */
package com.renvenia.melrivo.account;

import com.renvenia.melrivo.util.LogUtil;
import com.renvenia.melrivo.zujuan.PaperRepository;
import com.renvenia.melrivo.zujuan.model.PaperModel;
import com.renvenia.melrivo.zujuan.model.PapersResult;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

final class PapersListHandler extends AsyncHttpResponseHandler {

    final PaperApi2 owner;
    /**
     * Boxed Boolean flags from getPapersList, unboxed when the reply is handled.
     */
    final Boolean refresh;
    final Boolean includeCompleted;
    final int subject;

    PapersListHandler(final PaperApi2 owner, final Boolean refresh, final Boolean includeCompleted, final int subject) {
        this.owner = owner;
        this.refresh = refresh;
        this.includeCompleted = includeCompleted;
        this.subject = subject;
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
        // Prints the raw body to standard error on every successful reply.
        System.err.println("responseString : " + responseString);

        if (owner.callback != null) {
            Gson gson = new Gson();
            try {
                PapersResult result = gson.fromJson(responseString, PapersResult.class);
                if (result.success) {

                    if (refresh) {
                        // A null selection deletes every PaperModel row, and this happens before
                        // filtering, so papers filtered out of this page are not cached again.
                        owner.context.getContentResolver().delete(PaperModel.Columns.URI, null, null);
                    }

                    List<PaperModel> list = new ArrayList<PaperModel>();
                    for (int i = 0; i < result.result.list.size(); i++) {
                        PaperModel item = result.result.list.get(i);
                        if (item != null) {
                            if (!includeCompleted) {
                                // Status 1 is the value SubmitPaperHandler writes after a submit,
                                // so submitted papers are dropped unless includeCompleted is set.
                                if (item.status == 1) {
                                    continue;
                                }
                            }

                            // 9 表示全部科目
                            if (subject != 9) {
                                // Subjects are compared one apart: a requested subject 0 keeps
                                // papers whose subject is 1, and subject 3 keeps 4.
                                if (item.subject != subject + 1) {
                                    continue;
                                }
                            }

                            list.add(item);
                            PaperRepository.savePaper(owner.context, item);
                        }
                    }

                    // The list holds only kept papers, so it can be shorter than the page the
                    // server returned, or empty when all are filtered.
                    owner.callback.onSuccess(list);

                } else {
                    LogUtil.debug(PaperApi2.TAG, "get papers list failed");
                    owner.callback.onFailure(result.toString());
                }
            } catch (Exception e) {
                owner.callback.onFailure(e.toString());
            }
        }

    }

}

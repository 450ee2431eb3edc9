/*
 * Handles a successful answer-sheet submission. It replaces the static paper model with the
 * server's result, notifies the detail screen if the sheet was opened from it, and launches the
 * detail activity that matches the paper type. The paper_type check picks the screen: type 2 goes
 * to PapersDetailActivity and any other type to RapidCountPapersDetailActivity. The current
 * activity then finishes. On failure it toasts the result message when one is available.
 */
package com.renvenia.melrivo.zujuan;

import android.content.Intent;
import android.widget.Toast;

import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.zujuan.model.PaperItemResult;

final class AnswerSheetSubmitCallback implements
        ResultCallback {

    final AnswerSheetActivity activity;

    AnswerSheetSubmitCallback(
            AnswerSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        PaperItemResult res = (PaperItemResult) data;
        // Must run before the intent is built, because the intent carries this replaced model.
        AnswerSheetActivity.paperModel = res.result;
        if (AnswerSheetActivity.openedFromDetail) {
            // openedFromDetail is cleared only if there is a callback to notify; otherwise it
            // stays set.
            if (activity.detailCallback != null) {
                activity.detailCallback.onAnswerChanged();
                AnswerSheetActivity.openedFromDetail = false;
            }
        }

        Intent intent = new Intent();
        intent.putExtra("paper_id", activity.paperId);
        intent.putExtra("paperModel",
                AnswerSheetActivity.paperModel);
        if (res.result.paper_type == 2) {
            intent.setClass(activity,
                    PapersDetailActivity.class);
        } else {
            intent.setClass(activity,
                    RapidCountPapersDetailActivity.class);
        }
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onFailure(Object data) {
        // Other payload types, including null, fail silently.
        if (data instanceof PaperItemResult) {
            PaperItemResult res = (PaperItemResult) data;
            Toast.makeText(activity, res.message, Toast.LENGTH_SHORT).show();
        }
    }
}

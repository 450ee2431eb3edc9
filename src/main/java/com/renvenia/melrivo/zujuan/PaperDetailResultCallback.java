/*
 * Receives the paper-detail result requested by PaperCursorAdapter.openPaper, closes its loading
 * dialog and routes the paper to a screen. A paper with status 0 goes to PapersDetailActivity with
 * only its model. Any other status goes to AnswerSheetActivity with the id, detail name, duration
 * and model. On failure it shows either the server's message or a network error toast.
 */
package com.renvenia.melrivo.zujuan;

import android.app.Dialog;
import android.content.Intent;

import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.zujuan.model.PaperItemResult;
import com.renvenia.melrivo.zujuan.model.PaperModel;
import com.melrivo.teacher.R;

final class PaperDetailResultCallback implements ResultCallback {
    final PaperCursorAdapter adapter;
    final Dialog loadingDialog;
    final String paperId;

    PaperDetailResultCallback(PaperCursorAdapter adapter,
            Dialog loadingDialog, String paperId) {
        this.adapter = adapter;
        this.loadingDialog = loadingDialog;
        this.paperId = paperId;
    }

    @Override
    public final void onSuccess(Object result) {
        // The loading dialog is dismissed first in both outcomes, before any screen or toast
        // appears.
        this.loadingDialog.dismiss();
        PaperItemResult paperResult = (PaperItemResult) result;
        PaperModel paperModel = paperResult.result;
        if (paperModel.status == 0) {
            Intent detailIntent = new Intent();
            detailIntent.putExtra("paperModel", paperResult.result);
            detailIntent.setClass(this.adapter.getAdapterContext(),
                    PapersDetailActivity.class);
            this.adapter.getAdapterContext().startActivity(detailIntent);
        } else {
            Intent sheetIntent = new Intent();
            // Uses the id the row was tapped with, not one taken from the model.
            sheetIntent.putExtra("paper_id", this.paperId);
            // The sheet picks the detail screen to call back by this name; paper_type 4 is the rapid-count one.
            sheetIntent.putExtra("detailName", paperModel.paper_type == 4 ? "rapid_count" : "paper_detail");
            sheetIntent.putExtra("duration", paperModel.duration);
            sheetIntent.putExtra("paperModel", paperModel);
            sheetIntent.setClass(this.adapter.getAdapterContext(),
                    AnswerSheetActivity.class);
            this.adapter.getAdapterContext().startActivity(sheetIntent);
        }
    }

    @Override
    public final void onFailure(Object result) {
        loadingDialog.dismiss();
        // A PaperItemResult with success false shows its server message, and one with success true
        // shows nothing. Any other result, null included, is treated as a network failure.
        if ((result instanceof PaperItemResult)) {
            PaperItemResult paperResult = (PaperItemResult) result;
            if (!paperResult.success) {
                UiHelper.showToast(adapter.getAdapterContext(),
                        paperResult.message);
            }
        } else {
            UiHelper.showToast(adapter.getAdapterContext(),
                    adapter.getAdapterContext().getResources().getString(R.string.network_error));
        }
    }
}

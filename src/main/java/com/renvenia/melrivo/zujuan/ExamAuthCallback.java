/*
 * Handles the exam-authorisation reply for PaperSettingDialog. result is compared with the
 * requested paperCount to decide the next step. Zero shows a no-question-bank dialog. A value
 * above paperCount opens the paper directly. Anything else asks the user whether to continue,
 * which ConfirmStartCallback acts on.
 */
package com.renvenia.melrivo.zujuan;

import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.zujuan.model.AuthExamModel;
import com.melrivo.teacher.R;

final class ExamAuthCallback implements ResultCallback {
    final PaperSettingDialog dialog;

    ExamAuthCallback(PaperSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object data) {
        // Re-enabled first because PaperSettingDialog disables the button while the request is
        // running.
        dialog.beginButton.setClickable(true);
        AuthExamModel authModel = (AuthExamModel) data;
        // When success is false, nothing is shown and the dialog stays open.
        if (authModel.success) {
            if (authModel.result == 0) {
                UiHelper.createDialog(
                        3, "该学科没有题库",
                        dialog.context,
                        new NoQuestionBankCallback(this)
                );
            } else {
                System.err.println("paperCount :　" + dialog.paperCount);
                // Strictly greater: with paperCount 10, a result of 10 or 8 still asks for
                // confirmation, while 11 starts at once.
                if (authModel.result > dialog.paperCount) {
                    PaperSettingDialog.startPapersDetail(dialog);
                } else {
                    UiHelper.createDialog(
                            8,
                            "当前所选学科题库总数不足，是否继续出题", dialog.context,
                            new ConfirmStartCallback(this)
                    );
                }
            }
        }
    }

    /**
     * Network failure keeps the dialog open and clickable so the user can retry.
     */
    @Override
    public void onFailure(Object data) {
        UiHelper.showToast(dialog.context, dialog.context
                .getResources().getString(R.string.network_error));
        dialog.beginButton.setClickable(true);
    }
}

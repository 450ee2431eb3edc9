/*
 * Handles the server reply after an answer sheet is scored. On success it writes the score and
 * status 1 into the static AnswerSheetActivity.paperModel. It then plays the stamp animation and,
 * once its frames have run, a ScoreAnimationRunnable swaps the stamp for the score text. It also
 * tells detailCallback about the change and refreshes the grid, which now colours cells right or
 * wrong. A failed result shows its message as a toast.
 */
package com.renvenia.melrivo.zujuan;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.zujuan.model.PaperItemResult;

final class AnswerSheetScoreCallback implements
        ResultCallback {
    final AnswerSheetActivity activity;

    AnswerSheetScoreCallback(
            AnswerSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        PaperItemResult res = (PaperItemResult) data;
        if (res.success) {
            activity.scoreView.setText("得分:" + res.result.score);
            AnswerSheetActivity.paperModel.score = res.result.score;
            // Status 1 is what AnswerSheetGridAdapter reads to switch to right/wrong colouring.
            AnswerSheetActivity.paperModel.status = 1;
            activity.submitButton.setText("查看解析");
            activity.stampImage
                    .setVisibility(View.VISIBLE);
            activity.redoErrorButton
                    .setVisibility(View.VISIBLE);
            // The stamp's drawable must be an AnimationDrawable or this cast throws.
            activity.loadingAnimation = (AnimationDrawable) activity.stampImage
                    .getDrawable();
            activity.loadingAnimation.start();
            // 延迟关闭
            int duration = 0;
            // Total play time is the sum of every frame's duration, e.g. three frames of 100 ms
            // give a 300 ms delay before the stamp is hidden.
            for (int i = 0; i < activity.loadingAnimation
                    .getNumberOfFrames(); i++) {
                duration += activity.loadingAnimation
                        .getDuration(i);
            }
            new Handler().postDelayed(
                    new ScoreAnimationRunnable(
                            this), duration);
            // The flag is cleared only when a detail callback exists.
            if (activity.detailCallback != null) {
                AnswerSheetActivity.openedFromDetail = false;
                activity.detailCallback
                        .onAnswerChanged();
            }
            if (activity.gridAdapter != null) {
                activity.gridAdapter
                        .notifyDataSetChanged();
            }
        } else {
            Toast.makeText(activity, res.message, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Failures are ignored here; no message is shown.
     */
    @Override
    public void onFailure(Object data) {

    }
}

/*
 * Runs after the stamp animation has played, replacing the stamp image with the score text.
 */
package com.renvenia.melrivo.zujuan;

import android.view.View;

final class ScoreAnimationRunnable implements Runnable {

    final AnswerSheetScoreCallback owner;

    ScoreAnimationRunnable(AnswerSheetScoreCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.scoreView.setVisibility(View.VISIBLE);
        owner.activity.stampImage.setVisibility(View.GONE);
    }
}

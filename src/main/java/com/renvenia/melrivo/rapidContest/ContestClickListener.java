package com.renvenia.melrivo.rapidContest;

import android.view.View;

/**
 * 快速竞赛事件监听器
 */
final class ContestClickListener implements View.OnClickListener {

    final RapidContestActivity activity;

    ContestClickListener(final RapidContestActivity activity) {
        this.activity = activity;
    }

    /**
     * Every click on a registered view goes to onRightClicked; the view itself is not passed on.
     */
    @Override
    public final void onClick(final View v) {
            activity.onRightClicked();
    }
}

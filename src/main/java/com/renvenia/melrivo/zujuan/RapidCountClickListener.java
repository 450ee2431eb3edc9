/*
 * Opens the answer sheet of the rapid-count detail screen when tapped.
 */
package com.renvenia.melrivo.zujuan;

import android.view.View;

final class RapidCountClickListener implements
        View.OnClickListener {
    final RapidCountPapersDetailActivity activity;

    RapidCountClickListener(
            RapidCountPapersDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.openAnswerSheet();
    }
}

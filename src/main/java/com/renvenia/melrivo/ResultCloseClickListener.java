/*
 * Close button handler that sets result code 3002 and finishes, so the caller's onActivityResult
 * receives 3002.
 */
package com.renvenia.melrivo;

import android.view.View;

final class ResultCloseClickListener implements View.OnClickListener {
    final ResultActivity activity;

    ResultCloseClickListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.setResult(3002);
        this.activity.finish();
    }
}

package com.renvenia.melrivo;

import android.view.View;

/**
 * Passes clicks on to the question fragment's own handler.
 */
final class RecordClickListener implements View.OnClickListener {
    final RecordActivity fe;
    RecordClickListener(RecordActivity fe) {
        this.fe = fe;
    }

    @Override
    public void onClick(View v) {
        fe.questionFragment.onClick(v);
    }
}

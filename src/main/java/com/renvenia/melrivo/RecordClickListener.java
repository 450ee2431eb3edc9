/*
 * Forwards each click to the activity's questionFragment, which must already be set when the click
 * arrives.
 */
package com.renvenia.melrivo;

import android.view.View;

final class RecordClickListener implements View.OnClickListener {
    final RecordActivity activity;
    RecordClickListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.questionFragment.onClick(v);
    }
}

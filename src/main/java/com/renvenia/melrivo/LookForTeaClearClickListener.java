/*
 * Switches the contact search from its entry bar to the editable search bar and empties the query.
 * After 300 ms, LookForTeaFocusRunnable focuses the field and opens the keyboard.
 */
package com.renvenia.melrivo;

import android.os.Handler;
import android.view.View;

final class LookForTeaClearClickListener implements View.OnClickListener {
    final LookForTeaActivity activity;
    LookForTeaClearClickListener(LookForTeaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEntryBar.setVisibility(View.GONE);
        activity.searchBar.setVisibility(View.VISIBLE);
        activity.searchEdit.setText("");

        // new Handler() binds to the calling thread's Looper, so the runnable runs on the same
        // thread as this click handler.
        new Handler().postDelayed(new LookForTeaFocusRunnable(this), 300);
    }
}

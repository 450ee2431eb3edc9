/*
 * Filters the adapter by the current search text when the keyboard sends its search action or
 * IME_NULL, and consumes that event.
 */
package com.renvenia.melrivo;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class LookForTeaEditorActionListener implements TextView.OnEditorActionListener {
    final LookForTeaActivity activity;
    LookForTeaEditorActionListener(LookForTeaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId,
                                  KeyEvent event) {
        // IME_NULL is the action id sent for a hardware Enter key. Returning false for any other
        // action leaves it to the default handling.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_NULL)) {
            activity.teacherAdapter.getFilter().filter(activity.searchEdit.getText().toString());
            return true;
        }
        return false;
    }
}

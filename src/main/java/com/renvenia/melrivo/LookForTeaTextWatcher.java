/*
 * Keeps the search UI in step with the query as it is typed; only onTextChanged does any work.
 */
package com.renvenia.melrivo;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class LookForTeaTextWatcher implements TextWatcher {
    final LookForTeaActivity activity;
    LookForTeaTextWatcher(LookForTeaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Non-empty text shows the clear button, hides the tips and filters by the field's current
        // text. Clearing back to empty hides the button with INVISIBLE, which keeps its layout
        // space, then restores the tips and reloads the full list.
        if (s.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.searchTips.setVisibility(View.GONE);
            activity.teacherAdapter.getFilter().filter(activity.searchEdit.getText().toString());
        } else {
            activity.clearButton.setVisibility(View.INVISIBLE);
            activity.searchTips.setVisibility(View.VISIBLE);
            activity.refreshList();
        }
    }
}

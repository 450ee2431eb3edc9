/*
 * Clears the search text and calls refreshList, which puts the contact list back in its unfiltered
 * state.
 */
package com.renvenia.melrivo;

import android.view.View;

final class LookForTeaClearTextClickListener implements View.OnClickListener {
    final LookForTeaActivity activity;
    LookForTeaClearTextClickListener(LookForTeaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.getText().clear();
        activity.refreshList();
    }
}

package com.renvenia.melrivo;

import android.view.View;

/**
 * Empties the query and reloads the full teacher list.
 */
final class LookForTeaClearTextClickListener implements View.OnClickListener {
    final LookForTeaActivity fe;
    LookForTeaClearTextClickListener(LookForTeaActivity fe) {
        this.fe = fe;
    }

    @Override
    public void onClick(View v) {
        // Clearing the text also fires the text watcher, so the list may be reloaded twice.
        fe.searchEdit.getText().clear();
        fe.refreshList();
    }
}

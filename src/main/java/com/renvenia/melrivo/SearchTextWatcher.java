/*
 * Filters the contact list from the search field after each edit.
 */
package com.renvenia.melrivo;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity searchactivity) {
        activity = searchactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Non-empty text runs the adapter's filter on the field's current text, read from the
        // field rather than the editable.
        if (activity.searchInput.getText().toString().length() > 0) {
            activity.relationAdapter.getFilter().filter(activity.searchInput.getText().toString());
            return;
        } else {
            // Empty text triggers a full contact reload instead of a filter pass.
            activity.reloadContacts();
            return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {}

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {}
}

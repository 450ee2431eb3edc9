/*
 * Filters the school list as the search text changes.
 */
package com.renvenia.melrivo;

import android.text.Editable;
import android.text.TextWatcher;

final class SchoolSearchWatcher2 implements TextWatcher {
    final SearchActivity activity;

    SchoolSearchWatcher2(SearchActivity searchactivity) {
        activity = searchactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Reads the input field rather than the editable; any non-empty text starts the adapter's
        // filter, which runs asynchronously.
        if (activity.searchInput.getText().toString().length() > 0) {
            activity.schoolAdapter.getFilter().filter(activity.searchInput.getText().toString());
        } else {
            // Empty text puts back the full schools list and clears the stored query, instead of
            // filtering with an empty string.
            activity.schoolAdapter.setSchools(activity.schools);
            activity.schoolAdapter.setQuery("");
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {}

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {}
}

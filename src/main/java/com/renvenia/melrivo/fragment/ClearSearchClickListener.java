package com.renvenia.melrivo.fragment;

import android.view.View;

/**
 * Resets the search input and its filtered results.
 */
final class ClearSearchClickListener implements View.OnClickListener {
    final ContactFragment fragment;

    ClearSearchClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.openSearch();
    }
}

package com.renvenia.melrivo.fragment;

import android.view.View;

/**
 * Clears the current search filter on the fragment.
 */
final class ClearFilterClickListener implements View.OnClickListener {
    final ContactFragment fragment;

    ClearFilterClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.openSearch();
    }
}

package com.renvenia.melrivo.fragment;

import android.view.View;

/**
 * The contacts search bar (teacher list): opens the contact search.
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

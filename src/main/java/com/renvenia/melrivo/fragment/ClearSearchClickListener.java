package com.renvenia.melrivo.fragment;

import android.view.View;

/**
 * The contacts search bar (student list): opens the contact search.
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

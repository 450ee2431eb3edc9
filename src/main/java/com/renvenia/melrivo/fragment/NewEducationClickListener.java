/*
 * Click listener that calls NewEducationFragment.onPrepare on any click, whichever view was
 * clicked.
 */
package com.renvenia.melrivo.fragment;

import android.view.View;

final class NewEducationClickListener implements View.OnClickListener {
    final NewEducationFragment fragment;

    NewEducationClickListener(final NewEducationFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        this.fragment.onPrepare();
    }
}

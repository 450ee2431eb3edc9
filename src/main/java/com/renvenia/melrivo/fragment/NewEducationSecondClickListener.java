/*
 * Second click listener with the same effect as NewEducationClickListener: any click calls the
 * fragment's onPrepare.
 */
package com.renvenia.melrivo.fragment;

import android.view.View;

final class NewEducationSecondClickListener implements View.OnClickListener {
    final NewEducationFragment fragment;

    NewEducationSecondClickListener(final NewEducationFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        this.fragment.onPrepare();
    }
}

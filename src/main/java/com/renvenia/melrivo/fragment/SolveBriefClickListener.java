/*
 * Click listener holding a SolveBriefFragment reference; its onClick takes no action.
 */
package com.renvenia.melrivo.fragment;

import android.view.View;

final class SolveBriefClickListener implements View.OnClickListener {
    final SolveBriefFragment fragment;

    SolveBriefClickListener(final SolveBriefFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
    }
}

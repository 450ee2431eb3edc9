/*
 * Click listener holding a MoreFragment reference; its onClick takes no action.
 */
package com.renvenia.melrivo.fragment;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {
    final MoreFragment fragment;

    MoreClickListener(final MoreFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
    }
}

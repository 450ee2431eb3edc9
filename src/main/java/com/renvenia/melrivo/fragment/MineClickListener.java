/*
 * Click listener holding a MineFragment reference; its onClick takes no action.
 */
package com.renvenia.melrivo.fragment;

import android.view.View;

final class MineClickListener implements View.OnClickListener {
    final MineFragment fragment;

    MineClickListener(final MineFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
    }
}

/*
 * When the dialog is dismissed, clears MoreFragment's zujuanDialog field so the fragment no longer
 * holds the closed dialog.
 */
package com.renvenia.melrivo.fragment;

import android.content.DialogInterface;

final class MoreDismissListener implements DialogInterface.OnDismissListener {
    final MoreFragment fragment;

    MoreDismissListener(final MoreFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        this.fragment.zujuanDialog = null;
    }
}

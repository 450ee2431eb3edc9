/*
 * Closes the group manager overlay by making its layout and panel invisible, with no other action.
 * The views keep their layout space.
 */
package com.renvenia.melrivo.fragment;

import android.view.View;

final class HidePanelClickListener implements View.OnClickListener {
    final ContactFragment fragment;

    HidePanelClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.managerLayout.setVisibility(View.INVISIBLE);
        fragment.managerGroup.setVisibility(View.INVISIBLE);
    }
}

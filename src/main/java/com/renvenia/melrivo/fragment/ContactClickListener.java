/*
 * Click listener tied to a ContactFragment; its onClick body is empty, so a tap on its view has no
 * effect.
 */
package com.renvenia.melrivo.fragment;

import android.view.View;

final class ContactClickListener implements View.OnClickListener {
    final ContactFragment fragment;

    ContactClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

    }
}

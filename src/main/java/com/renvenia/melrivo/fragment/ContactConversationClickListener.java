/*
 * Click listener tied to a ContactConversationFragment; its onClick body is empty, so a tap on its
 * view has no effect.
 */
package com.renvenia.melrivo.fragment;

import android.view.View;

final class ContactConversationClickListener implements View.OnClickListener {
    final ContactConversationFragment fragment;

    ContactConversationClickListener(ContactConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

    }
}

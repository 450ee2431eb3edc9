/*
 * Runnable that calls the contact fragment's setupObservers when run, the same action as
 * RefreshContactsRunnable.
 */
package com.renvenia.melrivo.fragment;

final class ReloadContactsRunnable implements Runnable {
    final ContactFragment fragment;

    ReloadContactsRunnable(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.setupObservers();
    }
}

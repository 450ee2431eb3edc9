/*
 * Runnable that calls the contact fragment's setupObservers when run, the same action as
 * ReloadContactsRunnable.
 */
package com.renvenia.melrivo.fragment;

final class RefreshContactsRunnable implements Runnable {
    final ContactFragment fragment;

    RefreshContactsRunnable(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.setupObservers();
    }
}

/*
 * Runnable that NewEducationObserver posts to the UI thread to call updateUnreadBadges on the
 * fragment.
 */
package com.renvenia.melrivo.fragment;

final class NewEducationUiRunnable implements Runnable {
    final NewEducationObserver observer;

    NewEducationUiRunnable(final NewEducationObserver observer) {
        super();
        this.observer = observer;
    }

    @Override
    public final void run() {
        this.observer.fragment.updateUnreadBadges();
    }
}

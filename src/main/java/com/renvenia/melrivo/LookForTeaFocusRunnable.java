/*
 * Delayed step of LookForTeaClearClickListener: it reaches the activity through that listener,
 * focuses searchEdit and opens the soft keyboard on it.
 */
package com.renvenia.melrivo;

final class LookForTeaFocusRunnable implements Runnable {
    final LookForTeaClearClickListener listener;
    LookForTeaFocusRunnable(LookForTeaClearClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        listener.activity.searchEdit.requestFocus();
        LookForTeaActivity.showSoftInput2(listener.activity.searchEdit);
    }
}

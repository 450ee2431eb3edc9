package com.renvenia.melrivo;

/**
 * Delayed step of the clear click: focuses the search box and opens the keyboard.
 */
final class LookForTeaFocusRunnable implements Runnable {
    final LookForTeaClearClickListener fe;
    LookForTeaFocusRunnable(LookForTeaClearClickListener fe) {
        this.fe = fe;
    }
    @Override
    public void run() {
        fe.fe.searchEdit.requestFocus();
        LookForTeaActivity.showSoftInput2(fe.fe.searchEdit);
    }
}

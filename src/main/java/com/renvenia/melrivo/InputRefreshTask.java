package com.renvenia.melrivo;

/**
 * Posted task that focuses the note editor and opens the keyboard on it.
 */
final class InputRefreshTask implements Runnable {
    final InputAcitivity activity;

    InputRefreshTask(InputAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.noteEdit.requestFocus();
        InputAcitivity.showSoftInput2(this.activity.noteEdit);
    }
}

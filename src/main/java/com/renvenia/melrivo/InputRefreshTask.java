package com.renvenia.melrivo;

/**
 * Posted task that focuses the note editor and opens the keyboard on it.
 */
final class InputRefreshTask implements Runnable {
    final InputAcitivity fe;

    InputRefreshTask(InputAcitivity fe) {
        this.fe = fe;
    }

    @Override
    public final void run() {
        this.fe.noteEdit.requestFocus();
        InputAcitivity.showSoftInput2(this.fe.noteEdit);
    }
}

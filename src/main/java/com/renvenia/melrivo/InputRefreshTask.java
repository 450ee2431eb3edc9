package com.renvenia.melrivo;

/**
 * Posted task that refreshes the note from the note editor.
 */
final class InputRefreshTask implements Runnable {
    final InputAcitivity fe;

    InputRefreshTask(InputAcitivity fe) {
        this.fe = fe;
    }

    @Override
    public final void run() {
        InputAcitivity.refreshNote(this.fe.noteEdit);
    }
}

/*
 * Lets an answer sheet report a chosen question position, and completion, to its host.
 */
package com.renvenia.melrivo.rapidContest;

public interface AnswerSheetCallback {
    void onSelect(int position);

    void onDone();
}

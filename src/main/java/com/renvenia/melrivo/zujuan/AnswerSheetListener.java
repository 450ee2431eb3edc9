package com.renvenia.melrivo.zujuan;

/**
 * Callbacks for answer changes, question selection and sheet dismissal.
 */
public interface AnswerSheetListener {

    void onAnswerChanged();

    void onQuestionSelected(int position);

    void onSheetDismissed();

}

/*
 * Caches the number TextView of one answer sheet cell, so a recycled cell skips the view lookup.
 */
package com.renvenia.melrivo.rapidContest;

import android.widget.TextView;

final class AnswerSheetViewHolder {

    final RapidContestAnswerSheetActivity activity;
    public TextView numberView;

    AnswerSheetViewHolder(RapidContestAnswerSheetActivity activity) {
        this.activity = activity;
    }
}

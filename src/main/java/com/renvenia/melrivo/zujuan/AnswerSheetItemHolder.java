/*
 * Caches the cell's TextView so recycled grid cells skip findViewById.
 */
package com.renvenia.melrivo.zujuan;

import android.widget.TextView;

final class AnswerSheetItemHolder {
    public TextView text;
    final AnswerSheetActivity activity;

    AnswerSheetItemHolder(
            AnswerSheetActivity activity) {
        this.activity = activity;
    }
}

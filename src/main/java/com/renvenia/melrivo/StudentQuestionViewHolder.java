/*
 * Holds a question row's child views so StudentQuestionAdapter can reuse them; getView fills these
 * fields and stores the holder as the row's tag.
 */
package com.renvenia.melrivo;

import android.widget.ImageView;
import android.widget.TextView;

public final class StudentQuestionViewHolder {
    public TextView bodyText;

    final StudentQuestionAdapter adapter;
    public ImageView photo;
    public TextView timeText;
    public ImageView        bottomLine;
    public ImageView        bottomLine2;
    public StudentQuestionViewHolder(StudentQuestionAdapter studentquestionadapter) {
        super();
        adapter = studentquestionadapter;
    }
}

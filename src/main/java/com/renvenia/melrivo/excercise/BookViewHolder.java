/*
 * Holds the title view of one recycled KnowledgeBookAdapter row, so getView can skip repeated
 * lookups; the byte argument is ignored.
 */
package com.renvenia.melrivo.excercise;

import android.widget.TextView;

final class BookViewHolder {

    TextView title;
    final KnowledgeBookAdapter owner;

    private BookViewHolder(KnowledgeBookAdapter owner) {
        this.owner = owner;
    }

    BookViewHolder(KnowledgeBookAdapter owner, byte unused) {
        this(owner);
    }
}

/*
 * Caches the title, subject and status views of one paper row. newView stores it as the row's tag,
 * and bindView and the row listeners read it back.
 */
package com.renvenia.melrivo.zujuan;

import android.widget.TextView;

public final class PaperItemViewHolder {
    public TextView titleView;
    public TextView subjectView;
    public TextView statusView;
    final PaperCursorAdapter adapter;

    public PaperItemViewHolder(PaperCursorAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Opens the tapped paper: it reads the id from the Bundle that bindView put on the row's title
 * view and passes that id to PaperCursorAdapter.openPaper.
 */
package com.renvenia.melrivo.zujuan;

import android.os.Bundle;
import android.view.View;

final class PaperItemClickListener implements View.OnClickListener {
    final PaperCursorAdapter adapter;

    PaperItemClickListener(PaperCursorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        String paperId = ((Bundle) ((PaperItemViewHolder) view.getTag()).titleView
                .getTag()).getString("paperId");
        PaperCursorAdapter.openPaper(this.adapter, paperId);
    }
}

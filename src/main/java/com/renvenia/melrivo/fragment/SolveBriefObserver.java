/*
 * On each content change, queries problems with status 1 or 2, newest timestamp first, and swaps
 * the new cursor into SolveBriefFragment's adapter. It then refreshes the empty-state view.
 */
package com.renvenia.melrivo.fragment;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

import com.renvenia.melrivo.model.Problem;

final class SolveBriefObserver  extends ContentObserver {
    final SolveBriefFragment fragment;
    /**
     * The cursor this observer created most recently, kept so that it closes only cursors it
     * opened itself.
     */
    private Cursor ownCursor;

    SolveBriefObserver(final SolveBriefFragment fragment, final Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public final void onChange(final boolean selfChange) {
        // Without an adapter no query runs, but the empty state is still refreshed.
        if (this.fragment.adapter != null) {
            final Cursor query = this.fragment.activity.getContentResolver().query(Problem.Columns.URI, null, "status = 2 or status = 1", null, "timestamp DESC");
            final Cursor old = this.fragment.adapter.swapCursor(query);
            // The loader's own cursor stays open; the loader closes it.
            if (old != null && old == this.ownCursor) {
                old.close();
            }
            this.ownCursor = query;
        }
        this.fragment.refreshEmptyState();
    }
}

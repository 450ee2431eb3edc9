/*
 * Bridges content change notifications to a list adapter: once setAdapter has run, each onChange
 * makes the adapter redraw, and before that changes are ignored.
 */
package com.renvenia.melrivo.data;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

public final class AdapterDataObserver extends ContentObserver {
    private android.support.v4.widget.SimpleCursorAdapter adapter;
    private Context context;

    public AdapterDataObserver(final Context context) {
        // The no-argument Handler binds to the constructing thread's Looper, so onChange runs on
        // that thread, and building this on a thread without a Looper throws.
        super(new Handler());
        this.context = context;
    }

    public void setAdapter(final android.support.v4.widget.SimpleCursorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChange(final boolean selfChange) {
        if (adapter != null && context != null) {
            adapter.notifyDataSetChanged();
        }
    }
}

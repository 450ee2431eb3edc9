/*
 * Keeps the question list in step with the problem table. On each change it queries problems with
 * status 1 or 2, newest timestamp first, and swaps that cursor into the fragment's adapter. The
 * edit state is refreshed afterwards even when no adapter exists.
 */
package com.renvenia.melrivo.fragment;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

import com.renvenia.melrivo.model.Problem;

/**
 * 监听数据库
 */
final class QuestionObserver extends ContentObserver {
    final AllQuestionFragment fragment;
    private Cursor ownCursor;

    public QuestionObserver(AllQuestionFragment fragment) {
        super(new Handler());
        this.fragment = fragment;
    }

    @Override
    public final void onChange(boolean selfChange) {
        if (fragment.adapter != null) {
            Cursor cursor = fragment.activity.getContentResolver().query(Problem.Columns.URI, null, "status = 2 or status = 1",
                    null, "timestamp DESC");
            Cursor old = fragment.adapter.swapCursor(cursor);
            // The loader's own cursor stays open; the loader closes it.
            if (old != null && old == ownCursor) {
                old.close();
            }
            ownCursor = cursor;
        }
        fragment.refreshEditState();
    }
}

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

    public QuestionObserver(AllQuestionFragment fragment) {
        // The Handler binds to the looper of the constructing thread, so onChange is delivered
        // there.
        super(new Handler());
        this.fragment = fragment;
    }

    @Override
    public final void onChange(boolean selfChange) {
        if (fragment.adapter != null) {
            // Only rows with status 1 or 2 are listed, newest first.
            Cursor cursor = fragment.activity.getContentResolver().query(Problem.Columns.URI, null, "status = 2 or status = 1",
                    null, "timestamp DESC");
            fragment.adapter.swapCursor(cursor);
        }
        // Called even when the adapter is null so edit controls still track the data.
        fragment.refreshEditState();
    }
}

/*
 * Pull-to-refresh listener for AllQuestionFragment's list that reuses one params array. Slot 0
 * holds a mode string and slot 1 an anchor id. Each pull overwrites both slots before passing the
 * array to a new LoadQuestionsTask.
 */
package com.renvenia.melrivo.fragment;

import android.database.Cursor;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class AllQuestionRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final String[] params;
    final AllQuestionFragment fragment;

    AllQuestionRefreshListener(final AllQuestionFragment fragment, final String[] params) {
        super();
        this.fragment = fragment;
        this.params = params;
    }

    // pull down: reload from the start
    @Override
    public final void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Mode "0" with no anchor means loading starts from the beginning.
        this.params[0] = "0";
        this.params[1] = null;
        new LoadQuestionsTask(this.fragment, (byte)0).execute(this.params);
    }

    // pull up: load more after the last shown item
    @Override
    public final void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        this.params[0] = "1";
        final int n = this.fragment.adapter.getCount();
        if (n > 0) {
            // The anchor is the id column of the last adapter row; for example, with 20 rows it is
            // read from row 19.
            final Cursor cursor = (Cursor)this.fragment.adapter.getItem(n - 1);
            this.params[1] = cursor.getString(cursor.getColumnIndex("id"));
        }
        else {
            // An empty list still sends mode "1", but with a null anchor.
            this.params[1] = null;
        }
        new LoadQuestionsTask(this.fragment, (byte)0).execute(this.params);
    }
}

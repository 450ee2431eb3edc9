/*
 * Turns pull gestures into PapersListLoadTask runs, using a params array of at least two slots
 * that it rewrites on each gesture.
 */
package com.renvenia.melrivo.zujuan;

import android.database.Cursor;
import android.widget.ListView;

/**
 * Pull-to-refresh listener: pull-down reloads from the start, pull-up loads the page after the last row
 * shown.
 */
final class PapersListRefreshListener
        implements
        com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {
    final PapersListFragment fragment;
    /**
     * The array itself is handed to each task, so a task reads whatever values it holds when
     * doInBackground runs.
     */
    final String[] params;

    PapersListRefreshListener(PapersListFragment fragment, String[] params)
    {
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
        params[0] = "0";
        params[1] = null;
        new PapersListLoadTask(fragment,(byte)0).execute(params);
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
        params[0] = "1";
        // The cursor is the "id" column of the last row, e.g. if the last row's id is 57, the next
        // page is requested after 57.
        int itemCount = fragment.listAdapter.getCount();
        if (itemCount > 0) {
            Cursor lastItem = (Cursor) fragment.listAdapter
                    .getItem(itemCount - 1);
            params[1] = lastItem.getString(lastItem.getColumnIndex("id"));
        } else {
            // With an empty list, params[1] is null but params[0] stays "1", so the task still
            // takes the paged branch.
            params[1] = null;
        }
        new PapersListLoadTask(fragment,(byte)0).execute(params);
    }
}

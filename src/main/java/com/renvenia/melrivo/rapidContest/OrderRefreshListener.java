package com.renvenia.melrivo.rapidContest;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.l;

/**
 * Pull-to-refresh listener for the ranking list; only the second callback is used.
 */
final class OrderRefreshListener implements l<ListView> {

    final RapidContestOrderActivity activity;

    OrderRefreshListener(RapidContestOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
        // The current item count is the offset, so the next page is appended after what is shown.
        activity.loadPage(activity.orderAdapter.getCount());
    }
}

/*
 * Pull-to-refresh listener for the ranking list that only pages forward; pulling down does
 * nothing.
 */
package com.renvenia.melrivo.rapidContest;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class OrderRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final RapidContestOrderActivity activity;

    OrderRefreshListener(RapidContestOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The adapter's current row count is the offset of the next page: with 20 rows loaded,
        // loadPage gets 20.
        activity.loadPage(activity.orderAdapter.getCount());
    }
}

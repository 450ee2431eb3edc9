/*
 * Shows a paged ranking list for one match and turn, loading each page through ActivityApi with
 * this activity as its result callback. The first page loads on create, and pulling up at the end
 * goes to OrderRefreshListener. Each successful page is appended to RankingAdapter, and a short
 * page turns pulling off.
 */
package com.renvenia.melrivo.rapidContest;

import android.os.Bundle;
import android.view.View;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.ActivityApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.util.Utils2;
import com.renvenia.melrivo.model.RapidOrderModel;
import com.melrivo.teacher.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 快速竞赛排行
 */
public class RapidContestOrderActivity extends BaseFragmentActivity implements ResultCallback {
    // 比赛ID
    private int matchId = 0;
    /**
     * match_id and turn_id default to -1 when the intent omits them, and are passed to
     * loadRapidOrders as they are.
     */
    private int turnId;
    private PullToRefreshListView listView;
    private ActivityApi orderLoader;
    RankingAdapter orderAdapter;
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setContentView(R.layout.activity_rapid_contest_order);
        orderLoader = new ActivityApi(this);
        orderLoader.setCallback(this);
        orderAdapter = new RankingAdapter(this);
        matchId = getIntent().getIntExtra("match_id", -1);
        turnId = getIntent().getIntExtra("turn_id", -1);
        listView = (PullToRefreshListView) this.findViewById(R.id.pull_refresh_list);
        listView.getRefreshableView().setVerticalScrollBarEnabled(true);
        listView.setEmptyView((View) null);
        // Only pulling up at the bottom is allowed, which matches the append-only loading in
        // onSuccess.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new OrderRefreshListener(this));
        listView.setAdapter(orderAdapter);
        loadPage(0);
    }
    /**
     * Turns on the loading indicator; both onSuccess and onFailure turn it off again.
     */
    public final void loadPage(int startPage) {
        showLoading(true, getString(R.string.rapid_contest_order_loading));
        orderLoader.loadRapidOrders(matchId, startPage, turnId);
    }

    @Override
    public final void onSuccess(Object data) {
        // The pull-to-refresh animation is ended on both the success and the failure path, so the
        // list does not stay in its refreshing state.
        listView.onRefreshComplete();
        showLoading(false, null);
        // A null page, or a page with fewer than ten rows, is treated as the last one. With 7 rows
        // pulling is disabled; with 10 rows it stays enabled for another page.
        if (((RapidOrderModel)(data)).result.order == null || ((RapidOrderModel)(data)).result.order.size() < 10) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // A null or empty page adds nothing to the adapter.
        if (((RapidOrderModel)(data)).result.order != null && ((RapidOrderModel)(data)).result.order.size() > 0)
            orderAdapter.addItems(((RapidOrderModel)(data)).result.order);
    }
    @Override
    public final void onFailure(Object data) {
        listView.onRefreshComplete();
        showLoading(false, null);
        // A String failure payload is shown as the message; any other payload gets the generic
        // retry text.
        if (data instanceof String) {
            Utils2.toastOnUiThread(this, (String) data);
        } else {
            Utils2.toastOnUiThread(this, getString(R.string.retry_later));
        }
    }
    @Override
    public final int getNavTitleResId() {
        return R.string.rapid_contest_order;
    }
    @Override
    public final int getLeftIconRes() {
        return R.drawable.back;
    }
}

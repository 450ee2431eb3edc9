/*
 * Screen that lists activities fetched through ActivityApi and opens the one the user taps.
 * onCreate wires the adapter and the click listener, registers this activity as the result
 * callback and starts loading behind a progress indicator. onSuccess fills the adapter and
 * onFailure shows a toast; both hide the indicator.
 */
package com.renvenia.melrivo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.ActivityApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.adapter.ActivityListAdapter;
import com.renvenia.melrivo.model.ActivitiesModel;
import com.renvenia.melrivo.rapidContest.RapidContestActivity;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.teacher.R;

public class EFDActivityActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, ResultCallback {

    private ListView listView;
    private ActivityListAdapter adapter;
    private ActivityApi presenter;

    @Override
    public final int getNavTitleResId() {
        return R.string.more_activity;
    }

    @Override
    public final int getLeftIconRes() {
        return R.drawable.back;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity);
        listView = (ListView) findViewById(R.id.list);
        adapter = new ActivityListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The callback must be set before loadActivities so the result reaches onSuccess or
        // onFailure.
        presenter = new ActivityApi(this);
        presenter.setCallback(this);
        showLoading(true,getString(R.string.loading_activity));
        presenter.loadActivities();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Items are read back from the same adapter that onSuccess filled.
        ActivitiesModel.ActivityEnty enty = (ActivitiesModel.ActivityEnty) adapter.getItem(i);
        // Only status 1 opens anything; any other status shows the item's msg, and the "" prefix
        // turns a null msg into the text "null" rather than crashing.
        if(enty.status == 1) {
            Intent detail;
            // Type 0 opens the rapid contest screen by activity_id; any other type loads
            // activity_url in the web view.
            if(enty.type == 0) {
                detail = new Intent(this,RapidContestActivity.class);
                detail.putExtra("activity_id", enty.activity_id);
            } else {
                detail = new Intent(this, MelrivoWebViewActivity.class);
                detail.putExtra("url", enty.activity_url);
            }
            startActivity(detail);
        } else {
            Utils2.toastOnUiThread(this,""+enty.msg);
        }
    }

    @Override
    public final void onSuccess(Object result) {
        showLoading(false, null);
        // Casts without a check, so the API must deliver an ActivitiesModel on success.
        adapter.setItems((((ActivitiesModel) result).result.activities));
    }

    @Override
    public final void onFailure(Object result) {
        showLoading(false, null);
        // A String failure is shown as it is; any other payload gets the generic retry message.
        if(result instanceof String) {
            Utils2.toastOnUiThread(this,(String)result);
        } else {
            Utils2.toastOnUiThread(this,getString(R.string.retry_later));
        }
    }
}

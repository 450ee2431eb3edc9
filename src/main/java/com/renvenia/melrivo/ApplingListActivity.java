/*
 * Lists pending relationship applications and lets the user accept one or open the applicant's
 * profile. All SocialApi replies come back to one onSuccess, which branches on the result type. A
 * list reply fills the adapter. A confirm reply reloads both the list and the contacts. A contacts
 * reply is saved through ContactSyncLauncher. The list is fetched again in every onStart.
 */
package com.renvenia.melrivo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.account.SocialApi;
import com.renvenia.melrivo.adapter.FriendsAdapter;
import com.renvenia.melrivo.model.ApplingListModel;
import com.renvenia.melrivo.model.ConfirmRelationModel;
import com.renvenia.melrivo.model.GetContactModel;
import com.renvenia.melrivo.model.RelationEntity;
import com.renvenia.melrivo.util.ContactManager;
import com.renvenia.melrivo.util.ContactSyncLauncher;
import com.renvenia.melrivo.util.UiHelper;
import com.melrivo.loadingandretry.LoadingAndRetryHelper;
import com.melrivo.teacher.R;

public class ApplingListActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, ResultCallback {

    private ListView listView;
    private FriendsAdapter adapter;
    private SocialApi presenter;
    private LoadingAndRetryHelper loadingHelper;

    @Override
    public final void onSuccess(Object resultObject) {
        showLoading(false, null);
        if (resultObject instanceof ApplingListModel) {
            // The stored count of pending applications is cleared whenever a list reply arrives,
            // even one with a null result.
            ContactManager.getInstance().clearApplyingNum(this);
            if (((ApplingListModel) resultObject).result != null) {
                adapter.setItems(((ApplingListModel) resultObject).result.friends);
                // The two divider lines are hidden together with the list when it is empty, and
                // shown again when there are rows. A null result leaves the adapter and views as
                // they were.
                if (adapter.getCount() == 0) {
                	findViewById(R.id.line1).setVisibility(View.INVISIBLE);
                	findViewById(R.id.line2).setVisibility(View.INVISIBLE);
                    loadingHelper.loadingLayout.showEmpty();
                } else {
                	findViewById(R.id.line1).setVisibility(View.VISIBLE);
                	findViewById(R.id.line2).setVisibility(View.VISIBLE);
                    loadingHelper.loadingLayout.showContent();
                }
            }
        }
        // Accepting an application changes both the pending list and the contacts, so both are
        // requested again under one loading view.
        if (resultObject instanceof ConfirmRelationModel) {
            showLoading(true, getString(R.string.get_appling_list));
            presenter.getApplyingList();
            presenter.getContacts();
        }
        if (resultObject instanceof GetContactModel) {
            GetContactModel model = (GetContactModel) resultObject;
            // The null check comes first, so groups.size() is only read when a result exists. An
            // empty result still gets saved after the toast.
            if (model.result == null || model.result.groups.size() == 0) {
                Toast.makeText(this, this.getString(R.string.get_relations_empty), Toast.LENGTH_LONG).show();
            }
            ContactSyncLauncher.saveContactModel(this, model);
        }
    }

    @Override
    public final void onFailure(Object requestParams) {
        showLoading(false, null);
        if (requestParams instanceof String) {
            UiHelper.showToast(ApplingListActivity.this, (String) requestParams);
        } else {
            UiHelper.showToast(ApplingListActivity.this,
                    this.getString(R.string.retry_later));
        }
    }

    @Override
    public final int getNavTitleResId() {
        return R.string.appling;
    }

    @Override
    public final int getLeftIconRes() {
        return R.drawable.back;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 401 result from the profile screen is passed on to this screen's caller, and this
        // screen then closes.
        if (requestCode == 500 && resultCode == 401) {
            setResult(401, null);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appling_list_layout);
        listView = (ListView) findViewById(R.id.list);
        adapter = new FriendsAdapter(this);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        presenter = new SocialApi(this);
        presenter.setCallback(this);
        loadingHelper = LoadingAndRetryHelper.create(this);
        loadingHelper.loadingLayout.setEmptyView(R.layout.layout_empty_1);
        ((TextView) loadingHelper.loadingLayout.getEmptyView().findViewById(R.id.txt1)).setText(R.string.no_appling_1);
        SpannableString span = new SpannableString(this.getString(R.string.no_appling_2));
        // Colours the first two characters of the second empty-state line with tab_select. That
        // line is also clickable.
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tab_select)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) loadingHelper.loadingLayout.getEmptyView().findViewById(R.id.txt2)).setText(span);
        loadingHelper.loadingLayout.getEmptyView().findViewById(R.id.txt2).setOnClickListener(new ApplingOpenCustomListener(this));
        loadingHelper.loadingLayout.showContent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        showLoading(true, getString(R.string.get_appling_list));
        presenter.getApplyingList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RelationEntity user = (RelationEntity) adapter.getItem(position);
        // The adapter passes the tapped child view. A tap on the role view accepts the
        // application; any other view opens the applicant's profile.
        if (view.getId() == R.id.role) {
            showLoading(true, getString(R.string.add_friend));
            presenter.confirmRelation(user);
        } else {
            Intent intent = new Intent(this, OtherUserInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", user);
            intent.putExtras(bundle);
            // Request code 500 is what onActivityResult checks for the 401 result.
            startActivityForResult(intent, 500);
        }
    }
}

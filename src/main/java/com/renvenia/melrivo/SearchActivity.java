/*
 * Runs a search screen over either contacts or schools, chosen by the boolean "data" extra. In
 * contact mode it starts with an empty list, fills it through reloadContacts, attaches
 * SearchTextWatcher to the query field and registers a content observer on the contact URI.
 * onDestroy unregisters that observer. In school mode the school list arrives as JSON in the
 * "data2" extra, is parsed with Gson into the adapter, and the query field gets
 * SchoolSearchWatcher2.
 */
package com.renvenia.melrivo;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.adapter.ContactAdapter;
import com.renvenia.melrivo.adapter.SchoolContactAdapter;
import com.renvenia.melrivo.data.ContactContract;
import com.renvenia.melrivo.model.EduSchoolModel;
import com.renvenia.melrivo.model.RelationEntity;
import com.melrivo.teacher.R;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseFragmentActivity {

    EditText searchInput;
    List<RelationEntity> relations;
    ArrayList<EduSchoolModel.School> schools;
    ContactAdapter relationAdapter;
    SchoolContactAdapter schoolAdapter;
    private ListView listView;
    private ContentObserver contactObserver;

    /**
     * Posts a SearchReloadTask to the UI thread; any exception from posting is only logged.
     */
    public final void reloadContacts() {
        try {
            runOnUiThread(new SearchReloadTask(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Leaves with a quick fade-out in place of the default transition.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, R.anim.fade_out_quick);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        View cancelBtn = this.findViewById(R.id.tv_cancel);
        cancelBtn.setOnClickListener(new SearchBackClickListener(this));

        if (this.getIntent().getBooleanExtra("data", false)) {
            relations = new ArrayList<RelationEntity>();

            listView = (ListView) findViewById(R.id.list);
            relationAdapter = new ContactAdapter(this, relations);
            listView.setAdapter(relationAdapter);
            relationAdapter.enableHighlight();
            relationAdapter.setOnItemClickListener(new SearchItemClickListener(this));
            listView.setOnTouchListener(new SearchListTouchListener(this));

            searchInput = (EditText) this.findViewById(R.id.query);

            searchInput.addTextChangedListener(new SearchTextWatcher(this));

            reloadContacts();

            // Guarded so only one observer is registered; passing true also reports changes to
            // URIs below contactUri.
            if (contactObserver == null) {
                contactObserver = new SearchContentObserver(this, new Handler());
                getApplicationContext().getContentResolver()
                        .registerContentObserver(ContactContract.contactUri, true, contactObserver);
            }
        } else {
            String data2 = this.getIntent().getStringExtra("data2");
            schoolAdapter = new SchoolContactAdapter(SearchActivity.this,
                    R.layout.item_choose_school, new ArrayList<EduSchoolModel.School>());
            // Gson needs the full generic type from getType to build a list of School objects.
            Type type = new SchoolListTypeToken(this).getType();
            Gson gson = new Gson();
            schools = gson.fromJson(data2, type);
            schoolAdapter.enableHighlight();
            schoolAdapter.setSchools(schools);
            listView = (ListView) findViewById(R.id.list);
            listView.setAdapter(schoolAdapter);
            schoolAdapter.setOnItemClickListener(new SearchSchoolItemClickListener(this));
            listView.setOnTouchListener(new SearchSchoolTouchListener(this));

            searchInput = (EditText) this.findViewById(R.id.query);

            searchInput.addTextChangedListener(new SchoolSearchWatcher2(this));
        }
    }

    @Override
    protected void onDestroy() {
        // Only contact mode sets the observer, so school mode skips this step.
        if (contactObserver != null) {
            getApplicationContext().getContentResolver().unregisterContentObserver(contactObserver);
            contactObserver = null;
        }
        super.onDestroy();
    }

}

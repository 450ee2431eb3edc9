/*
 * Shows a searchable list of teacher relations. onCreate builds the list and its adapter, with
 * headers hidden and highlighting on, sets up the search bars, and wraps the list in a loading and
 * empty status layout. It shows loading and starts the first load through refreshList. A content
 * observer on ContactContract.contactUri, descendants included, is registered for the activity's
 * lifetime and unregistered in onDestroy. Its listeners are separate classes that each receive
 * this activity.
 */
package com.renvenia.melrivo;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.adapter.ContactAdapter;
import com.renvenia.melrivo.data.ContactContract;
import com.renvenia.melrivo.model.RelationEntity;
import com.melrivo.loadingandretry.LoadingAndRetryHelper;
import com.melrivo.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class LookForTeaActivity extends BaseFragmentActivity {
	@Override
	public final int getNavTitleResId() {
		return R.string.search_teacher_2;
	}

	@Override
	public final void onBack() {
		hideSoftInput();
		super.onBack();
	}

	/**
	 * runOnUiThread runs RelationLoadTask at once when already on the UI thread, or posts it
	 * otherwise. This lets observer callbacks call refreshList too.
	 */
	public final void refreshList() {
		try {
			runOnUiThread(new RelationLoadTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_choose_tea);
		// The empty list is handed to the adapter before any data has been loaded.
		teachers = new ArrayList<RelationEntity>();
		listView = (ListView) findViewById(R.id.list);
		teacherAdapter = new ContactAdapter(this, teachers);
		teacherAdapter.hideHeaders();
		teacherAdapter.enableHighlight();
		listView.setAdapter(teacherAdapter);

		teacherAdapter.setOnItemClickListener(new LookForTeaItemClickListener(this));
		listView.setOnTouchListener(new LookForTeaTouchListener(this));

		searchTips = findViewById(R.id.search_tips);
		searchBar = findViewById(R.id.serach_bar);
		searchEntryBar = findViewById(R.id.serach_bar_2);
		// The screen starts with the tappable entry bar shown and the real search field hidden.
		searchBar.setVisibility(View.GONE);
		searchEntryBar.setVisibility(View.VISIBLE);
		searchEdit = (EditText) searchBar.findViewById(R.id.query);
		searchEdit.setOnEditorActionListener(new LookForTeaEditorActionListener(this));
		searchEntryBar.setOnClickListener(new LookForTeaClearClickListener(this));
		clearButton = (ImageButton) findViewById(R.id.search_clear);
		clearButton.setOnClickListener(new LookForTeaClearTextClickListener(this));
		searchEdit.addTextChangedListener(new LookForTeaTextWatcher(this));

		// Empty-state texts are set on the wrapper's empty view, and loading shows until the first
		// load finishes.
		loadingLayout = LoadingAndRetryHelper.wrap(listView);
		loadingLayout.statusLayout.setEmptyView(R.layout.layout_empty_1);
		((TextView) loadingLayout.statusLayout.getEmptyView().findViewById(R.id.txt1)).setText(R.string.choose_no_friend);
		((TextView) loadingLayout.statusLayout.getEmptyView().findViewById(R.id.txt2)).setText(R.string.choose_no_friend_1);
		loadingLayout.statusLayout.showLoading();

		refreshList();

		// The null check keeps a second registration from adding another observer.
		if (contactObserver == null) {
			// A Handler made here ties onChange delivery to the main thread.
			contactObserver = new LookForTeaObserver(this, new Handler());
			getApplicationContext().getContentResolver().registerContentObserver(ContactContract.contactUri, true, contactObserver);
		}
	}

	@Override
	protected void onDestroy() {
		// The observer was given this activity and is registered through the application context,
		// so it is unregistered here to end that registration with the activity.
		if (contactObserver != null) {
			getApplicationContext().getContentResolver().unregisterContentObserver(contactObserver);
			contactObserver = null;
		}
		super.onDestroy();
	}

	EditText searchEdit;

	LoadingAndRetryHelper loadingLayout;
	ListView listView;
	private ContentObserver contactObserver;
	List<RelationEntity> teachers;
	ContactAdapter teacherAdapter;
	View searchTips;
	ImageButton clearButton;
	View searchEntryBar;
	View searchBar;
}

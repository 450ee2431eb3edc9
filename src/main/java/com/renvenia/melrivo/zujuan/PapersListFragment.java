/*
 * Lists stored papers in a pull-to-refresh list whose pull handling comes from
 * PapersListRefreshListener. The list is filled by a PaperListLoader cursor on the activity's
 * loader manager, under id 8. A content observer registered on the paper URI is given each new
 * adapter, so changes to the paper table reach the list. Server replies to loadPapers come back
 * through onSuccess and onFailure, and onSuccess acts only while loadingDialog is set.
 */
package com.renvenia.melrivo.zujuan;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renvenia.base.BaseFragment;
import com.renvenia.melrivo.account.PaperApi2;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.data.AdapterDataObserver;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.zujuan.model.PaperModel;
import com.renvenia.melrivo.zujuan.model.PapersResult;
import com.melrivo.teacher.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PapersListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks, AdapterView.OnItemClickListener, ResultCallback {
	PullToRefreshListView listView;
	/**
	 * Row limit handed to PaperListLoader.
	 */
	int loadLimit = 9;
	boolean autoRefresh = true;
	int pageSize = 10;
	private AlertDialog loadingDialog;
	String[] sortColumns = {
			"Good", "Day"
	};
	PaperCursorAdapter listAdapter;
	int[] bindViewIds = {
			R.id.create_time, R.id.subject_name
	};

	private AdapterDataObserver contentObserver;
	/**
	 * What the last loadPapers asked for: {"0" reload or "1" next page, minId}; the load task
	 * hands it on as its result.
	 */
	String[] loadResult;

	/**
	 * Fetches one page of the paper list (subject 9 = all); the reply fills the local paper table
	 * and comes back to onSuccess. With sync true it blocks, so it runs from PapersListLoadTask.
	 */
	void loadPapers(boolean sync, boolean refresh, boolean includeCompleted, int subject, String minId, int limit) {
		PaperApi2 api = new PaperApi2(getActivity());
		api.setCallback(this);
		api.getPapersList(sync, refresh, includeCompleted, subject, minId, limit);
		loadResult = new String[]{refresh ? "0" : "1", minId};
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_papers_list, null);
		listView = (PullToRefreshListView) v.findViewById(R.id.pull_refresh_list);
		listView.getRefreshableView();
		// BOTH enables pulling from the top and from the bottom.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		String[] params = new String[2];
		// A fresh two-slot array is shared with the listener for its own use.
		listView.setOnRefreshListener(new PapersListRefreshListener(this, params));
		return v;
	}

	@Override
	public void onSuccess(Object data) {
		// Acts only while a loading dialog is shown. The dialog is nulled here, so later replies
		// skip this block. A successful empty list opens a prompt to create a paper, and a reply
		// of another shape is silently ignored.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
			try {
				PapersResult result = (PapersResult) data;
				if (result.success && (result.result.list.size() == 0)) {
					UiHelper.createDialog(3, "当前没有试卷列表，快去出份卷吧", getActivity(), new PapersListCreateCallback(this));
				}
			} catch (Exception ex) {
			}
		}

	}

	@Override
	public void onFailure(Object data) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void initData() {
		contentObserver = new AdapterDataObserver(getActivity());
		// Registered on the application context with descendants included, so changes under
		// sub-URIs also notify. onDestroyView unregisters it.
		getActivity().getApplicationContext().getContentResolver().registerContentObserver(PaperModel.Columns.URI, true, contentObserver);
		getActivity().getSupportLoaderManager().initLoader(8, null, this);
	}

	@Override
	public void onDestroyView() {
		if (contentObserver != null) {
			getActivity().getApplicationContext().getContentResolver().unregisterContentObserver(contentObserver);
		}
		super.onDestroyView();
	}

	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new PaperListLoader(getActivity(), loadLimit);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onLoadFinished(Loader loader, Object cursor) {
		// Each delivered cursor gets a new adapter, and the observer is pointed at that adapter so
		// it refreshes the current one.
		listAdapter = new PaperCursorAdapter(getActivity(), (Cursor) cursor, PaperListLoader.PROJECTION_COLUMNS, bindViewIds);
		listView.setAdapter(listAdapter);
		contentObserver.setAdapter(listAdapter);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// Releases the cursor. This relies on onLoadFinished having created the adapter first.
		listAdapter.swapCursor(null);
	}
}

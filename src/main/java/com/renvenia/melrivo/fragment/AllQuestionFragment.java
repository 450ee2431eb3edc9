/*
 * Shows the question list from a local content provider in a pull-to-refresh list, with an edit
 * mode for selecting and deleting rows. The host must pass in the edit button and bar through
 * bindEditViews before the view is built, because refreshEditState reads them. initData registers
 * two content observers on the problem URI and starts loader 3. Each finished load builds a fresh
 * RecordCursorAdapter, hands it to the data observer and re-syncs the edit controls. Edit
 * toggling, select-all, delete and item taps all end in refreshEditState, which derives the button
 * texts, the visibility and the empty view from the adapter's cursor and selection.
 */
package com.renvenia.melrivo.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renvenia.base.BaseFragment;
import com.renvenia.melrivo.account.ProblemApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.adapter.RecordCursorAdapter;
import com.renvenia.melrivo.data.AdapterDataObserver;
import com.renvenia.melrivo.data.ProblemCursorLoader;
import com.renvenia.melrivo.model.Problem;
import com.renvenia.melrivo.util.LogUtil;
import com.renvenia.melrivo.util.UiHelper;
import com.melrivo.teacher.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 全部提问
 */
public class AllQuestionFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener, AdapterView.OnItemClickListener, ResultCallback {
    PullToRefreshListView listView;
    RecordCursorAdapter adapter;
    private ProblemApi questionRequest;
    private AdapterDataObserver questionObserver;
    private QuestionObserver questionChangeObserver;
    private View emptyView;
    private TextView editButton;

    private View editBar;
    private TextView selectAllButton;
    private TextView deleteButton;


    /**
     * Keeps the host's edit toggle and bottom bar and wires select-all and delete to this
     * fragment's onClick. The bar starts hidden until select mode is entered.
     */
    public final void bindEditViews(View bar, TextView button) {
        editButton = button;
        editBar = bar;
        editBar.setVisibility(View.GONE);
        selectAllButton = (TextView) editBar.findViewById(R.id.all);
        deleteButton = (TextView) editBar.findViewById(R.id.del);
        selectAllButton.setText("全选");
        editButton.setText(R.string.edit);
        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    String[] sampleTags = new String[]{"Good", "Day"};
    /**
     * Row count passed to every ProblemCursorLoader this fragment creates.
     */
    static int pageSize = 9;

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported in pairs from onResume and onPause under the class name.
        MobclickAgent.onPageStart(AllQuestionFragment.class.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(AllQuestionFragment.class.getName());
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history, null);
        // Registering even an empty listener makes the root clickable, so taps on its blank areas
        // are consumed by it.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });
        listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        listView.getRefreshableView().setVerticalScrollBarEnabled(true);
        // The list gets no empty view of its own; refreshEditState shows or hides the layout's
        // empty view from the cursor count instead.
        listView.setEmptyView((View) null);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // A two-element array is created once per view and kept by the refresh listener across
        // pulls.
        final String[] lastIds = new String[2];
        listView.setOnRefreshListener(new AllQuestionRefreshListener(this, lastIds));
        emptyView = view.findViewById(R.id.empty);
        // This runs before any load, so the adapter is still null and the edit button is made
        // invisible.
        refreshEditState();
        return view;
    }

    @Override
    protected final void initData() {
        questionObserver = new AdapterDataObserver(getActivity());
        questionChangeObserver = new QuestionObserver(this);
        // Both observers watch the problem URI and everything below it, and onDestroy unregisters
        // them from the same application resolver.
        getActivity().getApplicationContext().getContentResolver().registerContentObserver(Problem.Columns.URI, true, questionObserver);
        getActivity().getApplicationContext().getContentResolver().registerContentObserver(Problem.Columns.URI, true, questionChangeObserver);
        // Loader id 3; onCreateLoader ignores both the id and the args.
        getLoaderManager().initLoader(3, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new ProblemCursorLoader(getActivity().getApplicationContext(), pageSize);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> completeless, final Cursor cursor) {
        // Each load replaces the adapter instead of swapping its cursor, so any selection held by
        // the old adapter is dropped. questionObserver must then be pointed at the new adapter.
        adapter = new RecordCursorAdapter(getActivity(), cursor,
                ProblemCursorLoader.PROJECTION);
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        questionObserver.setAdapter(adapter);
        refreshEditState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().getApplicationContext().getContentResolver().unregisterContentObserver(questionObserver);
        getActivity().getApplicationContext().getContentResolver().unregisterContentObserver(questionChangeObserver);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_right_tv:
                // Entering select mode resets the label to select all and dims delete to half
                // alpha. Leaving it hides the bar again.
                adapter.setSelectMode(!adapter.isSelectMode());
                if (!adapter.isSelectMode()) {
                    editBar.setVisibility(View.GONE);
                    editButton.setText(R.string.edit);
                } else {
                    editButton.setText(R.string.cancel);
                    editBar.setVisibility(View.VISIBLE);
                    selectAllButton.setText("全选");
                    deleteButton.setEnabled(false);
                    deleteButton.setAlpha(0.5f);
                }
                break;
            case R.id.all:
                // Example: with 5 rows and all 5 selected, this clears the selection; with 3 of 5
                // selected, it selects all 5.
                if (adapter.getSelectedUuids().size() == adapter.getCount()) {
                    adapter.selectAll(false);
                    selectAllButton.setText("全选");
                } else {
                    adapter.selectAll(true);
                    selectAllButton.setText("取消全选");
                }
                refreshEditState();
                break;
            case R.id.del:
                // The selected ids are captured now and handed to the dialog's callback together.
                final ArrayList<String> ids = adapter.getSelectedUuids();
                UiHelper.createDialog(1, "你确定要删除选定的项目么",
                        activity, new AllQuestionDeleteCallback(this, ids));
                break;
        }
    }

    /**
     * With no adapter, only the edit button is hidden. An empty cursor also shows the empty view.
     * Otherwise, in select mode the select-all label flips when every cursor row is selected, and
     * delete is enabled only when at least one row is selected. Example: 4 rows with 0 selected
     * gives "全选" and a disabled delete at 0.5 alpha; 4 of 4 selected gives "取消全选" and delete
     * enabled.
     */
    final void refreshEditState() {
        if (adapter == null) {
            editButton.setVisibility(View.INVISIBLE);
        } else {
            LogUtil.debug("count", "" + (adapter.getCursor() == null ? 0 : adapter.getCursor().getCount()));
            if (adapter.getCursor() != null
                    && adapter.getCursor().getCount() > 0) {
                editButton.setVisibility(View.VISIBLE);
                if (adapter.isSelectMode()) {
                    editButton.setText(R.string.cancel);
                    editBar.setVisibility(View.VISIBLE);
                    if (adapter.getSelectedUuids().size() == adapter
                            .getCursor().getCount()) {
                        selectAllButton.setText("取消全选");
                    } else {
                        selectAllButton.setText("全选");
                    }
                    if (adapter.getSelectedUuids().size() == 0) {
                        deleteButton.setEnabled(false);
                        deleteButton.setAlpha(0.5f);
                    } else {
                        deleteButton.setEnabled(true);
                        deleteButton.setAlpha(1f);
                    }
                } else {
                    editButton.setText(R.string.edit);
                    editBar.setVisibility(View.GONE);
                }
                emptyView.setVisibility(View.GONE);
            } else {
                editButton.setVisibility(View.INVISIBLE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> completeless) {
        adapter.swapCursor(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // An item tap only re-syncs the edit controls, so they follow the adapter's current
        // selection.
        refreshEditState();
    }

    /**
     * Does nothing once detached. Each call builds a new ProblemApi with this fragment as callback
     * and replaces the previous request reference.
     */
    public final void requestQuestions(boolean isFirstPage, String lastDatetime, int userCount) {
        if (getActivity() == null) {
            return;
        }
        questionRequest = new ProblemApi(getActivity());
        questionRequest.setCallback(AllQuestionFragment.this);
        questionRequest.fetchProblems(true, isFirstPage, lastDatetime, userCount);
    }

    @Override
    public final void onSuccess(Object success) {

    }

    @Override
    public final void onFailure(Object failure) {

    }
}

/*
 * Loads a page of papers off the main thread, then ends the list's refresh state. params[0] picks
 * the mode. "0" reloads from the start with no cursor, and any other value loads after the id in
 * params[1]. The same fragment settings are passed either way.
 */
package com.renvenia.melrivo.zujuan;

import android.os.AsyncTask;

final class PapersListLoadTask extends
        AsyncTask<String, Void, String[]> {
    final PapersListFragment fragment;

    private PapersListLoadTask(PapersListFragment view)
    {
        fragment = view;
    }

    PapersListLoadTask(PapersListFragment view, byte marker)
    {
        this(view);
    }

    protected String[] doInBackground(String[] params) {
        // params[0] must be present; for the paged branch params[1] may be null, which the caller
        // uses when the list is empty.
        if ("0".equals(params[0])) {
            fragment.loadPapers(true, true, fragment.autoRefresh,
                    fragment.loadLimit, null, fragment.pageSize);
            // loadPapers is expected to leave its result in fragment.loadResult, which is read
            // right after it returns.
            return fragment.loadResult;
        } else {
            fragment.loadPapers(true, false, fragment.autoRefresh,
                    fragment.loadLimit, params[1], fragment.pageSize);
            return fragment.loadResult;
        }
    }

    /**
     * Runs on the UI thread, so it can safely stop the pull-to-refresh indicator.
     */
    protected void onPostExecute(String[] result) {
        fragment.listView.onRefreshComplete();
        super.onPostExecute(result);
    }
}

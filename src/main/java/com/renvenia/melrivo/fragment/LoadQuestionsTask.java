/*
 * Loads questions off the main thread for the pull-to-refresh list, then stops the list's refresh
 * indicator on the UI thread. A first argument of "0" requests the first page; anything else
 * passes the second argument along.
 */
package com.renvenia.melrivo.fragment;

import android.os.AsyncTask;

/**
 * 加载问题
 */
final class LoadQuestionsTask extends AsyncTask<String, Void, String[]> {
    final AllQuestionFragment fragment;

    @Override
    protected final String[] doInBackground(String... params) {
        // Any first argument other than "0" needs a second argument, or params[1] throws.
        if ("0".equals(params[0]))
            fragment.requestQuestions(true, null, AllQuestionFragment.pageSize);
        else
            fragment.requestQuestions(false, params[1], AllQuestionFragment.pageSize);
        return fragment.sampleTags;
    }

    @Override
    protected final void onPostExecute(String[] result) {
        fragment.listView.onRefreshComplete();
        super.onPostExecute(result);
    }

    private LoadQuestionsTask(AllQuestionFragment fragment) {
        this.fragment = fragment;
    }

    LoadQuestionsTask(AllQuestionFragment fragment, byte b) {
        this(fragment);
    }
}

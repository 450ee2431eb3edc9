/*
 * Runs the user search when the keyboard sends the search action or an unspecified action.
 */
package com.renvenia.melrivo;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchUserEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    final SearchUserActivity activity;

    SearchUserEditorActionListener(SearchUserActivity searchuseractivity) {
        activity = searchuseractivity;
    }

    @Override
    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        // 3 为搜索键，0 为未指定动作（如回车）
        if (i == 3 || i == 0) {
            activity.searchUsers();
            // Returning true consumes the action; any other action code returns false and gets the
            // default handling.
            return true;
        }
        return false;
    }
}

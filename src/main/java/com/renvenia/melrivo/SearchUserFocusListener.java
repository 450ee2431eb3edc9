/*
 * On tap, shows the note input's cursor and opens the soft keyboard for that field through the
 * activity's static helper.
 */
package com.renvenia.melrivo;

import android.view.View;

final class SearchUserFocusListener implements android.view.View.OnClickListener {
    final SearchUserActivity activity;

    SearchUserFocusListener(SearchUserActivity searchuseractivity) {
        activity = searchuseractivity;
    }

    @Override
    public final void onClick(View view) {
        activity.noteInput.setCursorVisible(true);
        SearchUserActivity.showSoftInput2(activity.noteInput);
    }
}

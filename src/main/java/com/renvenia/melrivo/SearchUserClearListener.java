/*
 * Clear button handler; setting empty text on noteInput fires any text watchers on it, just as a
 * typed edit would.
 */
package com.renvenia.melrivo;

import android.view.View;

final class SearchUserClearListener implements android.view.View.OnClickListener {
    final SearchUserActivity activity;

    SearchUserClearListener(SearchUserActivity searchuseractivity) {
        activity = searchuseractivity;
    }

    @Override
    public final void onClick(View view) {
        activity.noteInput.setText("");
    }
}

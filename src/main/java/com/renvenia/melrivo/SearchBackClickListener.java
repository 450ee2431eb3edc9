/*
 * Click handler that treats a tap on its view like the system back key by calling the activity's
 * onBackPressed.
 */
package com.renvenia.melrivo;

import android.view.View;

final class SearchBackClickListener implements android.view.View.OnClickListener {
    final SearchActivity activity;

    SearchBackClickListener(SearchActivity searchactivity) {
        activity = searchactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}

/*
 * Returns the tapped contact to the calling activity and closes the search screen.
 */
package com.renvenia.melrivo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class SearchItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchItemClickListener(SearchActivity searchactivity) {
        activity = searchactivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Intent intent = new Intent();
        // The entity at the clicked position goes under the key data3; the result is set before
        // finish so the caller receives it.
        intent.putExtra("data3", activity.relationAdapter.getEntityAt(i));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}

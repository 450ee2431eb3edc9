/*
 * Returns the tapped school to the calling activity and closes the search screen.
 */
package com.renvenia.melrivo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class SearchSchoolItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchSchoolItemClickListener(SearchActivity searchactivity) {
        activity = searchactivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Intent intent = new Intent();
        // The school at the clicked position goes under the key data4; the result is set before
        // finish so the caller receives it.
        intent.putExtra("data4", activity.schoolAdapter.getSchool(i));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}

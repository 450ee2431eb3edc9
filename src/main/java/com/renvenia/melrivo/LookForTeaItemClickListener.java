/*
 * Returns the tapped contact to the calling activity. The adapter entity at the clicked position
 * goes into the result intent under USER_INFO with RESULT_OK, and the activity finishes, so the
 * caller receives the contact in onActivityResult.
 */
package com.renvenia.melrivo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class LookForTeaItemClickListener implements AdapterView.OnItemClickListener {
    final LookForTeaActivity activity;
    LookForTeaItemClickListener(LookForTeaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("USER_INFO", activity.teacherAdapter.getEntityAt(position));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}

package com.renvenia.melrivo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Hands the picked teacher back to the caller as the USER_INFO extra.
 */
final class LookForTeaItemClickListener implements AdapterView.OnItemClickListener {
    final LookForTeaActivity fe;
    LookForTeaItemClickListener(LookForTeaActivity fe) {
        this.fe = fe;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Intent intent = new Intent();
        // The position indexes the adapter, so under an active filter it refers to the filtered
        // list.
        intent.putExtra("USER_INFO", fe.teacherAdapter.getEntityAt(position));
        fe.setResult(Activity.RESULT_OK, intent);
        fe.finish();
    }
}

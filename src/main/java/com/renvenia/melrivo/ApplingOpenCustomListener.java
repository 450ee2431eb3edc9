/*
 * Click handler that opens CustomActivity from ApplingListActivity with a DATA2 extra set to true,
 * and keeps no state beyond the launching activity.
 */
package com.renvenia.melrivo;

import android.content.Intent;
import android.view.View;

final class ApplingOpenCustomListener implements View.OnClickListener {
    final ApplingListActivity activity;

    ApplingOpenCustomListener(ApplingListActivity applinglistactivity1) {
        activity = applinglistactivity1;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(activity, CustomActivity.class);
        intent.putExtra("DATA2", true);
        activity.startActivity(intent);
    }
}

package com.renvenia.melrivo;

import android.view.View;

final class AskActionClickListener implements View.OnClickListener {
    final AskActivity activity;

    AskActionClickListener(AskActivity askactivity1) {
        activity = askactivity1;
    }

    public final void onClick(View view) {
        // All click handling lives in the activity's onRightClicked, so this listener holds no
        // state of its own.
        activity.onRightClicked();
    }
}

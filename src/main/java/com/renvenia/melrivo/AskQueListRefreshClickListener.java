package com.renvenia.melrivo;

import android.view.View;

final class AskQueListRefreshClickListener implements View.OnClickListener {
    final AskQueListAcitivty activity;

    AskQueListRefreshClickListener(AskQueListAcitivty askqueliststalgacitivty1) {
        activity = askqueliststalgacitivty1;
    }

    public final void onClick(View view) {
        // Tapping refresh runs the same refresh step the tag listener runs before it handles a
        // tag.
        AskQueListAcitivty.access$2700(activity);
    }
}

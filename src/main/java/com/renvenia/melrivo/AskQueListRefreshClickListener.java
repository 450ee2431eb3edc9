package com.renvenia.melrivo;

import android.view.View;

final class AskQueListRefreshClickListener implements View.OnClickListener {
    final AskQueListAcitivty activity;

    AskQueListRefreshClickListener(AskQueListAcitivty askqueliststalgacitivty1) {
        activity = askqueliststalgacitivty1;
    }

    public final void onClick(View view) {
        // Tapping the backdrop hides the filter panel, the same step the tag listener runs before it handles a
        // tag.
        activity.animateFilterPanel(false);
    }
}

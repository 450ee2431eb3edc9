package com.renvenia.melrivo;

import android.view.View;

final class AskQueListTagClickListener implements View.OnClickListener {
    final AskQueListAcitivty activity;

    AskQueListTagClickListener(AskQueListAcitivty askqueliststalgacitivty1) {
        activity = askqueliststalgacitivty1;
    }

    public final void onClick(View view) {
        // The panel is hidden first, then the tapped tag's Integer index is acted on; a view
        // without an Integer tag fails the cast.
        activity.animateFilterPanel(false);
        int i = ((Integer) view.getTag()).intValue();
        activity.requestListForFilter(i);
    }
}

/*
 * Click handler bound to AskQueListAcitivty whose onClick does nothing, so taps on its view
 * trigger no action.
 */
package com.renvenia.melrivo;

import android.view.View;

final class AskQueListNoOpClickListener implements View.OnClickListener {
    final AskQueListAcitivty activity;

    AskQueListNoOpClickListener(AskQueListAcitivty askqueliststalgacitivty1) {
        activity = askqueliststalgacitivty1;
    }

    public final void onClick(View view) {
    }
}

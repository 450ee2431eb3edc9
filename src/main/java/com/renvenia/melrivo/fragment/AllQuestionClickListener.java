/*
 * Click listener that keeps its AllQuestionFragment in a field for the click handler to reach.
 */
package com.renvenia.melrivo.fragment;

import android.view.View;

final class AllQuestionClickListener implements View.OnClickListener {
    final AllQuestionFragment fragment;

    AllQuestionClickListener(AllQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
    }
}

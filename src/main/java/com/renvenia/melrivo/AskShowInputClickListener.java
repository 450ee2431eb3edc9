/*
 * Swaps the placeholder fakeEditView for the real questionInput field on AskActivity, then focuses
 * that field and calls showSoftInput2 on it.
 */
package com.renvenia.melrivo;

import android.view.View;

final class AskShowInputClickListener implements View.OnClickListener {
    final AskActivity activity;

    AskShowInputClickListener(AskActivity askactivity1) {
        activity = askactivity1;
    }

    public final void onClick(View view) {
        activity.questionInput.setVisibility(View.VISIBLE);
        activity.fakeEditView.setVisibility(View.GONE);
        activity.questionInput.requestFocus();
        AskActivity.showSoftInput2(activity.questionInput);
    }
}

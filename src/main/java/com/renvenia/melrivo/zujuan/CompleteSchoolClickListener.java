/*
 * Opens the school chooser for an immediate update and closes the activity's current dialog.
 */
package com.renvenia.melrivo.zujuan;

import android.content.Intent;
import android.view.View;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.ChooseSchoolActivity;

final class CompleteSchoolClickListener implements
        View.OnClickListener {
    final MoreMenuPopup popup;
    final BaseFragmentActivity activity;

    CompleteSchoolClickListener(MoreMenuPopup popup, BaseFragmentActivity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ChooseSchoolActivity.class);
        intent.putExtra("UPDATE_NOW", true);
        // Request code 3000 identifies this result in the activity's onActivityResult.
        activity.startActivityForResult(intent, 3000);
        // Dismisses the prompt shown by MoreMenuPopup.showCompleteSchoolDialog.
        activity.dismissDialog();
    }
}

package com.renvenia.melrivo.fragment;

import android.content.Intent;
import android.view.View;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.ChooseSchoolActivity;

final class ChooseSchoolClickListener implements View.OnClickListener {
    final ContactFragment fragment;
    final BaseFragmentActivity activity;

    ChooseSchoolClickListener(ContactFragment fragment, BaseFragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // UPDATE_NOW asks the chooser to apply the selection immediately; result code 3000 marks
        // its reply.
        Intent intent = new Intent(activity, ChooseSchoolActivity.class);
        intent.putExtra("UPDATE_NOW", true);
        activity.startActivityForResult(intent, 3000);
        // The prompt dialog is dismissed after the chooser starts.
        activity.dismissDialog();
    }
}

/*
 * Dialog callback for the order tips screen: confirm opens OrderActivity and then closes the tips
 * screen through onBackPressed, while cancel only closes it.
 */
package com.renvenia.melrivo;

import android.content.Intent;

import com.renvenia.melrivo.widget.DialogCallback;

final class OrderTipsListener implements DialogCallback {
    final OrderTipsActivity activity;
    OrderTipsListener(OrderTipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(activity, OrderActivity.class);
        activity.startActivity(intent);
        activity.onBackPressed();
    }

    @Override
    public void onCancel() {
        activity.onBackPressed();
    }
}

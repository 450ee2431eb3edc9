/*
 * Handles the order-info response by casting the result to OrderInfoModel. Only when its result
 * field is non-null is can_use saved as the fee type in AppPrefs. Failures are ignored.
 */
package com.renvenia.melrivo;

import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.model.OrderInfoModel;

final class OrderInfoCallback implements ResultCallback {
    final OrderActivity activity;
    OrderInfoCallback(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        OrderInfoModel info = (OrderInfoModel) result;
        if (info.result != null) {
            AppPrefs.setFeeType(activity, info.can_use);
        }
    }

    @Override
    public void onFailure(Object error) {
    }
}

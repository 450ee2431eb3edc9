/*
 * Result handler for the LoginGuangdongFragment login request. Failure dismisses and clears the
 * fragment's loading dialog, then picks a toast. For an ExternalUserInfo, status 2 and status 3
 * each show errorMsg or their own fixed fallback text, and any other status shows a third fixed
 * text. A ConnectTimeoutException gets a separate fixed text. Success opens the home screen
 * through Utils2.goToHome.
 */
package com.renvenia.melrivo.fragment;

import android.support.v4.app.FragmentActivity;

import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.model.ExternalUserInfo;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.util.Utils2;

import org.apache.http.conn.ConnectTimeoutException;

final class LoginGuangdongCallback implements ResultCallback {
    final LoginGuangdongFragment fragment;

    LoginGuangdongCallback(final LoginGuangdongFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Object result) {
        if (this.fragment.loadingDialog != null) {
            this.fragment.loadingDialog.dismiss();
            this.fragment.loadingDialog = null;
        }
        // Results that are neither ExternalUserInfo nor a connection timeout show no toast; only the dialog is closed.
        if (result instanceof ExternalUserInfo) {
            final ExternalUserInfo externalUserInfo = (ExternalUserInfo)result;
            // Status 2 and 3 differ only in the fallback text used when errorMsg is null.
            if (externalUserInfo.status == 2) {
                if (externalUserInfo.errorMsg != null) {
                    // result is cast again here; it is the same object as externalUserInfo.
                    UiHelper.showToast(this.fragment.getActivity(), ((ExternalUserInfo)result).errorMsg);
                }
                else {
                    UiHelper.showToast(this.fragment.getActivity(), "解析出错");
                }
            }
            else if (externalUserInfo.status == 3) {
                if (externalUserInfo.errorMsg != null) {
                    UiHelper.showToast(this.fragment.getActivity(), ((ExternalUserInfo)result).errorMsg);
                }
                else {
                    UiHelper.showToast(this.fragment.getActivity(), "服务器连接错误");
                }
            }
            else {
                // Any status other than 2 or 3, including 0, ignores errorMsg even when it is set.
                UiHelper.showToast(this.fragment.getActivity(), "登录失败");
            }
        }
        else if (result instanceof ConnectTimeoutException) {
            UiHelper.showToast(this.fragment.getActivity(), "连接超时");
        }
    }

    @Override
    public final void onSuccess(Object result) {
        final FragmentActivity activity = this.fragment.getActivity();
        // the presenter is read here but its values are not used
        final BaseLoginHelper loginPresenter = this.fragment.loginPresenter;
        final BaseLoginHelper sameLoginPresenter = this.fragment.loginPresenter;
        // The result object passed to onSuccess is never read; every success leads to the same
        // navigation.
        Utils2.goToHome(activity);
    }
}

/*
 * Failure-only handler for a LoginTianJinFragment request. onFailure dismisses and clears the
 * loading dialog. An ExternalUserInfo with status 2 or 3 shows errorMsg when present, otherwise a
 * fixed text for that status; any other status shows a third fixed text. A ConnectTimeoutException
 * shows a timeout text. onSuccess does nothing.
 */
package com.renvenia.melrivo.fragment;

import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.model.ExternalUserInfo;
import com.renvenia.melrivo.util.UiHelper;

import org.apache.http.conn.ConnectTimeoutException;

final class LoginTianJinErrorCallback implements ResultCallback {
    final LoginTianJinFragment fragment;

    LoginTianJinErrorCallback(final LoginTianJinFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Object result) {
        if (this.fragment.loadingDialog != null) {
            this.fragment.loadingDialog.dismiss();
            this.fragment.loadingDialog = null;
        }
        // Only ExternalUserInfo and connection timeout results get a toast; other failure objects pass silently.
        if (result instanceof ExternalUserInfo) {
            final ExternalUserInfo externalUserInfo = (ExternalUserInfo)result;
            // The same status mapping exists in LoginGuangdongCallback as a separate copy, so
            // changes to the mapping must be made in both places.
            if (externalUserInfo.status == 2) {
                if (externalUserInfo.errorMsg != null) {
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
                // Any status other than 2 or 3 ignores errorMsg even when it is set.
                UiHelper.showToast(this.fragment.getActivity(), "登录失败");
            }
        }
        else if (result instanceof ConnectTimeoutException) {
            UiHelper.showToast(this.fragment.getActivity(), "连接超时");
        }
    }

    /**
     * A success leaves all UI untouched, including any loading dialog that is still showing.
     */
    @Override
    public final void onSuccess(Object result) {
    }
}

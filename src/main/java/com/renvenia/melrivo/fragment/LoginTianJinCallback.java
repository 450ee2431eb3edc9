/*
 * Result handler for the LoginTianJinFragment login request. Both paths dismiss and clear the
 * loading dialog. Failure passes the result as text to showError, while success calls
 * onLoginSuccess and then finishes the hosting activity.
 */
package com.renvenia.melrivo.fragment;

import com.renvenia.melrivo.account.ResultCallback;

final class LoginTianJinCallback implements ResultCallback {
    final LoginTianJinFragment fragment;

    LoginTianJinCallback(final LoginTianJinFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Object result) {
        if (this.fragment.loadingDialog != null) {
            this.fragment.loadingDialog.dismiss();
            this.fragment.loadingDialog = null;
        }
        // A null result shows as the text "null".
        LoginTianJinFragment.showError(this.fragment, String.valueOf(result));
    }

    @Override
    public final void onSuccess(Object result) {
        if (this.fragment.loadingDialog != null) {
            this.fragment.loadingDialog.dismiss();
            this.fragment.loadingDialog = null;
        }
        this.fragment.phoneEdit.getText().toString();
        this.fragment.phoneEdit.getText().toString();
        LoginTianJinFragment.onLoginSuccess(this.fragment);
        // finish runs after onLoginSuccess, so that call runs before the activity starts
        // finishing.
        this.fragment.getActivity().finish();
    }
}

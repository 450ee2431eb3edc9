/*
 * Result handler for the LoginFuJianFragment login request. Both paths dismiss and clear the
 * fragment's loading dialog. Failure shows the result as text through showError, while success
 * saves the phone field's text as the stored account and then calls onLoginSuccess.
 */
package com.renvenia.melrivo.fragment;

import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.cache2.AppPrefs;

final class LoginFuJianCallback implements ResultCallback {
    final LoginFuJianFragment fragment;

    LoginFuJianCallback(final LoginFuJianFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Object result) {
        if (this.fragment.loadingDialog != null) {
            this.fragment.loadingDialog.dismiss();
            this.fragment.loadingDialog = null;
        }
        // String.valueOf turns a null result into the text "null".
        LoginFuJianFragment.showError(this.fragment, String.valueOf(result));
    }

    @Override
    public final void onSuccess(Object result) {
        if (this.fragment.loadingDialog != null) {
            this.fragment.loadingDialog.dismiss();
            this.fragment.loadingDialog = null;
        }
        // The account is saved before onLoginSuccess, so that step can already read it.
        AppPrefs.setFjAccount(this.fragment.getActivity(), this.fragment.phoneEdit.getText().toString());
        LoginFuJianFragment.onLoginSuccess(this.fragment);
    }
}

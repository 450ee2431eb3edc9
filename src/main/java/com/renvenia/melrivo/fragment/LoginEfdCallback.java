/*
 * Result handler for the LoginEFDFragment login request. Both paths first hide the loading overlay
 * while the fragment is attached. A LoginModel with status 0 shows a success toast, sets RESULT_OK
 * and, after 300 ms, runs LoginSuccessTask to open the home screen. Any other status is sent into
 * onFailure with the model's msg.
 */
package com.renvenia.melrivo.fragment;

import android.app.Activity;
import android.os.Handler;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.model.LoginModel;
import com.renvenia.melrivo.util.UiHelper;
import com.melrivo.teacher.R;

final class LoginEfdCallback implements ResultCallback {
    final LoginEFDFragment fragment;
    final String account;

    LoginEfdCallback(final LoginEFDFragment fragment, final String s) {
        super();
        this.fragment = fragment;
        this.account = s;
    }

    @Override
    public final void onFailure(Object result) {
        if (this.fragment.getActivity() != null) {
            ((BaseFragmentActivity)this.fragment.activity).showLoading(false, null);
        }
        // A String failure is shown as is; any other object falls back to a generic retry message,
        // and only while the fragment is attached.
        if (result instanceof String) {
            UiHelper.showToast(this.fragment.activity, (String)result);
        }
        else if (this.fragment.getActivity() != null) {
            UiHelper.showToast(this.fragment.activity, this.fragment.getString(R.string.retry_later));
        }
    }

    @Override
    public final void onSuccess(Object result) {
        final LoginModel loginRet;
        if (this.fragment.getActivity() != null) {
            ((BaseFragmentActivity)this.fragment.activity).showLoading(false, null);
        }
        // Results that are not a LoginModel are ignored after the overlay is hidden.
        if (result instanceof LoginModel) {
            loginRet = (LoginModel)result;
            if (loginRet.status == 0) {
                if (this.fragment.getActivity() != null) {
                    ((BaseFragmentActivity)this.fragment.getActivity()).showToast(R.string.login_success, 0, 0);
                    this.fragment.getActivity().setResult(Activity.RESULT_OK, null);
                    new Handler().postDelayed(new LoginSuccessTask(this, loginRet), 300);
                }
            }
            else {
                // A non-zero status reuses the failure path, which hides the overlay a second time
                // and toasts msg when it is a String.
                this.onFailure(loginRet.msg);
            }
        }
    }
}

/*
 * Shows a single confirm button, labelled with the login helper's role text, that starts the
 * third-party account login. createView loads the helper and sets a LoginGuangdongCallback as its
 * listener. A click calls isActivityValid with the host activity, then replaces that listener with
 * an inline AuthCallback that only dismisses the loading dialog on failure. When the helper's type
 * is GUANGDONG_EFD, a request-code-1 result is passed to isIntentHandled with its result code
 * added, and a loading dialog is shown if the helper handled it.
 */
package com.renvenia.melrivo.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.efd.account.AuthResult;
import com.efd.account.EFDAccountManager;
import com.renvenia.base.BaseFragment;
import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.EDUApplication;
import com.renvenia.melrivo.account.AccountApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.util.AppModule;
import com.renvenia.melrivo.widget.LoadingDialogFactory;
import com.melrivo.teacher.R;

/**
 * 广东登录
 */
public class LoginGuangdongFragment extends BaseFragment implements View.OnClickListener, ResultCallback {
	Button confirmButton;
	BaseLoginHelper loginPresenter = null;
	/**
	 * Recreated after each handled result; the auth failure callback dismisses and clears it.
	 */
	Dialog loadingDialog = null;
	AccountApi loginRequest = null;

	@Override
	protected final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = getActivity().getLayoutInflater().inflate(R.layout.efdao_login_guangdong, null);
		loginPresenter = EDUApplication.getInstance().loadUserBase(getActivity());
		this.loginPresenter.setListener(new LoginGuangdongCallback(this));
		confirmButton = (Button) rootView.findViewById(R.id.login_confirm);
		confirmButton.setOnClickListener(this);
		confirmButton.setText(this.loginPresenter.getRole());
		return rootView;
	}

	@Override
	public final void onSuccess(Object i) {
		getActivity().finish();
	}

	@Override
	public final void onFailure(Object i) {
	}

	@Override
	protected final void initData() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 第三方登录
		if (this.loginPresenter.loginType == AppModule.GUANGDONG_EFD) {
			if (requestCode == 1) {
				if (data != null) {
					data.putExtra("resultCode", resultCode);
					if (this.loginPresenter.isIntentHandled(data)) {
						// Any earlier dialog is dismissed first, so only one is showing.
						if (loadingDialog != null) {
							loadingDialog.dismiss();
							loadingDialog = null;
						}
						loadingDialog = LoadingDialogFactory.createLoadingDialog(getActivity(), "正在登录...");
						if (loadingDialog != null)
							loadingDialog.show();
					}
				}
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_confirm:
			this.loginPresenter.isActivityValid(getActivity());
			this.loginPresenter.setListener(new EFDAccountManager.AuthCallback() {

				@Override
				public void authSuccess(AuthResult result) {
				}

				@Override
				public void authFail(Exception arg0) {
					if (loadingDialog != null) {
						loadingDialog.dismiss();
						loadingDialog = null;
					}
				}
			});
			break;
		default:
			break;
		}
	}

}

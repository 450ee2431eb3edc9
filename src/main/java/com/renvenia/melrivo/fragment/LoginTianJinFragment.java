/*
 * Shows the Tianjin phone-and-password login. The confirm button is enabled only while the phone
 * passes Utils2.isPhoneNumber and the password passes Utils2.isValidPassword, rechecked on each
 * keystroke. A click shows a loading dialog and calls loginByPhone on a fresh AccountApi, whose
 * inline callback dismisses the dialog and then goes home or toasts a String error. goHome opens
 * HomeActivity, stores the current time through setAppExpires and finishes this activity. A
 * BaseLoginHelper listens through this fragment, and the alternate login link appears only when
 * the helper reports verified.
 */
package com.renvenia.melrivo.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.efd.account.AuthResult;
import com.efd.account.EFDAccountManager;
import com.renvenia.base.BaseFragment;
import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.EDUApplication;
import com.renvenia.melrivo.ForgetPassActivity;
import com.renvenia.melrivo.HomeActivity;
import com.renvenia.melrivo.RegActivity;
import com.renvenia.melrivo.account.AccountApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.Utils2;
import com.renvenia.melrivo.widget.LoadingDialogFactory;
import com.melrivo.teacher.R;

/**
 * 天津登录
 */
public class LoginTianJinFragment extends BaseFragment implements View.OnClickListener, ResultCallback {
	Button confirmButton;
	EditText phoneEdit;
	EditText pwdEdit;
	/**
	 * Found in createView, where it is hidden and emptied; no other method here changes it.
	 */
	TextView errorView;
	TextView otherLoginView;
	TextView registerView;
	BaseLoginHelper loginPresenter = null;
	/**
	 * Shared by both branches of the login callback and set to null after dismissal.
	 */
	Dialog loadingDialog = null;
	AccountApi loginRequest = null;

	private void showToast(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Static entry points that reach the private showToast and goHome of the given fragment.
	 */
	static void showError(LoginTianJinFragment fragment, String message) {
		fragment.showToast(message);
	}

	static void onLoginSuccess(LoginTianJinFragment fragment) {
		fragment.goHome();
	}

	/**
	 * Starts HomeActivity with an Intent prepared by Utils2, records the current time through
	 * setAppExpires, sets the fade transition for the start just made, and finishes the login
	 * activity.
	 */
	private void goHome() {
		Intent intent = new Intent(getActivity(), HomeActivity.class);
		Utils2.prepareHomeIntent(getActivity(), intent);
		getActivity().startActivity(intent);
		AppPrefs.setAppExpires(getActivity(), System.currentTimeMillis());
		getActivity().overridePendingTransition(R.anim.fade_in, R.anim.hold);
		getActivity().finish();
	}

	/**
	 * Unlike the similar screen, this check has no UI side effect; the callers apply its result
	 * to the confirm button.
	 */
	final boolean checkInputValid() {
		// && short-circuits, so an invalid phone skips the password check.
		boolean result = true;
		result = result && this.phoneEdit.getText() != null && Utils2.isPhoneNumber(this.phoneEdit.getText().toString());
		result = result && this.pwdEdit.getText() != null && Utils2.isValidPassword(this.pwdEdit.getText().toString());

		return result;

	}

	@Override
	protected final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.efdao_login_tianjin, null);
		loginPresenter = EDUApplication.getInstance().loadUserBase(getActivity());
		this.loginPresenter.setListener(this);
		otherLoginView = (TextView) rootView.findViewById(R.id.login_by_other);
		registerView = (TextView) rootView.findViewById(R.id.login_register);
		registerView.setOnClickListener(this);
		confirmButton = (Button) rootView.findViewById(R.id.login_confirm);
		confirmButton.setOnClickListener(this);
		phoneEdit = (EditText) rootView.findViewById(R.id.mobile_phone);
		pwdEdit = (EditText) rootView.findViewById(R.id.mobile_pwd);
		errorView = (TextView) rootView.findViewById(R.id.login_erro);
		// The error line starts invisible and empty.
		errorView.setVisibility(View.INVISIBLE);
		errorView.setText("");
		if (StringUtils.isNotEmpty(AppPrefs.getEfdMobile(getActivity()))) {
			phoneEdit.setText(AppPrefs.getEfdMobile(getActivity()));
			phoneEdit.setSelection(phoneEdit.getText().toString().length());
		}

		confirmButton.setEnabled(checkInputValid());
		this.phoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Typing re-applies the result to the button's enabled state.
				confirmButton.setEnabled(checkInputValid());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		this.pwdEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				confirmButton.setEnabled(checkInputValid());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// INVISIBLE keeps the link's layout space when the helper is not verified.
		if (this.loginPresenter.isVerified()) {
			otherLoginView.setVisibility(View.VISIBLE);
			otherLoginView.setOnClickListener(this);
			otherLoginView.setText(this.loginPresenter.getRole());
		} else {
			otherLoginView.setVisibility(View.INVISIBLE);
		}
		return rootView;
	}

	/**
	 * A success reported to this listener through the helper closes the activity.
	 */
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
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_confirm:
			// The dialog is created and shown before the request; each later use checks it for
			// null.
			loadingDialog = LoadingDialogFactory.createLoadingDialog(getActivity(), "正在登录...");
			if (loadingDialog != null)
				loadingDialog.show();
			final String phoneNum = phoneEdit.getText().toString();
			final String pwd = pwdEdit.getText().toString();
			this.loginRequest = new AccountApi(getActivity());
			this.loginRequest.setCallback(new ResultCallback() {
				@Override
				public void onSuccess(Object json) {
					if (loadingDialog != null) {
						loadingDialog.dismiss();
						loadingDialog = null;
					}
					goHome();
				}

				@Override
				public void onFailure(Object json) {
					if (loadingDialog != null) {
						loadingDialog.dismiss();
						loadingDialog = null;
					}
					// Only String failure payloads are toasted; any other payload just dismisses
					// the dialog.
					if (json instanceof String) {
						showToast((String) json);
					}
				}

			});
			this.loginRequest.loginByPhone(phoneNum, pwd);
			break;
		// isActivityValid is called with the host activity, then the helper's listener is replaced
		// with an AuthCallback whose two methods are empty, in place of this fragment set in
		// createView.
		case R.id.login_by_other:
			this.loginPresenter.isActivityValid(getActivity());
			this.loginPresenter.setListener(new EFDAccountManager.AuthCallback() {

				@Override
				public void authSuccess(AuthResult result) {
				}

				@Override
				public void authFail(Exception arg0) {
				}
			});
			break;
		// Registration replaces this screen, because the activity finishes right after the start.
		case R.id.login_register:
			startActivity(new Intent(getActivity(), RegActivity.class));
			getActivity().finish();
			break;
		// Forgot password starts without a result and also finishes the login activity.
		case R.id.login_forgotpwd:

			startActivity(new Intent(getActivity(), ForgetPassActivity.class));
			getActivity().finish();

			break;
		default:
			break;
		}
	}
}

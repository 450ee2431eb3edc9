/*
 * Shows an account-and-password login with a teacher, student or parent role choice. The confirm
 * button is enabled only while both fields are non-empty. A click sends loginWithType through a
 * fresh AccountApi with the chosen role's type value. An inline callback dismisses the loading
 * dialog, then either goes home through Utils2.goToHome or toasts a String error. The static
 * showError and onLoginSuccess give package code access to the private toast and home navigation.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.renvenia.base.BaseFragment;
import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.EDUApplication;
import com.renvenia.melrivo.account.AccountApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.model.ExternalUserInfo_Fujian;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.Utils2;
import com.renvenia.melrivo.widget.LoadingDialogFactory;
import com.melrivo.teacher.R;

/**
 * 福建登录
 */
public class LoginFuJianFragment extends BaseFragment implements View.OnClickListener, ResultCallback {
	Button confirmButton;
	EditText phoneEdit;
	EditText pwdEdit;
	BaseLoginHelper loginPresenter = null;
	RadioGroup roleGroup = null;
	/**
	 * The dialog is held across the request so either callback branch can dismiss it; it is set to
	 * null after dismissal so a repeat dismiss is skipped.
	 */
	Dialog loadingDialog = null;

	/**
	 * Replaced on every confirm click.
	 */
	AccountApi loginRequest = null;

	private void showToast(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Static entry points that reach the private showToast and goHome of the given fragment.
	 */
	static void showError(LoginFuJianFragment fragment, String message) {
		fragment.showToast(message);
	}

	static void onLoginSuccess(LoginFuJianFragment fragment) {
		fragment.goHome();
	}

	private void goHome() {
		Utils2.goToHome(getActivity());
	}

	/**
	 * Only checks that both fields are non-empty, with no format rule for phone or password. It
	 * has no UI effect; callers apply the result to the confirm button.
	 */
	final boolean checkInputValid() {
		boolean result = true;
		result = result && this.phoneEdit.getText() != null && StringUtils.isNotEmpty(this.phoneEdit.getText().toString());
		result = result && this.pwdEdit.getText() != null && StringUtils.isNotEmpty(this.pwdEdit.getText().toString());
		return result;
	}

	@Override
	protected final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = getActivity().getLayoutInflater().inflate(R.layout.efdao_login_fujian2, null);
		loginPresenter = EDUApplication.getInstance().loadUserBase(getActivity());
		this.loginPresenter.setListener(this);
		confirmButton = (Button) rootView.findViewById(R.id.login_confirm);
		confirmButton.setOnClickListener(this);
		// Teacher is pre-checked, so the role switch in onClick normally finds one of the three
		// ids.
		this.roleGroup = (RadioGroup) rootView.findViewById(R.id.role_type);
		((RadioButton) rootView.findViewById(R.id.teacher)).setChecked(true);
		phoneEdit = (EditText) rootView.findViewById(R.id.mobile_phone);
		pwdEdit = (EditText) rootView.findViewById(R.id.mobile_pwd);
		// The prefill runs only when the saved efd mobile is non-empty, and the text placed in the
		// field is the saved Fujian account, with the cursor moved to its end.
		if (StringUtils.isNotEmpty(AppPrefs.getEfdMobile(getActivity()))) {
			phoneEdit.setText(AppPrefs.getFjAccount(getActivity()));
			phoneEdit.setSelection(phoneEdit.getText().toString().length());
		}

		// Sets the initial enabled state; each text change in either field recomputes it.
		confirmButton.setEnabled(checkInputValid());
		this.phoneEdit.addTextChangedListener(new TextWatcher() {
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
		return rootView;
	}

	/**
	 * Results reported through the login helper close the activity, while the password login in
	 * onClick uses its own inline callback.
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
			// The dialog is created and shown before the request is sent; every use of it is
			// guarded against null.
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
			// Maps the checked radio id to a user type. With no selection getCheckedRadioButtonId
			// returns -1, so UNKOWN is sent.
			ExternalUserInfo_Fujian.UserType type;
			switch (roleGroup.getCheckedRadioButtonId()) {
			case R.id.teacher:
				type = ExternalUserInfo_Fujian.UserType.TEACHER;
				break;
			case R.id.student:
				type = ExternalUserInfo_Fujian.UserType.STUDENT;
				break;
			case R.id.parent:
				type = ExternalUserInfo_Fujian.UserType.PARENT;
				break;
			default:
				type = ExternalUserInfo_Fujian.UserType.UNKOWN;
				break;
			}
			// type.getType() is the role value passed to loginWithType.
			this.loginRequest.loginWithType(phoneNum, pwd, type.getType());
			break;
		default:
			break;
		}
	}
}

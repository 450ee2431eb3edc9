/*
 * Shows the phone-and-password login screen. It fills the phone field from saved preferences and
 * re-validates both fields on each keystroke to show or hide the confirm view. On confirm it sends
 * a password login through a new AccountApi, and LoginEfdCallback handles the reply. createView
 * loads a BaseLoginHelper from the application with this fragment as its listener, and the
 * helper's isVerified and getRole decide whether the alternate login link appears.
 * onActivityResult passes request-code-1 results to that helper when its type is GUANGDONG_EFD;
 * otherwise a RESULT_OK from request 700 finishes the activity.
 */
package com.renvenia.melrivo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenia.base.BaseFragment;
import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.EDUApplication;
import com.renvenia.melrivo.ForgetPassActivity;
import com.renvenia.melrivo.RegActivity;
import com.renvenia.melrivo.account.AccountApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.util.AppModule;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.teacher.R;

/**
 * 用户登录
 */
public class LoginEFDFragment extends BaseFragment implements View.OnClickListener, ResultCallback {

	/**
	 * All views are looked up in createView, and every other method here assumes createView has
	 * already run.
	 */
	EditText phoneEdit;
	EditText pwdEdit;
	ImageView loginConfirmView;
	TextView loginByOtherView;

	/**
	 * Loaded in createView with this fragment as its listener; onActivityResult reads its
	 * loginType.
	 */
	BaseLoginHelper loginPresenter = null;
	/**
	 * Replaced with a new AccountApi on every confirm click.
	 */
	AccountApi loginRequest = null;

	/**
	 * The phone must pass Utils2.isPhoneNumber and the password Utils2.isValidPassword; &&
	 * short-circuits, so an invalid phone skips the password check. Besides returning the result,
	 * this hides the confirm view with GONE when the input is invalid, so the button is disabled
	 * and also takes no layout space.
	 */
	final boolean checkInputValid() {
		boolean result = true;
		result = result && this.phoneEdit.getText() != null && Utils2.isPhoneNumber(this.phoneEdit.getText().toString());
		result = result && this.pwdEdit.getText() != null && Utils2.isValidPassword(this.pwdEdit.getText().toString());
		if (result) {
			this.loginConfirmView.setVisibility(View.VISIBLE);
		} else {
			this.loginConfirmView.setVisibility(View.GONE);
		}
		return result;
	}

	private TextView forgotPwdView;

	@Override
	protected final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated with a null parent, so its root takes no layout params from a
		// container.
		View rootView = getActivity().getLayoutInflater().inflate(R.layout.efdao_login, null);
		loginPresenter = EDUApplication.getInstance().loadUserBase(getActivity());
		this.loginPresenter.setListener(this);
		loginByOtherView = (TextView) rootView.findViewById(R.id.login_by_other);
		loginConfirmView = (ImageView) rootView.findViewById(R.id.login_confirm);
		loginConfirmView.setOnClickListener(this);
		phoneEdit = (EditText) rootView.findViewById(R.id.mobile_phone);
		pwdEdit = (EditText) rootView.findViewById(R.id.mobile_pwd);
		this.forgotPwdView = (TextView) rootView.findViewById(R.id.login_forgotpwd);
		this.forgotPwdView.setOnClickListener(this);
		// The saved mobile fills the phone field with the cursor at its end; with nothing saved
		// the field stays blank and the first check hides the confirm view.
		if (StringUtils.isNotEmpty(AppPrefs.getEfdMobile(getActivity()))) {
			phoneEdit.setText(AppPrefs.getEfdMobile(getActivity()));
			phoneEdit.setSelection(phoneEdit.getText().toString().length());
		}
		// The initial check sets visibility and the enabled state; each text change sets both
		// again.
		loginConfirmView.setEnabled(checkInputValid());
		// Each keystroke in either field re-runs the whole check, so clearing one field hides the
		// button even when the other field is valid.
		this.phoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				loginConfirmView.setEnabled(checkInputValid());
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
				loginConfirmView.setEnabled(checkInputValid());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// The alternate login link is shown, labelled with the helper's role text, only when the
		// helper reports verified; otherwise GONE removes its space.
		if (this.loginPresenter.isVerified()) {
			loginByOtherView.setVisibility(View.VISIBLE);
			loginByOtherView.setOnClickListener(this);
			loginByOtherView.setText(this.loginPresenter.getRole());
		} else {
			loginByOtherView.setVisibility(View.GONE);
		}
		rootView.findViewById(R.id.register_tv).setOnClickListener(this);
		return rootView;
	}

	/**
	 * A success reported to this listener closes the hosting activity.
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
		// 第三方登录
		if (this.loginPresenter.loginType == AppModule.GUANGDONG_EFD) {
			// The result code is copied into the Intent as the "resultCode" extra so the helper
			// receives it with the data; loading is hidden only if the helper handled the Intent
			// and the fragment is still attached.
			if (requestCode == 1) {
				if (data != null) {
					data.putExtra("resultCode", resultCode);
					if (this.loginPresenter.isIntentHandled(data) && getActivity() != null) {
						((BaseFragmentActivity) this.activity).showLoading(false, null);
					}
				}
			}
		} else if (requestCode == 700 && resultCode == Activity.RESULT_OK) {
			// This is reached only when the helper's type is not GUANGDONG_EFD and request 700
			// returned RESULT_OK.
			if (getActivity() != null)
				getActivity().finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			getActivity().finish();
			break;
		// The keyboard is hidden and loading is shown before the request is sent; the callback
		// hides loading on failure.
		case R.id.login_confirm:
			((BaseFragmentActivity) this.activity).hideSoftInput();
			((BaseFragmentActivity) this.activity).showLoading(true, "正在登录...");
			final String phoneNum = phoneEdit.getText().toString();
			final String pwd = pwdEdit.getText().toString();
			this.loginRequest = new AccountApi(getActivity());
			// The server's LoginModel is checked by LoginEfdCallback: status 0 opens home, any other
			// status shows the server's message and hides the loading indicator.
			this.loginRequest.setCallback(new LoginEfdCallback(this, phoneNum));
			this.loginRequest.loginWithPassword(phoneNum, pwd);
			break;
		case R.id.register_tv:

			// Registration replaces this screen, because the activity finishes right after
			// starting RegActivity.
			startActivity(new Intent(getActivity(), RegActivity.class));
			getActivity().finish();
			break;
		case R.id.login_forgotpwd:
			Intent intent = new Intent(getActivity(), ForgetPassActivity.class);
			// Request code 700 is the value onActivityResult checks.
			getActivity().startActivityForResult(intent, 700);
			break;
		default:
			break;
		}
	}

}

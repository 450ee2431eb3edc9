/*
 * Shows a Gansu account login in which both fields are stripped, as the user types, of everything
 * except ASCII letters and digits. Confirm rejects empty fields, shows the host activity's loading
 * state and sends AccountApi.login with this fragment as the callback. onSuccess and onFailure
 * hide loading, then go home or toast either a String payload or the retry_later text. The host is
 * assumed to be a BaseFragmentActivity.
 */
package com.renvenia.melrivo.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.renvenia.base.BaseFragment;
import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.AccountApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.teacher.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginGansuFragment extends BaseFragment implements View.OnClickListener, ResultCallback {
	Button confirmButton;
	EditText phoneEdit;
	EditText pwdEdit;

	@Override
	protected final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = getActivity().getLayoutInflater().inflate(R.layout.activity_gansu_login, null);
		confirmButton = (Button) rootView.findViewById(R.id.login_confirm);
		confirmButton.setOnClickListener(this);
		phoneEdit = (EditText) rootView.findViewById(R.id.mobile_phone);
		pwdEdit = (EditText) rootView.findViewById(R.id.mobile_pwd);

		this.phoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The field is rewritten only when filtering changed it. setText fires this
				// watcher again, but the second pass finds clean text, so no loop forms. For
				// example, "ab-1 2" becomes "ab12" with the cursor at its end.
				if (!TextUtils.isEmpty(s.toString())) {
					String result = filterAlphanumeric(s.toString());
					if (!result.equals(s.toString())) {
						phoneEdit.setText(result);
						phoneEdit.setSelection(result.length());
					}
				}
			}
		});

		this.pwdEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The same filter applies to the password, so no symbol can remain in it.
				if (!TextUtils.isEmpty(s.toString())) {
					String result = filterAlphanumeric(s.toString());
					if (!result.equals(s.toString())) {
						pwdEdit.setText(result);
						pwdEdit.setSelection(result.length());
					}
				}
			}
		});

		return rootView;
	}

	@Override
	public final void onSuccess(Object i) {
		// Loading is hidden only while the fragment is still attached.
		if (getActivity() != null)
			((BaseFragmentActivity) getActivity()).showLoading(false, null);

		Utils2.goToHome(getActivity());
	}

	@Override
	public final void onFailure(Object i) {
		if (getActivity() != null)
			((BaseFragmentActivity) getActivity()).showLoading(false, null);
		// String payloads are shown as-is; anything else falls back to the retry_later string.
		if (i instanceof String) {
			UiHelper.showToast(this.activity, (String) i);
		} else {
			UiHelper.showToast(this.activity, getString(R.string.retry_later));
		}
	}

	@Override
	protected final void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.login_confirm:

			// Any exception while building or sending the request is swallowed, so the click then
			// shows nothing.
			try {
				AccountApi api = new AccountApi(getActivity());
				api.setCallback(this);

				String phoneNum = this.phoneEdit.getText().toString();
				String pwd = this.pwdEdit.getText().toString();

				// Empty input is rejected here rather than by disabling the button; the return
				// leaves onClick before loading is shown.
				if (phoneNum.equals("") || pwd.equals("")) {
					UiHelper.showToast(getActivity(), "手机号码或密码不能为空");
					return;
				}
				((BaseFragmentActivity) getActivity()).showLoading(true, this.getString(R.string.Is_landing));

				api.login(phoneNum, pwd);
			} catch (Exception e) {
				// 登录过程中的异常被忽略
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Removes every character outside a-z, A-Z and 0-9 and then trims; for example " Ab_9! "
	 * yields "Ab9". The watchers call it only with non-empty text.
	 */
	public static String filterAlphanumeric(final String inputString) {

		String regex = "[^a-zA-Z0-9]";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(inputString);
		return matcher.replaceAll("").trim();
	}
}

/*
 * First registration screen. A check icon appears once Utils2.isPhoneNumber accepts the typed
 * number. Tapping the icon shows a loading dialog and asks AccountApi whether the number is new.
 * onSuccess then opens RegSmsCodeActivity with the number for a new user, or toasts that it is
 * already registered. The login link opens LoginActivity and finishes this activity.
 */
package com.renvenia.melrivo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvenia.base.BaseFragment;
import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.LoginActivity;
import com.renvenia.melrivo.RegSmsCodeActivity;
import com.renvenia.melrivo.account.AccountApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.model.IsNewUserModel;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.teacher.R;

public class RegFragment extends BaseFragment implements View.OnClickListener, ResultCallback {

	View registerCheckIcon;
	
	EditText phoneInput;
	AccountApi presenter = null;
	LayoutInflater inflater;
	
	/**
	 * Returns true and shows the check icon only when the text is non-null and
	 * Utils2.isPhoneNumber accepts it; in every other case the icon is hidden and false is
	 * returned.
	 */
	final boolean isPhoneValid() {
		boolean valid = false;
		if (phoneInput.getText() == null) {
			registerCheckIcon.setVisibility(View.GONE);
		} else {
			if (!Utils2.isPhoneNumber(phoneInput.getText().toString())) {
				registerCheckIcon.setVisibility(View.GONE);
			} else {
				registerCheckIcon.setVisibility(View.VISIBLE);
				valid = true;
			}
		}
		return valid;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected View createView(
			LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.register_1, null);
		this.inflater = inflater;
		registerCheckIcon = v.findViewById(R.id.iv_is_register);
		phoneInput = (EditText) v.findViewById(R.id.register_phone);
		registerCheckIcon.setVisibility(View.GONE);
		registerCheckIcon.setOnClickListener(this);
		v.findViewById(R.id.login_tv).setOnClickListener(this);

		isPhoneValid();
		isPhoneValid();

		phoneInput.addTextChangedListener(new RegWatcher(this));

		presenter = new AccountApi(getActivity());
		presenter.setCallback(this);
		return v;
	}

	@Override
	public void onSuccess(Object object) {
		if (activity != null) {
			((BaseFragmentActivity) activity).showLoading(false, null);
		}
		if (object instanceof IsNewUserModel) {
			IsNewUserModel model = (IsNewUserModel) object;
			
			if (model.result.is_init_passwd == 0) {
				// new user
				Intent intent = new Intent(getActivity(), RegSmsCodeActivity.class);
				// The typed number travels as DATA, with DATA3 set true; request code 0 sends the
				// result back to onActivityResult.
				intent.putExtra("DATA", phoneInput.getText().toString());
				intent.putExtra("DATA3", true);
				startActivityForResult(intent, 0);
			} else {
				// 已经是用户
				UiHelper.showToast(getActivity(), getString(R.string.isreg));
			}
		}
	}

	@Override
	public void onFailure(Object object) {
		if (getActivity() != null) {
			((BaseFragmentActivity) activity).showLoading(false, null);
		}
		if (object instanceof String) {
			UiHelper.showToast(activity, (String) object);
		} else {
			UiHelper.showToast(activity, getString(R.string.retry_later));
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// login_tv has no break, so after starting LoginActivity it falls into the back case and
		// finishes this activity too.
		case R.id.login_tv:
			Intent intent = new Intent(activity, LoginActivity.class);
			Utils2.putEfdIdExtras(getActivity(), intent);
			getActivity().startActivity(intent);
		case R.id.back:
			getActivity().finish();
			break;
			
		// The loading dialog shown here stays up until onSuccess or onFailure hides it.
		case R.id.iv_is_register:
			((BaseFragmentActivity) activity).showLoading(true, getString(R.string.is_new_user));
			presenter.checkNewUser(phoneInput.getText().toString());
			break;
		}
	}
}

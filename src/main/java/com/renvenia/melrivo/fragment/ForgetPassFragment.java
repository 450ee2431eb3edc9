/*
 * Shows the forgot-password phone step: the next icon appears only when the typed text passes
 * Utils2.isPhoneNumber, and tapping it opens RegSmsCodeActivity with the number under DATA. The
 * back button closes the host activity, and so does a RESULT_OK coming back for any request.
 */
package com.renvenia.melrivo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvenia.base.BaseFragment;
import com.renvenia.melrivo.RegSmsCodeActivity;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.teacher.R;

public class ForgetPassFragment extends BaseFragment implements
		android.view.View.OnClickListener {
	private View registeredIcon;
	EditText phoneInput;

	/**
	 * Returns whether the input is a phone number and keeps the icon in step with it; a null
	 * Editable counts as not valid.
	 */
	final boolean checkPhoneValid() {
		String phone = null;
		boolean isPhone = false;
		if (phoneInput.getText() != null) {
			phone = phoneInput.getText().toString();
			if (Utils2.isPhoneNumber(phone)) {
				registeredIcon.setVisibility(View.VISIBLE);
				isPhone = true;
			} else {
				registeredIcon.setVisibility(View.GONE);
			}
		} else {
			registeredIcon.setVisibility(View.GONE);
		}
		return isPhone;
	}

	@Override
	protected final View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.forget_pwd_1, null);

		registeredIcon = inflate.findViewById(R.id.iv_is_register);
		phoneInput = (EditText) inflate.findViewById(R.id.register_phone);

		// Hidden up front, so an empty field starts without the next icon.
		registeredIcon.setVisibility(View.GONE);
		registeredIcon.setOnClickListener(this);

		inflate.findViewById(R.id.back).setOnClickListener(this);
		checkPhoneValid();
		checkPhoneValid();
		phoneInput.addTextChangedListener(new ForgetPassTextWatcher(this));
		return inflate;
	}

	@Override
	protected final void initData() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 0 is started here, but any RESULT_OK finishes the activity.
		if (resultCode == Activity.RESULT_OK) {
			getActivity().finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back :
				getActivity().finish();
				break;
			case R.id.iv_is_register :
				Intent intent = new Intent(getActivity(),
						RegSmsCodeActivity.class);
				intent.putExtra("DATA", phoneInput.getText().toString());
				startActivityForResult(intent, 0);
				break;
		}
	}

}

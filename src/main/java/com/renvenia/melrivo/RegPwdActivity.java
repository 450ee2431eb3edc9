/*
 * Final password step of the phone flow, used both to register and to reset a forgotten password
 * depending on the DATA3 extra. The phone number and SMS code arrive as the DATA and DATA2 extras.
 * The confirm button appears only while the typed password passes Utils2.isValidPassword, and
 * tapping it sends register or resetPassword through AccountApi, whose answer comes back to
 * onSuccess or onFailure. A successful result sets RESULT_OK before leaving, which the calling
 * SMS-code screen uses to finish itself as well.
 */
package com.renvenia.melrivo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.AccountApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.model.RegisterModel;
import com.renvenia.melrivo.model.ResetPwdModel;
import com.renvenia.melrivo.util.AppConfig;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.teacher.R;

public class RegPwdActivity extends BaseFragmentActivity implements View.OnClickListener, ResultCallback {

	ImageView okButton;
	EditText pwdEdit;
	private String phone;
	private String smsCode;
	private boolean isRegister;
	AccountApi presenter = null;

	/**
	 * Shows the confirm button only for a valid password and returns the same verdict; a null
	 * Editable counts as invalid.
	 */
	final boolean updatePwdState() {
		boolean ok = pwdEdit.getText() == null ? false : Utils2.isValidPassword(pwdEdit.getText().toString()) ? true : false;
		if (ok)
			okButton.setVisibility(View.VISIBLE);
		else
			okButton.setVisibility(View.GONE);
		return ok;
	}

	@Override
	public final void onSuccess(Object msg) {
		if (this != null)
			showLoading(false, null);

		// Registration succeeds only with status 0 and a non-null result; the next profile screen
		// depends on whether AppConfig reports the teacher role.
		if (msg instanceof RegisterModel) {
			RegisterModel registerModel = (RegisterModel) msg;
			if (registerModel.status == 0 && registerModel.result!=null) {
				if(AppConfig.isTeacher())
				startActivity(new Intent(this, AddNewUserInfoActivity.class));
				else
					startActivity(new Intent(this, AddStudentNewUserInfoActivity.class));
				// RESULT_OK tells the previous step, which started this one for result, that the
				// flow is complete so it can close too.
				setResult(RESULT_OK, null);
				finish();
			} else
				Toast.makeText(this, registerModel.msg, Toast.LENGTH_LONG).show();
		} else if (msg instanceof ResetPwdModel) {
			ResetPwdModel resetPwdMode = (ResetPwdModel) msg;
			if (resetPwdMode.status == 0 && resetPwdMode.result!=null) {
				setResult(RESULT_OK, null);
				Utils2.goToHome(this);
			} else
				Toast.makeText(this, resetPwdMode.msg, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final void onFailure(Object msg) {
		showLoading(false, null);
		// A String failure payload is shown as-is; any other payload falls back to the generic
		// retry message.
		if(msg instanceof String){
			UiHelper.showToast(this, (String) msg);
		}else{
			UiHelper.showToast(this, getString(R.string.retry_later));
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.register_ok:
			if (isRegister) {
				showLoading(true, getString(R.string.reg_ing));
				presenter.register(phone, pwdEdit.getText().toString(), smsCode);
			} else {
				showLoading(true, getString(R.string.reset_pwd_ing));
				presenter.resetPassword(phone, pwdEdit.getText().toString(), smsCode);
			}

			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.register_3);
		phone = getIntent().getStringExtra("DATA");
		smsCode = getIntent().getStringExtra("DATA2");
		isRegister = getIntent().getBooleanExtra("DATA3", false);
		findViewById(R.id.back).setOnClickListener(this);
		okButton = (ImageView) findViewById(R.id.register_ok);
		pwdEdit = (EditText) findViewById(R.id.register_pwd);
		okButton.setVisibility(View.GONE);
		okButton.setOnClickListener(this);
		// Evaluates the current text once so the button starts hidden and disabled unless the
		// field already holds a valid password.
		okButton.setEnabled(updatePwdState());
		pwdEdit.addTextChangedListener(new RegPwdTextWatcher(this));
		presenter = new AccountApi(this);
		presenter.setCallback(this);
		// Step labels: registration totals 6 steps for teachers and 5 otherwise, while a reset is
		// shown as step 3 of 3.
		if (isRegister){
			((TextView) findViewById(R.id.vc_txt)).setText(R.string.input_pwd_txt);
			if(AppConfig.isTeacher())
			((TextView) findViewById(R.id.total_step)).setText("/6");
			else
				((TextView) findViewById(R.id.total_step)).setText("/5");
		}else {

			((TextView) findViewById(R.id.vc_txt)).setText(R.string.reset_pwd);
			((TextView) findViewById(R.id.cur_step)).setText("3");
			((TextView) findViewById(R.id.total_step)).setText("/3");
		}
	}
}

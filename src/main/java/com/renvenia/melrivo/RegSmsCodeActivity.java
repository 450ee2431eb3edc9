/*
 * Second step of the phone flow: sends an SMS verification code to the DATA phone for registration
 * or password reset, chosen by the DATA3 extra, and lets the user type it. A java.util.Timer
 * running RegSmsCodeCountdownTask drives a resend cooldown through the countdown field, which is
 * -1 when idle. A successful send starts a 60-second cooldown, and a failure re-enables sending
 * only if no timer runs. The Next button appears once the text is a valid code and opens
 * RegPwdActivity for result.
 */
package com.renvenia.melrivo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.AccountApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.data.AuthAction;
import com.renvenia.melrivo.model.BaseResponse;
import com.renvenia.melrivo.util.AppConfig;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.teacher.R;

import java.util.Timer;

public class RegSmsCodeActivity extends BaseFragmentActivity implements View.OnClickListener, ResultCallback {

	TextView hintText, sendCodeButton;
	EditText codeEdit;
	View nextButton;
	String phone;
	boolean isRegister;
	AccountApi presenter = null;

	private Timer timer = null;
	int countdown = -1;

	/**
	 * Any existing timer is cancelled before a new one is made, so only one task ticks the
	 * countdown; the task runs at once and then every 1000 ms.
	 */
	private void startCountdown(int secs) {
		sendCodeButton.setEnabled(false);
		sendCodeButton.setText(countdown + "s");
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		countdown = secs;
		RegSmsCodeCountdownTask task = new RegSmsCodeCountdownTask(this, this);
		timer = new Timer();
		timer.schedule(task, 0, 1000);
	}

	/**
	 * Shows the Next button only while the code field passes Utils2.isVerificationCode and returns
	 * that verdict.
	 */
	final boolean checkPhoneValid() {
		boolean ok = Utils2.isVerificationCode(codeEdit.getText().toString());
		if (ok)
			nextButton.setVisibility(View.VISIBLE);
		else
			nextButton.setVisibility(View.GONE);
		return ok;
	}

	private void sendVerifyCode() {
		// Stopping first resets countdown to -1, so canResend is true while the request is in
		// flight.
		stopCountdown();

		showLoading(true, getString(R.string.send_verifyCode));
		hintText.setText(String.format(getString(R.string.vc_txt), Utils2.maskPhone(phone)));
		if (isRegister) {
			presenter.sendVerifyCode("", "", phone, AuthAction.REGISTR);
		} else {
			presenter.sendVerifyCode("", "", phone, AuthAction.FORGETPWD);
		}
	}

	final void stopCountdown() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		countdown = -1;
	}

	/**
	 * True when idle (-1) or once the countdown has reached zero.
	 */
	final boolean canResend() {
		return countdown <= 0;
	}

	@Override
	public final void onSuccess(Object msg) {
		if (this != null)
			showLoading(false, null);

		if (msg instanceof BaseResponse) {
			// Status 0 means the code was sent; any other status goes through onFailure with the
			// server message.
			if (((BaseResponse) msg).status == 0) {
				startCountdown(60);
			} else
				onFailure(((BaseResponse) msg).msg);
		}
	}

	@Override
	public final void onFailure(Object msg) {
		showLoading(false, null);
		// Only touched when no timer runs, so a live cooldown keeps the button disabled.
		if (timer == null)
			sendCodeButton.setEnabled(canResend());
		if(msg instanceof String){
			UiHelper.showToast(this, (String) msg);
		}else{
			UiHelper.showToast(this, getString(R.string.retry_later));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK from the password step means the flow finished, so the result is passed up and
		// this screen closes.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK, null);
			finish();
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

		case R.id.next:
			Intent intent = new Intent(this, RegPwdActivity.class);
			intent.putExtra("DATA", phone);
			intent.putExtra("DATA2", codeEdit.getText().toString());
			// The mode flag is forwarded from this activity's own intent so the password step can
			// tell register from reset.
			intent.putExtra("DATA3", getIntent().getBooleanExtra("DATA3", false));
			startActivityForResult(intent, 0);
			break;
		case R.id.register_send_code:
			sendVerifyCode();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.register_2);
		findViewById(R.id.back).setOnClickListener(this);
		phone = getIntent().getStringExtra("DATA");
		isRegister = getIntent().getBooleanExtra("DATA3", false);

		hintText = (TextView) findViewById(R.id.vc_txt);
		codeEdit = (EditText) findViewById(R.id.register_code);
		sendCodeButton = (TextView) findViewById(R.id.register_send_code);
		sendCodeButton.setText(R.string.resend);
		nextButton = findViewById(R.id.next);
		nextButton.setVisibility(View.GONE);
		nextButton.setOnClickListener(this);
		hintText.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);

		checkPhoneValid();
		codeEdit.addTextChangedListener(new RegSmsCodeTextWatcher(this));
		presenter = new AccountApi(this);
		presenter.setCallback(this);
		// Resume a running send cooldown if one is stored, otherwise send a new code
		if (isRegister) {
			// Registration reads getSendCooldown while reset reads getSendCooldownAlt, so each
			// mode keeps its own stored cooldown per phone number.
			if (AppPrefs.getSendCooldown(phone) != 0) {
				startCountdown(AppPrefs.getSendCooldown(phone));
			} else {
				sendVerifyCode();
				
			}
			if(AppConfig.isTeacher())
			((TextView) findViewById(R.id.total_step)).setText("/6");
			else
				((TextView) findViewById(R.id.total_step)).setText("/5");
		} else {

			if (AppPrefs.getSendCooldownAlt(phone) != 0) {
				startCountdown(AppPrefs.getSendCooldownAlt(phone));
			} else {
				sendVerifyCode();
			}
			((TextView) findViewById(R.id.cur_step)).setText("2");
			((TextView) findViewById(R.id.total_step)).setText("/3");
		}
		// Set again here because sendVerifyCode, which also sets it, is skipped when a cooldown is
		// resumed.
		hintText.setText(String.format(getString(R.string.vc_txt), Utils2.maskPhone(phone)));
	}

}

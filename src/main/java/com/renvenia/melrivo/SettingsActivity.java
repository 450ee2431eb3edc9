/*
 * Settings screen that toggles the notification sound, clears the cache, opens About and logs out.
 * The sound preference lives in AppPrefs and is copied into the HXSDKHelper model after each
 * toggle and on every resume. Logout shows a loading dialog and calls AccountApi. On success the
 * callback posts an "exit" event, opens LoginActivity and finishes; on failure it toasts the
 * message.
 */
package com.renvenia.melrivo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.easemob.applib.controller.HXSDKHelper;
import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.base.EventCenter;
import com.renvenia.melrivo.account.AccountApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.util.CacheUtil;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.Utils2;
import com.renvenia.melrivo.widget.LoadingDialogFactory;
import com.melrivo.teacher.R;

public class SettingsActivity extends BaseFragmentActivity implements View.OnClickListener,ResultCallback {

	private ToggleButton voiceToggle;
	private AccountApi logoutPresenter;
	/**
	 * At most one loading dialog is held. It is dismissed and dropped before a new one is made,
	 * and again in both callbacks.
	 */
	private Dialog progressDialog;

	@Override
	public final int getLeftIconRes() {
		return R.drawable.back;
	}

	@Override
	public final int getRightIconRes() {
		return 0;
	}

	@Override
	public final int getNavTitleResId() {
		return R.string.settings;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.voice:
			// The stored value is flipped and then read back, so the toggle and the SDK both show
			// what was saved.
			AppPrefs.setNotificationSound(this,!AppPrefs.isNotificationSound(this));
			voiceToggle.setChecked(AppPrefs.isNotificationSound(this));
			HXSDKHelper.getInstance().getModel().setSettingMsgSound(AppPrefs.isNotificationSound(this));
			break;
		case R.id.about:
			Intent intent = new Intent(this,AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.lv_cache:
			// After clearing, the size is read again; if reading throws, the label shows a zero
			// size instead.
			CacheUtil.clearCache(this);
			try {
				((TextView)findViewById(R.id.cache_size)).setText(CacheUtil.getCacheSize(this));
			} catch (Exception e) {
				((TextView)findViewById(R.id.cache_size)).setText("0KB");
			}
			break;
        case R.id.logout:
            // A dialog left showing by an earlier tap is closed first, so repeated taps do not
            // stack dialogs.
            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            progressDialog = null;
            progressDialog = LoadingDialogFactory.createLoadingDialog(this, "登出中...");
            progressDialog.show();
            logoutPresenter.logout();
            break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		// 通知消息
		voiceToggle = (ToggleButton) findViewById(R.id.toggle_btn);
		findViewById(R.id.voice).setOnClickListener(this);
		// Logout is only offered to a logged-in account (one with a stored efd token).
		if (StringUtils.isNotEmpty(AppPrefs.getEfdToken(this))) {
			findViewById(R.id.logout).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.logout).setVisibility(View.GONE);
		}
		findViewById(R.id.logout).setOnClickListener(this);
		findViewById(R.id.about).setOnClickListener(this);
		findViewById(R.id.lv_cache).setOnClickListener(this);
		try {
			((TextView)findViewById(R.id.cache_size)).setText(CacheUtil.getCacheSize(this));
		} catch (Exception e) {
			((TextView)findViewById(R.id.cache_size)).setText("0K");
		}
        // The callback is set in onCreate, before any logout click can reach logoutPresenter.
        logoutPresenter = new AccountApi(this);
        logoutPresenter.setCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reading the preference again on every resume keeps the toggle and the SDK sound setting
		// in line with the stored value.
		voiceToggle.setChecked(AppPrefs.isNotificationSound(this));
		HXSDKHelper.getInstance().getModel().setSettingMsgSound(AppPrefs.isNotificationSound(this));
		// 显示更新
		if (Utils2.hasAppUpdate((Context) this)) {
			findViewById(R.id.unread_msg_number).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.unread_msg_number).setVisibility(View.INVISIBLE);
		}
	}

    @Override
    public final void onSuccess(Object result) {
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        progressDialog = null;
        // Posts "exit" on EventCenter before switching to LoginActivity and closing this screen.
        EventCenter.getInstance().post("exit","");
        startActivity(new Intent(this,LoginActivity.class));
        finish();
    }

    @Override
    public final void onFailure(Object result) {
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        progressDialog = null;
        // A String failure is shown as-is; anything else gets a generic message.
        if(result instanceof String){
            Toast.makeText(this, (String)result, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "请稍后再试", Toast.LENGTH_LONG).show();
        }
    }
}

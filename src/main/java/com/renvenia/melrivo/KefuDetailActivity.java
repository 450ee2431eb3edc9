/*
 * Shows a detail screen for the fixed "melrivo" contact, letting the user open a chat with it or
 * switch it on or off the EaseMob blacklist. onCreate wires both buttons and sets the toggle from
 * the stored blacklist. A press on the voice view runs the add or delete on a worker thread, then
 * posts KefuDetailRefreshTask, or KefuDetailErrorTask on EaseMobException, to the UI thread.
 */
package com.renvenia.melrivo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import com.easemob.chat.EMContactManager;
import com.easemob.chatui.activity.ChatActivity;
import com.easemob.exceptions.EaseMobException;
import com.renvenia.base.BaseFragmentActivity;
import com.melrivo.teacher.R;

import java.util.List;

public class KefuDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
	@Override
	public final int getNavTitleResId() {
		return R.string.ke_name;
	}

	@Override
	public final int getLeftIconRes() {
		return R.drawable.back;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only a 401 result is passed back, and it also closes this screen; other results leave it
		// open.
		if (resultCode == 401) {
			setResult(401);
			finish();
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_chat:
			Intent intent = new Intent(this, ChatActivity.class);
			intent.putExtra("chatType", 1);
			intent.putExtra("userId", "melrivo");
			startActivityForResult(intent, 400);
			break;
		case R.id.voice:
			showLoading(true, getString(R.string.please_wait));
			// Read on the UI thread before the worker starts: checked means the contact is
			// blacklisted, so the worker removes it, otherwise adds it.
			final boolean blacklisted = blacklistToggle.isChecked();
			// The blacklist change is a server call, so it runs off the UI thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						if (blacklisted) {
							EMContactManager.getInstance().deleteUserFromBlackList("melrivo");
						} else {
							EMContactManager.getInstance().addUserToBlackList("melrivo", false);
						}
						runOnUiThread(new KefuDetailRefreshTask(KefuDetailActivity.this));
					} catch (EaseMobException e) {
						runOnUiThread(new KefuDetailErrorTask(KefuDetailActivity.this));
					}
				}
			}).start();
			break;
		}
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_kefu);
		findViewById(R.id.btn_chat).setOnClickListener(this);
		findViewById(R.id.voice).setOnClickListener(this);
		blacklistToggle = (ToggleButton) findViewById(R.id.toggle_btn);
		refreshBlacklistState("melrivo");
	}

	void refreshBlacklistState(String email2) {
		// Cleared first so a name that is absent or an empty list leaves it unchecked.
		blacklistToggle.setChecked(false);
		List<String> blackList = EMContactManager.getInstance().getBlackListUsernames();
		for (String user : blackList) {
			if (user.equals(email2)) {
				blacklistToggle.setChecked(true);
			}
		}
	}

	ToggleButton blacklistToggle;
}

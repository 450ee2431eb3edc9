/*
 * Lets the user send a friend application, with a greeting, to the user passed in the "DATA"
 * extra, and optionally pick a group for them. onCreate resets that user's group to 0 with the
 * default group name; if the extra is absent it toasts and finishes. The group row opens
 * GroupManagerActivity with request code 200, and onActivityResult writes the chosen group back
 * onto the same object. The Send text in the nav bar leads to onRightClicked, which passes an
 * APPLING relation to SocialApi. The ResultCallback methods then hide the loading indicator and
 * either finish with RESULT_OK or toast the error.
 */
package com.renvenia.melrivo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.account.SocialApi;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.data.FriendStatus;
import com.renvenia.melrivo.model.AddRelationEntity;
import com.renvenia.melrivo.model.AddRelationModel;
import com.renvenia.melrivo.model.OtherUserInfo;
import com.renvenia.melrivo.model.UserInfo;
import com.renvenia.melrivo.util.AppConfig;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.teacher.R;

public class SendApplingActivity extends BaseFragmentActivity implements View.OnClickListener, ResultCallback {
	/**
	 * Created only when a target user is present; onRightClicked relies on it being non-null.
	 */
	private SocialApi presenter;
	EditText greetInput;
	TextView rightText;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.group_ly:
			hideSoftInput();
			Intent intent = new Intent(SendApplingActivity.this, GroupManagerActivity.class);
			intent.putExtra("DATA", otherUser);
			// Request code 200 must match the case handled in onActivityResult.
			startActivityForResult(intent, 200);
			break;

		default:
			break;
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode != RESULT_OK) return;
		switch (requestCode) {
		case 200:
			String groupName = data.getStringExtra("GROUP_NAME");
			// A missing GROUP_ID is stored as -1. The label changes only when the returned name is
			// non-empty, so an empty name keeps the previous text.
			int groupID = data.getIntExtra("GROUP_ID", -1);
			if(otherUser != null) {
				otherUser.setGroup_id(groupID);
				otherUser.setGroup_name(groupName);
				if(StringUtils.isNotEmpty(otherUser.getGroup_name())) {
					((TextView)findViewById(R.id.take_group)).setText(otherUser.getGroup_name());
				}
			}
			break;

		default:
			break;
		}
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appling_layout);
		
		if (AppConfig.isTeacher()) {
			((TextView) findViewById(R.id.tv_great)).setText(R.string.greet_txt_tec);
		} else {
			((TextView) findViewById(R.id.tv_great)).setText(R.string.greet_txt);
		}
		greetInput = (EditText) findViewById(R.id.edit_note);
		// rightText is assigned only in onNavBarCreated, so that callback must already have run
		// here. Send stays hidden until a target user is confirmed below.
		rightText.setVisibility(View.INVISIBLE);
		otherUser = (OtherUserInfo) getIntent().getSerializableExtra("DATA");
		if(otherUser != null) {
			// Any group carried in the extra is dropped, so every application starts in group 0
			// under the default group name.
			otherUser.setGroup_id(0);
			otherUser.setGroup_name(getString(R.string.default_group_name));
		}
		
		greetInput.addTextChangedListener(new SendApplyTextWatcher(SendApplingActivity.this));
		findViewById(R.id.group_ly).setOnClickListener(this);
		
		if(otherUser != null){
			rightText.setVisibility(View.VISIBLE);
			greetInput.setText("");
			if(StringUtils.isNotEmpty(otherUser.getGroup_name())) {
				((TextView)findViewById(R.id.take_group)).setText(otherUser.getGroup_name());
			}
			// Parents cannot choose a group, so the row is removed from the layout for them.
			if(AppConfig.isParent()) {
				findViewById(R.id.group_ly).setVisibility(View.GONE);
			} else {
				findViewById(R.id.group_ly).setVisibility(View.VISIBLE);
			}
			presenter = new SocialApi(SendApplingActivity.this);
			presenter.setCallback(this);
		}else {
			// Without a target user the presenter is never created, so the screen closes.
			Utils2.toastOnUiThread(this, getString(R.string.user_info_erro));
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new Handler on the main thread runs the focus task 500 ms after the activity becomes
		// visible.
		new Handler().postDelayed(new SendApplyFocusTask(SendApplingActivity.this), 500);
		
	}

	private OtherUserInfo otherUser;

	/**
	 * Focuses the greeting input with the cursor at its end and shows the keyboard.
	 */
	static void formatInput(EditText input) {
		input.requestFocus();
		input.setSelection(input.getText().length());
		showSoftInput2(input);
	}

	@Override
	public final void onNavBarCreated(View navigationBar) {
		rightText = (TextView)navigationBar.findViewById(R.id.nav_right_tv);
		rightText.setText(R.string.send);
		rightText.setOnClickListener(new SendApplyClickListener(this));
	}

	@Override
	public final int getNavLayoutId() {
		return R.layout.actionbar_user_info_detail;
	}

	@Override
	public final int getNavTitleResId() {
		return R.string.appling_friend;
	}
	
	@Override
	public final int getLeftIconRes() {
		return R.drawable.back;
	}

	@Override
	public final void onSuccess(Object result) {
		showLoading(false,null);
		// Only an AddRelationModel result counts as sent. Any other success payload just hides the
		// loading indicator and leaves the screen open.
		if (result instanceof AddRelationModel) {
			showSuccessToast(R.string.send_successful);
			setResult(RESULT_OK, null);
			finish();
		}
	}

	@Override
	public final void onFailure(Object result) {
		showLoading(false,null);
		// A String failure is shown verbatim; any other object falls back to the generic retry
		// text.
		if (result instanceof String) {
			UiHelper.showToast(SendApplingActivity.this, (String) result);
		} else {
			UiHelper.showToast(this,getString(R.string.retry_later));
		}

	}

	@Override
	public final void onRightClicked() {
		hideSoftInput();
		showLoading(true,getString(R.string.favor_ing));
		UserInfo userInfo = new UserInfo();
		// The applicant is identified only by the two ids stored in AppPrefs.
		userInfo.setEfdOldUser_id(AppPrefs.getEfdUserId(this));
		userInfo.setEfd_id(AppPrefs.getEfdId(this));
		
		// The greeting is written onto the same otherUser that carries the chosen group, so the
		// entity sends both together.
		otherUser.setGreet_message(greetInput.getText().toString());
		AddRelationEntity relationEntity = new AddRelationEntity(userInfo, otherUser, FriendStatus.APPLING);
		presenter.addRelation(relationEntity);
		
	}
	
}

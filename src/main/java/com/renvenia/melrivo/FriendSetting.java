/*
 * Shows the settings for one contact passed in the "DATA" extra, and lets the user change its
 * comment name, move it to another group, toggle its blacklist state or delete it. The labels come
 * from the local relation that ContactManager finds by hx id. Comment and group edits go to the
 * server through SocialApi.updateRelation, and onSuccess then writes the groupName, groupId and
 * commentName fields back into that relation, so these fields must hold the values of the request
 * in flight. The save button navRightText is set only in onNavBarCreated, which must run before
 * the input panel or text watcher code uses it.
 */
package com.renvenia.melrivo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.account.SocialApi;
import com.renvenia.melrivo.model.DeleteRelationModel;
import com.renvenia.melrivo.model.RelationEntity;
import com.renvenia.melrivo.model.UpdateRelationModel;
import com.renvenia.melrivo.model.UserInfo;
import com.renvenia.melrivo.util.AppConfig;
import com.renvenia.melrivo.util.ContactManager;
import com.renvenia.melrivo.util.PinyinUtil;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.UiHelper;
import com.melrivo.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class FriendSetting extends BaseFragmentActivity implements TextWatcher,
		View.OnClickListener, ResultCallback {
	private TextView commentText;
	private ToggleButton blackListToggle;
	private TextView groupText;
	/**
	 * These pending values are all copied into the local relation by onSuccess, so saving only a
	 * comment also rewrites the group fields from here.
	 */
	private String groupName;
	private String commentName;
	/**
	 * Starts from the UserInfo extra rather than the local relation, and becomes -1 when a group
	 * picker result carries no GROUP_ID.
	 */
	private int groupId;
	View inputLayout;
	TextView navRightText;
	UserInfo userInfo;
	com.renvenia.melrivo.account.SocialApi presenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_setting);
		commentText = (TextView) findViewById(R.id.additional_ly)
				.findViewById(R.id.txt);
		groupText = (TextView) findViewById(R.id.group_ly).findViewById(
				R.id.txt);
		blackListToggle = (ToggleButton) findViewById(R.id.toggle_btn);
		findViewById(R.id.additional_ly).setOnClickListener(this);
		findViewById(R.id.group_ly).setOnClickListener(this);
		findViewById(R.id.voice).setOnClickListener(this);
		findViewById(R.id.delte).setOnClickListener(this);
		inputLayout = findViewById(R.id.input_ly);
		((EditText) findViewById(R.id.edit_note)).addTextChangedListener(this);
		presenter = new SocialApi(this);
		presenter.setCallback(this);
		// Hides the group row when groups are turned off in AppConfig.
		if (AppConfig.isGroupDisabled()) {
			findViewById(R.id.group_ly).setVisibility(View.GONE);
		} else {
			findViewById(R.id.group_ly).setVisibility(View.VISIBLE);
		}
		// userInfo is used without a null check here and in later handlers, so the extra must be
		// present.
		userInfo = (UserInfo) getIntent().getSerializableExtra("DATA");

		RelationEntity group = ContactManager.getInstance().findByHxId(this,
				userInfo.getHx_id());
		// With no local relation, the labels, the toggle and the pending fields stay at their
		// defaults.
		if (group != null) {
			groupName = group.getGroup_name();
			commentName = group.getComment_name();
			groupId = userInfo.getGroup_id();
			refreshBlackListState(group.getHx_id());
			// The label falls back from the comment name to the user name; if both are empty, it
			// keeps its layout text.
			if (StringUtils.isNotEmpty(group.getComment_name())) {
				commentText.setText(group.getComment_name());
			} else {
				if (StringUtils.isNotEmpty(group.getUser_name())) {
					commentText.setText(group.getUser_name());
				}
			}
			if (StringUtils.isNotEmpty(group.getGroup_name())) {
				groupText.setText(group.getGroup_name());
			}

		}
	}

	@Override
	public final int getNavLayoutId() {
		return R.layout.actionbar_user_info_detail;
	}

	@Override
	public final int getNavTitleResId() {
		return R.string.more;
	}

	@Override
	public final int getLeftIconRes() {
		return R.drawable.back;
	}

	@Override
	public final void onBack() {
		onBackPressed();
	}

	/**
	 * Save button handler: it reads the note field into commentName and sends only comment_name.
	 * If no local relation exists, the loader closes at once because there is nothing to update.
	 */
	@Override
	public final void onRightClicked() {
		hideSoftInput();
		showLoading(true, getString(R.string.update_comment));
		RelationEntity group = ContactManager.getInstance().findByHxId(this,
				userInfo.getHx_id());
		if (group == null) {
			showLoading(false, null);
			return;
		}
		RequestParams params = new RequestParams();
		commentName = (((EditText) findViewById(R.id.edit_note)).getText())
				.toString();
		params.put("comment_name", commentName);
		presenter.updateRelation(group.getStar_efd_id(),
				group.getFans_efd_id(), params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled. Request 200 comes from the group row in onClick,
		// and request 100 simply ends this screen.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:
				finish();
				break;
			case 200:
				groupName = data.getStringExtra("GROUP_NAME");
				groupId = data.getIntExtra("GROUP_ID", -1);
				showLoading(true, getString(R.string.update_group));
				RelationEntity g = ContactManager.getInstance().findByHxId(
						this, userInfo.getHx_id());
				if (g != null) {
					RequestParams params = new RequestParams();
					params.put("group_id", groupId);
					params.put("group_name", groupName);
					presenter.updateRelation(g.getStar_efd_id(),
							g.getFans_efd_id(), params);
				} else {
					showLoading(false, null);
				}

				break;
			default:
				break;
			}
		}
	}

	/**
	 * Shows or hides the note panel with a slide animation, but only when its visibility actually
	 * changes. Showing the panel clears the field, which fires afterTextChanged and disables save
	 * until text is typed. Hiding always restores the title and hides the save button, even when
	 * the panel was already gone.
	 */
	private void setInputVisible(boolean visible) {
		if (visible) {
			if (inputLayout.getVisibility() != View.VISIBLE) {
				inputLayout.setVisibility(View.VISIBLE);
				((EditText) findViewById(R.id.edit_note)).setText("");
				navRightText.setVisibility(View.VISIBLE);
				Animation anim = AnimationUtils.loadAnimation(this,
						R.anim.push_left_in);
				anim.setAnimationListener(new FriendNoteAnimationListener(this));
				inputLayout.startAnimation(anim);
			}
		} else {
			setTitle(getString(R.string.personal_info_title));
			navRightText.setVisibility(View.INVISIBLE);
			if (inputLayout.getVisibility() == View.VISIBLE) {
				hideSoftInput();
				Animation anim = AnimationUtils.loadAnimation(this,
						R.anim.push_left_out);
				anim.setAnimationListener(new FriendHideAnimationListener(this));
				inputLayout.startAnimation(anim);
			}
		}
	}

	/**
	 * Unchecks the toggle, then checks it again if hxId is in the Easemob blacklist. An empty list
	 * leaves it unchecked, and a name listed twice has no extra effect.
	 */
	void refreshBlackListState(String hxId) {
		blackListToggle.setChecked(false);
		List<String> blackUsers = EMContactManager.getInstance().getBlackListUsernames();
		for (String name : blackUsers) {
			if (name.equals(hxId)) {
				blackListToggle.setChecked(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.additional_ly:
			setInputVisible(true);
			break;
		case R.id.group_ly:
			Intent intent = new Intent(this, GroupManagerActivity.class);
			intent.putExtra("DATA", userInfo);
			startActivityForResult(intent, 200);
			break;
		case R.id.voice:
			showLoading(true, getString(R.string.please_wait));
			// A checked toggle means the contact is blacklisted, so the thread removes it; an
			// unchecked toggle adds it. The state is captured before the thread starts, so later
			// taps cannot change the chosen action.
			final boolean blacklisted = blackListToggle.isChecked();
			// The blacklist change is a server call, so it runs off the UI thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						if (blacklisted) {
							EMContactManager.getInstance().deleteUserFromBlackList(userInfo.getHx_id());
						} else {
							EMContactManager.getInstance().addUserToBlackList(
									userInfo.getHx_id(), false);
						}
						// Both outcomes go back through runOnUiThread because views may only be
						// changed on the UI thread.
						runOnUiThread(new FriendSettingRefreshRunnable(FriendSetting.this));
					} catch (EaseMobException e) {
						runOnUiThread(new FriendSettingErrorRunnable(FriendSetting.this));
					}
				}
			}).start();
			break;
		// Deletion waits for the confirmation dialog, and DeleteFriendCallback continues from
		// there.
		case R.id.delte:
			UiHelper.createDialog(1, "是否要删除该好友", this,
					new DeleteFriendCallback(this));
			break;
		default:
			break;
		}

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Save is enabled at full opacity only for non-empty text. Null or empty text disables it at
	 * half opacity, so clearing "abc" to "" greys it out.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (s != null && StringUtils.isNotEmpty(s.toString())) {
			navRightText.setEnabled(true);
			navRightText.setAlpha(1f);
		} else {
			navRightText.setEnabled(false);
			navRightText.setAlpha(0.5f);
		}

	}

	/**
	 * The first back press closes an open note panel; only a second press leaves the screen.
	 */
	@Override
	public void onBackPressed() {
		if (inputLayout.getVisibility() == View.VISIBLE) {
			setInputVisible(false);
		} else {
			super.onBackPressed();
		}

	}

	@Override
	public final void onNavBarCreated(View v) {
		navRightText = (TextView) v.findViewById(R.id.nav_right_tv);
		navRightText.setText(R.string.save);
		navRightText.setVisibility(View.INVISIBLE);
		navRightText.setOnClickListener(new FriendSettingClickListener(this));
	}

	/**
	 * Handles update and delete replies by result type. After an update, the local relation
	 * receives the pending fields, and its pinyin string and head letter are rebuilt from the
	 * comment name. When the comment is empty, for example after a group-only change to a contact
	 * without a comment, they are rebuilt from the user name instead.
	 */
	@Override
	public final void onSuccess(Object result) {
		showLoading(false, null);
		if (result instanceof UpdateRelationModel) {
			setInputVisible(false);
			RelationEntity g = ContactManager.getInstance().findByHxId(this,
					userInfo.getHx_id());
			g.setGroup_name(groupName);
			g.setGroup_id(groupId);
			g.setComment_name(commentName);
			if (StringUtils.isNotEmpty(commentName)) {
				g.setPinyinString(PinyinUtil.toPinyin(commentName));
				g.setHeadletter(PinyinUtil.getFirstLetter(commentName));
			} else {
				g.setPinyinString(PinyinUtil.toPinyin(userInfo.getUser_name()));
				g.setHeadletter(PinyinUtil.getFirstLetter(userInfo
						.getUser_name()));
			}
			ContactManager.getInstance().updateContact(this, g);
			if (StringUtils.isNotEmpty(g.getGroup_name())) {
				groupText.setText(g.getGroup_name());
			}
			if (StringUtils.isNotEmpty(g.getComment_name())) {
				commentText.setText(g.getComment_name());
			} else if (StringUtils.isNotEmpty(g.getUser_name())) {
				commentText.setText(g.getUser_name());
			}
		}
		// After a delete, the local contact is removed, and result code 301 is set for the caller
		// before the screen finishes.
		if (result instanceof DeleteRelationModel) {
			RelationEntity g = ContactManager.getInstance().findByHxId(this,
					userInfo.getHx_id());
			if (g != null) {
				g.setGroup_name(groupName);
				g.setGroup_id(groupId);
				g.setComment_name(commentName);
				ContactManager.getInstance().deleteContact(this, g);
			}
			setResult(301, null);
			finish();
		}
	}

	/**
	 * Shows the server's message when the failure carries a String, and otherwise the generic
	 * retry text.
	 */
	@Override
	public final void onFailure(Object result) {
		showLoading(false, null);
		if (result instanceof String) {
			UiHelper.showToast(this, (String) result);
		} else {
			UiHelper.showToast(this, getString(R.string.retry_later));
		}

	}

}

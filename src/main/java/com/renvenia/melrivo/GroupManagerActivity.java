/*
 * Lists the user's contact groups from local storage and lets the user create, rename or delete
 * them on the server through SocialApi, or pick one and return it. Create and rename share one
 * dialog: pendingAction records which is meant (0 create, 1 rename), and the confirm branch of
 * onClick reads it. selectedGroup, set on every item click, names the group that rename and delete
 * act on. onSuccess mirrors each server change into ContactManager and reloads the list, and
 * picking a group finishes with GROUP_NAME and GROUP_ID, as FriendSetting's request 200 expects.
 */
package com.renvenia.melrivo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.account.SocialApi;
import com.renvenia.melrivo.adapter.GroupAdapter;
import com.renvenia.melrivo.adapter.GroupViewHolder;
import com.renvenia.melrivo.model.CreateGroupModel;
import com.renvenia.melrivo.model.DelGroupModel;
import com.renvenia.melrivo.model.Group;
import com.renvenia.melrivo.model.UpdateGroupModel;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.util.ContactManager;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.teacher.R;

import java.util.ArrayList;

public class GroupManagerActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ResultCallback {
	private com.renvenia.melrivo.account.SocialApi presenter;
	private ListView listView;
	private GroupAdapter adapter;
	private Group selectedGroup;
	/**
	 * Stays -1 until a dialog is first opened.
	 */
	private int pendingAction = -1;
	/**
	 * Kept so that onSuccess renames the local copy with exactly the text that was sent to the
	 * server.
	 */
	private String pendingGroupName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_manager);
		findViewById(R.id.group_ly).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.list);
		adapter = new GroupAdapter(this);
		listView.setAdapter(adapter);
		adapter.setItemListener(this);
		presenter = new SocialApi(this);
		presenter.setCallback(this);
		refreshGroups();
	}

	/**
	 * Reloads the groups from ContactManager, drops the first one whose id equals
	 * ApiUrls.environment, and hides both divider lines when no group remains.
	 */
	private void refreshGroups() {
		ArrayList<Group> groups = ContactManager.getInstance().loadGroups(this);
		for (Group gr : groups) {
			if (gr.group_id == ApiUrls.environment) {
				groups.remove(gr);
				break;
			}

		}
		adapter.setGroups(groups);
		if (groups.size() > 0) {
			findViewById(R.id.line2).setVisibility(View.VISIBLE);
			findViewById(R.id.line1).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.line2).setVisibility(View.GONE);
			findViewById(R.id.line1).setVisibility(View.GONE);
		}
	}

	@Override
	public final int getNavTitleResId() {
		return R.string.group;
	}

	@Override
	public final int getLeftIconRes() {
		return R.drawable.back;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.group_ly:
			pendingAction = 0;
			UiHelper.showCreateGroupDialog(0,
					this, this);
			break;
		case R.id.cancel:
			hideSoftInput();
			dismissDialog();
			break;
		case R.id.confirm: {
			hideSoftInput();
			if (pendingAction == 0) {
				showLoading(true, getString(R.string.crete_group));
				// The confirm button's tag holds the dialog view, and the name field is read from
				// it.
				View tag = (View) v.getTag();
				EditText editText = (EditText) tag
						.findViewById(R.id.group_name_edit);
				presenter.createGroup(editText.getText().toString());
			} else {
				showLoading(true, getString(R.string.update_group));
				View tag = (View) v.getTag();
				EditText editText = (EditText) tag
						.findViewById(R.id.group_name_edit);
				pendingGroupName = editText.getText().toString();
				presenter.renameGroup(selectedGroup.group_id, editText
						.getText().toString());
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final GroupViewHolder tag = (GroupViewHolder) view.getTag();
		selectedGroup = (Group) adapter.getItem(tag.position);
		switch (view.getId()) {
		case R.id.edit:
			// Group id 0 can be neither renamed nor deleted.
			if (selectedGroup.group_id == 0) {
				Utils2.toastOnUiThread(this,
						getString(R.string.default_group_not_manage_name));
				return;
			}
			pendingAction = 1;
			UiHelper.showCreateGroupDialog(
					1, this, this);
			break;
		case R.id.del:
			if (selectedGroup.group_id == 0) {
				Utils2.toastOnUiThread(this,
						getString(R.string.default_group_not_manage));
				return;
			}
			// Deletion takes two taps. This one slides the row content left by the confirm view's
			// width over 500 ms, held in place by setFillAfter, to reveal the button whose click
			// sends the request.
			TranslateAnimation anim = new TranslateAnimation(0, 0
					- tag.confirmView.getWidth(), 0, 0);
			anim.setDuration(500);
			anim.setFillAfter(true);
			GroupManagerAnimationListener listener = new GroupManagerAnimationListener(
					this, tag);
			tag.confirmView.setVisibility(View.VISIBLE);
			anim.setAnimationListener(listener);
			tag.contentView.startAnimation(anim);
			break;
		case R.id.del_confirm:
			showLoading(true, getString(R.string.delete_group));
			presenter.deleteGroup(selectedGroup.group_id);

			break;
		case R.id.group:
			// Tapping a row whose delete button is showing snaps the content back and hides the
			// button instead of choosing the group.
			if (tag.confirmView.getVisibility() == View.VISIBLE) {
				tag.contentView.setX(0);
				tag.confirmView.setVisibility(View.GONE);
			} else {
				Group group = (Group) adapter.getItem(position);
				Intent intent = new Intent();
				intent.putExtra("GROUP_NAME", group.group_name);
				intent.putExtra("GROUP_ID", group.group_id);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Every reply type ends in refreshGroups, so the list always matches local storage. The delete
	 * and rename replies act on selectedGroup, so it must not change between a request and its
	 * reply.
	 */
	@Override
	public final void onSuccess(Object model) {
		hideSoftInput();
		showLoading(false, null);
		if (model instanceof CreateGroupModel) {
			showSuccessToast(R.string.crete_group_sucess);
			dismissDialog();
			ContactManager.getInstance().addGroup(this,
					((CreateGroupModel) model).result);
		}
		if (model instanceof DelGroupModel) {
			ContactManager.getInstance().removeGroup(this,
					selectedGroup.group_id);
		}
		if (model instanceof UpdateGroupModel) {
			dismissDialog();
			ContactManager.getInstance().renameGroup(this,
					selectedGroup.group_id, pendingGroupName);
		}
		refreshGroups();
	}

	/**
	 * Shows the server's message when it is a String, and otherwise the generic retry text.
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

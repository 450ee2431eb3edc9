/*
 * Lets the user name and create a contact group. The confirm button sends the name through
 * SocialApi, and the reply comes back to this activity's onSuccess or onFailure. A successful
 * CreateGroupModel reply is added to the shared ContactManager before the screen closes.
 */
package com.renvenia.melrivo;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.account.SocialApi;
import com.renvenia.melrivo.model.CreateGroupModel;
import com.renvenia.melrivo.util.ContactManager;
import com.renvenia.melrivo.util.UiHelper;
import com.melrivo.teacher.R;

public class AddGroupActivity extends BaseFragmentActivity implements
		View.OnClickListener, ResultCallback {
	private SocialApi createGroupPresenter;

	@Override
	public final void onSuccess(Object resultObject) {
		showLoading(false, null);
		showSuccessToast(R.string.crete_group_sucess);
		// Only a CreateGroupModel reply adds the group and closes the screen; any other success
		// object just hides the loading view and shows the toast.
		if (resultObject instanceof CreateGroupModel) {
			ContactManager.getInstance().addGroup(this,
					((CreateGroupModel) resultObject).result);
			finish();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}
	}

	@Override
	public final void onFailure(Object requestParams) {
		showLoading(false, null);
		if (requestParams instanceof String) {
			UiHelper.showToast(AddGroupActivity.this, (String) requestParams);
		} else {
			UiHelper.showToast(AddGroupActivity.this,
					getString(R.string.retry_later));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			hideSoftInput();
			finish();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;
		case R.id.confirm:
			hideSoftInput();
			showLoading(true, getString(R.string.crete_group));
			EditText groupNameEdit = (EditText) findViewById(R.id.group_name_edit);
			createGroupPresenter.createGroup(groupNameEdit.getText().toString());
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_manage_group);
		createGroupPresenter = new SocialApi(this);
		createGroupPresenter.setCallback(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);
		// Confirm starts disabled and half transparent; the only code here that can change that is
		// the AddGroupNameWatcher attached to the name field below.
		findViewById(R.id.confirm).setEnabled(false);
		findViewById(R.id.confirm).setAlpha(0.5f);
		((EditText) findViewById(R.id.group_name_edit))
				.addTextChangedListener(new AddGroupNameWatcher(this));
		// The AddGroupFocusTask runs once, 300 ms after creation, on the main thread that created
		// this Handler.
		new Handler().postDelayed(new AddGroupFocusTask(this), 300);
	}
}

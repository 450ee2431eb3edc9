/*
 * Shows the signed-in user's contacts in one of two layouts, chosen by AppConfig.isTeacher():
 * teachers get an expandable group list with a group-management panel, and students get a flat,
 * sidebar-indexed list with an empty-state page. createView inflates the chosen ViewStub and wires
 * its listeners, then ends with setupObservers. setupObservers registers a content observer on the
 * contact URI and an EaseMob listener once, then asks SocialApi for contacts. Incoming messages
 * typed apply, add or del trigger refreshes or contact deletion, and resuming or unhiding reloads
 * on the UI thread. Tapping a contact or a search result opens a profile or one of two fixed
 * screens.
 */
package com.renvenia.melrivo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatui.widget.Sidebar;
import com.easemob.exceptions.EaseMobException;
import com.renvenia.base.BaseFragment;
import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.KefuDetailActivity;
import com.renvenia.melrivo.NotifyActivity;
import com.renvenia.melrivo.OtherUserInfoActivity;
import com.renvenia.melrivo.SearchActivity;
import com.renvenia.melrivo.account.SocialApi;
import com.renvenia.melrivo.adapter.ContactAdapter;
import com.renvenia.melrivo.adapter.RelationAdapter2;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.data.ContactContract;
import com.renvenia.melrivo.model.Group;
import com.renvenia.melrivo.model.RelationEntity;
import com.renvenia.melrivo.model.UserInfo;
import com.renvenia.melrivo.util.AppConfig;
import com.renvenia.melrivo.util.ContactManager;
import com.renvenia.melrivo.util.LogUtil;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.loadingandretry.LoadingAndRetryHelper;
import com.melrivo.teacher.R;
import com.melrivo.widget.MyExplandableListView;

import java.util.ArrayList;
import java.util.List;

public class ContactFragment extends BaseFragment implements EMEventListener {

	/**
	 * 显示联系人列表的listview
	 */
	ListView studentListView;
	/**
	 * Set only in the teacher layout and null for students, which is why the visibility code
	 * checks it before use.
	 */
	MyExplandableListView teacherListView;
	/**
	 * Filled once in createView from ContactManager.loadGroups, teacher layout only.
	 */
	ArrayList<Group> teacherList;
	/**
	 * 字母索引栏
	 */
	private Sidebar sidebar;
	/**
	 * 输入法
	 */
	InputMethodManager inputMethodManager;
	private View searchBar;
	/**
	 * 没有好友时显示的空白页面
	 */
	private View emptyView;
	/**
	 * 显示好友申请或通知数量
	 */
	private TextView applyingText;
	/**
	 * 教师端管理分组的布局
	 */
	View managerLayout;
	/**
	 * 教师端管理分组按钮
	 */
	View managerGroup;

	/**
	 * Last value passed to onHiddenChanged; onResume reloads only while this is false.
	 */
	private boolean hidden;
	boolean firstShow = true;
	/**
	 * Root of the inflated layout; showManagerGroup measures the panel position relative to it.
	 */
	View rootView3;

	// adapter
	com.renvenia.melrivo.adapter.ContactAdapter relationAdapter;

	RelationAdapter2 teacherAdapter;

	/**
	 * Backing list handed to ContactAdapter in the student layout; updateEmptyState counts its
	 * rows.
	 */
	List<RelationEntity> relationList;

	/**
	 * 加载/空页面切换
	 */
	LoadingAndRetryHelper loadingHelper;

	/**
	 * Created and registered once in setupObservers; a non-null value also marks that the EaseMob
	 * listener is registered, which onDestroy relies on.
	 */
	private ContentObserver contactObserver;

	/**
	 * Created lazily and reused; each setupObservers call sets a fresh callback before requesting
	 * contacts again.
	 */
	private SocialApi contactLoader;

	/**
	 * Shows the management panel and places the group button directly above the tapped view, in
	 * the root's coordinates, using element 1 of each location: a view at 800 inside a root at 100
	 * with a 150-high button gives y = 800 - 150 - 100 = 550.
	 */
	void showManagerGroup(View view) {
		managerLayout.setVisibility(View.VISIBLE);
		managerGroup.setVisibility(View.VISIBLE);
		int[] location = Utils2.getLocation(view);
		int[] rootLocation = Utils2.getLocation(rootView3);
		int y = location[1] - managerGroup.getHeight() - rootLocation[1];
		managerGroup.setY(y);
	}

	/**
	 * Pops a dialog asking the user to complete school info; its action button gets both this
	 * fragment and the activity through ChooseSchoolClickListener.
	 */
	void showCompleteSchoolTip(BaseFragmentActivity baseActivity) {
		View view = baseActivity.getLayoutInflater().inflate(
				R.layout.layout_complete_info, null);
		((TextView) view.findViewById(R.id.tv_tip))
				.setText(R.string.complete_school);
		view.findViewById(R.id.tv_do).setOnClickListener(
				new ChooseSchoolClickListener(this, baseActivity));
		baseActivity.showDialog(view, null, null, true);
	}

	/**
	 * Hides the keyboard, then starts the matching screen with request code 500 through the host
	 * activity, so those results reach the activity's onActivityResult rather than this
	 * fragment's.
	 */
	void openRelation(RelationEntity relationEntity) {
		((BaseFragmentActivity) activity).hideSoftInput();

		RelationEntity entity = relationEntity;
		// Two hx ids open fixed screens instead of a profile: "melrivo" opens KefuDetailActivity
		// and "tongzhi" opens NotifyActivity; any other id opens OtherUserInfoActivity.
		if (entity.getHx_id().equals("melrivo")) {
			Intent it = new Intent(getActivity(), KefuDetailActivity.class);
			((BaseFragmentActivity) activity)
					.startActivityForResult(it, 500);
		} else if (entity.getHx_id().equals("tongzhi")) {
			Intent it = new Intent(getActivity(), NotifyActivity.class);
			((BaseFragmentActivity) activity)
					.startActivityForResult(it, 500);
		} else {

			// 跳转到个人详情界面
			Intent intent = new Intent(activity, OtherUserInfoActivity.class);
			// Only the two ids are copied into a fresh UserInfo, which travels under the key user.
			Bundle bundle = new Bundle();
			UserInfo user = new UserInfo();
			user.setEfdOldUser_id(entity.getEEFOldUser_id());
			user.setEfd_id(entity.getEfd_id());
			bundle.putSerializable("user", user);
			intent.putExtras(bundle);
			((Activity) activity)
					.startActivityForResult(intent, 500);
		}
	}

	/**
	 * Needs the student layout, where relationList, studentListView and loadingHelper are set.
	 * Only rows beyond the fixed ones count as friends: with kefu open and 2 rows, nothing exceeds
	 * the 2 fixed rows, so the list shrinks to wrap content and the empty page shows; a third row
	 * switches to match-parent height and content.
	 */
	void updateEmptyState() {
		// 列表中固定条目的数量
		int fixedCount = AppConfig.isKefuOpen() ? 2 : 1;
		if (relationList.size() > fixedCount) {
			ViewGroup.LayoutParams layoutParams = studentListView
					.getLayoutParams();
			if (layoutParams != null) {
				layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
				studentListView.setLayoutParams(layoutParams);
			}
			loadingHelper.state.showContent();
		} else {
			ViewGroup.LayoutParams layoutParams = studentListView
					.getLayoutParams();
			if (layoutParams != null) {
				layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				studentListView.setLayoutParams(layoutParams);
			}
			loadingHelper.state.showEmpty();
		}
	}

	/**
	 * Repeated calls refresh and re-request contacts, but the observer and EaseMob listener are
	 * registered only once, guarded by contactObserver being null.
	 */
	final void setupObservers() {
		refreshOnUiThread();
		if (contactObserver == null) {
			contactObserver = new ContactObserver(this, new Handler());
			// Registered on the application context with notifyForDescendants true, so changes
			// under any child of contactUri also notify.
			getActivity().getApplicationContext().getContentResolver()
					.registerContentObserver(ContactContract.contactUri, true,
							contactObserver);
			// Only new chat and command messages are delivered to onEvent.
			EMChatManager.getInstance().registerEventListener(this,
					new EMNotifierEvent.Event[]{
							EMNotifierEvent.Event.EventNewCMDMessage,
							EMNotifierEvent.Event.EventNewMessage});

		}

		if (null == contactLoader) {
			contactLoader = new SocialApi(activity);
		}

		UserInfo userInfo = new UserInfo();
		userInfo.setEfdOldUser_id(AppPrefs.getEfdUserId(activity));
		userInfo.setEfd_id(AppPrefs.getEfdId(activity));

		// The callback is set before getContacts so this request's result reaches a callback bound
		// to this fragment.
		contactLoader.setCallback(new ContactLoadCallback(this));
		contactLoader.getContacts();

	}

	/**
	 * Request code 101 comes back to this fragment's onActivityResult, which opens the picked
	 * entry; the extra data=true is passed for SearchActivity to read.
	 */
	void openSearch() {
		Intent intent = new Intent(getActivity(), SearchActivity.class);
		intent.putExtra("data", true);
		startActivityForResult(intent, 101);
		// Must run right after starting the activity to apply to that transition.
		getActivity().overridePendingTransition(R.anim.fade_in_quick,
				R.anim.remain);
	}

	@Override
	public final boolean shouldLoadLazily() {
		return super.shouldLoadLazily();
	}

	/**
	 * Shows at most one message, and a positive apply count wins over the notice count: 0 applies
	 * and 3 notices shows the notice text, while 2 applies and 3 notices shows only the apply
	 * text. If the counts are non-zero but neither is positive, both format branches are skipped
	 * and the badge is hidden.
	 */
	public final void refreshApplyBadge() {
		if (ContactManager.getInstance().getApplyingNum(activity) != 0
				|| AppPrefs.getNotifyNum(activity) != 0) {
			applyingText.setVisibility(View.VISIBLE);

			if (ContactManager.getInstance().getApplyingNum(activity) > 0) {
				applyingText.setText(String
						.format(getString(R.string.appling_txt_tec),
								ContactManager.getInstance().getApplyingNum(
										activity)));
				return;
			}
			if (AppPrefs.getNotifyNum(activity) > 0) {
				applyingText.setText(String.format(getString(R.string.notify_txt),
						AppPrefs.getNotifyNum(activity)));
				return;
			}
		}
		applyingText.setVisibility(View.GONE);
	}

	/**
	 * Posts LoadRelationsRunnable to the UI thread; any exception, for example from a null or
	 * non-Activity host, is printed and swallowed.
	 */
	public final void refreshOnUiThread() {
		try {
			((Activity) activity).runOnUiThread(new LoadRelationsRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful search results for request 101 are handled; the chosen entry arrives as
		// the Serializable extra data3.
		if (resultCode == Activity.RESULT_OK
				&& requestCode == 101) {
			RelationEntity relationEntity = (RelationEntity) data
					.getSerializableExtra("data3");
			openRelation(relationEntity);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both registrations were made together in setupObservers, so a non-null observer means
		// both must be undone.
		if (null != contactObserver) {
			activity.getContentResolver().unregisterContentObserver(
					contactObserver);
			EMChatManager.getInstance().unregisterEventListener(this);
		}
	}

	/**
	 * Branches on the message's type attribute: apply and add post runnables to the UI thread,
	 * while del deletes the sender's contact record on the calling thread. Any other type is only
	 * logged.
	 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		switch (event.getEvent()) {
			case EventNewMessage :
			case EventNewCMDMessage :
				EMMessage message = (EMMessage) event.getData();
				try {
					if (message.getStringAttribute("type").equals("apply")) {
						((Activity) activity).runOnUiThread(new RefreshContactsRunnable(
								this));
					} else if (message.getStringAttribute("type").equals("add")) {
						if (AppConfig.isChatClosed()) {
							EMChatManager.getInstance().deleteConversation(
									message.getFrom());
						}
						((Activity) activity).runOnUiThread(new ReloadContactsRunnable(
								this));
					} else if (message.getStringAttribute("type").equals("del")) {

						ContactManager.getInstance().deleteContact(activity,
								ContactManager.getInstance().findByHxId(
										activity, message.getFrom()));
					}
					LogUtil.debug("contactcmd",
							"" + message.getStringAttribute("type"));
				} catch (EaseMobException e) {
					LogUtil.debug("contactcmd", e + "");
				}
				break;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		if (!hidden) {
			searchBar.setVisibility(View.VISIBLE);
			if (teacherListView != null) {
				teacherListView.setVisibility(View.VISIBLE);
			}
			refreshOnUiThread();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Skipped while hidden, so a background tab does not reload on every resume;
		// onHiddenChanged covers the later reveal.
		if (!hidden) {
			searchBar.setVisibility(View.VISIBLE);
			if (teacherListView != null) {
				teacherListView.setVisibility(View.VISIBLE);
			}
			refreshOnUiThread();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected final View createView(LayoutInflater inflater, ViewGroup container,
							  Bundle savedInstanceState) {
		View layoutInflate = inflater.inflate(R.layout.fragment_realation_list,
				container, false);
		layoutInflate.setOnClickListener(new ContactClickListener(this));
		rootView3 = layoutInflate;
		inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Teacher and student layouts use different ViewStubs; only the fields of the chosen
		// branch are set, and the others stay null.
		if (AppConfig.isTeacher()) {
			((ViewStub) layoutInflate.findViewById(R.id.teacher_contact_layout))
					.inflate();

			teacherList = new ArrayList<>();
			teacherList.addAll(ContactManager.getInstance().loadGroups(activity));

			teacherListView = (MyExplandableListView) layoutInflate
					.findViewById(R.id.teacher_list);
			teacherAdapter = new RelationAdapter2(activity);

			teacherListView.setAdapter(teacherAdapter);
			teacherListView.setVisibility(View.VISIBLE);
			teacherListView.setOnChildClickListener(new ContactChildClickListener(this));

			managerGroup = layoutInflate.findViewById(R.id.manager_group);
			managerLayout = layoutInflate.findViewById(R.id.ly_manager_group);
			managerLayout.setVisibility(View.INVISIBLE);
			managerGroup.setOnClickListener(new GroupManagerClickListener(this));

			managerLayout
					.setOnClickListener(new HidePanelClickListener(this));
			teacherListView.setOnItemLongClickListener(new ContactItemLongClickListener(this));

			searchBar = layoutInflate.findViewById(R.id.serach_bar_2);
			searchBar.setVisibility(View.VISIBLE);
			searchBar.setOnClickListener(new ClearFilterClickListener(this));
			applyingText = (TextView) layoutInflate.findViewById(R.id.appling);
			applyingText.setOnClickListener(new ApplyNotifyClickListener(this));
		} else {

			((ViewStub) layoutInflate.findViewById(R.id.student_contact_layout))
					.inflate();

			relationList = new ArrayList<>();
			studentListView = (ListView) layoutInflate.findViewById(R.id.list);

			emptyView = layoutInflate.findViewById(R.id.ll_empty);

			sidebar = (Sidebar) layoutInflate.findViewById(R.id.sidebar);
			sidebar.setListView(studentListView);

			relationAdapter = new ContactAdapter(getActivity(), relationList);
			studentListView.setAdapter(relationAdapter);
			relationAdapter.setOnItemClickListener(new ContactItemClickListener(this));

			studentListView.setOnTouchListener(new HideKeyboardTouchListener(this));

			searchBar = layoutInflate.findViewById(R.id.serach_bar_2);
			searchBar.setVisibility(View.VISIBLE);
			searchBar.setOnClickListener(new ClearSearchClickListener(this));
			applyingText = (TextView) layoutInflate.findViewById(R.id.appling);
			applyingText.setOnClickListener(new ApplyOrNotifyClickListener(this));

			// emptyView
			loadingHelper = LoadingAndRetryHelper.create(emptyView);
			loadingHelper.state.setEmptyLayout(R.layout.layout_empty_1);
			((TextView) loadingHelper.state.getEmptyView()
					.findViewById(R.id.txt1)).setText(R.string.no_friend_1);
			SpannableString ss = new SpannableString(
					getString(R.string.no_friend_2));

			// Colours characters 1 to 4 of no_friend_2; the string needs at least 5 characters or
			// setSpan throws.
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(
					R.color.tab_select)), 1, 5,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			((TextView) loadingHelper.state.getEmptyView()
					.findViewById(R.id.txt2)).setText(ss);
			loadingHelper.state.getEmptyView().findViewById(R.id.txt2)
					.setOnClickListener(new AddContactClickListener(this));
			// Starts on content; updateEmptyState later switches to the empty page when no friend
			// rows exist.
			loadingHelper.state.showContent();
		}
		// Runs last because the first refresh and the contact request touch the views set above.
		setupObservers();
		return layoutInflate;
	}

	@Override
	protected final void initData() {

	}

}

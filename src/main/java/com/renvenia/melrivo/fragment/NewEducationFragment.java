/*
 * Hosts the five bottom tabs of the main screen and swaps their child fragments inside
 * R.id.content. A tab click calls showTab. showTab hides every child already created and sets the
 * shared navigation bar (title, right button, right text, background) for that tab. It then adds
 * the child on first use or shows it again, all in one transaction. setRootView must supply the
 * navigation bar views before createView runs, because createView ends by calling showTab. Unread
 * badges are read from AppPrefs and ContactManager; an observer registered in createView and
 * removed in onDestroy, plus EventBus UserInfo events, keep the bar current.
 */
package com.renvenia.melrivo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.renvenia.base.BaseFragment;
import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.RecordActivity;
import com.renvenia.melrivo.account.AccountApi;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.data.ContactContract;
import com.renvenia.melrivo.excercise.ExcerciseFragment;
import com.renvenia.melrivo.model.UserInfo;
import com.renvenia.melrivo.util.AppConfig;
import com.renvenia.melrivo.util.ContactManager;
import com.renvenia.melrivo.util.LogUtil;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.teacher.R;

import de.greenrobot.event.EventBus;

public class NewEducationFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * currentTab is the index last passed to showTab; initialTab is 1 for teachers, whose tabs 0
	 * and 2 are hidden, and 0 otherwise.
	 */
	private int currentTab = 0, initialTab = 0;
	private TextView rightText, titleText;
	private ImageView rightButton;
	private View navView;
	private TextView tab4UnreadText, tab2UnreadText;
	/**
	 * Child fragments indexed like tabViews and titles; an entry stays null until its tab is first
	 * shown.
	 */
	public BaseFragment fragments[];
	private View tabViews[];
	private String titles[];

	/**
	 * Marks exactly one tab view as selected; an index outside the array leaves every tab
	 * unselected.
	 */
	private void setTabSelected(int tab_index) {
		for (int i = 0; i < tabViews.length; i++) {
			if (tab_index == i) {
				tabViews[i].setSelected(true);
			} else {
				tabViews[i].setSelected(false);
			}
		}
	}

	private void showTab(int tab) {
		// currentTab is updated even when the method then returns early because no activity is
		// attached.
		currentTab = tab;
		if (getActivity() == null)
			return;
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		// Hiding every existing child first leaves only the one shown or added below visible after
		// the commit.
		if (fragments[0] != null) {
			transaction.hide(fragments[0]);
		}
		if (fragments[1] != null) {
			transaction.hide(fragments[1]);
		}
		if (fragments[2] != null) {
			transaction.hide(fragments[2]);
		}
		if (fragments[3] != null) {
			transaction.hide(fragments[3]);
		}
		if (fragments[4] != null) {
			transaction.hide(fragments[4]);
		}
		setTabSelected(tab);
		LogUtil.debug("run", "titleTv" + titleText + "TITLES " + (titles == null));
		// Tab indices 0 to 4 index into titles, so the array needs at least five entries.
		titleText.setText(titles[tab]);

		// The first switch only adjusts the shared navigation bar; the second switch handles the
		// child fragment.
		switch (tab) {
		case 0:
			rightButton.setVisibility(View.VISIBLE);
			rightText.setVisibility(View.VISIBLE);
			rightButton.setImageResource(R.drawable.history_2);
			rightText.setText(R.string.solve_history);
			rightText.setPadding(Utils2.dpToPx(activity, 5.0F), 0, Utils2.dpToPx(activity, 15.0F), 0);
			navView.setBackgroundResource(R.drawable.bg_nav);
			break;
		case 1:
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setImageResource(R.drawable.add);
			rightText.setVisibility(View.INVISIBLE);
			rightText.setText("");
			rightText.setPadding(Utils2.dpToPx(activity, 5.0F), 0, Utils2.dpToPx(activity, 15.0F), 0);
			navView.setBackgroundResource(R.color.tab_select);
			break;
		case 2:
			rightButton.setImageResource(R.drawable.grade_icon);
			rightText.setVisibility(View.INVISIBLE);
			rightText.setPadding(0, 0, Utils2.dpToPx(activity, 15.0F), 0);
			rightText.setText("");
			navView.setBackgroundResource(R.color.tab_select);

			// On the exercise tab the right button shows only when the stored user has both a
			// school id and a grade id above zero, e.g. school 12 with grade 0 hides it.
			UserInfo userInfo = AppPrefs.getCurrentUserInfo(activity);
			if (userInfo.getSchool_id() > 0 && userInfo.getGrade_id() > 0) {
				rightButton.setVisibility(View.VISIBLE);
			} else {
				rightButton.setVisibility(View.INVISIBLE);
			}
			break;
		case 3:
			rightText.setVisibility(View.INVISIBLE);
			rightButton.setVisibility(View.GONE);
			rightText.setText("");
			navView.setBackgroundResource(R.color.tab_select);
			break;
		case 4:
			rightText.setVisibility(View.INVISIBLE);
			rightButton.setVisibility(View.INVISIBLE);
			rightText.setText("");
			navView.setBackgroundResource(R.drawable.navbar);
			break;
		}

		switch (tab) {
		case 0:
			// Each case creates and adds its child on the first visit; later visits only show the
			// existing instance, so its state is kept.
			if (fragments[0] == null) {
				fragments[0] = new CaptureFragment();
				transaction.add(R.id.content, fragments[0]);
			} else {
				transaction.show(fragments[0]);
			}
			break;
		case 1:
			if (fragments[1] == null) {
				fragments[1] = new ContactConversationFragment();
				transaction.add(R.id.content, fragments[1]);
			} else {
				transaction.show(fragments[1]);
			}
			break;
		case 2:
			if (fragments[2] == null) {
				fragments[2] = new ExcerciseFragment();
				transaction.add(R.id.content, fragments[2]);
			} else {
				transaction.show(fragments[2]);
			}
			break;
		case 3:
			if (fragments[3] == null) {
				fragments[3] = new MoreFragment();
				transaction.add(R.id.content, fragments[3]);
			} else {
				transaction.show(fragments[3]);
			}
			break;
		case 4:
			if (fragments[4] == null) {
				fragments[4] = new MineFragment();
				transaction.add(R.id.content, fragments[4]);
			} else {
				transaction.show(fragments[4]);
			}
			break;
		}
		// commitAllowingStateLoss lets a tab switch go through even after the activity has saved
		// its state, at the cost of that switch being lost if the activity is restored.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * The More tab badge only toggles visibility, never shows a number and stays hidden for
	 * non-teachers; the conversation tab badge shows the contact unread count, e.g. 4 unread gives
	 * "4".
	 */
	final void updateUnreadBadges() {
		if (AppPrefs.getFeedbackNum(activity) == 0 || !AppConfig.isTeacher()) {
			tab4UnreadText.setVisibility(View.INVISIBLE);
		} else {
			tab4UnreadText.setVisibility(View.VISIBLE);
		}

		if (ContactManager.getInstance().getUnreadCount(activity) == 0) {
			tab2UnreadText.setVisibility(View.INVISIBLE);
		} else {
			tab2UnreadText.setVisibility(View.VISIBLE);
			tab2UnreadText.setText(ContactManager.getInstance().getUnreadCount(activity) + "");
		}
	}

	/**
	 * Created with the fragment, so its Handler is bound to the looper of the thread that
	 * constructs the fragment; this one instance is registered in createView and unregistered in
	 * onDestroy.
	 */
	private NewEducationObserver messageObserver = new NewEducationObserver(this, new Handler());

	@Override
	protected final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		LogUtil.debug("run", " home getFragmentResource");
		View view = inflater.inflate(R.layout.education3, null);

		// The array length sizes tabViews and fragments, and five tab views are stored into them,
		// so the string array needs at least five items.
		titles = getResources().getStringArray(R.array.tab_item_txt);
		tabViews = new View[titles.length];
		fragments = new BaseFragment[titles.length];

		tabViews[0] = view.findViewById(R.id.tab1);
		tabViews[1] = view.findViewById(R.id.tab2);
		tabViews[2] = view.findViewById(R.id.tab3);
		tabViews[3] = view.findViewById(R.id.tab4);
		tabViews[4] = view.findViewById(R.id.tab5);

		tab2UnreadText = (TextView) tabViews[1].findViewById(R.id.unread_msg_number);
		tab4UnreadText = (TextView) tabViews[3].findViewById(R.id.unread_msg_number);

		for (View tab : tabViews) {
			tab.setOnClickListener(this);
		}

		AccountApi accountApi = new AccountApi(activity);
		accountApi.loadUserInfo();
		updateUnreadBadges();

		// 注册消息观察者
		NewEducationObserver fragmentObserver = messageObserver;
		Context appContext = activity;
		// Listens for new messages, changed messages and conversation-list changes, and observes
		// the contact URI including descendants, so the observer hears about chat and contact
		// changes.
		EMChatManager.getInstance().registerEventListener(fragmentObserver.fragment.messageObserver,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventMessageChanged,
						EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventConversationListChanged });
		appContext.getContentResolver().registerContentObserver(ContactContract.contactUri, true, fragmentObserver);

		// 老师过滤
		if (AppConfig.isTeacher()) {
			tabViews[0].setVisibility(View.GONE);
			tabViews[2].setVisibility(View.GONE);
			initialTab = 1;
		} else {
			initialTab = 0;
		}

		showTab(initialTab);

		return view;
	}

	@Override
	public final void onPrepare() {
		if (currentTab == 0) {
			startActivity(new Intent(activity, RecordActivity.class));
		} else if (currentTab == 1) {
			((BaseFragmentActivity) activity).hideSoftInput();
			UiHelper.showPopupMenu(activity, rightButton);
		} else if (currentTab == 2) {
			fragments[currentTab].onPrepare();
		}
	}

	@Override
	public final void setRootView(View root) {
		LogUtil.debug("run", "setActionView titleTv" + titleText);
		// Keeps the navigation bar views that showTab and onPrepare change; each right control
		// gets its own listener object that holds this fragment.
		navView = root;
		titleText = (TextView) root.findViewById(R.id.nav_title_tv);
		rightText = (TextView) root.findViewById(R.id.nav_right_txt);
		rightButton = (ImageView) root.findViewById(R.id.nav_right_btn);
		rightButton.setOnClickListener(new NewEducationClickListener(this));

		rightText.setOnClickListener(new NewEducationSecondClickListener(this));

		LogUtil.debug("run", "setActionView 2 titleTv" + titleText);
	}

	@Override
	protected final String getPageName() {
		return this.getClass().getName();
	}

	@Override
	protected final void initData() {

	}

	@Override
	public final boolean shouldLoadLazily() {
		// Delegates to the current tab's child, which showTab must already have created for that
		// index; any other index returns false.
		switch (currentTab) {
		case 0:
			return fragments[0].shouldLoadLazily();
		case 1:
			return fragments[1].shouldLoadLazily();
		case 2:
			return fragments[2].shouldLoadLazily();
		case 3:
			return fragments[3].shouldLoadLazily();
		case 4:
			return fragments[4].shouldLoadLazily();
		default:
			break;
		}
		return false;
	}

	public final void refreshSolveBrief() {
		// Acts only when tab 0 is current and its child is a SolveBriefFragment; in every other
		// case nothing happens.
		if (currentTab == 0 && fragments[0] != null && fragments[0] instanceof SolveBriefFragment) {
			((SolveBriefFragment) fragments[0]).showLoadingDelayed();
		}
	}

	// 启动拍照界面
	public final void showCapture() {
		// 第一栏
		if (currentTab != 0) {
			// Switches to tab 0, so the camera result reaches the capture tab; fragments[0] must
			// already exist (tab 0 shown before) for the capture below.
			showTab(0);
		}
		// showTab(0) assigns a CaptureFragment to fragments[0] when an activity is attached, and
		// this cast relies on that.
		CaptureFragment fragment = (CaptureFragment) fragments[0];
		fragment.startCapture();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to the current tab's child only, so it reaches whichever tab is
		// showing when the result returns.
		if (currentTab != -1 && fragments[currentTab] != null) {
			fragments[currentTab].onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Registration pairs with the unregister calls in onDestroyView and onDetach and lets
		// onEventMainThread receive posted UserInfo objects.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab1:
			showTab(0);
			break;
		case R.id.tab2:
			showTab(1);
			break;
		case R.id.tab3:
			showTab(2);
			break;
		case R.id.tab4:
			showTab(3);
			break;
		case R.id.tab5:
			showTab(4);
			break;
		default:

			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Removes the observer from both sources it was registered with in createView.
		NewEducationObserver observer = messageObserver;
		Context appContext = activity;
		appContext.getContentResolver().unregisterContentObserver(observer);
		EMChatManager.getInstance().unregisterEventListener(observer);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(UserInfo userInfo) {
		// Same school-and-grade rule as in showTab, applied only while the exercise tab is
		// current, so a user-info update refreshes the right button in place.
		if (currentTab == 2) {
			if (userInfo.getSchool_id() > 0 && userInfo.getGrade_id() > 0) {
				rightButton.setVisibility(View.VISIBLE);
			} else {
				rightButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes both tab badges each time the host screen comes back to the front.
		updateUnreadBadges();
	}

}

/*
 * Shows the EaseMob conversation list, filtered to known contacts. loadConversations builds the
 * list from the chat manager's table, drops and deletes conversations with unknown users, and
 * sorts the rest; createView loads it once into the adapter and wires search and item listeners.
 * The event listener is registered in onResume and removed in onStop, while the connection
 * listener lives from createView to onDestroyView. onEvent, onHiddenChanged and onResume refresh
 * through refreshList, which posts to the UI thread. A saved state flagged account_removed or
 * isConflict shows a toast and returns the bare layout with nothing wired.
 */
package com.renvenia.melrivo.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chatui.adapter.ChatAllHistoryAdapter;
import com.easemob.chatui.db.InviteMessgeDao;
import com.easemob.exceptions.EaseMobException;
import com.renvenia.base.BaseFragment;
import com.renvenia.melrivo.EDUApplication;
import com.renvenia.melrivo.util.ContactManager;
import com.melrivo.teacher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

/**
 * 环信聊天界面
 */
public class HuanXinChatFragment extends BaseFragment implements
		View.OnClickListener, EMEventListener {

	private InputMethodManager inputMethodManager;
	public View emptyView;
	private ListView listView;
	public RelativeLayout errorLayout;
	public TextView errorText;

	ChatAllHistoryAdapter adapter;
	/**
	 * Backing list given to ChatAllHistoryAdapter, filled once in createView from
	 * loadConversations.
	 */
	List<EMConversation> conversations = new ArrayList<EMConversation>();
	EditText searchInput;
	ImageButton searchClear;

	/**
	 * Tracks onHiddenChanged; onResume refreshes only while the fragment is visible.
	 */
	private boolean hidden;

	/**
	 * Added to EMChatManager in createView and removed, then cleared, in onDestroyView.
	 */
	private HuanXinConnectionListener connectionListener;

	/**
	 * 获取会话列表
	 */
	final List<EMConversation> loadConversations() {
		// 获取所有会话，包括陌生人
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		// Each kept conversation is paired with its last message time, for the comparator to sort
		// on.
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		// Unknown users whose last message is not an add invitation; they are deleted only after
		// the loop over the table's values ends.
		List<String> nullIds = new ArrayList<String>();
		// Locks the Hashtable itself, the same monitor its own methods use, so the scan and the
		// deletions run as one block against other synchronized access.
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				if (ContactManager.getInstance().findByHxId(
						activity, conversation.getUserName()) == null) {
					// 检查是不是未认证的用户
					try {
						// A conversation with no last message is not treated as an invitation;
						// only EaseMobException is skipped.
						if (conversation.getLastMessage() != null
								&& "add".equals(conversation.getLastMessage()
								.getStringAttribute("type"))) {
							((Activity) activity)
									.runOnUiThread(new HuanXinDelayRunnable(
											this));
						} else {
							nullIds.add(conversation.getUserName());
						}
						// Either way, an unknown user's conversation never reaches the result.
						continue;
					} catch (EaseMobException e) {
						continue;
					}
				}
				// Conversations without messages are left out, so a last message exists for the
				// sort key below.
				if (conversation.getAllMessages().size() != 0) {
					sortList.add(new Pair<Long, EMConversation>(Long
							.valueOf(conversation.getLastMessage().getMsgTime()),
							conversation));
				}
			}
			for (String nullId : nullIds) {
				EMChatManager.getInstance().deleteConversation(nullId);
			}
		}
		// A comparator failure is printed, and the list keeps whatever order it had reached.
		try {
			Collections.sort(sortList, new HuanXinMessageComparator(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// For example, contact A with messages, stranger B whose last message is an add, and
		// stranger C with a plain message: only A is returned, C's conversation is deleted, and B
		// posts HuanXinDelayRunnable.
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem : sortList) {
			list.add(sortItem.second);
		}
		return list;
	}

	@Override
	protected final View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_conversation_history,
				container, false);
		rootView.setOnClickListener(new HuanXinChatClickListener(this));
		// account_removed is checked first and also logs out, while isConflict only toasts; both
		// return before any field below is set.
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("account_removed", false)) {
			EDUApplication.getInstance().logout(null);
			Toast.makeText(getActivity(), "账户被移除", Toast.LENGTH_LONG).show();
			return rootView;
		} else if (savedInstanceState != null
				&& savedInstanceState.getBoolean("isConflict", false)) {
			Toast.makeText(getActivity(), "在其他地方登陆", Toast.LENGTH_LONG).show();
			return rootView;
		}
		inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		errorLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_error_item);
		errorText = (TextView) errorLayout.findViewById(R.id.tv_connect_errormsg);
		emptyView = rootView.findViewById(R.id.no_conversation_txt);
		emptyView.setVisibility(View.GONE);

		// Loaded before the adapter is built, so the first draw already has data.
		conversations.addAll(loadConversations());

		listView = (ListView) rootView.findViewById(R.id.list);
		adapter = new ChatAllHistoryAdapter(getActivity(),
				1, conversations);
		// 设置adapter
		listView.setAdapter(adapter);
		String st = getResources().getString(R.string.Cant_chat_with_yourself);
		listView.setOnItemClickListener(new HuanXinItemClickListener(this, st));
		// Long-pressing a row opens huanxin_delete_message through onCreateContextMenu.
		registerForContextMenu(listView);
		listView.setOnTouchListener(new HuanXinTouchListener(this));

		searchInput = (EditText) rootView.findViewById(R.id.query);
		String strSearch = getResources().getString(R.string.search);
		searchInput.setHint(strSearch);
		searchClear = (ImageButton) rootView.findViewById(R.id.search_clear);
		searchInput.addTextChangedListener(new HuanXinTextWatcher(this));

		searchClear.setOnClickListener(new HuanXinClearClickListener(this));

		connectionListener = new HuanXinConnectionListener(this);

		// Removed in onDestroyView, so each createView and onDestroyView pair adds and removes
		// exactly one listener.
		EMChatManager.getInstance().addConnectionListener(connectionListener);
		return rootView;
	}

	@Override
	protected final void initData() {

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * delete_message passes true as the third deleteConversation argument and delete_conversation
	 * passes false; in both cases the user's invite records are deleted too and the row is removed
	 * from the adapter.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean deleteMessage = false;
		boolean deleteConversation = false;
		if (item.getItemId() == R.id.delete_message) {
			deleteMessage = true;
			deleteConversation = true;
		} else if (item.getItemId() == R.id.delete_conversation) {
			deleteConversation = true;
			deleteMessage = false;
		}
		EMConversation tobeDeleteCons = adapter
				.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
		// 删除此会话
		EMChatManager.getInstance().deleteConversation(
				tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup(),
				deleteMessage);
		InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
		inviteMessgeDao.deleteMessage(tobeDeleteCons.getUserName());
		adapter.remove(tobeDeleteCons);
		adapter.notifyDataSetChanged();

		if (conversations.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		if (!deleteConversation) {
			return super.onContextItemSelected(item);
		}
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getActivity().getMenuInflater().inflate(
				R.menu.huanxin_delete_message, menu);
	}

	/**
	 * Acts only if the window's soft-input mode is not STATE_HIDDEN and some view has focus,
	 * because the window token comes from the focused view.
	 */
	final void hideKeyboard() {
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getActivity().getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getActivity()
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Skips when activity is null; otherwise posts HuanXinRefreshRunnable to the UI thread.
	 */
	public final void refreshList() {
		if (activity != null) {
			((Activity) activity).runOnUiThread(new HuanXinRefreshRunnable(this));
		}
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		switch (event.getEvent()) {
		// Has no break, so a new message falls through and refreshes just like
		// EventConversationListChanged.
		case EventNewMessage: {
			event.getData();

		}
		case EventConversationListChanged: {
			refreshList();
			break;
		}
		default: {
			break;
		}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		if (!hidden) {
			refreshList();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered on each resume and removed in onStop, so events arrive only while the
		// fragment is started.
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage,
						EMNotifierEvent.Event.EventConversationListChanged });
		if (!hidden) {
			refreshList();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		super.onStop();
		EMChatManager.getInstance().unregisterEventListener(this);
	}

	@Override
	public void onDestroyView() {
		// Removed before super.onDestroyView, and the field is cleared so a repeat call does
		// nothing.
		if (connectionListener != null) {
			EMChatManager.getInstance().removeConnectionListener(connectionListener);
			connectionListener = null;
		}
		super.onDestroyView();
	}

}

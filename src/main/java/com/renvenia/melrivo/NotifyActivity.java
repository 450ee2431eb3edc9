/*
 * Loads notification messages through NotifyMessageApi when created, with this activity as the
 * callback. On success it resets the stored notify count to 0 and sends a mark-all-read request.
 * It then fills the adapter and shows the empty text only when there are no messages.
 */
package com.renvenia.melrivo;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.NotifyMessageApi;
import com.renvenia.melrivo.adapter.NotifyMessageAdapter;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.model.NotifyMessageModel;
import com.melrivo.teacher.R;

public class NotifyActivity extends BaseFragmentActivity {
	@Override
	public final int getNavTitleResId() {
		return R.string.e_notify;
	}

	private ListView listView;

	@Override
	public final void onSuccess(Object obj) {
		super.onSuccess(obj);
		AppPrefs.setNotifyNum(NotifyActivity.this, 0);
		// A separate NotifyMessageApi instance is used, and no callback is set on it here, so its
		// reply is not handled by this activity.
		new NotifyMessageApi(NotifyActivity.this).markAllRead();
		// The cast assumes every success object is a NotifyMessageModel.
		notifyAdapter.setItems(((NotifyMessageModel) obj).result.messages);
		// A null list or a list of size 0 shows the empty text; one or more messages hide it.
		if (((NotifyMessageModel) obj).result.messages != null && ((NotifyMessageModel) obj).result.messages.size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_notify);
		notifyRequest = new NotifyMessageApi(this);
		notifyAdapter = new NotifyMessageAdapter(this);
		listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(notifyAdapter);
		emptyView = (TextView) findViewById(R.id.no_noti_txt);
		// The empty text stays hidden until a result arrives.
		emptyView.setVisibility(View.GONE);
		notifyRequest.setCallback(this);
		notifyRequest.getNotifications();
	}

	private TextView emptyView;
	private NotifyMessageAdapter notifyAdapter;
	private NotifyMessageApi notifyRequest;
}

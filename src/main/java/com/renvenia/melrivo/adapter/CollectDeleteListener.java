/*
 * Forwards a row's delete click to the adapter's deleteClickListener, reading it at click time and
 * doing nothing when none is set.
 */
package com.renvenia.melrivo.adapter;

import android.view.View;

/**
 * 删除按纽事件处理程序
 * 
 */
final class CollectDeleteListener implements View.OnClickListener {

	final CollectAdapter adapter;

	CollectDeleteListener(CollectAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.deleteClickListener != null) {
			adapter.deleteClickListener.onClick(v);
		}
	}
}

/*
 * Content observer that reloads the contacts on every change notification it receives.
 */
package com.renvenia.melrivo;

import android.database.ContentObserver;
import android.os.Handler;

final class SearchContentObserver extends ContentObserver {
	final SearchActivity activity;

	SearchContentObserver(SearchActivity searchactivity, Handler handler) {
		// The handler decides which thread onChange is delivered on.
		super(handler);
		activity = searchactivity;
	}

	@Override
	public final void onChange(boolean flag) {
		activity.reloadContacts();
	}
}

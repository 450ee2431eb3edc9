package com.renvenia.melrivo.account;

import android.app.Activity;
import android.content.Context;

import com.renvenia.melrivo.util.UiHelper;

/**
 * Base of the API clients: holds the context and the callback the results go to.
 */
public class BaseApi {
	public Context context;
	/**
	 * This may be null. The handlers shown check it before use.
	 */
	public ResultCallback callback;

	public BaseApi(Context context) {
		this.context = context;
	}

	public void setCallback(ResultCallback callback) {
		this.callback = callback;
	}

	/** Same as setCallback; some screens use this name. */
	public void setListener(ResultCallback callback) {
		this.callback = callback;
	}

	public Context getContext() {
		return context;
	}

	public void showToast(final String msg) {
		// An Activity context posts the toast to the UI thread, so this may be called from a
		// worker thread. Other contexts show it on the calling thread.
		if (context instanceof Activity) {
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UiHelper.showToast(context, msg);
				}
			});
		} else {
			UiHelper.showToast(context, msg);
		}
	}
}

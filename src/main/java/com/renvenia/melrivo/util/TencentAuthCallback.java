/*
 * Receives Tencent UI results for a ShareManager; onError and onCancel do nothing.
 */
package com.renvenia.melrivo.util;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class TencentAuthCallback implements IUiListener {

	private final ShareManager owner;

	TencentAuthCallback(ShareManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(UiError error)
	{
	}

	@Override
	public final void onComplete(Object response)
	{
		// Calls toString on the response, so a null response throws NullPointerException.
		new StringBuilder("success : ").append(response.toString());
	}

	@Override
	public final void onCancel()
	{
	}
}

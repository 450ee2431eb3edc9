/*
 * Receives Weibo authorization results for a ShareManager and reports them with long toasts
 * (duration 1 is Toast.LENGTH_LONG). onComplete builds an Oauth2AccessToken from the bundle's
 * access_token and expires_in strings and stores it in the static ShareManager.weiboClient.
 * Cancel, dialog error and exception each show a toast on ShareManager.activity, the last two with
 * the error message appended, while onComplete's toast uses the owner's context.
 */
package com.renvenia.melrivo.util;

import android.os.Bundle;
import android.widget.Toast;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

/**
 * Handles Weibo auth results through the SDK's WeiboAuthListener.
 */
final class WeiboAuthCallback implements WeiboAuthListener {

	private final ShareManager owner;

	WeiboAuthCallback(ShareManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onComplete(Bundle bundle)
	{
		// Bundle.getString returns null for a missing key, so the token can be built from null
		// values.
		String accessToken = bundle.getString("access_token");
		String expireTime = bundle.getString("expires_in");
		// Assigned before the validity check, so even an invalid token replaces the previous one.
		ShareManager.weiboClient = new Oauth2AccessToken(accessToken, expireTime);
		// The message is shown only when the new token is not a valid session.
		if (!ShareManager.weiboClient.isSessionValid())
			Toast.makeText(owner.context, "\u4F7F\u7528SSO\u767B\u5F55\u524D\uFF0C\u8BF7\u68C0\u67E5\u624B\u673A\u4E0A\u662F\u5426\u5DF2\u7ECF\u5B89\u88C5\u65B0\u6D6A\u5FAE\u535A\u5BA2\u6237\u7AEF\uFF0C\u76EE\u524D\u4EC53.0.0\u53CA\u4EE5\u4E0A\u5FAE\u535A\u5BA2\u6237\u7AEF\u7248\u672C\u652F\u6301SSO\uFF1B\u5982\u679C\u672A\u5B89\u88C5\uFF0C\u5C06\u81EA\u52A8\u8F6C\u4E3AOauth2.0\u8FDB\u884C\u8BA4\u8BC1", 1).show();
	}

	@Override
	public final void onCancel()
	{
		Toast.makeText(ShareManager.activity, "\u53D6\u6D88\u65B0\u6D6A\u5FAE\u535A\u8BA4\u8BC1", 1).show();
	}

	@Override
	public final void onError(WeiboDialogError error)
	{
		// The error's message is concatenated after the fixed text, so a null message prints as
		// "null".
		Toast.makeText(ShareManager.activity, "\u65B0\u6D6A\u5FAE\u535A\u8BA4\u8BC1\u51FA\u73B0\u9519\u8BEF : " + error.getMessage(), 1).show();
	}

	@Override
	public final void onWeiboException(WeiboException exception) {
		Toast.makeText(ShareManager.activity, "\u65B0\u6D6A\u5FAE\u535A\u8BA4\u8BC1\u5F02\u5E38: " + exception.getMessage(), 1).show();
	}
}

/*
 * Animation listener for hiding the friend settings input layout. When the animation ends, the
 * layout is set to GONE, and the start and repeat events are ignored.
 */
package com.renvenia.melrivo;

import android.view.View;
import android.view.animation.Animation;

final class FriendHideAnimationListener implements
		Animation.AnimationListener {
	final FriendSetting activity;

	FriendHideAnimationListener(FriendSetting param1) {
		this.activity = param1;
	}

	@Override
	public final void onAnimationEnd(Animation paramAnimation) {
		// GONE, so the options take no layout space once hidden.
		this.activity.inputLayout.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public final void onAnimationStart(Animation paramAnimation) {
	}
}

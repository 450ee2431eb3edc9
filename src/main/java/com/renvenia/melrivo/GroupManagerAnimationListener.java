package com.renvenia.melrivo;

import android.view.animation.Animation;

import com.renvenia.melrivo.adapter.GroupItemHolder;

final class GroupManagerAnimationListener implements Animation.AnimationListener {
	final GroupManagerActivity activity;
	final GroupItemHolder holder;

	GroupManagerAnimationListener(GroupManagerActivity param1, GroupItemHolder param2) {
		this.activity = param1;
		this.holder = param2;
	}

	@Override
	public final void onAnimationEnd(Animation paramAnimation) {
		// Leave the front view shifted left by the back view's width
		this.holder.frontView.setX(0 - this.holder.backView.getWidth());
		// The animation is cleared after setX so its end transform is not also applied.
		this.holder.frontView.clearAnimation();
		this.holder.frontView.setAnimation(null);
	}

	@Override
	public final void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public final void onAnimationStart(Animation paramAnimation) {
	}
}

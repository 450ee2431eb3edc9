/*
 * Keeps a group list row in place after its slide animation ends, so the row's content view stays
 * shifted and the confirm view stays uncovered.
 */
package com.renvenia.melrivo;

import android.view.animation.Animation;

import com.renvenia.melrivo.adapter.GroupViewHolder;

final class GroupManagerAnimationListener implements Animation.AnimationListener {
	final GroupManagerActivity activity;
	final GroupViewHolder holder;

	GroupManagerAnimationListener(GroupManagerActivity param1, GroupViewHolder param2) {
		this.activity = param1;
		this.holder = param2;
	}

	@Override
	public final void onAnimationEnd(Animation paramAnimation) {
		// Leave the front view shifted left by the back view's width
		this.holder.contentView.setX(0 - this.holder.confirmView.getWidth());
		// Clearing and detaching the animation leaves only the setX offset, so with a confirm view
		// 120 px wide the content rests at x = -120.
		this.holder.contentView.clearAnimation();
		this.holder.contentView.setAnimation(null);
	}

	@Override
	public final void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public final void onAnimationStart(Animation paramAnimation) {
	}
}

/*
 * Ends the choose layer's slide in RapidStaticsActivity by making the layer VISIBLE when showing
 * or GONE when hiding; it ignores the other animator events.
 */
package com.renvenia.melrivo.paper;

import android.animation.Animator;
import android.view.View;

final class RapidStaticsChooseAnimListener implements Animator.AnimatorListener {
	final RapidStaticsActivity activity;
	/**
	 * The direction is fixed when the listener is created; each toggle makes a new listener.
	 */
	final boolean show;

	RapidStaticsChooseAnimListener(RapidStaticsActivity activity, boolean show) {
		this.activity = activity;
		this.show = show;
	}

	@Override
	public final void onAnimationCancel(Animator animation) {

	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		if (show) {
			activity.chooseLayer.setVisibility(View.VISIBLE);
		} else {
			activity.chooseLayer.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {

	}

	@Override
	public final void onAnimationStart(Animator animation) {

	}
}

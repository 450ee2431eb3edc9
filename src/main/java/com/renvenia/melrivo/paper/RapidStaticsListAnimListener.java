/*
 * Finishes the count panel's slide in RapidStaticsActivity. Hiding sets the panel GONE. Showing
 * chains the per-option alpha animators so the options fade in one after another.
 */
package com.renvenia.melrivo.paper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

final class RapidStaticsListAnimListener implements Animator.AnimatorListener {
	final RapidStaticsActivity activity;
	final boolean show;

	RapidStaticsListAnimListener(RapidStaticsActivity activity, boolean show) {
		this.activity = activity;
		this.show = show;
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	@Override
	public final void onAnimationEnd(Animator animation) {

		if (show) {
			activity.numChooseView.setVisibility(View.VISIBLE);
			AnimatorSet set = new AnimatorSet();

			// Each option's 10 ms pre-step starts both the next option's pre-step and its own 250
			// ms fade. So option i begins fading at (i+1)*10 ms; for example, the third option
			// starts at 30 ms.
			for (int i = 0; i < activity.numViews.size() - 1; i++) {
				set.play(activity.preAnimators.get(i)).before(activity.preAnimators.get(i + 1));
				set.play(activity.preAnimators.get(i)).before(activity.fadeAnimators.get(i));
			}

			// The last option has no next option, so only its own fade follows its pre-step.
			set.play(activity.preAnimators.get(activity.numViews.size() - 1)).before(
					activity.fadeAnimators.get(activity.numViews.size() - 1));

			set.start();
		} else {
			activity.numChooseView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {

	}

	@Override
	public final void onAnimationStart(Animator animation) {

	}
}

/*
 * Completes the collect screen's select panel animation, using the flag given at construction to
 * decide between showing and hiding the panel. Only the end event does any work, and the other
 * events are ignored.
 */
package com.renvenia.melrivo;

import android.animation.Animator;
import android.view.View;

final class CollectAnimationListener implements Animator.AnimatorListener {
	final CollectActivity activity;
	final boolean visible;

	CollectAnimationListener(CollectActivity param1, boolean param2) {
		this.activity = param1;
		this.visible = param2;
	}

	@Override
	public final void onAnimationCancel(Animator paramAnimator) {
	}

	@Override
	public final void onAnimationEnd(Animator paramAnimator) {
		if (this.visible) {
			this.activity.selectPanel.setVisibility(View.VISIBLE);
			// Once the panel is visible, the current subject id is selected again so the panel
			// marks the active subject.
			this.activity.selectSubject(this.activity.subjectId);
			return;
		}
		// GONE, so the hidden panel takes no layout space.
		this.activity.selectPanel.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animator paramAnimator) {
	}

	@Override
	public final void onAnimationStart(Animator paramAnimator) {
	}
}

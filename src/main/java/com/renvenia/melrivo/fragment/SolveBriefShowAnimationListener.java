/*
 * Animation listener that, when its own animation starts, starts a second stored animation on the
 * animation_vierw child of the SolveBriefFragment loading view, so both play together. The end and
 * repeat hooks do nothing.
 */
package com.renvenia.melrivo.fragment;

import android.view.animation.Animation;

import com.melrivo.teacher.R;

final class SolveBriefShowAnimationListener implements Animation.AnimationListener {
    final SolveBriefFragment fragment;
    final Animation animation;

    SolveBriefShowAnimationListener(final SolveBriefFragment fragment, final Animation animation) {
        super();
        this.fragment = fragment;
        this.animation = animation;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        this.fragment.loadingView.findViewById(R.id.animation_vierw).startAnimation(this.animation);
    }
}

/*
 * Animation listener for hiding the SolveBriefFragment loading view. When the animation ends, the
 * view is set to GONE, so it no longer takes layout space; the start and repeat hooks do nothing.
 */
package com.renvenia.melrivo.fragment;

import android.view.View;
import android.view.animation.Animation;

final class SolveBriefHideAnimationListener implements Animation.AnimationListener {
    final SolveBriefFragment fragment;

    SolveBriefHideAnimationListener(final SolveBriefFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        this.fragment.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}

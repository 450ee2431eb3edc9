/*
 * Finishes a filter-panel animation on AskQueListAcitivty. The visible flag, fixed at
 * construction, decides whether the panel ends up shown or gone.
 */
package com.renvenia.melrivo;

import android.animation.Animator;
import android.view.View;

final class AskQueListAnimatorListener implements Animator.AnimatorListener {
    final boolean visible;
    final AskQueListAcitivty activity;

    AskQueListAnimatorListener(AskQueListAcitivty askqueliststalgacitivty1, boolean flag) {
        activity = askqueliststalgacitivty1;
        visible = flag;
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        // Only the showing case reapplies selectedFilter through selectFilter, once the panel is
        // visible; hiding just sets the panel GONE.
        if(visible) {
            activity.filterPanel.setVisibility(View.VISIBLE);
            activity.selectFilter(activity.selectedFilter);
        } else {
            activity.filterPanel.setVisibility(View.GONE);
        }
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
    }
}

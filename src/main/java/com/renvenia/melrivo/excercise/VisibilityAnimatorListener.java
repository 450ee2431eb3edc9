/*
 * Animator listener that applies the final visibility of ExcerciseKnowledgeActivity.chooserLayer
 * once an animation ends: VISIBLE when built with true, GONE otherwise. Start, cancel and repeat
 * do nothing.
 */
package com.renvenia.melrivo.excercise;

import android.animation.Animator;
import android.view.View;

final class VisibilityAnimatorListener implements Animator.AnimatorListener {

    final ExcerciseKnowledgeActivity activity;
    final boolean visible;

    VisibilityAnimatorListener(ExcerciseKnowledgeActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void onAnimationStart(Animator animination) {
    }

    @Override
    public void onAnimationEnd(Animator animination) {
        // Android calls onAnimationEnd after onAnimationCancel, so a cancelled animation still
        // leaves the layer in its target state; GONE also frees the layer's layout space.
        if (visible) {
            activity.chooserLayer.setVisibility(View.VISIBLE);
        } else {
            activity.chooserLayer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator arg0) {
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
    }
}

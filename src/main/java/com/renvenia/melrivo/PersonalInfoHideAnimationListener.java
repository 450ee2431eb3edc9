/*
 * Completes hiding the input panel once its animation finishes: the keyboard closes, the panel
 * becomes GONE and its animation is cleared. Setting GONE here, and not before the animation,
 * keeps the panel visible while it animates out.
 */
package com.renvenia.melrivo;

import android.view.View;
import android.view.animation.Animation;

final class PersonalInfoHideAnimationListener implements Animation.AnimationListener {
    final PersonalInfoActivity activity;
    PersonalInfoHideAnimationListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.hideSoftInput();
        activity.inputPanel.setVisibility(View.GONE);
        activity.inputPanel.clearAnimation();
        activity.inputPanel.setAnimation(null);
    }
}

package com.renvenia.melrivo;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the hide animation ends, closes the keyboard and removes the panel.
 */
final class PersonalInfoHideAnimationListener implements Animation.AnimationListener {
    final PersonalInfoActivity fe;
    PersonalInfoHideAnimationListener(PersonalInfoActivity fe) {
        this.fe = fe;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fe.hideSoftInput();
        // GONE also frees the panel's space in the layout.
        fe.inputPanel.setVisibility(View.GONE);
        fe.inputPanel.clearAnimation();
        fe.inputPanel.setAnimation(null);
    }
}

package com.renvenia.melrivo;

import android.view.View;
import android.view.animation.Animation;

import com.melrivo.teacher.R;

/**
 * When the open animation ends, focuses whichever editor is showing and opens the keyboard.
 */
final class PersonalInfoAnimationEndListener implements Animation.AnimationListener {
    final PersonalInfoActivity fe;
    PersonalInfoAnimationEndListener(PersonalInfoActivity fe) {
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
        // Clears the animation so that it does not replay or keep holding the panel.
        fe.inputPanel.clearAnimation();
        fe.inputPanel.setAnimation(null);
        // Both checks run in turn, so if both views are visible the password field ends up with
        // focus.
        if (fe.findViewById(R.id.edit_note).getVisibility()==View.VISIBLE){
            fe.findViewById(R.id.edit_note).requestFocus();
            PersonalInfoActivity.showSoftInput2(fe.findViewById(R.id.edit_note));
        }
        if (fe.originalPwdEdit.getVisibility()==View.VISIBLE){
            fe.originalPwdEdit.requestFocus();
            PersonalInfoActivity.showSoftInput2(fe.originalPwdEdit);
        }
    }
}

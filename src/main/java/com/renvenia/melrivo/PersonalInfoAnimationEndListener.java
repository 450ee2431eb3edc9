/*
 * After the input panel's animation ends, removes the finished animation from the panel and opens
 * the keyboard on whichever editor the panel shows.
 */
package com.renvenia.melrivo;

import android.view.View;
import android.view.animation.Animation;

import com.melrivo.teacher.R;

final class PersonalInfoAnimationEndListener implements Animation.AnimationListener {
    final PersonalInfoActivity activity;
    PersonalInfoAnimationEndListener(PersonalInfoActivity activity) {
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
        activity.inputPanel.clearAnimation();
        activity.inputPanel.setAnimation(null);
        // The two checks are independent, not else-if. If edit_note and originalPwdEdit are both
        // visible, each gets focus in turn, and originalPwdEdit, checked last, keeps it.
        if (activity.findViewById(R.id.edit_note).getVisibility()==View.VISIBLE){
            activity.findViewById(R.id.edit_note).requestFocus();
            PersonalInfoActivity.showSoftInput2(activity.findViewById(R.id.edit_note));
        }
        if (activity.originalPwdEdit.getVisibility()==View.VISIBLE){
            activity.originalPwdEdit.requestFocus();
            PersonalInfoActivity.showSoftInput2(activity.originalPwdEdit);
        }
    }
}

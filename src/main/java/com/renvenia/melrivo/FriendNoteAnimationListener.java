/*
 * When the friend-note animation ends, makes the input layout visible, focuses the note edit field
 * and opens the soft keyboard on it.
 */
package com.renvenia.melrivo;

import android.view.View;
import android.view.animation.Animation;

import com.melrivo.teacher.R;

final class FriendNoteAnimationListener implements
		Animation.AnimationListener {
	final FriendSetting activity;

	FriendNoteAnimationListener(FriendSetting param1) {
		this.activity = param1;
	}

	@Override
	public final void onAnimationEnd(Animation paramAnimation) {
		this.activity.inputLayout.setVisibility(View.VISIBLE);
		// Focus is requested before the keyboard is shown, so the keyboard opens on the note
		// field.
		this.activity.findViewById(R.id.edit_note)
				.requestFocus();
		FriendSetting.showSoftInput2(this.activity
				.findViewById(R.id.edit_note));
	}

	@Override
	public final void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public final void onAnimationStart(Animation paramAnimation) {
	}
}

/*
 * A dialog that starts the frame animation of its animator image as soon as its layout is set.
 */
package com.renvenia.melrivo.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.melrivo.teacher.R;

public final class UploadDialog extends Dialog {
	
	private ImageView animatorImage;

	public UploadDialog(Context paramContext) {
		super(paramContext, R.style.class_dialog);
	}

	@Override
	protected final void onCreate(Bundle paramBundle) {
		setContentView(R.layout.dialog_upload);
		animatorImage = (ImageView) this.findViewById(R.id.animator_iv);
		((AnimationDrawable)animatorImage.getDrawable()).start();
		super.onCreate(paramBundle);
	}
}

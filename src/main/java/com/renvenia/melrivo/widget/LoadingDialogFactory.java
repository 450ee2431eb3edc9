/*
 * Builds a transparent, cancelable loading dialog from the progress_dialog layout, with an
 * optional text label.
 */
package com.renvenia.melrivo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivo.teacher.R;

/**
 * Loading Dialog Util
 */
public final class LoadingDialogFactory {
	
	/**
	 * Creates a transparent loading dialog, or returns null if the context
	 * is not an active Activity.
	 */
	public static Dialog createLoadingDialog(Context context, CharSequence message) {
		Dialog dialog = null;
		if(context instanceof Activity) {
			Activity activity = (Activity) context;
			// Nothing is built for a finishing Activity, so the method returns null in that case.
			if(activity != null && !activity.isFinishing()) {
				View view = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);
				// A null or zero-length message hides the label entirely. For example, "" gives
				// GONE, so the spinner shows without text.
				if (message != null && message.length() > 0) {
					view.findViewById(R.id.tv_loading).setVisibility(View.VISIBLE);
					((TextView)(view.findViewById(R.id.tv_loading))).setText(String.valueOf(message));
				} else {
					view.findViewById(R.id.tv_loading).setVisibility(View.GONE);
				}
				dialog = new Dialog(context, R.style.dialogtransparent);
				// Cancelable, so the back key can dismiss the dialog.
				dialog.setCancelable(true);
				// Both MATCH_PARENT dimensions make the inflated view fill the dialog window.
				dialog.setContentView(view, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			}
		}
		return dialog;
	}
}

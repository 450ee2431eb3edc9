/*
 * Static UI helpers: button dialogs, a more-menu popup, a group-name input dialog, toasts, date
 * formatting and opening the relogin screen. Dialog and toast work goes through runOnUiThread with
 * DialogRunnable and ToastRunnable. The group dialog wires ConfirmButtonWatcher,
 * GroupNameShowListener and GroupNameDismissListener around one inflated view.
 */
package com.renvenia.melrivo.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenia.base.ActivityStack;
import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.ReloginTipsActivity;
import com.renvenia.melrivo.widget.ButtonDialog;
import com.renvenia.melrivo.zujuan.MoreMenuPopup;
import com.melrivo.teacher.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class UiHelper
{
	public static Dialog showDialog(Context context, String message, DialogCallback dialogCallback)
	{
		// Always type 5: a single re-login button, not cancelable, whose press reaches onConfirm
		// after dismissing.
		return createDialog(5, message, context, dialogCallback);
	}

	public static ButtonDialog createDialog(final int type, final String title, final Context context, final DialogCallback callback)
	{
		// One-slot array that lets DialogRunnable hand the dialog back from inside run.
		ButtonDialog buttonDialog[] = new ButtonDialog[1];
		// A non-Activity context throws ClassCastException; a null context passes the cast and
		// leads to the null return.
		Activity activity = (Activity)context;
		if ((activity != null) && (!activity.isFinishing()))
		{
			// On the UI thread runOnUiThread runs the runnable at once, so the slot holds the
			// dialog; from another thread it is posted, and the slot is returned still null.
			activity.runOnUiThread(new DialogRunnable(buttonDialog, context, type, title, callback));
			return buttonDialog[0];
		}
		return null;
	}

	public static MoreMenuPopup showPopupMenu(Context context, View view)
	{
		View view1 = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.more_menu_list, null);
		MoreMenuPopup moreMenuPopup = new MoreMenuPopup(view1, context, view);
		moreMenuPopup.setFocusable(true);
		moreMenuPopup.setOutsideTouchable(true);
		moreMenuPopup.setAnimationStyle(R.style.mypopwindow_anim_style);
		// Example: anchor top at y 300 and height 100 gives a popup y of 22 + 300 + 50 = 372,
		// right-aligned with x offset 0.
		int location[] = new int[2];
		view.getLocationOnScreen(location);
		// y is 22 px below the anchor's vertical middle.
		moreMenuPopup.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, 0, 22 + (location[1] + view.getHeight() / 2));
		View view2 = moreMenuPopup.getContentView();
		DismissOnTouchListener dismissOnTouchListener = new DismissOnTouchListener(moreMenuPopup);
		// Any touch on the menu content closes the popup, because DismissOnTouchListener consumes
		// every touch.
		view2.setOnTouchListener(dismissOnTouchListener);
		PopupDismissListener popupDismissListener = new PopupDismissListener();
		moreMenuPopup.setOnDismissListener(popupDismissListener);
		return moreMenuPopup;
	}

	public static String formatDate(long timeStamp)
	{
		// A new formatter on each call, using the default time zone; a timestamp of 0 prints
		// 1970-01-01 00:00 in a UTC zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(timeStamp));
	}

	public static void showCreateGroupDialog(int type, BaseFragmentActivity activity, View.OnClickListener onclickListener) {
		// A null activity shows nothing.
		if (activity != null) {
			View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_create_group, null);
			// Both buttons carry the dialog view as their tag, so one shared click listener can
			// find the name field from whichever button was clicked.
			dialogView.findViewById(R.id.cancel).setTag(dialogView);
			dialogView.findViewById(R.id.confirm).setTag(dialogView);
			if (onclickListener != null) {
				dialogView.findViewById(R.id.cancel).setOnClickListener(onclickListener);
				dialogView.findViewById(R.id.confirm).setOnClickListener(onclickListener);
			}
			// Confirm starts disabled at half opacity until ConfirmButtonWatcher sees text.
			dialogView.findViewById(R.id.confirm).setEnabled(false);
			dialogView.findViewById(R.id.confirm).setAlpha(0.5f);
			// Type 0 gets the create title; any other value gets the rename title.
			if (type == 0)
				((TextView)dialogView.findViewById(R.id.title)).setText(R.string.crete_group);
			else {
				((TextView)dialogView.findViewById(R.id.title)).setText(R.string.update_group_name);
			}
			((EditText)dialogView.findViewById(R.id.group_name_edit)).addTextChangedListener(new ConfirmButtonWatcher(dialogView));
			// The show and dismiss listeners open the keyboard on the name field and hide it when
			// the dialog closes.
			activity.showDialog(dialogView, new GroupNameShowListener(activity, dialogView), new GroupNameDismissListener(activity), true);
		}
	}

	public static void startReloginActivity(Context context) {
		Intent intent = new Intent(context, ReloginTipsActivity.class);
		intent.putExtra("data", true);
		// An Activity context starts the screen itself; any other context starts it from
		// ActivityStack's top activity.
		if ((context instanceof Activity))
			context.startActivity(intent);
		else {
			ActivityStack.getInstance();
			ActivityStack.getTopActivity().startActivity(intent);
		}
	}

	public static void showCustomToast(Context context, int strId)
	{
		View view = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.custome_toast_layout, null);
		ImageView imageView = (ImageView)view.findViewById(R.id.img);
		// The image is hidden and its resource cleared, so only the text shows.
		int v = View.GONE;
		imageView.setVisibility(v);
		imageView.setImageResource(0);
		((TextView)view.findViewById(R.id.txt)).setText(context.getString(strId));
		// The toast is built on the application context and shown centered with no offset.
		Toast toast = new Toast(context.getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(view);
		toast.show();
	}

	public static void showToast(Context context, String str) {
		// A non-Activity context, including null, shows nothing; for an activity the toast is
		// posted with runOnUiThread.
		if ((context instanceof Activity)) {
			Activity activity = (Activity)context;
			activity.runOnUiThread(new ToastRunnable(activity, str));
		}		
	}
}

/*
 * When the group-name dialog closes, calls the activity's hideSoftInput;
 * UiHelper.showCreateGroupDialog pairs it with GroupNameShowListener.
 */
package com.renvenia.melrivo.util;

import android.content.DialogInterface;

import com.renvenia.base.BaseFragmentActivity;

final class GroupNameDismissListener
  implements DialogInterface.OnDismissListener
{
  final BaseFragmentActivity activity;

  GroupNameDismissListener(BaseFragmentActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onDismiss(DialogInterface dialog)
  {
    this.activity.hideSoftInput();
  }
}

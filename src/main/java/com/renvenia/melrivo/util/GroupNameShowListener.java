/*
 * When the group-name dialog appears, passes its group_name_edit field to
 * BaseFragmentActivity.showSoftInput2; the view is the one the dialog itself displays.
 */
package com.renvenia.melrivo.util;

import android.content.DialogInterface;
import android.view.View;

import com.renvenia.base.BaseFragmentActivity;
import com.melrivo.teacher.R;

final class GroupNameShowListener
  implements DialogInterface.OnShowListener
{
  final BaseFragmentActivity activity;
  final View view;

  GroupNameShowListener(BaseFragmentActivity activity, View view)
  {
    this.activity = activity;
    this.view = view;
  }

  @Override
  public final void onShow(DialogInterface dialog)
  {
    BaseFragmentActivity.showSoftInput2(this.view.findViewById(R.id.group_name_edit));
  }
}

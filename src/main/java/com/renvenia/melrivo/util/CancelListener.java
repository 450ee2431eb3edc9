/*
 * Handles the left cancel button of type 1 dialogs; it calls onCancel before dismissing, so the
 * dialog is still showing during the callback.
 */
package com.renvenia.melrivo.util;

import android.content.DialogInterface;

final class CancelListener
  implements DialogInterface.OnClickListener
{
  final DialogRunnable owner;

  CancelListener(DialogRunnable runnable)
  {
    this.owner = runnable;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.owner.callback.onCancel();
    dialog.dismiss();
  }
}

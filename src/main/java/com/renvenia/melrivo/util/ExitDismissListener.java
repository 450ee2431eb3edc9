/*
 * Handles the sole exit button of type 7 dialogs; it dismisses the dialog, then reports onConfirm,
 * not onCancel, through the owner's callback.
 */
package com.renvenia.melrivo.util;

import android.content.DialogInterface;

final class ExitDismissListener
  implements DialogInterface.OnClickListener
{
  final DialogRunnable owner;

  ExitDismissListener(DialogRunnable runnable)
  {
    this.owner = runnable;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.owner.callback.onConfirm();
  }
}

/*
 * Handles the right confirm button of type 1 dialogs; it dismisses the dialog before reporting
 * onConfirm through the owning DialogRunnable's callback.
 */
package com.renvenia.melrivo.util;

import android.content.DialogInterface;

final class ConfirmDismissListener
  implements DialogInterface.OnClickListener
{
  final DialogRunnable owner;

  ConfirmDismissListener(DialogRunnable runnable)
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

/*
 * Handles the confirm button of type 3 dialogs in DialogRunnable; it dismisses the dialog first,
 * then calls onConfirm on the owner's callback.
 */
package com.renvenia.melrivo.util;

import android.content.DialogInterface;

final class ConfirmCallbackListener
  implements DialogInterface.OnClickListener
{
  final DialogRunnable owner;

  ConfirmCallbackListener(DialogRunnable runnable)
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

/*
 * Handles the retry button of type 6 dialogs; it dismisses the dialog, then reports onConfirm
 * through the owning DialogRunnable's callback.
 */
package com.renvenia.melrivo.util;

import android.content.DialogInterface;

final class RetryCallbackListener
  implements DialogInterface.OnClickListener
{
  final DialogRunnable owner;

  RetryCallbackListener(DialogRunnable runnable)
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

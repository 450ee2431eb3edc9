/*
 * Handles the retry button of type 4 dialogs; it dismisses the dialog, then reports onConfirm
 * through the owning DialogRunnable's callback.
 */
package com.renvenia.melrivo.util;

import android.content.DialogInterface;

final class RetryListener
  implements DialogInterface.OnClickListener
{
  final DialogRunnable owner;

  RetryListener(DialogRunnable runnable)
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

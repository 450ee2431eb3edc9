/*
 * Handles the exit button of type 4 dialogs; after dismissing, it reports onCancel through the
 * owning DialogRunnable's callback.
 */
package com.renvenia.melrivo.util;

import android.content.DialogInterface;

final class RetryExitListener
  implements DialogInterface.OnClickListener
{
  final DialogRunnable owner;

  RetryExitListener(DialogRunnable runnable)
  {
    this.owner = runnable;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.owner.callback.onCancel();
  }
}

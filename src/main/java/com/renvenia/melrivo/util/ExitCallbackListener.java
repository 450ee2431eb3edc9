/*
 * Handles the exit button of type 6 dialogs; it dismisses the dialog, then reports onCancel
 * through the owning DialogRunnable's callback.
 */
package com.renvenia.melrivo.util;

import android.content.DialogInterface;

final class ExitCallbackListener
  implements DialogInterface.OnClickListener
{
  final DialogRunnable owner;

  ExitCallbackListener(DialogRunnable runnable)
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

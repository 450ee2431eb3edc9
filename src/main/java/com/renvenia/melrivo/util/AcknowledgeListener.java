/*
 * Handles the single i_know button of type 9 dialogs in DialogRunnable: it dismisses the dialog,
 * then reports onConfirm through the owner's callback.
 */
package com.renvenia.melrivo.util;

import android.content.DialogInterface;

final class AcknowledgeListener
  implements DialogInterface.OnClickListener
{
  final DialogRunnable owner;

  AcknowledgeListener(DialogRunnable runnable)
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

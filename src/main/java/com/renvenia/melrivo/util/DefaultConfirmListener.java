/*
 * Handles the confirm button for any type that DialogRunnable does not match; it dismisses the
 * dialog, then calls the owner's onConfirm.
 */
package com.renvenia.melrivo.util;

import android.content.DialogInterface;

final class DefaultConfirmListener
  implements DialogInterface.OnClickListener
{
  final DialogRunnable owner;

  DefaultConfirmListener(DialogRunnable runnable)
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

/*
 * Handles the exit button for any type that DialogRunnable does not match; it dismisses the
 * dialog, then reports onCancel through the owner's callback.
 */
package com.renvenia.melrivo.util;

import android.content.DialogInterface;

final class DefaultExitListener
  implements DialogInterface.OnClickListener
{
  final DialogRunnable owner;

  DefaultExitListener(DialogRunnable runnable)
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

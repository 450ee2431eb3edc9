/*
 * Handles the re-login button of type 5 dialogs, which UiHelper.showDialog uses; it dismisses,
 * then calls onConfirm.
 */
package com.renvenia.melrivo.util;

import android.content.DialogInterface;

final class ReLoginListener
  implements DialogInterface.OnClickListener
{
  final DialogRunnable owner;

  ReLoginListener(DialogRunnable runnable)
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

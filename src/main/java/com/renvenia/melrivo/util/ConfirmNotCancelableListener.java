/*
 * Handles the only button of the type 10 dialog, which is not cancelable; it dismisses the dialog,
 * then reports onConfirm through the owner's callback.
 */
package com.renvenia.melrivo.util;

import android.content.DialogInterface;

final class ConfirmNotCancelableListener
  implements DialogInterface.OnClickListener
{
  final DialogRunnable owner;

  ConfirmNotCancelableListener(DialogRunnable runnable)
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

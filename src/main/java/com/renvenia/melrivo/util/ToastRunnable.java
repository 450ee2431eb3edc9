/*
 * Shows a short toast with the message on the activity when run; UiHelper.showToast posts it with
 * runOnUiThread, so the toast is made on the UI thread.
 */
package com.renvenia.melrivo.util;

import android.app.Activity;
import android.widget.Toast;

final class ToastRunnable
  implements Runnable
{
  final Activity activity;
  final String message;

  ToastRunnable(Activity activity, String message)
  {
    this.activity = activity;
    this.message = message;
  }

  @Override
  public final void run()
  {
    // A null message shows nothing.
    if ((this.activity != null) && (this.message != null))
      Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
  }
}

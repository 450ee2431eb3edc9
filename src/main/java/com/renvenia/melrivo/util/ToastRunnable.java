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
    // A null message shows nothing; 0 is Toast.LENGTH_SHORT.
    if ((this.activity != null) && (this.message != null))
      Toast.makeText(this.activity, this.message, 0).show();
  }
}

/*
 * Popup dismiss listener with an empty body, so dismissing triggers nothing.
 */
package com.renvenia.melrivo.util;

import android.widget.PopupWindow;

final class PopupDismissListener
  implements PopupWindow.OnDismissListener
{
  @Override
  public final void onDismiss()
  {
  }
}

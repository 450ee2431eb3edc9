/*
 * Closes the more-menu popup on any touch of its content view; focusability is cleared first, and
 * returning true consumes the touch.
 */
package com.renvenia.melrivo.util;

import android.view.MotionEvent;
import android.view.View;

import com.renvenia.melrivo.zujuan.MoreMenuPopup;

final class DismissOnTouchListener
  implements View.OnTouchListener
{
  private final MoreMenuPopup popupWindow;

  DismissOnTouchListener(MoreMenuPopup popup)
  {
    this.popupWindow = popup;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    this.popupWindow.setFocusable(false);
    this.popupWindow.dismiss();
    return true;
  }
}

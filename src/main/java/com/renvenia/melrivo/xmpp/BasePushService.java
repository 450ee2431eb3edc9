/*
 * An abstract Android Service base that declares only a private tag string.
 */
package com.renvenia.melrivo.xmpp;

import android.app.Service;

public abstract class BasePushService
  extends Service
{
  private static final String TAG = BasePushService.class.getName();
}

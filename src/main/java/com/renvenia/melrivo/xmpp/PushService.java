/*
 * The push Service started by the network receiver; binding is refused by returning null.
 */
package com.renvenia.melrivo.xmpp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 主推送服务
 */
public class PushService
  extends Service
{
    
	@Override
	public IBinder onBind(Intent paramIntent) {
		/* disable binder function */
		return null;
	}
}

/*
 * Background thread started from HuanXinConnectionListener.onConnected; running it asks the
 * HXSDKHelper singleton to notify about receiving events.
 */
package com.renvenia.melrivo.fragment;

import com.easemob.applib.controller.HXSDKHelper;

final class ConnectedSyncThread extends Thread {
    final HuanXinConnectionListener owner;

    ConnectedSyncThread(HuanXinConnectionListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        HXSDKHelper.getInstance().notifyForRecevingEvents();
    }
}

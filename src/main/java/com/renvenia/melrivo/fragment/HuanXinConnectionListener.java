/*
 * Reacts to chat-server connection changes for a HuanXinChatFragment. On connect it reads the
 * helper's group and contact sync flags, then starts a ConnectedSyncThread so the receive-events
 * notification runs on its own thread. On disconnect it resolves two strings and posts them with
 * the error code in a DisconnectToastRunnable.
 */
package com.renvenia.melrivo.fragment;

import com.easemob.EMConnectionListener;
import com.easemob.applib.controller.HXSDKHelper;
import com.melrivo.teacher.R;

public final class HuanXinConnectionListener implements EMConnectionListener {
    final HuanXinChatFragment fragment;

    public HuanXinConnectionListener(HuanXinChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConnected() {
        HXSDKHelper.getInstance().isGroupsSyncedWithServer();
        HXSDKHelper.getInstance().isContactsSyncedWithServer();

        new ConnectedSyncThread(this).start();
    }

    @Override
    public final void onDisconnected(int error) {
        // 显示错误信息
        final String st1 = fragment.getResources().
                getString(R.string.can_not_connect_chat_server_connection);
        final String st2 = fragment.getResources().getString(R.string.the_current_network);
        // Posting through runOnUiThread shows the toast on the main thread whichever thread
        // delivered this callback.
        fragment.getActivity().runOnUiThread(new DisconnectToastRunnable(this, error, st1, st2));
    }
}

/*
 * Shows a long toast explaining why the chat connection dropped.
 * HuanXinConnectionListener.onDisconnected posts it to the UI thread with the error code and two
 * resolved strings. The two fixed codes get fixed Chinese messages. Any other code shows one of
 * the passed strings, chosen by whether the device has a network at that moment.
 */
package com.renvenia.melrivo.fragment;

import android.widget.Toast;

import com.easemob.util.NetUtils;

final class DisconnectToastRunnable implements Runnable {
    final HuanXinConnectionListener owner;
    final int errorCode;
    final String message;
    final String noNetworkMessage;

    DisconnectToastRunnable(HuanXinConnectionListener owner,
                            int errorCode, String message, String noNetworkMessage) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.message = message;
        this.noNetworkMessage = noNetworkMessage;
    }

    @Override
    public final void run() {
        if (errorCode == -1023) {
            // 显示帐号已经被移除
            Toast.makeText(owner.fragment.getActivity(), "帐号已经被移除", Toast.LENGTH_LONG).show();
        } else if (errorCode == -1014) {
            // 显示帐号在其他设备登陆
            Toast.makeText(owner.fragment.getActivity(), "帐号在其他设备登陆", Toast.LENGTH_LONG).show();
        } else {
            // For any other code, message is shown while a network is present and noNetworkMessage
            // when none is.
            if (NetUtils.hasNetwork(owner.fragment.getActivity())) {
                Toast.makeText(owner.fragment.getActivity(), message, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(owner.fragment.getActivity(), noNetworkMessage, Toast.LENGTH_LONG).show();
            }
        }
    }
}

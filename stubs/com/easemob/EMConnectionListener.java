// Stand-in for the Easemob IM SDK 2.x connection listener (com.easemob.EMConnectionListener).
// onDisconnected codes as the app reads them: -1023 account removed, -1014 signed in elsewhere.
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}

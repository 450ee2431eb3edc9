// Stand-in for the Easemob IM SDK 2.x event listener (com.easemob.EMEventListener), which is not served.
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}

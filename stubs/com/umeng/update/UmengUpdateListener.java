// Stand-in for the Umeng update SDK's UmengUpdateListener (com.umeng.update).
// Status: 0 an update exists, 1 no update, 2 no Wi-Fi, 3 time-out (see UpdateStatus).
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}

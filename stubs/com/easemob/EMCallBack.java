// Stand-in for the Easemob IM SDK 2.x callback (com.easemob.EMCallBack), which is not served.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}

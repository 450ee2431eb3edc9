// Stand-in for the Baidu location SDK's client (com.baidu.location.LocationClient), which is not
// served. This device has no location service: after start() every registered listener receives,
// on the main thread, one result with no fix (code 62, no usable location basis).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable reportNoFix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = new BDLocation();
            location.setLocType(BDLocation.TypeCriteriaException);
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void start() {
        started = true;
        // One no-fix result per start, and the option is never read, whereas the Baidu client
        // locates as its options say.
        handler.post(reportNoFix);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(reportNoFix);
    }

    public boolean isStarted() {
        return started;
    }
}

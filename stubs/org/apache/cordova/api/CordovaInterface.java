// Stand-in for Apache Cordova 2.x (org.apache.cordova.api.CordovaInterface), which is not served:
// what a plugin may ask of the activity that hosts it.
package org.apache.cordova.api;

import android.app.Activity;

public interface CordovaInterface {
    Activity getActivity();
}

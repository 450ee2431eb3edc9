// Stand-in for Apache Cordova 2.x (org.apache.cordova.DroidGap), which is not served: an activity
// that shows a page (normally from assets/www) in a CordovaWebView. A subclass may put its own
// CordovaWebView in appView (from its layout) before loadUrl; otherwise loadUrl makes one and shows
// it. Pause, resume and destroy reach the plugins.
package org.apache.cordova;

import android.app.Activity;
import android.os.Bundle;

import org.apache.cordova.api.CordovaInterface;

public class DroidGap extends Activity implements CordovaInterface {
    public static String TAG = "DroidGap";

    protected CordovaWebView appView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** Makes the web view when the subclass did not supply one. */
    public void init() {
        if (appView == null) {
            appView = new CordovaWebView(this);
            setContentView(appView);
        }
        appView.setCordovaInterface(this);
    }

    /** Settings (timeouts, splash screen) are kept as intent extras, as Cordova 2.x does. */
    public void setIntegerProperty(String name, int value) {
        getIntent().putExtra(name, value);
    }

    public void setStringProperty(String name, String value) {
        getIntent().putExtra(name, value);
    }

    public void setBooleanProperty(String name, boolean value) {
        getIntent().putExtra(name, value);
    }

    public void loadUrl(String url) {
        init();
        appView.loadUrl(url);
    }

    public void sendJavascript(String statement) {
        if (appView != null) {
            appView.sendJavascript(statement);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (appView != null) {
            // Cordova passes its keepRunning setting, true unless changed; this stub always passes
            // true.
            appView.handlePause(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (appView != null) {
            appView.handleResume(true);
        }
    }

    @Override
    public void onDestroy() {
        if (appView != null) {
            appView.handleDestroy();
        }
        super.onDestroy();
    }
}

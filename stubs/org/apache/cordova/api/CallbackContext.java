// Stand-in for Apache Cordova 2.x (org.apache.cordova.api.CallbackContext), which is not served:
// answers one JavaScript call, once, through the web view (success or error callback).
package org.apache.cordova.api;

import org.apache.cordova.CordovaWebView;

public class CallbackContext {
    private final String callbackId;
    private final CordovaWebView webView;
    private boolean finished;
    private PluginResult lastResult;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public boolean isFinished() {
        return finished;
    }

    /** The last result sent (for whoever drives the page from Java). */
    public PluginResult getLastResult() {
        return lastResult;
    }

    public void sendPluginResult(PluginResult result) {
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = !result.getKeepCallback();
            lastResult = result;
        }
        if (webView != null && callbackId != null) {
            webView.sendPluginResult(result, callbackId);
        }
    }

    public void success() {
        sendPluginResult(new PluginResult(PluginResult.Status.OK));
    }

    public void success(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void error(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }
}

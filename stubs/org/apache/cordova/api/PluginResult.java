// Stand-in for Apache Cordova 2.x (org.apache.cordova.api.PluginResult), which is not served: the
// outcome of a plugin call handed back to the page's JavaScript callback.
package org.apache.cordova.api;

import org.json.JSONObject;

public class PluginResult {

    public enum Status { NO_RESULT, OK, ERROR }

    private final Status status;
    private final String message;
    private boolean keepCallback;

    public PluginResult(Status status) {
        this.status = status;
        // Cordova fills in a status text; here the message stays null.
        this.message = null;
    }

    public PluginResult(Status status, String message) {
        this.status = status;
        this.message = message;
    }

    public Status getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /** The message as a JavaScript value: a quoted string, or undefined when there is none. */
    public String getJsonMessage() {
        return message == null ? "undefined" : JSONObject.quote(message);
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }

    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }
}

// Stand-in for Apache Cordova 2.x (org.apache.cordova.CordovaWebView), which is not served: a
// WebView with JavaScript on, a bridge through which the page calls native plugins
// (cordova.exec(success, fail, service, action, args)), and a small cordova.js served to pages
// that include it. Plugins are named in res/xml/config.xml, as in Cordova 2.x:
// <plugin name="Service" value="java.class"/> or <feature name="Service"><param
// name="android-package" value="java.class"/></feature>.
package org.apache.cordova;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class CordovaWebView extends WebView {
    private static final String TAG = "CordovaWebView";

    /** The JavaScript glue a page gets when it loads cordova.js. */
    static final String CORDOVA_JS = "(function(){if(window.cordova){return;}var cbs={},seq=0;"
            + "window.cordova={exec:function(win,fail,service,action,args){var id=service+(seq++);"
            + "if(win||fail){cbs[id]={win:win,fail:fail};}"
            + "_cordovaNative.exec(service,action,id,JSON.stringify(args||[]));},"
            + "callbackFromNative:function(id,ok,status,args,keep){var c=cbs[id];if(!c){return;}"
            + "var f=ok?c.win:c.fail;if(f){f.apply(null,args);}if(!keep){delete cbs[id];}}};"
            + "var e=document.createEvent('Events');e.initEvent('deviceready',false,false);"
            + "setTimeout(function(){document.dispatchEvent(e);},0);})();";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> pluginClasses = new HashMap<String, String>();
    private final Map<String, CordovaPlugin> plugins = new HashMap<String, CordovaPlugin>();
    private CordovaInterface cordova;
    private boolean pluginsRead;

    public CordovaWebView(Context context) {
        super(context);
        setup(context);
    }

    public CordovaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    private void setup(Context context) {
        if (context instanceof CordovaInterface) {
            cordova = (CordovaInterface) context;
        }
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new NativeBridge(), "_cordovaNative");
        setWebViewClient(new CordovaWebViewClient());
    }

    public void setCordovaInterface(CordovaInterface cordova) {
        this.cordova = cordova;
    }

    /** Runs a script in the page, on the main thread. */
    public void sendJavascript(final String statement) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(statement, null);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

    public void sendPluginResult(PluginResult result, String callbackId) {
        boolean ok = result.getStatus() == PluginResult.Status.OK
                || result.getStatus() == PluginResult.Status.NO_RESULT;
        // The status number is this stub's Status ordinal; Cordova's Status has more members
        // (INVALID_ACTION, JSON_EXCEPTION and others) before ERROR, so the numbers differ.
        sendJavascript("cordova.callbackFromNative(" + org.json.JSONObject.quote(callbackId) + "," + ok + ","
                + result.getStatus().ordinal() + ",[" + result.getJsonMessage() + "]," + result.getKeepCallback() + ");");
    }

    /**
     * Calls a plugin action as the page would; the answer goes to callbackId. An unknown service
     * or action, or bad arguments, are answered with an error.
     */
    public void exec(String service, String action, String callbackId, String argsJson) {
        CallbackContext callback = new CallbackContext(callbackId, this);
        CordovaPlugin plugin = getPlugin(service);
        // Cordova answers these three cases with CLASS_NOT_FOUND_EXCEPTION, INVALID_ACTION and
        // JSON_EXCEPTION results; this stub sends ERROR with a text for each.
        if (plugin == null) {
            callback.error("Class not found");
            return;
        }
        try {
            JSONArray args = new JSONArray(argsJson == null || argsJson.length() == 0 ? "[]" : argsJson);
            if (!plugin.execute(action, args, callback)) {
                callback.error("Invalid action");
            }
        } catch (JSONException e) {
            callback.error("JSON error");
        }
    }

    /** The plugin registered under this service name, made on first use. */
    public synchronized CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = plugins.get(service);
        if (plugin != null) {
            return plugin;
        }
        readPluginConfig();
        String className = pluginClasses.get(service);
        if (className == null) {
            return null;
        }
        try {
            plugin = (CordovaPlugin) Class.forName(className).newInstance();
        } catch (Exception e) {
            Log.e(TAG, "cannot create plugin " + className, e);
            return null;
        }
        plugin.initialize(cordova, this);
        plugins.put(service, plugin);
        return plugin;
    }

    private void readPluginConfig() {
        if (pluginsRead) {
            return;
        }
        pluginsRead = true;
        int id = getContext().getResources().getIdentifier("config", "xml", getContext().getPackageName());
        if (id == 0) {
            return;
        }
        XmlResourceParser xml = getContext().getResources().getXml(id);
        try {
            String feature = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = xml.getName();
                if ("plugin".equals(tag)) {
                    pluginClasses.put(xml.getAttributeValue(null, "name"), xml.getAttributeValue(null, "value"));
                } else if ("feature".equals(tag)) {
                    feature = xml.getAttributeValue(null, "name");
                } else if ("param".equals(tag) && feature != null
                        && "android-package".equals(xml.getAttributeValue(null, "name"))) {
                    pluginClasses.put(feature, xml.getAttributeValue(null, "value"));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot read config.xml", e);
        } finally {
            xml.close();
        }
    }

    /**
     * Cordova also fires the page's pause event here, and resume in handleResume; this stub only
     * tells the plugins.
     */
    public synchronized void handlePause(boolean multitasking) {
        for (CordovaPlugin plugin : plugins.values()) {
            plugin.onPause(multitasking);
        }
    }

    public synchronized void handleResume(boolean multitasking) {
        for (CordovaPlugin plugin : plugins.values()) {
            plugin.onResume(multitasking);
        }
    }

    public synchronized void handleDestroy() {
        for (CordovaPlugin plugin : plugins.values()) {
            plugin.onDestroy();
        }
    }

    private final class NativeBridge {
        @JavascriptInterface
        public void exec(String service, String action, String callbackId, String argsJson) {
            CordovaWebView.this.exec(service, action, callbackId, argsJson);
        }
    }

    private static final class CordovaWebViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (url != null && (url.endsWith("/cordova.js") || url.endsWith("/cordova-2.7.0.js"))) {
                return new WebResourceResponse("application/javascript", "UTF-8",
                        new ByteArrayInputStream(CORDOVA_JS.getBytes(StandardCharsets.UTF_8)));
            }
            return super.shouldInterceptRequest(view, url);
        }
    }
}

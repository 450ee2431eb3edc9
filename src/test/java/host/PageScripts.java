package host;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** The web view as the host sees it: keeps each script the native side sends to a page (Robolectric runs none). */
@Implements(WebView.class)
public class PageScripts extends ShadowWebView {

    /** Scripts sent to any page since the host last took them. */
    static final List<String> sent = new ArrayList<>();

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        // Keeps the base shadow's own handling of the call.
        super.evaluateJavascript(script, callback);
        // Readers taking the scripts must lock this same list.
        synchronized (sent) {
            sent.add(script);
        }
    }
}

package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.melrivo.MainActivity;
import com.renvenia.melrivo.util.AppConfig;

import org.apache.cordova.CordovaWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The device's part and no more: boots the manifest's application and launcher, then reads one command a line
 * (click ID [N], longclick ID [N], type ID TEXT, enter ID, item ID N, back, wait, shot FILE, start CLASS KEY=VALUE...,
 * pick FILE, camera FILE, js OBJECT.METHOD ARG, js ACTION ARGS, notification, pull ID, network on|off, quit) and prints
 * the screen after each (with the scripts the native side sent to a page and new notifications). It follows started
 * activities and delivers results back on finish; a screen started for a result in another app (camera, gallery,
 * crop) waits for `pick FILE`. Started services run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {DeviceCamera.Lens.class, DeviceCamera.Surface.class, PageScripts.class})
public class AppHost {

    /** An activity on the stack and the request code it was started with (-1: none). */
    private static final class Entry {
        /**
         * The controller drives the activity's lifecycle; setup() has already created, started and
         * resumed it.
         */
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        /**
         * True from setup(); false while it is stopped under another screen or under another app's
         * pending screen.
         */
        boolean resumed = true;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    // The head is the front screen: push puts a new screen on top, peek reads the front.
    private final Deque<Entry> stack = new ArrayDeque<>();
    // Autoflush on, so each line reaches the reader of stdout at once.
    private final PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
    // A toast is printed only once, not on every screen print that follows it.
    private Toast lastToast;
    // Notifications already printed, so each one is printed once.
    private final Set<Notification> shownNotifications = new HashSet<>();
    /** The intent started for a result that another app would answer, its requester and request code. */
    private Intent pending;
    private Entry pendingFrom;
    private int pendingCode;

    @Test
    public void run() throws Exception {
        // Installed before any screen can open the camera.
        DeviceCamera.install();
        String channel = System.getProperty("melrivo.channel");
        if (channel == null) {
            // The launcher owes no result to anyone: request code -1.
            stack.push(new Entry(Robolectric.buildActivity(MainActivity.class).setup(), -1));
            settle();
            print();
        } else {
            // The stack stays empty until a `start` command.
            useChannel(channel);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            // Blank lines and # comments are skipped without being echoed.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            out.println("> " + line);
            if (line.equals("quit")) {
                break;
            }
            try {
                command(line);
            } catch (RuntimeException e) {
                out.println("error: " + e);
            }
            // Runs even after a failed command, since the app may have moved partway.
            settle();
            // Once the last screen has finished there is nothing left to drive.
            if (stack.isEmpty()) {
                out.println("(the app has closed)");
                break;
            }
            print();
        }
    }

    private void command(String line) throws Exception {
        // Splits into at most 3 parts, so the last argument keeps its spaces: "type name_ev a b"
        // types "a b".
        String[] w = line.split(" ", 3);
        switch (w[0]) {
            case "click":
                click(w.length > 2 ? findNth(w[1], Integer.parseInt(w[2])) : find(w[1]));
                break;
            case "longclick":
                if (w.length > 2) {
                    longPressRow((AdapterView<?>) find(w[1]), Integer.parseInt(w[2]));
                } else {
                    find(w[1]).performLongClick();
                }
                break;
            case "type":
                ((EditText) find(w[1])).setText(w.length > 2 ? w[2] : "");
                break;
            case "enter":
                enter((EditText) find(w[1]));
                break;
            case "item": {
                View v = find(w[1]);
                int n = Integer.parseInt(w[2]);
                if (v instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v;
                    // n is the adapter position; children are counted from the first visible row.
                    View row = list.getChildAt(n - list.getFirstVisiblePosition());
                    if (row != null && row.hasOnClickListeners()) {
                        row.performClick(); // a row that takes its own taps
                    } else {
                        list.performItemClick(row, n, list.getItemIdAtPosition(n));
                    }
                } else if (v instanceof ViewPager) {
                    ((ViewPager) v).setCurrentItem(n);
                } else if (!(v instanceof ViewGroup)) {
                    // A wheel (com.melrivo.wheel.widget.WheelView): turns to row N.
                    v.getClass().getMethod("setCurrentItem", int.class).invoke(v, n);
                } else {
                    ((ViewGroup) v).getChildAt(n).performClick();
                }
                break;
            }
            case "back":
                // Read before the popup check; the order below is popup, then the other app, then
                // dialog, then screen.
                Dialog d = shownDialog();
                if (shownPopup() != null) {
                    shownPopup().dismiss();
                } else if (pending != null) {
                    answer(Activity.RESULT_CANCELED, null);
                } else if (d != null) {
                    d.onBackPressed();
                } else {
                    front().onBackPressed();
                }
                break;
            case "wait":
                waitQuiet();
                break;
            case "shot":
                shot(w[1]);
                break;
            case "start":
                // "start " is 6 characters; a dialog class is shown over the front screen,
                // anything else is started with no request code.
                if (!showDialog(line.substring(6).trim())) {
                    start(startIntent(line.substring(6).trim().split(" +")), -1);
                }
                break;
            case "network":
                network(w[1].equals("on"));
                break;
            case "pick":
                // "pick " is 5 characters; the rest of the line is the path, spaces included.
                pick(new File(line.substring(5).trim()));
                break;
            case "camera":
                // "camera " is 7 characters.
                camera(new File(line.substring(7).trim()));
                break;
            case "js":
                // A dotted name is a script object's method; a plain one is a Cordova action.
                if (w[1].contains(".")) {
                    callBridge(w[1], w.length > 2 ? w[2] : "");
                } else {
                    js(w[1], w.length > 2 ? w[2] : "[]");
                }
                break;
            case "pull":
                pull(find(w[1]));
                break;
            case "notification":
                openNotification();
                break;
            default:
                out.println("commands: click ID [N], longclick ID [N], type ID TEXT, enter ID, item ID N, back, wait,"
                        + " shot FILE, start CLASS KEY=VALUE..., pick FILE, camera FILE, js OBJECT.METHOD ARG, js ACTION ARGS,"
                        + " notification, pull ID, network on|off, quit");
        }
    }

    /** The device's network goes (off) or comes back (on, wifi): the system's CONNECTIVITY_CHANGE broadcast reaches the
     *  app's receivers; the services they start are printed. */
    private void network(boolean on) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI"); // as the system names it
        // A null active network is how the device reads as offline.
        shadowOf(cm).setActiveNetworkInfo(on ? wifi : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // These are taken off the started list here, so they are printed but followServices does
        // not run them.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            out.println("== service started: " + started.getComponent().getShortClassName() + " " + started.getAction()
                    + (started.getExtras() != null ? " " + started.getExtras() : ""));
        }
    }

    /** The keyboard's action key (search, done, ...) in an edit field: the action its imeOptions name. */
    private static void enter(EditText field) {
        // The mask keeps only the action, dropping flags: e.g. actionSearch|flagNoExtractUi gives
        // IME_ACTION_SEARCH (3).
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
    }

    /** A tap: a view that is off (disabled) takes none, as on a device. */
    private void click(View v) {
        if (v.isEnabled()) {
            v.performClick();
        } else {
            out.println("(" + v.getResources().getResourceEntryName(v.getId()) + " is off: nothing happens)");
        }
    }

    /** The shown view with that id under root that a user sees (a hidden tab's view, or a pager's other page, of the
     *  same id is passed over), else the first shown, else any. */
    private static View shownById(View root, int id) {
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        for (View v : found) {
            // False when the view is clipped away or lies off the screen.
            if (v.getGlobalVisibleRect(new android.graphics.Rect())) {
                return v;
            }
        }
        // With none visible on screen, the fallback may be a view the user cannot see.
        return found.isEmpty() ? root.findViewById(id) : found.get(0);
    }

    /** The Nth (from 0) shown view with that id name, in screen order (e.g. a button in row N of a list). */
    private View findNth(String idName, int n) {
        View first = find(idName);
        List<View> found = new ArrayList<>();
        // Counts over the whole window, depth-first, which is the screen order n refers to.
        collect(first.getRootView(), first.getId(), found);
        if (n >= found.size()) {
            throw new IllegalArgumentException("no view " + idName + " " + n + " on the screen");
        }
        return found.get(n);
    }

    private static void collect(View v, int id, List<View> into) {
        // A hidden view's whole subtree is skipped, so views under a GONE parent are never found.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id) {
            into.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, into);
            }
        }
    }

    /** A long press on row N of a list: its item long-click listener, else its context menu (shown as a dialog). */
    private static void longPressRow(AdapterView<?> list, int n) {
        // Same mapping from adapter position to visible child as for `item`.
        View row = list.getChildAt(n - list.getFirstVisiblePosition());
        row.performLongClick();
    }

    /** As `am start`: CLASS (a name not starting com. is taken in com.renvenia.melrivo), then extras KEY=VALUE (a String),
     *  KEY:i=N (int), KEY:l=N (long), KEY:b=true|false (boolean). */
    /** `start` of a dialog class (a screen its caller builds in code, e.g. zujuan.PaperSettingDialog): built over the
     *  front screen as its caller builds it, new CLASS(activity) (or new CLASS(activity, (byte) 0)), and shown. */
    private boolean showDialog(String name) throws Exception {
        Class<?> cls;
        try {
            // A name not starting com. is looked up under com.renvenia.melrivo.
            cls = Class.forName(name.startsWith("com.") ? name : "com.renvenia.melrivo." + name);
        } catch (ClassNotFoundException e) {
            // Not a class at all: startIntent reports "no class".
            return false;
        }
        if (!Dialog.class.isAssignableFrom(cls)) {
            return false;
        }
        Dialog dialog;
        try {
            // Needs a front screen; a (Context) constructor is tried before (Context, byte).
            dialog = (Dialog) cls.getConstructor(android.content.Context.class).newInstance(front());
        } catch (NoSuchMethodException e) {
            dialog = (Dialog) cls.getConstructor(android.content.Context.class, byte.class).newInstance(front(), (byte) 0);
        }
        dialog.show();
        return true;
    }

    private Intent startIntent(String[] w) {
        String name = w[0].startsWith("com.") ? w[0] : "com.renvenia.melrivo." + w[0];
        Intent intent;
        try {
            // With no screen yet (a channel run), the application builds the intent.
            intent = new Intent(stack.isEmpty() ? RuntimeEnvironment.getApplication() : front(), Class.forName(name));
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no class " + name);
        }
        for (int i = 1; i < w.length; i++) {
            // Every extra needs an '='; without one substring throws and the command prints an
            // error.
            int eq = w[i].indexOf('=');
            String key = w[i].substring(0, eq);
            String value = w[i].substring(eq + 1);
            if (key.endsWith(":i")) {
                // Drops the 2-character type suffix: "count:i=3" gives the int extra count = 3.
                intent.putExtra(key.substring(0, key.length() - 2), Integer.parseInt(value));
            } else if (key.endsWith(":l")) {
                intent.putExtra(key.substring(0, key.length() - 2), Long.parseLong(value));
            } else if (key.endsWith(":b")) {
                // Anything other than "true", in any case, is false.
                intent.putExtra(key.substring(0, key.length() - 2), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }

    /** As the other app the pending intent asks for would answer, with that image file: the camera app writes it to
     *  EXTRA_OUTPUT; the crop app gives it at outputX x outputY as the "data" bitmap (return-data) or writes it to
     *  EXTRA_OUTPUT; a gallery gives its uri. Then RESULT_OK goes to the requester. */
    private void pick(File file) throws Exception {
        if (pending == null) {
            throw new IllegalStateException("no screen waits for another app");
        }
        if (!file.isFile()) {
            throw new IllegalArgumentException("no file " + file);
        }
        // Where the requester wants the file written, if it asked for that.
        Uri output = pending.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent data = new Intent();
        if ("com.android.camera.action.CROP".equals(pending.getAction())) {
            Bitmap b = BitmapFactory.decodeFile(file.getPath());
            // Scaled to outputX x outputY, defaulting to the image's own size; 1000x800 with
            // 200x200 gives 200x200, aspect not kept.
            b = Bitmap.createScaledBitmap(b, pending.getIntExtra("outputX", b.getWidth()),
                    pending.getIntExtra("outputY", b.getHeight()), true);
            if (pending.getBooleanExtra("return-data", false)) {
                data.putExtra("data", b);
            }
            if (output != null) {
                try (OutputStream o = openOutput(output)) {
                    b.compress(Bitmap.CompressFormat.JPEG, 90, o);
                }
                data.setData(output);
            }
        } else if (output != null) {
            try (OutputStream o = openOutput(output)) {
                Files.copy(file.toPath(), o);
            }
            // A camera writing to EXTRA_OUTPUT returns no data; the requester reads the file.
            data = null;
        } else {
            // A gallery answers with the picked file's uri.
            data.setData(Uri.fromFile(file.getAbsoluteFile()));
        }
        answer(Activity.RESULT_OK, data);
    }

    private OutputStream openOutput(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) {
            // Parent folders are made for a file: uri; any other scheme is written through the
            // requester's resolver.
            new File(uri.getPath()).getParentFile().mkdirs();
            return new FileOutputStream(uri.getPath());
        }
        return pendingFrom.controller.get().getContentResolver().openOutputStream(uri);
    }

    /** The other app returns: the requester gets the result, then resumes. */
    private void answer(int resultCode, Intent data) {
        Entry to = pendingFrom;
        // Cleared first: followActivities resumes the requester only once nothing is pending.
        pending = null;
        // If the requester has finished in the meantime, the result is dropped.
        if (stack.contains(to)) {
            deliverResult(to.controller.get(), pendingCode, resultCode, data);
        }
    }

    /** The in-app camera's next picture is that image file's bytes (a shutter click already waiting gets them now). */
    private void camera(File file) throws Exception {
        if (!file.isFile()) {
            throw new IllegalArgumentException("no file " + file);
        }
        // True when a shutter click was already waiting and has now taken the picture.
        out.println(DeviceCamera.nextPicture(Files.readAllBytes(file.toPath()))
                ? "camera: picture taken" : "camera: the next picture is " + file);
    }

    /** The page's call cordova.exec(win, fail, SERVICE, ACTION, ARGS) on the front Cordova page: SERVICE is the one
     *  plugin of res/xml/config.xml the result page calls (MyPlugin), ARGS a JSON array. */
    private void js(String action, String args) {
        // The webview id is looked up by name in the app's package.
        int id = front().getResources().getIdentifier("webview", "id", front().getPackageName());
        View v = front().findViewById(id);
        if (!(v instanceof CordovaWebView)) {
            throw new IllegalArgumentException("no Cordova page on the screen");
        }
        ((CordovaWebView) v).exec("MyPlugin", action, "host", args);
    }

    /** A finger drawn down the view from its top, as a pull to refresh; on a list that loads more from its end
     *  (PullToRefresh's PULL_FROM_END), the list is scrolled to its end and the finger drawn up from its bottom. */
    private static void pull(View v) {
        // Only a PullToRefresh list in PULL_FROM_END mode is pulled upward.
        boolean up = v instanceof PullToRefreshBase && ((PullToRefreshBase<?>) v).getMode() == PullToRefreshBase.Mode.PULL_FROM_END;
        if (up && ((PullToRefreshBase<?>) v).getRefreshableView() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) ((PullToRefreshBase<?>) v).getRefreshableView();
            // The pull from the end takes effect only at the last row; idling lets the scroll
            // settle.
            list.setSelection(list.getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Ten moves 20 ms apart, each a tenth of the height: 1000 px down runs y 1 to 1001, up
        // runs y 999 to -1.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float from = up ? v.getHeight() - 1 : 1;
        float step = (up ? -1 : 1) * v.getHeight() / 10f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, from + i * step, 0));
        }
        // Lifted 20 ms after the last move, at the last move's point.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, from + 10 * step, 0));
    }

    /** A tap on the newest notification in the status bar: its content intent is sent, the notification goes. */
    private void openNotification() throws Exception {
        NotificationManager nm = (NotificationManager) front().getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification newest = null;
        for (StatusBarNotification n : nm.getActiveNotifications()) {
            // With >=, the later of two equal post times wins.
            if (newest == null || n.getPostTime() >= newest.getPostTime()) {
                newest = n;
            }
        }
        if (newest == null) {
            throw new IllegalStateException("no notification");
        }
        // As on a tap, an auto-cancel notification is removed before its intent is sent.
        if ((newest.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            nm.cancel(newest.getTag(), newest.getId());
        }
        newest.getNotification().contentIntent.send();
    }

    /** Runs the app as another channel's build: the package's meta-data UMENG_CHANNEL takes that value for this run
     *  (the manifest keeps its own), read again as the application reads it at its start. A carrier build is started
     *  by its portal app, so nothing is started until a `start`. */
    private void useChannel(String channel) {
        Application app = RuntimeEnvironment.getApplication();
        // Changes this run's package info only; the manifest file is left untouched.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", channel);
        // Read again, as the application reads it at its start.
        AppConfig.loadMetaData(app);
        out.println("== channel " + channel + ": nothing started (e.g. start com.melrivo.MainActivity token=T huanxinid=H)");
    }

    /** What a page's script does: calls METHOD of the object the front screen's WebView gives scripts as OBJECT. */
    private void callBridge(String target, String arg) throws Exception {
        WebView web = webView(front().getWindow().getDecorView());
        int dot = target.indexOf('.');
        Object bridge = web == null ? null : shadowOf(web).getJavascriptInterface(target.substring(0, dot));
        if (bridge == null) {
            throw new IllegalArgumentException("no script object " + target.substring(0, Math.max(dot, 0)));
        }
        // The method must take exactly one String.
        bridge.getClass().getMethod(target.substring(dot + 1), String.class).invoke(bridge, arg);
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        // Depth-first; the first WebView found is the one used.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /** What a web view shows: its address and, for a page of the stand-in server, the page's text. */
    private static String webPage(WebView web) {
        String url = shadowOf(web).getLastLoadedUrl();
        String server = System.getProperty("melrivo.server");
        // Only pages under the melrivo.server address are fetched; any other page prints just its
        // address.
        if (url == null || server == null || !url.startsWith(server)) {
            return url == null ? "" : url;
        }
        // The page is fetched again; tags become spaces and whitespace collapses:
        // "<p>Hi</p>\n<b>x</b>" gives "Hi x".
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return url + " | " + html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
        } catch (Exception e) {
            // A failed fetch prints its exception in place of the text.
            return url + " | " + e;
        }
    }

    private Activity front() {
        // Throws if the stack is empty; callers check for that where it can happen.
        return stack.peek().controller.get();
    }

    /** The newest dialog still shown (one closing shows the one under it again). */
    private Dialog shownDialog() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Dismissed dialogs stay in the shown list, so the newest one still showing is found from
        // the end.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** A shown popup window (a menu shown over the screen), else null. */
    private PopupWindow shownPopup() {
        // Only the newest popup is looked at; an older one still showing is not seen.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() ? p : null;
    }

    /** The view with that id name: in a shown popup window or dialog first, then on the front screen. */
    private View find(String idName) {
        int id = front().getResources().getIdentifier(idName, "id", front().getPackageName());
        // 0 means no such name in the app; the platform's ids (e.g. android:id/list) are tried
        // next.
        if (id == 0) {
            id = front().getResources().getIdentifier(idName, "id", "android");
        }
        Dialog d = shownDialog();
        // Search order: dialog, then popup, then screen.
        View v = d != null && d.getWindow() != null ? shownById(d.getWindow().getDecorView(), id) : null;
        if (v == null && shownPopup() != null) {
            v = shownById(shownPopup().getContentView(), id);
        }
        if (v == null) {
            v = shownById(front().getWindow().getDecorView(), id);
        }
        if (v == null) {
            v = front().getWindow().getDecorView().findViewById(
                    front().getResources().getIdentifier(idName, "id", "android"));
        }
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + " on the screen");
        }
        return v;
    }

    /** Runs what is due on the main looper, then follows started and finished activities. */
    private void settle() {
        // At most 50 rounds, stopping early once a round changes nothing; this bounds a screen
        // that starts another on every resume.
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!followActivities()) {
                return;
            }
        }
    }

    /** Lets time pass (the looper's clock with it) until the app is quiet: requests answered, screens settled. */
    private void waitQuiet() throws InterruptedException {
        int quiet = 0;
        // At most 150 steps of 100 ms (15 s), done after 10 quiet steps in a row (1 s).
        for (int i = 0; i < 150 && quiet < 10; i++) {
            // A real sleep lets background threads answer; the looper's clock then moves by the
            // same 100 ms.
            Thread.sleep(100);
            // Work already queued before idling counts as busy.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            busy |= followActivities();
            if (!stack.isEmpty()) {
                // A frame, as the screen draws one: running scrolls (a pager's page change) move on with the time.
                View root = front().getWindow().getDecorView();
                // createBitmap rejects a zero size, which a screen that is not laid out yet has.
                root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                        Bitmap.Config.ARGB_8888)));
            }
            quiet = busy ? 0 : quiet + 1;
        }
    }

    private boolean followActivities() {
        boolean changed = false;
        if (stack.isEmpty()) {
            return false;
        }
        for (ShadowActivity.IntentForResult next;
                (next = shadowOf(front()).getNextStartedActivityForResult()) != null; ) {
            changed = true;
            // No component, a request code, and no activity in this app resolves it: another app's
            // screen.
            if (next.intent.getComponent() == null && next.requestCode >= 0
                    && next.intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()) == null) {
                // An app outside this one (camera, gallery, crop) comes to the front until `pick` or back answers it.
                pending = next.intent;
                pendingFrom = stack.peek();
                pendingCode = next.requestCode;
                // The requester is paused and stopped once, however many intents it sends.
                if (pendingFrom.resumed) {
                    pendingFrom.controller.pause().stop();
                    pendingFrom.resumed = false;
                }
                // Goes on with any other screens started in the same round.
                continue;
            }
            // A plain startActivity arrives here with request code -1.
            start(next.intent, next.requestCode);
        }
        // A finished screen leaves the stack wherever it stands; the one below it gets its result.
        for (boolean again = true; again && !stack.isEmpty(); ) {
            again = false;
            // A snapshot with the front first, so entries[i + 1] is the screen below entries[i].
            Entry[] entries = stack.toArray(new Entry[0]);
            for (int i = 0; i < entries.length; i++) {
                Activity done = entries[i].controller.get();
                if (!done.isFinishing()) {
                    continue;
                }
                stack.remove(entries[i]);
                // Only a resumed screen is paused; every finished one is stopped and destroyed.
                if (entries[i].resumed) {
                    entries[i].controller.pause();
                }
                entries[i].controller.stop().destroy();
                // A result goes below only when the screen was started for one and a screen lies
                // beneath it.
                if (entries[i].requestCode >= 0 && i + 1 < entries.length) {
                    ShadowActivity s = shadowOf(done);
                    deliverResult(entries[i + 1].controller.get(), entries[i].requestCode, s.getResultCode(),
                            s.getResultIntent());
                }
                changed = again = true;
                // The stack has changed, so it is scanned again from the front.
                break;
            }
        }
        changed |= followServices();
        // The new front resumes unless another app's screen is still pending over it.
        if (!stack.isEmpty() && !stack.peek().resumed && pending == null) {
            stack.peek().controller.restart().start().resume();
            stack.peek().resumed = true;
        }
        return changed;
    }

    /** Runs the services the app started, as the system does. */
    @SuppressWarnings("unchecked")
    private boolean followServices() {
        boolean changed = false;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            changed = true;
            try {
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
                // Created and given one start command (startId 1); it is not destroyed afterwards.
                Robolectric.buildService(cls, next).create().startCommand(0, 1);
            } catch (ClassNotFoundException | NullPointerException e) {
                // NullPointerException covers an intent with no component.
                out.println("cannot start service " + next + ": " + e);
            }
        }
        return changed;
    }

    /** What the system does for a screen started for a result: its onActivityResult runs before it resumes. */
    private static void deliverResult(Activity to, int requestCode, int resultCode, Intent data) {
        try {
            // onActivityResult is protected, hence the reflection; invoke still runs the screen's
            // own override.
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(to, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) {
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        try {
            if (intent.getComponent() == null) {
                // An action (another app's screen, e.g. a sign-in SDK's): the screen declared for it, as a device resolves it.
                intent.setComponent(intent.resolveActivity(pm));
            }
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            // A singleTask screen already on the stack comes back to the front with the new intent, as on a device.
            boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                    || pm.getActivityInfo(intent.getComponent(), 0).launchMode
                    == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK;
            boolean newTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
            if (clearTop || newTask) {
                // Searched from the front; the nearest screen of that class wins, and the screens
                // above it are destroyed.
                for (Entry e : stack) {
                    if (e.controller.get().getClass() == cls && !newTask) {
                        while (stack.peek() != e) {
                            stack.pop().controller.pause().stop().destroy();
                        }
                        // A stopped screen is resumed afterwards by followActivities.
                        e.controller.newIntent(intent);
                        return;
                    }
                }
                if (newTask) {
                    // CLEAR_TASK empties the whole stack before the new screen is pushed.
                    while (!stack.isEmpty()) {
                        stack.pop().controller.pause().stop().destroy();
                    }
                }
            }
            // The screen beneath is stopped before the new one starts, as on a device.
            if (!stack.isEmpty() && stack.peek().resumed) {
                stack.peek().controller.pause().stop();
                stack.peek().resumed = false;
            }
            // setup() creates, starts and resumes the new screen.
            stack.push(new Entry(Robolectric.buildActivity(cls, intent).setup(), requestCode));
        } catch (ClassNotFoundException | NullPointerException
                | android.content.pm.PackageManager.NameNotFoundException e) {
            out.println("cannot start " + intent + ": " + e);
        }
    }

    private void print() {
        Activity a = front();
        if (pending != null) {
            out.println("== waiting for another app (pick FILE answers, back cancels): " + pending);
        }
        out.println("== " + a.getClass().getName() + (a.getTitle() != null ? " \"" + a.getTitle() + "\"" : ""));
        dump(a.getWindow().getDecorView(), "  ");
        Dialog d = shownDialog();
        if (d != null && d.getWindow() != null) {
            out.println("== dialog");
            dump(d.getWindow().getDecorView(), "  ");
        }
        // The list is locked for reading and clearing, so each script is printed once.
        synchronized (PageScripts.sent) {
            for (String script : PageScripts.sent) {
                out.println("== page: " + script);
            }
            PageScripts.sent.clear();
        }
        NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification n : nm.getActiveNotifications()) {
            // add is false for a notification already printed.
            if (shownNotifications.add(n.getNotification())) {
                out.println("== notification: " + n.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " / " + n.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        if (shownPopup() != null) {
            out.println("== popup");
            dump(shownPopup().getContentView(), "  ");
        }
        Toast shown = ShadowToast.getLatestToast();
        // The same toast is printed once; lastToast is updated even when there is none.
        if (shown != null && shown != lastToast) {
            CharSequence text = ShadowToast.getTextOfLatestToast();
            // A toast with a custom view and no text prints the texts of its TextViews.
            if (text == null && shown.getView() != null) {
                text = texts(shown.getView(), new StringBuilder()).toString().trim();
            }
            out.println("== toast: " + text);
        }
        lastToast = shown;
    }

    private static StringBuilder texts(View v, StringBuilder into) {
        if (v instanceof TextView) {
            into.append(((TextView) v).getText()).append(' ');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), into);
            }
        }
        return into;
    }

    private void dump(View v, String indent) {
        // Hidden subtrees are left out, as the user cannot see them.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = null;
        if (v.getId() != View.NO_ID) {
            try {
                name = v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                // An id with no resource name, e.g. one made in code, prints as its number.
                name = String.valueOf(v.getId());
            }
        }
        String text = null;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Empty text shows the hint in parentheses, or "" when there is none.
            text = t.getText().length() > 0 ? t.getText().toString()
                    : t.getHint() != null ? "(" + t.getHint() + ")" : "";
        } else if (v instanceof WebView && shadowOf((WebView) v).getLastLoadDataWithBaseURL() != null) {
            // The page's text, as the user reads it.
            text = shadowOf((WebView) v).getLastLoadDataWithBaseURL().data.replaceAll("<[^>]*>", " ")
                    .replaceAll("\\s+", " ").trim();
        } else if (v instanceof WebView) {
            text = webPage((WebView) v);
        }
        // [off] wins over [selected].
        String extra = !v.isEnabled() ? " [off]" : v.isSelected() ? " [selected]" : "";
        // A view with no id and no text prints no line; its children keep the same indent.
        if (name != null || (text != null && !text.isEmpty())) {
            out.println(indent + (name != null ? name : "-") + " " + v.getClass().getSimpleName()
                    + (text != null ? " \"" + text.replace('\n', ' ') + "\"" : "") + extra);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), name != null ? indent + "  " : indent);
            }
        }
    }

    private void shot(String file) throws Exception {
        View root = front().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        Dialog d = shownDialog();
        if (d != null && d.getWindow() != null) {
            View dv = d.getWindow().getDecorView();
            Canvas c = new Canvas(bitmap);
            // The dialog is drawn centred over the screen, as a device shows it.
            c.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(c);
        }
        try (FileOutputStream fo = new FileOutputStream(file)) {
            // PNG is lossless; the quality 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fo);
        }
        out.println("saved " + file);
    }
}

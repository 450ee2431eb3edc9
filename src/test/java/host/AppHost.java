package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melrivo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The device's part and no more: boots the manifest's application and launcher, then reads one command a line
 * (click ID, longclick ID, type ID TEXT, item ID N, pull ID, back, wait, shot FILE, start CLASS KEY=VALUE..., quit) and prints the screen after each.
 * It follows started activities and delivers results back on finish.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    /** An activity on the stack and the request code it was started with (-1: none). */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        boolean resumed = true;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    private final Deque<Entry> stack = new ArrayDeque<>();
    private final PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
    private Toast lastToast;

    @Test
    public void run() throws Exception {
        stack.push(new Entry(Robolectric.buildActivity(MainActivity.class).setup(), -1));
        settle();
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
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
            settle();
            if (stack.isEmpty()) {
                out.println("(the app has closed)");
                break;
            }
            print();
        }
    }

    private void command(String line) throws Exception {
        String[] w = line.split(" ", 3);
        switch (w[0]) {
            case "click":
                find(w[1]).performClick();
                break;
            case "longclick":
                find(w[1]).performLongClick();
                break;
            case "type":
                ((EditText) find(w[1])).setText(w.length > 2 ? w[2] : "");
                break;
            case "item": {
                View v = find(w[1]);
                int n = Integer.parseInt(w[2]);
                if (v instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v;
                    View row = list.getChildAt(n - list.getFirstVisiblePosition());
                    list.performItemClick(row, n, list.getItemIdAtPosition(n));
                } else if (v instanceof ViewPager) {
                    ((ViewPager) v).setCurrentItem(n);
                } else {
                    ((ViewGroup) v).getChildAt(n).performClick();
                }
                break;
            }
            case "pull":
                pull(find(w[1]));
                break;
            case "back":
                Dialog d = shownDialog();
                if (d != null) {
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
                start(startIntent(line.substring(6).trim().split(" +")), -1);
                break;
            default:
                out.println("commands: click ID, longclick ID, type ID TEXT, item ID N, pull ID, back, wait, shot FILE, start CLASS"
                        + " KEY=VALUE..., quit");
        }
    }

    /** A finger pulling a pull-to-refresh list: scrolled to its end, then dragged up (or, pulling from the start,
     *  down) by half its height and let go. */
    private static void pull(View v) {
        for (; v != null && !(v instanceof com.handmark.pulltorefresh.library.PullToRefreshBase); ) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new IllegalArgumentException("not a pull-to-refresh list");
        }
        com.handmark.pulltorefresh.library.PullToRefreshBase<?> ptr = (com.handmark.pulltorefresh.library.PullToRefreshBase<?>) v;
        boolean fromEnd = ptr.getMode() == com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END;
        if (fromEnd && ptr.getRefreshableView() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) ptr.getRefreshableView();
            list.setSelection(list.getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        float x = ptr.getWidth() / 2f;
        float y = ptr.getHeight() * (fromEnd ? 0.75f : 0.25f);
        float step = (fromEnd ? -1 : 1) * ptr.getHeight() / 20f;
        long t = android.os.SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            ptr.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE,
                    x, y + i * step, 0));
        }
        ptr.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP,
                x, y + 10 * step, 0));
    }

    /** As `am start`: CLASS (a name not starting com. is taken in com.renvenia.melrivo), then extras KEY=VALUE (a String),
     *  KEY:i=N (int), KEY:l=N (long), KEY:b=true|false (boolean). */
    private Intent startIntent(String[] w) {
        String name = w[0].startsWith("com.") ? w[0] : "com.renvenia.melrivo." + w[0];
        Intent intent;
        try {
            intent = new Intent(front(), Class.forName(name));
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no class " + name);
        }
        for (int i = 1; i < w.length; i++) {
            int eq = w[i].indexOf('=');
            String key = w[i].substring(0, eq);
            String value = w[i].substring(eq + 1);
            if (key.endsWith(":i")) {
                intent.putExtra(key.substring(0, key.length() - 2), Integer.parseInt(value));
            } else if (key.endsWith(":l")) {
                intent.putExtra(key.substring(0, key.length() - 2), Long.parseLong(value));
            } else if (key.endsWith(":b")) {
                intent.putExtra(key.substring(0, key.length() - 2), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }

    private Activity front() {
        return stack.peek().controller.get();
    }

    private Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The view with that id name: in a shown dialog first, then on the front screen. */
    private View find(String idName) {
        int id = front().getResources().getIdentifier(idName, "id", front().getPackageName());
        if (id == 0) {
            id = front().getResources().getIdentifier(idName, "id", "android");
        }
        Dialog d = shownDialog();
        View v = d != null && d.getWindow() != null ? onScreen(d.getWindow().getDecorView(), id) : null;
        if (v == null) {
            v = onScreen(front().getWindow().getDecorView(), id);
        }
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + " on the screen");
        }
        return v;
    }

    /** The view with that id that a finger can reach (a pager's current page, not the pages beside it), else the first. */
    private static View onScreen(View root, int id) {
        View first = root.findViewById(id);
        java.util.List<View> all = new java.util.ArrayList<>();
        collect(root, id, all);
        for (View v : all) {
            if (v.getGlobalVisibleRect(new android.graphics.Rect())) {
                return v;
            }
        }
        return first;
    }

    private static void collect(View v, int id, java.util.List<View> into) {
        if (v.getId() == id) {
            into.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, into);
            }
        }
    }

    /** Runs what is due on the main looper, then follows started and finished activities. */
    private void settle() {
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
        for (int i = 0; i < 150 && quiet < 10; i++) {
            Thread.sleep(100);
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            busy |= followActivities();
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
            start(next.intent, next.requestCode);
        }
        // A finished screen leaves the stack wherever it stands; the one below it gets its result.
        for (boolean again = true; again && !stack.isEmpty(); ) {
            again = false;
            Entry[] entries = stack.toArray(new Entry[0]);
            for (int i = 0; i < entries.length; i++) {
                Activity done = entries[i].controller.get();
                if (!done.isFinishing()) {
                    continue;
                }
                stack.remove(entries[i]);
                if (entries[i].resumed) {
                    entries[i].controller.pause();
                }
                entries[i].controller.stop().destroy();
                if (entries[i].requestCode >= 0 && i + 1 < entries.length) {
                    ShadowActivity s = shadowOf(done);
                    deliverResult(entries[i + 1].controller.get(), entries[i].requestCode, s.getResultCode(),
                            s.getResultIntent());
                }
                changed = again = true;
                break;
            }
        }
        if (!stack.isEmpty() && !stack.peek().resumed) {
            stack.peek().controller.restart().start().resume();
            stack.peek().resumed = true;
        }
        return changed;
    }

    /** What the system does for a screen started for a result: its onActivityResult runs before it resumes. */
    private static void deliverResult(Activity to, int requestCode, int resultCode, Intent data) {
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(to, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) {
        try {
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            // A singleTask screen already on the stack comes back to the front with the new intent, as on a device.
            boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                    || front().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode
                    == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK;
            boolean newTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
            if (clearTop || newTask) {
                for (Entry e : stack) {
                    if (e.controller.get().getClass() == cls && !newTask) {
                        while (stack.peek() != e) {
                            stack.pop().controller.pause().stop().destroy();
                        }
                        e.controller.newIntent(intent);
                        return;
                    }
                }
                if (newTask) {
                    while (!stack.isEmpty()) {
                        stack.pop().controller.pause().stop().destroy();
                    }
                }
            }
            if (!stack.isEmpty() && stack.peek().resumed) {
                stack.peek().controller.pause().stop();
                stack.peek().resumed = false;
            }
            stack.push(new Entry(Robolectric.buildActivity(cls, intent).setup(), requestCode));
        } catch (ClassNotFoundException | NullPointerException
                | android.content.pm.PackageManager.NameNotFoundException e) {
            out.println("cannot start " + intent + ": " + e);
        }
    }

    private void print() {
        Activity a = front();
        out.println("== " + a.getClass().getName() + (a.getTitle() != null ? " \"" + a.getTitle() + "\"" : ""));
        dump(a.getWindow().getDecorView(), "  ");
        Dialog d = shownDialog();
        if (d != null && d.getWindow() != null) {
            out.println("== dialog");
            dump(d.getWindow().getDecorView(), "  ");
        }
        Toast shown = ShadowToast.getLatestToast();
        if (shown != null && shown != lastToast) {
            CharSequence text = ShadowToast.getTextOfLatestToast();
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
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = null;
        if (v.getId() != View.NO_ID) {
            try {
                name = v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                name = String.valueOf(v.getId());
            }
        }
        String text = null;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            text = t.getText().length() > 0 ? t.getText().toString()
                    : t.getHint() != null ? "(" + t.getHint() + ")" : "";
        }
        String extra = !v.isEnabled() ? " [off]" : v.isSelected() ? " [selected]" : "";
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
            c.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(c);
        }
        try (FileOutputStream fo = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fo);
        }
        out.println("saved " + file);
    }
}

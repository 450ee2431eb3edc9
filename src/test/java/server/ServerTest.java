package server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.melrivo.teacher.R;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.model.UserInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests against the stand-in server share: the server, started before the class with the app
 * pointed at it and stopped after, a stored login, the login screen's sequence, and waiting for replies.
 */
public abstract class ServerTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        // Each test class gets its own server, and the app is pointed at it before any test runs.
        System.setProperty("melrivo.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Stores the seed user with this id as the logged-in one, as an earlier login would have. */
    protected static void storeLogin(int efdId) {
        UserInfo user = new UserInfo();
        // Both user ids come from the same number, e.g. 7 gives "7" and 7.
        user.setEfdOldUser_id(String.valueOf(efdId));
        user.setEfd_id(efdId);
        AppPrefs.saveUserInfo(RuntimeEnvironment.getApplication(), user);
    }

    /** Types the mobile number and password on the login screen and confirms. */
    protected static void logIn(Activity login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.mobile_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.mobile_pwd)).setText(password);
        login.findViewById(R.id.login_confirm).performClick();
    }

    /** Lets time pass until the condition holds (requests answered, the app acted on them), for about 5 s at most. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms real sleep plus 100 ms looper time, about 5 s of waiting. It
        // returns quietly if done never holds, so callers must check again.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            // The real sleep lets the server answer on other threads. idleFor then advances the
            // clock and runs due main-looper tasks.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Lets the request come back and the app act on it, for so many rounds; returns the screen it started, if any. */
    protected static Intent awaitStarted(Activity from, int rounds) throws InterruptedException {
        // With rounds of 0 or less, it returns null without waiting.
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Taking the intent consumes it, so a later call will not see it again.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }
}

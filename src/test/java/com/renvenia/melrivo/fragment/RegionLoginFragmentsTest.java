package com.renvenia.melrivo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.efd.account.AuthActivity;
import com.melrivo.teacher.R;
import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.HomeActivity;
import com.renvenia.melrivo.LoginActivity;
import com.renvenia.melrivo.cache2.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.ServerTest;

/** The account login screens the login screen shows for their channels, against the regional sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegionLoginFragmentsTest extends ServerTest {

    private static LoginActivity openLogin(String channel) {
        // The login helper is reset for the channel before the screen is built, because the screen
        // picks its login form from it.
        BaseLoginHelper.resetInstance(channel, RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Lets requests come back; returns the screen started, or the finished state when none is. */
    private static Intent awaitStarted(Activity from) throws InterruptedException {
        // Up to 60 rounds of a 50 ms sleep plus 200 ms of looper time. The loop stops early once
        // the screen is finishing.
        for (int i = 0; i < 60 && !from.isFinishing(); i++) {
            Thread.sleep(50);
            // Sleeping lets the HTTP thread answer; idleFor then runs the callbacks and delayed
            // posts on the main looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Taking the intent removes it, so the next call only sees a later start.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    private static void assertHome(Intent started, String user, Activity from) {
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(user, AppPrefs.getUserName(from));
    }

    @Test
    public void gansuLoginSendsTheEncryptedPasswordAndRefusesAWrongOne() throws Exception {
        LoginActivity login = openLogin("MGS");
        type(login, R.id.mobile_phone, "longparent");
        type(login, R.id.mobile_pwd, "654321");
        login.findViewById(R.id.login_confirm).performClick();
        // A wrong password starts no screen; the server's message is shown as a toast.
        assertNull(awaitStarted(login));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.mobile_pwd, "123456");
        login.findViewById(R.id.login_confirm).performClick();
        assertHome(awaitStarted(login), "陇家长", login);
    }

    @Test
    public void fujianLoginNeedsTheAccountsOwnRole() throws Exception {
        LoginActivity login = openLogin("MFJ");
        type(login, R.id.mobile_phone, "suteacher");
        type(login, R.id.mobile_pwd, "123456");
        ((RadioButton) login.findViewById(R.id.parent)).setChecked(true);
        login.findViewById(R.id.login_confirm).performClick();
        assertNull(awaitStarted(login));
        assertEquals("账号与所选身份不符", ShadowToast.getTextOfLatestToast());
        ((RadioButton) login.findViewById(R.id.teacher)).setChecked(true);
        login.findViewById(R.id.login_confirm).performClick();
        assertHome(awaitStarted(login), "苏老师", login);
    }

    @Test
    public void guangdongSignsInThroughTheEfdSdkAndFetchesTheUser() throws Exception {
        LoginActivity login = openLogin("MEGD");
        login.findViewById(R.id.login_confirm).performClick();
        // The SDK screen is started for a result with request code 1.
        ShadowActivity.IntentForResult sdk = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(1, sdk.requestCode);
        // The SDK screen is built from a copy of the intent, so the original stays usable for
        // receiveResult below.
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, new Intent(sdk.intent)).setup().get();
        type(auth, android.R.id.text1, "suteacher");
        type(auth, android.R.id.text2, "123456");
        auth.findViewById(android.R.id.button1).performClick();
        // This only pumps the looper until the SDK screen finishes; it starts nothing.
        awaitStarted(auth);
        assertTrue(auth.isFinishing());
        // The SDK's result is delivered to the login screen by hand, against the intent that
        // started it.
        shadowOf(login).receiveResult(sdk.intent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        assertHome(awaitStarted(login), "苏老师", login);
    }

    @Test
    public void tianjinLoginChecksThePhonesPassword() throws Exception {
        LoginActivity login = openLogin("MTJ");
        // This channel shows LoginTianJinFragment in the container.
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoginTianJinFragment);
        type(login, R.id.mobile_phone, "13800000001");
        type(login, R.id.mobile_pwd, "654321");
        login.findViewById(R.id.login_confirm).performClick();
        assertNull(awaitStarted(login));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.mobile_pwd, "123456");
        login.findViewById(R.id.login_confirm).performClick();
        assertHome(awaitStarted(login), "王老师", login);
    }
}

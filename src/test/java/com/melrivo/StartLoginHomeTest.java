package com.melrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.melrivo.teacher.R;
import com.renvenia.melrivo.EDUApplication;
import com.renvenia.melrivo.HomeActivity;
import com.renvenia.melrivo.LoginActivity;
import com.renvenia.melrivo.cache2.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ServerTest;

/** The start: launcher -> login against the stand-in server -> home with the role's tabs; back twice leaves. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginHomeTest extends ServerTest {

    @Before
    public void freshLoginHelper() {
        // The login helper is a process-wide singleton; each test has a fresh application.
        EDUApplication.getInstance().loadUserBaseCached(RuntimeEnvironment.getApplication());
    }

    private static LoginActivity openLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no stored login, the launcher starts the login screen during setup, so no waiting
        // is needed.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    /** Lets the request come back and the app act on it; returns the screen it started, if any. */
    private static Intent awaitStarted(Activity from) throws InterruptedException {
        return awaitStarted(from, 100);
    }

    @Test
    public void goodPasswordOpensHomeWithTheTeacherTabsAndBackTwiceLeaves() throws Exception {
        LoginActivity login = openLogin();
        logIn(login, "13800000001", "123456");
        Intent home = awaitStarted(login);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // Posted work such as the initial tab selection must run before the tab bar is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        View tabBar = (View) activity.findViewById(R.id.tab5).getParent();
        // For the teacher role tab1 and tab3 are hidden and tab2 starts selected.
        assertEquals(View.GONE, tabBar.findViewById(R.id.tab1).getVisibility());
        assertEquals(View.GONE, tabBar.findViewById(R.id.tab3).getVisibility());
        assertTrue(tabBar.findViewById(R.id.tab2).isSelected());

        // No time is advanced between the two presses. The first press must leave home open, and
        // the second one finishes it.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aStoredLoginGoesHomeUntilItIsFourDaysOld() {
        Context app = RuntimeEnvironment.getApplication();
        storeLogin(10001);
        // Three days back still goes home and five days back goes to login, so the cut-off lies
        // between them. The trailing L makes the product a long, which matters from about 25 days
        // up, where the millisecond count passes the int limit.
        AppPrefs.setAppExpires(app, System.currentTimeMillis() - 3 * 24 * 3600 * 1000L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        AppPrefs.setAppExpires(app, System.currentTimeMillis() - 5 * 24 * 3600 * 1000L);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        LoginActivity login = openLogin();
        logIn(login, "13800000001", "654321");
        assertNull(awaitStarted(login));
        // The toast carries the server's own message text.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void confirmStaysOffWhileAFieldIsEmptyOrInvalid() {
        LoginActivity login = openLogin();
        View confirm = login.findViewById(R.id.login_confirm);
        ((EditText) login.findViewById(R.id.mobile_phone)).setText("13800000001");
        // Confirm shows only while both fields hold valid input. Shortening the number to 7 digits
        // hides it again.
        assertFalse(confirm.isShown());
        ((EditText) login.findViewById(R.id.mobile_pwd)).setText("123456");
        assertTrue(confirm.isShown());
        ((EditText) login.findViewById(R.id.mobile_phone)).setText("1380000");
        assertFalse(confirm.isShown());
    }
}

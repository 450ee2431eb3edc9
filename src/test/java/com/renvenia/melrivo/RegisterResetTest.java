package com.renvenia.melrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.melrivo.teacher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AccountRoutes;
import server.ServerTest;

/** Register (number check, SMS code, password) and the forgotten password, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RegisterResetTest extends ServerTest {

    @Before
    public void freshLoginHelper() {
        // This runs before every test, so each test starts with the login helper loaded afresh for
        // this test's application.
        EDUApplication.getInstance().loadUserBaseCached(RuntimeEnvironment.getApplication());
    }

    /** Lets requests come back; returns the screen the activity started, if any. */
    static Intent awaitStarted(Activity from) throws InterruptedException {
        // The 60 is handed on unchanged to ServerTest's overload, which sets how long to wait.
        return awaitStarted(from, 60);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The screen is built from the intent's own component, so the test opens whatever the app
        // chose. The intent goes along so its extras reach the new screen. An intent without a
        // component would throw here.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
    }

    /** The number screen (register or reset) -> the SMS code screen, with the code sent. */
    private static Activity codeScreen(Class<? extends Activity> numberScreen, String mobile) throws Exception {
        Activity a = Robolectric.buildActivity(numberScreen).setup().get();
        ((EditText) a.findViewById(R.id.register_phone)).setText(mobile);
        // The check button asks the server about the number. A screen is started only if that
        // reply allows it.
        a.findViewById(R.id.iv_is_register).performClick();
        // Null means nothing was started, as for a number that is already registered.
        Intent sms = awaitStarted(a);
        if (sms == null) {
            return null;
        }
        Activity code = start(sms);
        // This lets the code screen's own send request come back, so the server holds the SMS code
        // that the caller reads next.
        awaitStarted(code);
        return code;
    }

    private static Activity passwordScreen(Activity code, String smsCode) throws Exception {
        ((EditText) code.findViewById(R.id.register_code)).setText(smsCode);
        code.findViewById(R.id.next).performClick();
        // The password screen is read right after the click, with no wait. So the code is judged
        // only at the final submit, as the wrong-code test shows.
        return start(shadowOf(code).getNextStartedActivity());
    }

    private static boolean logsIn(String mobile, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.mobile_pwd)).setText(password);
        login.findViewById(R.id.login_confirm).performClick();
        Intent next = awaitStarted(login);
        // A login counts as a success only when it moves on to HomeActivity. No screen, or any
        // other screen, means failure.
        return next != null && next.getComponent().getClassName().equals(HomeActivity.class.getName());
    }

    @Test
    public void registerSendsTheCodeAndOpensOnboardingThenTheNewUserLogsIn() throws Exception {
        Activity code = codeScreen(RegActivity.class, "13900000007");
        String sent = AccountRoutes.smsCode(server, "13900000007");
        assertNotNull(sent);
        assertFalse(code.findViewById(R.id.register_send_code).isEnabled()); // the resend countdown runs

        Activity pwd = passwordScreen(code, sent);
        ((EditText) pwd.findViewById(R.id.register_pwd)).setText("abc123");
        pwd.findViewById(R.id.register_ok).performClick();
        Intent next = awaitStarted(pwd);
        assertEquals(AddNewUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The new account's password works at once.
        assertTrue(logsIn("13900000007", "abc123"));
    }

    @Test
    public void aTakenNumberAWrongCodeAndAShortPasswordAreRefused() throws Exception {
        // This number belongs to a seeded user, so the check refuses it and no code screen opens.
        assertNull(codeScreen(RegActivity.class, "13800000001"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.isreg), ShadowToast.getTextOfLatestToast());

        // The code screen accepts any code here. The refusal must come from the submit on the
        // password screen.
        Activity pwd = passwordScreen(codeScreen(RegActivity.class, "13900000008"), "000000");
        ((EditText) pwd.findViewById(R.id.register_pwd)).setText("abc");
        // With a 3-character password the confirm button is not shown.
        assertFalse(pwd.findViewById(R.id.register_ok).isShown());
        ((EditText) pwd.findViewById(R.id.register_pwd)).setText("abc123");
        pwd.findViewById(R.id.register_ok).performClick();
        assertNull(awaitStarted(pwd));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A refused registration leaves no account behind.
        assertFalse(logsIn("13900000008", "abc123"));
    }

    @Test
    public void resetGoesHomeAndOnlyTheNewPasswordLogsIn() throws Exception {
        Activity code = codeScreen(ForgetPassActivity.class, "13800000002");
        Activity pwd = passwordScreen(code, AccountRoutes.smsCode(server, "13800000002"));
        ((EditText) pwd.findViewById(R.id.register_pwd)).setText("newpass1");
        pwd.findViewById(R.id.register_ok).performClick();
        assertEquals(HomeActivity.class.getName(), awaitStarted(pwd).getComponent().getClassName());
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class).setup().get(); // the reset's login holds
        TextView fee = (TextView) info.findViewById(R.id.order_info);
        // ServerTest.await only waits, so the assert on the next line is what fails the test.
        await(() -> fee.length() > 0);
        assertTrue(fee.length() > 0); // the fee status, not the relogin tips
        // The password from before the reset no longer logs in.
        assertFalse(logsIn("13800000002", "123456"));
        assertTrue(logsIn("13800000002", "newpass1"));
    }
}

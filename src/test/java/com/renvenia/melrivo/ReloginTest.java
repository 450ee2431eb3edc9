package com.renvenia.melrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melrivo.teacher.R;
import com.renvenia.melrivo.model.LoginModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import server.ServerTest;
import server.StubServer;

/** A reply of status -103 (the server no longer holds the login token) opens the relogin tips; confirm goes to login. */
@RunWith(RobolectricTestRunner.class)
public class ReloginTest extends ServerTest {

    /** Another device's login request: the server's reply. */
    static String logInElsewhere(StubServer server) throws IOException {
        // This posts straight to the server, bypassing the app, so the server issues a newer login
        // for the same account.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api/user/login").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The body is form-encoded. The password value must match what the server holds for
            // this number, or the reply carries no login.
            out.write("mobile=13800000001&password=e14fcd72fc01736928c70c08a0328de5".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The teacher logged in on this device: the server's login reply taken by the login helper. */
    static void logIn(StubServer server) throws IOException {
        // The raw login reply is handed to the helper as if the app had logged in, so the login
        // screen is skipped.
        EDUApplication.getInstance().loadUserBaseCached(RuntimeEnvironment.getApplication())
                .onLoginSuccess(new Gson().fromJson(logInElsewhere(server), LoginModel.class));
    }

    /** Lets the requests come back and the app act on them. */
    static void settle() throws InterruptedException {
        // The real 30 ms sleep lets the server thread answer, and the 100 ms of looper time runs
        // the callbacks posted back. That gives 15 rounds, about 1.5 s of main-looper time.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void aTokenLoggedInElsewhereOpensTheReloginTipsAndConfirmGoesToLogin() throws Exception {
        logIn(server);
        // Logging in again after ours makes the app's token stale, so the fee request that follows
        // gets status -103.
        logInElsewhere(server);
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class).setup().get();
        settle();
        Intent relogin = shadowOf(info).getNextStartedActivity();
        assertEquals(ReloginTipsActivity.class.getName(), relogin.getComponent().getClassName());
        // The relogin screen is started with the "data" extra set to true in this case. The
        // default of false makes a missing extra fail.
        assertTrue(relogin.getBooleanExtra("data", false));

        ReloginTipsActivity tips = Robolectric.buildActivity(ReloginTipsActivity.class, relogin).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("你的账号已在其他设备上登录\n需重新登录后才能继续使用",
                ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // The right button is the confirm that leads to the login screen.
        dialog.findViewById(R.id.right).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(tips).getNextStartedActivity().getComponent().getClassName());
    }
}

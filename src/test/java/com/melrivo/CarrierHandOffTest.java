package com.melrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.HomeActivity;
import com.renvenia.melrivo.JiangsuLoginActivity;
import com.renvenia.melrivo.cache2.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.ServerTest;

/** A carrier build's launcher takes the portal's token, its region's helper fetches the user, the login is saved, home opens. */
@RunWith(RobolectricTestRunner.class)
public class CarrierHandOffTest extends ServerTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The portal starts the launcher of the channel's build with its token extras. */
    private static MainActivity launch(String channel, String token) {
        BaseLoginHelper.resetInstance(channel, app());
        Intent portal = new Intent(app(), MainActivity.class).putExtra("token", token).putExtra("huanxinid", "hx")
                .putExtra("huanxinpwd", "pw");
        return Robolectric.buildActivity(MainActivity.class, portal).setup().get();
    }

    static Intent awaitStarted(Activity from) throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = from != null ? shadowOf(from).getNextStartedActivity() : shadowOf(app()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void eachHelperFetchesThePortalsUserAndGoesHome() throws Exception {
        String[][] table = {
            {"MJS", "js-1", "苏老师"}, {"MZJ", "zj-1", "苏老师"}, {"MSC", "sc-1", "苏老师"}, {"MFJ", "fj-1", "苏老师"},
            {"MGD", "gd-1", "苏老师"}, {"MHEB", "heb-1", "燕老师"}, {"MHEB2", "heb2-1", "燕老师"}, {"MSX", "sx-1", "燕老师"},
            {"MSN", "sn-1", "燕老师"}, {"MHB", "hb-1", "燕老师"}, {"MGS", "gs-1", "陇家长"}, {"MGZ", "gz-1", "陇家长"},
            {"MCQ", "cq-1", "陇家长"}, {"MMG", "mg-1", "陇家长"},
        };
        for (String[] row : table) {
            MainActivity main = launch(row[0], row[1]);
            Intent home = awaitStarted(main);
            assertEquals(row[0], HomeActivity.class.getName(), home == null ? null : home.getComponent().getClassName());
            assertEquals(row[0], row[2], AppPrefs.getUserName(main));
            assertTrue(row[0], main.isFinishing());
        }
    }

    @Test
    public void aTokenTheServiceNeverIssuedIsRefusedAndNothingIsSaved() throws Exception {
        MainActivity main = launch("MJS", "heb-1");
        assertNull(awaitStarted(main));
        assertTrue(main.isFinishing());
        assertEquals("the token stays where the login would be", "heb-1", AppPrefs.getUserName(main));
    }

    @Test
    public void jiangsuNewOpensTheWebLoginWhosePageBridgeLogsIn() throws Exception {
        launch("MJS2", "js2-1");
        Intent web = awaitStarted(null);
        assertEquals(JiangsuLoginActivity.class.getName(), web.getComponent().getClassName());
        JiangsuLoginActivity login = Robolectric.buildActivity(JiangsuLoginActivity.class, web).setup().get();
        android.webkit.WebView page = (android.webkit.WebView) login.findViewById(com.melrivo.teacher.R.id.edu_webview);
        assertEquals(server.url() + "/educloud/ucenter/html5/toLogin?to_login=1&client_id=YOUR_CLIENT_ID",
                shadowOf(page).getLastLoadedUrl());
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        bridge.getClass().getMethod("andEduCallApp", String.class).invoke(bridge, "js2-1");
        Intent home = awaitStarted(login);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("苏老师", AppPrefs.getUserName(login));
    }
}

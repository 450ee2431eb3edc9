package com.renvenia.melrivo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.model.UserInfo;
import com.renvenia.melrivo.util.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ServerTest;

/** Mine's help: the app's site page opens with the user's query appended. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends ServerTest {

    @Test
    public void theHelpPageGetsTheUsersQuery() {
        UserInfo user = new UserInfo();
        // Both ids are 10001, so the query shows user_id=10001 and efd_id=10001.
        user.setEfdOldUser_id("10001");
        user.setEfd_id(10001);
        AppPrefs.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        // The channel name set here appears in the query as channel=MEFD.
        AppPrefs.setRuntimeChannelName(RuntimeEnvironment.getApplication(), "MEFD");
        Intent help = new Intent(RuntimeEnvironment.getApplication(), MelrivoWebViewActivity.class)
                .putExtra("url", ApiUrls.host("http://www.sample-app.example:8000/helper/index.html")).putExtra("title", "帮助");
        MelrivoWebViewActivity page = Robolectric.buildActivity(MelrivoWebViewActivity.class, help).setup().get();
        // The whole string is compared, so the query parameters must come in exactly this order.
        // user_type=1 is not set on this user and comes from the app.
        assertEquals(server.url() + "/helper/index.html?user_id=10001&channel=MEFD&user_type=1&efd_id=10001",
                shadowOf(page.webView).getLastLoadedUrl());
    }
}

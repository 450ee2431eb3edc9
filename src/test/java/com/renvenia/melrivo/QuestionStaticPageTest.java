package com.renvenia.melrivo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.renvenia.melrivo.util.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.ServerTest;

/** More -> 统计分析: the page the WebView opens is the stand-in server's statistics of the user. */
@RunWith(RobolectricTestRunner.class)
public class QuestionStaticPageTest extends ServerTest {

    @Test
    public void theStatisticsPageShowsTheUsersFavouritesBySubject() throws Exception {
        // The statistics are built from what the server holds, so the helper that logs in and
        // collects favourites must run before the page is opened.
        new CollectFavouritesTest().loggedIn();
        QuestionStaticActivity a = Robolectric.buildActivity(QuestionStaticActivity.class).setup().get();
        String url = shadowOf(a.webView).getLastLoadedUrl();
        // The address must be both the app's statistics URL and the test server's, so the fetch
        // below reads the server's HTML and never the network.
        assertTrue(url, url.startsWith(ApiUrls.statisticUrl) && url.startsWith(server.url()));
        String page;
        // The page is fetched directly because Robolectric's WebView only records the loaded URL
        // and shows no content.
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("王老师 提问统计"));
        assertTrue(page, page.contains("<td>数学</td><td>0</td><td>2</td>") && page.contains("<td>物理</td><td>0</td><td>1</td>"));
    }
}

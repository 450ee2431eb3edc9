package com.renvenia.melrivo.util;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/**
 * The melrivo.server setting replaces scheme, host and port of any URL, keeping its path.
 */
public class ApiUrlsHostTest {

    @After
    public void clear() {
        // A system property is JVM-wide; clearing it keeps later tests on the written URLs.
        System.clearProperty(ApiUrls.SERVER_PROPERTY);
    }

    @Test
    public void serverPropertyReplacesHostAndPortKeepingThePath() {
        System.setProperty(ApiUrls.SERVER_PROPERTY, "http://127.0.0.1:8123");
        assertEquals("http://127.0.0.1:8123/api/device/bind",
                ApiUrls.host("http://webapi.tutoring.example/api/device/bind"));
        // A URL with no path comes out as the bare server, with no trailing slash.
        assertEquals("http://127.0.0.1:8123", ApiUrls.host("http://one.tutor-api.example:30000"));
    }

    @Test
    public void withoutThePropertyUrlsStayAsWritten() {
        System.clearProperty(ApiUrls.SERVER_PROPERTY);
        assertEquals("http://webapi.tutoring.example/api/device/bind",
                ApiUrls.host("http://webapi.tutoring.example/api/device/bind"));
    }
}

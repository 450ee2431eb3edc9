// Stand-in for the app's native key library (com.calsazo.education.GetKeyNative, whose .so is
// absent). The app sends the device description through it as dev_id/device_id; here it is plain
// Java: the Base64 (no line breaks) of the UTF-8 text, which the server can read back.
package com.calsazo.education;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class GetKeyNative {

    public static String encryptForContent(String content) {
        if (content == null) {
            return "";
        }
        return Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}

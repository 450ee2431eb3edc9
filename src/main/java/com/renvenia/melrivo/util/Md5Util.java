/*
 * Returns the MD5 digest of a string's bytes, in the platform default charset, as 32 lowercase hex
 * characters, or null if MD5 is unavailable.
 */
package com.renvenia.melrivo.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @描述： 加密类
 */
public final class Md5Util {

    public static String md5(String message) {

        String hash = null;

        try {

            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(message.getBytes());
            byte[] bytes = md.digest();

            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF turns a signed byte into 0 to 255, so -1 gives "ff". A value
                // under 16, such as 10, gives "a" and is padded to "0a" to keep two digits per
                // byte.
                String s = Integer.toHexString(bytes[i] & 0xFF);
                if (s.length() == 1)
                    sb.append('0');
                sb.append(s);
            }

            hash = sb.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return hash;
    }
}

package com.renvenia.melrivo.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Password encryption for login requests: AES/CBC/PKCS5Padding with the first 16 bytes of the
 * key (UTF-8, zero-filled when shorter) as both key and IV, sent as Base64 without line breaks.
 */
public final class CryptoUtil {

    private CryptoUtil() {
    }

    /**
     * Returns the Base64 cipher text, or null for null text or key.
     */
    public static String encrypt(String text, String key)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        if (text == null || key == null) {
            return null;
        }
        // Key bytes are cut or zero-filled to 16 for AES-128. A 20-byte key keeps its first 16
        // bytes, and a 5-byte key gets 11 zero bytes. The cut is made on bytes, so a multi-byte
        // UTF-8 character can be split.
        byte[] keyBytes = new byte[16];
        byte[] raw = utf8(key);
        System.arraycopy(raw, 0, keyBytes, 0, Math.min(raw.length, keyBytes.length));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        return Base64.encodeToString(cipher.doFinal(utf8(text)), Base64.NO_WRAP);
    }

    private static byte[] utf8(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this line is never reached.
            throw new AssertionError(e);
        }
    }
}

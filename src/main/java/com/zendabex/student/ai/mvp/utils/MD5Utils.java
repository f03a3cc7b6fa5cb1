/*
 * Hashes a string with the platform MessageDigest and writes the 16-byte result as hex, two
 * characters per byte, high nibble first.
 */
package com.zendabex.student.ai.mvp.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text as 32 lower-case hex digits; used to name cached speech files after their text.
 */
public class MD5Utils {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private MD5Utils() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    /**
     * The text is read as UTF-8; a null text is hashed as "".
     */
    public static String getMD5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            char[] chars = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // The mask undoes the sign extension of negative bytes: byte 0xAB (-85) shifted
                // gives -6, masked gives 10, so 'a', and its low nibble gives 'b'.
                chars[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
                chars[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
            }
            return new String(chars);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has MD5.
            throw new IllegalStateException(e);
        }
    }
}

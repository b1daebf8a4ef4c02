/*
 * Static MD5 helper that returns lower-case hex.
 */
package com.valvaza.news.mctutils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 哈希工具类
 */
public class HashUtils {

    /** The MD5 of the UTF-8 text, 32 lower-case hex digits. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255, so -1 becomes 255 and prints "ff".
                // %02x pads with a zero, so 10 prints "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so the checked exception is rethrown as an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }
}

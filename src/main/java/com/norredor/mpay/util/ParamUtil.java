/*
 * Builds the two strings a signed request needs: a form-encoded query and an MD5 signature.
 * Callers sort with sortMap before sign, because sign follows the map's iteration order.
 */
package com.norredor.mpay.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class ParamUtil {

    /** Form-encodes the map as k1=v1&k2=v2, in the map's own order. */
    public static String toQueryString(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                // Null values become empty while keys are appended unencoded, so {a=null} gives
                // "a=".
                String value = entry.getValue() == null ? "" : entry.getValue();
                sb.append(entry.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /** A copy of the map sorted by key. */
    public static Map<String, String> sortMap(Map<String, String> map) {
        // TreeMap orders keys by String.compareTo, so "B" sorts before "a"; a null key throws
        // NullPointerException.
        return new TreeMap<>(map);
    }

    /** MD5 (lower-case hex) of the sorted, non-empty k=v pairs followed by &key=mercKey. */
    public static String sign(Map<String, String> sortedMap, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sortedMap.entrySet()) {
            // Null and empty values are left out, so {a=1, b=} with key K signs "a=1&key=K".
            if (entry.getValue() == null || entry.getValue().isEmpty()) continue;
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("key=").append(key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            // Masking with 0xff keeps negative bytes as two hex digits, giving 32 lower-case
            // characters.
            for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

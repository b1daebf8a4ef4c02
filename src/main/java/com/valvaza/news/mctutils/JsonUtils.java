/*
 * Wraps one lazily created, shared Gson instance for JSON conversion. The from methods return null
 * for null or empty input instead of passing it to Gson. fromJsonType takes a reflective Type, so
 * generic targets such as lists can be parsed.
 */
package com.valvaza.news.mctutils;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtils {

    private static Gson gson;

    public static <T> T fromJson(String json, Class<T> clz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (gson == null) {
            gson = new Gson();
        }
        return gson.fromJson(json, clz);
    }

    public static <T> T fromJsonType(String json, Type typeOfT) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (gson == null) {
            gson = new Gson();
        }
        return gson.fromJson(json, typeOfT);
    }

    public static String toJson(Object src) {
        if (gson == null) {
            gson = new Gson();
        }
        return gson.toJson(src);
    }

}

/*
 * Turns text into ASCII pinyin with one cached ICU transliterator and derives a one-letter index
 * key from that pinyin. Both methods return a string and never null.
 */
package com.valvaza.news.mctutils;

import android.icu.text.Transliterator;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Pinyin of Chinese names, for the letter index and the search of the country list. It uses the
 * platform's ICU transliterator (Android 10 and later); on older systems a name stays as written.
 */
public class PinyinUtils {

    private static Transliterator transliterator;

    public static String toPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // android.icu.text.Transliterator exists only from API 29, so older devices get the input
        // back unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return text;
        }
        if (transliterator == null) {
            // Han-Latin writes pinyin with tone marks, and Latin-ASCII then strips them to plain
            // letters. The transliterator is built on first use and reused afterwards.
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text);
    }

    /** The upper-case first letter of the name's pinyin, or "#" when it does not start with a letter. */
    public static String getPinyinIndex(String name) {
        String pinyin = toPinyin(name).trim();
        if (pinyin.isEmpty()) {
            return "#";
        }
        String first = pinyin.substring(0, 1).toUpperCase(Locale.ENGLISH);
        // Below API 29 a Chinese name stays in Chinese, so its first character is outside A-Z and
        // it falls under "#". Names that start with a digit get "#" too.
        return first.charAt(0) >= 'A' && first.charAt(0) <= 'Z' ? first : "#";
    }
}

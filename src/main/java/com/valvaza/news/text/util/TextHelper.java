/*
 * Static, stateless helpers for search screens. highlight colours every case-insensitive match of
 * a keyword, formatDecimal and trimSpacesAndNewlines tidy text for display, and filterByPattern
 * keeps the matching items. The two parse methods turn raw suggestion replies into lists of
 * strings. Every method takes null input and returns an empty or default value instead of
 * throwing.
 */
package com.valvaza.news.text.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import org.json.JSONArray;
import org.json.JSONException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text helpers of the search screens: keyword highlighting, prices, and the suggestion replies of
 * the two search-tip services.
 */
public class TextHelper {

    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    /**
     * Removes everything from a < to the next >, so tags are dropped while the text between them
     * stays.
     */
    private static final Pattern HTML_TAG = Pattern.compile("<[^>]+>");

    /** The text with every occurrence of the keyword (ignoring case) drawn in the given colour. */
    public static CharSequence highlight(int color, String text, String keyword) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        // A null or empty keyword returns the text without spans.
        if (TextUtils.isEmpty(keyword)) {
            return spannable;
        }
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerKeyword = keyword.toLowerCase(Locale.ROOT);
        int start = lowerText.indexOf(lowerKeyword);
        while (start >= 0) {
            int end = start + lowerKeyword.length();
            // A new span is made per match, since one span object marks a single range.
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the match, so matches never overlap: "aaa" with keyword
            // "aa" gets one span.
            start = lowerText.indexOf(lowerKeyword, end);
        }
        return spannable;
    }

    /** A price without trailing zeros and never in exponent form: 12.50 gives "12.5", 1E+3 gives "1000". */
    public static String formatDecimal(BigDecimal value) {
        if (value == null) {
            return "0";
        }
        // toPlainString stops stripTrailingZeros from leaving exponent form: 100.00 strips to 1E+2
        // and prints as 100.
        return value.stripTrailingZeros().toPlainString();
    }

    public static boolean containsChinese(String text) {
        // find() succeeds on one matching character anywhere in the text; null gives false.
        return text != null && CHINESE.matcher(text).find();
    }

    /** The text trimmed, each run of spaces and line breaks inside it made one space. */
    public static String trimSpacesAndNewlines(String text) {
        if (text == null) {
            return "";
        }
        // The no-break space is listed beside \s because \s does not match it. " a \n\n b " gives
        // "a b".
        return text.replaceAll("[\\s\\u00a0]+", " ").trim();
    }

    /** The items that contain the keyword (ignoring case), joined with commas; "" when none does. */
    public static String filterByPattern(String[] items, String keyword) {
        if (items == null || TextUtils.isEmpty(keyword)) {
            return "";
        }
        String lowerKeyword = keyword.toLowerCase(Locale.ROOT);
        List<String> matches = new ArrayList<>();
        for (String item : items) {
            if (item != null && item.toLowerCase(Locale.ROOT).contains(lowerKeyword)) {
                // Matching uses the untrimmed item, and the trimmed item is stored. Items "Apple "
                // and "pear" with keyword "ap" give "Apple"; several matches are joined with
                // commas and no space.
                matches.add(item.trim());
            }
        }
        return TextUtils.join(",", matches);
    }

    /**
     * Google's reply: ["query",[["sugg<b>est</b>",0,...],...],{...}]; the suggestions come back
     * without their HTML tags.
     */
    public static List<String> parseHighlightedList(String reply) {
        List<String> list = new ArrayList<>();
        try {
            // The suggestions are the second element of the top-level array.
            JSONArray items = new JSONArray(reply).getJSONArray(1);
            for (int i = 0; i < items.length(); i++) {
                Object item = items.get(i);
                // An entry is either an array whose first element is the text, or a plain value.
                // "sugg<b>est</b>" becomes "suggest".
                String text = item instanceof JSONArray ? ((JSONArray) item).getString(0) : String.valueOf(item);
                list.add(HTML_TAG.matcher(text).replaceAll(""));
            }
        } catch (JSONException | RuntimeException e) {
            // An unexpected reply gives no suggestions.
        }
        return list;
    }

    /** Baidu's reply: window.baidu.sug({q:"query",p:false,s:["a","b"]}); gives the s list. */
    public static List<String> parseStringArray(String reply) {
        List<String> list = new ArrayList<>();
        if (reply == null) {
            return list;
        }
        int key = reply.indexOf("s:[");
        // start lands on the [ of "s:[", so the array's brackets are kept. Without that key, the
        // first [ in the reply is used.
        int start = key < 0 ? reply.indexOf('[') : key + 2;
        // The array ends at the first ] after its start, so for the documented example the
        // substring is ["a","b"].
        int end = start < 0 ? -1 : reply.indexOf(']', start);
        if (end < 0) {
            return list;
        }
        try {
            JSONArray items = new JSONArray(reply.substring(start, end + 1));
            for (int i = 0; i < items.length(); i++) {
                // getString also accepts numbers and other non-string values and converts them to
                // text.
                list.add(items.getString(i));
            }
        } catch (JSONException e) {
            // An unexpected reply gives no suggestions.
        }
        return list;
    }
}

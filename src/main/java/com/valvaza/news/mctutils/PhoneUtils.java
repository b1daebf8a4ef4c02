/*
 * Checks phone number strings against fixed patterns for mainland China, Cambodia and other
 * countries. Each check trims the input and treats null or empty as not matching. loginWithLine is
 * the LINE entry point of the same forms and only reports failure.
 */
package com.valvaza.news.mctutils;

import android.app.Activity;
import android.text.TextUtils;

import com.valvaza.newslite.R;

import java.util.regex.Pattern;

/**
 * Phone number checks for the sign-in, register and binding forms, and the LINE sign-in entry.
 */
public class PhoneUtils {

    /** Mainland China mobile numbers: 11 digits starting with 1. */
    private static final Pattern CHINA_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** Other countries: digits only, 6 to 15 of them (E.164 allows 15). */
    private static final Pattern OTHER_PHONE = Pattern.compile("^\\d{6,15}$");
    /** Cambodian numbers are written with a leading 0 and have 9 or 10 digits in all. */
    private static final Pattern CAMBODIA_PHONE = Pattern.compile("^0?[1-9]\\d{7,8}$");

    public static boolean isValidPhone(String phone, boolean isChina) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        String number = phone.trim();
        // Only digits pass. "13812345678" matches the China pattern, while "+8613812345678" fails
        // both patterns because "+" is not a digit.
        return isChina ? CHINA_MOBILE.matcher(number).matches() : OTHER_PHONE.matcher(number).matches();
    }

    public static boolean isChinaPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && CHINA_MOBILE.matcher(phone.trim()).matches();
    }

    /** True when a number entered under the Cambodian code 855 cannot be a Cambodian number. */
    public static boolean isCambodianPhoneInvalid(String phone) {
        // The result is inverted, so empty input counts as invalid. "012345678" matches the
        // pattern (optional 0, then 1, then seven digits), so it yields false.
        return TextUtils.isEmpty(phone) || !CAMBODIA_PHONE.matcher(phone.trim()).matches();
    }

    /**
     * LINE sign-in needs the LINE SDK, which this build does not have: the attempt reports the
     * third-party sign-in failure and no LineLoginEvent is posted.
     */
    public static void loginWithLine(Activity activity) {
        AppUtils.showToast(R.string.thire_party_login_fail);
    }
}

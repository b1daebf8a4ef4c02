/*
 * Checks each edit against the text the field would hold afterwards, and rejects the whole edit
 * when that text breaks the decimal or maximum rule. Returning null keeps the edit; returning ""
 * drops it.
 */
package com.valvaza.news.release.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a number field take at most decimalDigits digits after the point and no value above maxValue.
 */
public class DecimalInputFilter implements InputFilter {
    private int decimalDigits = 2;
    private double maxValue = Double.MAX_VALUE;

    public void setDecimalDigits(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        int point = result.indexOf('.');
        // With 2 digits allowed, "12.345" is refused for three digits after the point, and "1.2.3"
        // for its second point.
        if (point >= 0 && (result.length() - point - 1 > decimalDigits || result.indexOf('.', point + 1) >= 0)) {
            return "";
        }
        try {
            return Double.parseDouble(result) > maxValue ? "" : null;
        } catch (NumberFormatException e) {
            // A lone point may be typed as a start; any other unparsable text, such as "-", is
            // refused.
            return result.equals(".") ? null : "";
        }
    }
}

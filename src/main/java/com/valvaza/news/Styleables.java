package com.valvaza.news;

import com.valvaza.newslite.R;

/**
 * Attribute arrays read by raw index (see Styleable); TextAppearance is appcompat's (0 text size,
 * 3 text colour).
 */
public final class Styleables {
    public static final int[] CollapsibleTextView = R.styleable.CollapsibleTextView;
    public static final int[] TextAppearance = R.styleable.TextAppearance;
    public static final int[] XTabLayout = R.styleable.XTabLayout;

    private Styleables() {
    }
}

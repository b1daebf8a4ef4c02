package com.valvaza.news;

import com.valvaza.newslite.R;

/**
 * Attribute arrays read by raw index (see Styleable); XTabItem is material's TabItem (0 icon,
 * 1 layout, 2 text).
 */
public final class AttrStyleables {
    public static final int[] TriangleView = R.styleable.TriangleView;
    public static final int[] XTabItem = R.styleable.TabItem;

    private AttrStyleables() {
    }
}

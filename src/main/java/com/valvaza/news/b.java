package com.valvaza.news;

import com.valvaza.newslite.R;

/**
 * Attribute array read by raw index in TopicTextView (0 max lines); see Styleable.
 */
public final class b {
    public static final int[] TopicTextView = R.styleable.TopicTextView;

    private b() {
    }
}

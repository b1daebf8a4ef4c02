package com.valvaza.news;

import com.valvaza.newslite.R;

/**
 * The attribute arrays that the custom views read by raw index, under the names they use; the
 * attributes are declared in res/values/attrs_partB.xml in the order of those indices.
 */
public final class Styleable {
    public static final int[] TasksCompletedView = R.styleable.TasksCompletedView;
    public static final int[] recordButton = R.styleable.recordButton;
    public static final int[] SignInText = R.styleable.SignInText;
    public static final int[] ExpandableTextView = R.styleable.ExpandableTextView;
    public static final int[] MineItemLayout = R.styleable.MineItemLayout;

    private Styleable() {
    }
}

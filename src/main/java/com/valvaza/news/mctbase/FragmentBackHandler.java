package com.valvaza.news.mctbase;

/**
 * 由 Fragment 处理返回键事件，并设置 Fragment 的状态栏颜色。
 */

public interface FragmentBackHandler {

    /**
     * Lets a fragment take part in handling the back key, reporting the result through the
     * returned boolean.
     */
    boolean onBackPressedHandle();

    void setFragmentStatusBarColor();
}

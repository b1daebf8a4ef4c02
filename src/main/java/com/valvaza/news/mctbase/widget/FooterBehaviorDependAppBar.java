/*
 * A CoordinatorLayout behavior that lets a child follow an AppBarLayout. Whenever the app bar's
 * translation changes, the child is shifted by the size of that translation.
 */
package com.valvaza.news.mctbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 某个控件依赖 AppBarLayout 进行实现 translationY 属性联动的 Behavior
 */
public class FooterBehaviorDependAppBar extends CoordinatorLayout.Behavior<View> {

    public FooterBehaviorDependAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Any AppBarLayout sibling counts as a dependency, so a change in any of them reaches
        // onDependentViewChanged.
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        //获取 AppBarLayout 的 translationY，子控件按其绝对值移动
        float appBarTranslationY = dependency.getTranslationY();
        // Math.abs turns an app bar translated to -50 px into +50 px on the child, so the child
        // moves down as the bar moves up. Returning true reports that the child changed.
        child.setTranslationY(Math.abs(appBarTranslationY));
        return true;
    }
}

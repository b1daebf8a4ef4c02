/*
 * A bottom sheet behavior whose gestures can be switched off. While enabled is false, each
 * overridden touch and nested-scroll callback skips BottomSheetBehavior and reports nothing
 * handled or consumed, so the sheet neither intercepts touches nor joins nested scrolls. While it
 * is true, every call passes to the superclass unchanged.
 */
package com.valvaza.news.mvvm.module.shortvideo.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

class ShortVideoBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    //是否允许滑动手势处理
    var enabled = true

    constructor() : super() {}
    /**
     * CoordinatorLayout uses this constructor when the behavior is named in layout XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return if (enabled) {
            super.onInterceptTouchEvent(parent, child, event)
        } else {
            false
        }
    }

    override fun onNestedPreFling(coordinatorLayout: CoordinatorLayout, child: V, target: View, velocityX: Float, velocityY: Float): Boolean {
        return if (enabled) {
            super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
        } else {
            false
        }
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        if (enabled) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        }
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        // Declining here keeps CoordinatorLayout from sending this behavior the rest of that
        // nested scroll.
        return if (enabled) {
            super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
        } else false
    }


    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, type: Int) {
        if (enabled) {
            super.onStopNestedScroll(coordinatorLayout, child, target, type)
        }
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return if (enabled) {
            super.onTouchEvent(parent, child, event)
        } else false
    }
}

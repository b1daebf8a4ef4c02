/*
 * Forwards fling gestures from an Android GestureDetector to the wheel view. Only the vertical
 * fling velocity is passed on, to the wheel's scrollBy.
 */
package com.valvaza.news.mctmine.widget.doublePicker.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.valvaza.news.mctmine.widget.doublePicker.WheelView.view.WheelView;

/**
 * 快速滑动事件监听
 */
public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {

    private final WheelView wheelView;//WheelView控件

    public WheelFlingListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    //监听快速滑动事件
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float targetVelocity) {
        // The fourth parameter is the vertical velocity, so horizontal flings do not scroll the
        // wheel. Returning true marks the fling as consumed.
        wheelView.scrollBy(targetVelocity);
        return true;
    }

}

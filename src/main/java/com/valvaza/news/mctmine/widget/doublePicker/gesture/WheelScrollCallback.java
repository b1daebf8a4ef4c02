/*
 * Callback that reports a new integer scroll offset to its listener.
 */
package com.valvaza.news.mctmine.widget.doublePicker.gesture;

/**
 * 滚动事件监听回调
 */
public interface WheelScrollCallback {

    void onOffsetChanged(int offsetValue);

}

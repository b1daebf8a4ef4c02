/*
 * Turns integer message codes into actions on the wheel, run on the thread of the looper this
 * Handler is bound to. The no-argument Handler constructor binds it to the creating thread's
 * looper. Code 1000 redraws the wheel, 2000 starts a FLING smooth scroll, and 3000 reports the
 * selected item. Any other code is ignored.
 */
package com.valvaza.news.mctmine.widget.doublePicker.scroll;

import android.os.Handler;
import android.os.Message;

import com.valvaza.news.mctmine.widget.doublePicker.WheelView.view.WheelView;

/**
 * 滚动消息 处理器
 */
public final class WheelScrollHandler extends Handler {

    /**
     * These values must match the literals that WheelInertiaTask sends.
     */
    private static final int MESSAGE_INVALIDATE = 1000; //重绘
    private static final int MESSAGE_SCROLL = 2000; //滚动
    private static final int MESSAGE_ITEM_SELECTED = 3000;//选择项改变
    private final WheelView wheelView;

    public WheelScrollHandler(WheelView view) {
        wheelView = view;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case MESSAGE_INVALIDATE:
                wheelView.invalidate();//重绘
                break;
            case MESSAGE_SCROLL: //滚动
                wheelView.smoothScroll(WheelView.ScrollState.FLING);
                break;
            case MESSAGE_ITEM_SELECTED://选择项改变
                wheelView.onItemSelected();
                break;
        }
    }

}

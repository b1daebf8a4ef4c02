/*
 * One-shot delay: the constructor stores the value and callback, start() from CountDownTimer
 * begins counting, and onFinish delivers the value on the thread that created the timer.
 */
package com.valvaza.news.mctnews.detail.widget;

import android.os.CountDownTimer;

import androidx.core.util.Consumer;

/**
 * A count-down that hands the given value to the callback when the time has run out; cancel()
 * stops it before that.
 */
public class CallbackTimer<T> extends CountDownTimer {
    private final T value;
    private final Consumer<T> callback;

    public CallbackTimer(T value, Consumer<T> callback, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (callback != null) {
            callback.accept(value);
        }
    }
}

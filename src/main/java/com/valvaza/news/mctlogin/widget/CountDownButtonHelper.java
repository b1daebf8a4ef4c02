/*
 * Drives a single TextView through a countdown with at most one CountDownTimer alive. start and
 * reset both go through cancel, so an old timer never keeps writing to the button.
 */
package com.valvaza.news.mctlogin.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.valvaza.newslite.R;

/**
 * Turns a "get verify code" button into a 60 second countdown: disabled and showing the seconds
 * left while it runs, enabled again with the "get again" text when it ends.
 */
public class CountDownButtonHelper {
    private static final long TOTAL_MILLIS = 60_000L;

    private final TextView button;
    private int normalText = R.string.get_verify_code;
    private int againText = R.string.re_get_verify_code;
    private CountDownTimer timer;

    public CountDownButtonHelper(TextView button) {
        this.button = button;
    }

    /** Text shown before the first countdown and after reset; text shown when a countdown ends. */
    public void setTexts(int normalText, int againText) {
        this.normalText = normalText;
        this.againText = againText;
        button.setText(normalText);
    }

    public void start() {
        // Dropping any running timer first keeps two countdowns from writing the button at once
        // when start is called again.
        cancel();
        button.setEnabled(false);
        timer = new CountDownTimer(TOTAL_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the first tick shows 60s, e.g. 59,400 ms left gives (59,400 + 999)
                // / 1000 = 60.
                button.setText((millisUntilFinished + 999L) / 1000L + "s");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(againText);
            }
        };
        timer.start();
    }

    /**
     * Only stops the timer; unlike reset, it leaves the button disabled with its last seconds
     * text.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** Stops the countdown and shows the button as before the first request. */
    public void reset() {
        cancel();
        button.setEnabled(true);
        button.setText(normalText);
    }
}

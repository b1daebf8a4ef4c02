// Stand-in for Twitter Kit's DefaultLogger (com.twitter.sdk.android.core), which no registry serves: logs through android.util.Log.
package com.twitter.sdk.android.core;

import android.util.Log;

public class DefaultLogger implements Logger {

    private final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public void e(String tag, String text) {
        if (logLevel <= Log.ERROR) {
            Log.e(tag, String.valueOf(text));
        }
    }
}

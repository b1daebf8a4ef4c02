// Stand-in for Twitter Kit's Twitter (com.twitter.sdk.android.core), which no registry serves: keeps the configuration.
package com.twitter.sdk.android.core;

public class Twitter {

    static TwitterConfig config;

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }

    public static Logger getLogger() {
        return config != null ? config.logger : new DefaultLogger(android.util.Log.ERROR);
    }

    public static boolean isDebug() {
        return config != null && config.debug;
    }
}

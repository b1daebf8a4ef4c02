// Stand-in for Twitter Kit's TwitterCore (com.twitter.sdk.android.core), which no registry serves.
package com.twitter.sdk.android.core;

public class TwitterCore {

    private static final TwitterCore INSTANCE = new TwitterCore();

    public static TwitterCore getInstance() {
        if (Twitter.config == null) {
            throw new IllegalStateException("Must initialize Twitter before using getInstance()");
        }
        return INSTANCE;
    }

    public TwitterApiClient getApiClient(TwitterSession session) {
        // New each call; Twitter Kit caches one per session.
        return new TwitterApiClient();
    }
}

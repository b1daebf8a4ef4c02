// Stand-in for Twitter Kit's TwitterAuthConfig (com.twitter.sdk.android.core), which no registry serves.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {

    public static final int DEFAULT_AUTH_REQUEST_CODE = 140;

    /**
     * Keeps neither key nor secret.
     */
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}

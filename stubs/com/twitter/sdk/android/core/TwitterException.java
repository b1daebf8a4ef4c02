// Stand-in for Twitter Kit's TwitterException (com.twitter.sdk.android.core), which no registry serves.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {

    public TwitterException(String message) {
        super(message);
    }

    public TwitterException(String message, Throwable cause) {
        super(message, cause);
    }
}

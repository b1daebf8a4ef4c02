// Stand-in for Twitter Kit's CommonUtils (com.twitter.sdk.android.core.internal), which no registry serves.
package com.twitter.sdk.android.core.internal;

import com.twitter.sdk.android.core.Twitter;

public class CommonUtils {

    public static void logOrThrowIllegalStateException(String tag, String message) {
        if (Twitter.isDebug()) {
            throw new IllegalStateException(message);
        }
        Twitter.getLogger().e(tag, message);
    }
}

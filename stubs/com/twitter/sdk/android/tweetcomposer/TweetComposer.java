// Stand-in for Twitter Kit's TweetComposer (com.twitter.sdk.android.tweetcomposer), which no registry serves. Tweeting is a
// remote service that is not available here: show() throws, which the caller reports as a failed share.
package com.twitter.sdk.android.tweetcomposer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {

    public static class Builder {

        public Builder(Context context) {
        }

        /**
         * Drops text, image and url; Twitter Kit fills the tweet with them.
         */
        public Builder text(String text) {
            return this;
        }

        public Builder image(Uri image) {
            return this;
        }

        public Builder url(URL url) {
            return this;
        }

        public void show() {
            throw new ActivityNotFoundException("Twitter is not available");
        }
    }
}

// Stand-in for Twitter Kit's TwitterSession (com.twitter.sdk.android.core), which no registry serves.
package com.twitter.sdk.android.core;

public class TwitterSession {
}

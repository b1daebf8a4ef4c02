// Stand-in for Twitter Kit's AccountService (com.twitter.sdk.android.core.services), which no registry serves. The Twitter API is a
// remote service that is not available here: the call fails.
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.internal.FailedCall;
import com.twitter.sdk.android.core.models.User;

import retrofit2.Call;

public class AccountService {

    public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail) {
        return new FailedCall<>("Twitter API is not available");
    }
}

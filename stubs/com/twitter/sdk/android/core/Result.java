// Stand-in for Twitter Kit's Result (com.twitter.sdk.android.core), which no registry serves.
package com.twitter.sdk.android.core;

import retrofit2.Response;

public class Result<T> {

    public final T data;
    public final Response response;

    public Result(T data, Response response) {
        this.data = data;
        this.response = response;
    }
}

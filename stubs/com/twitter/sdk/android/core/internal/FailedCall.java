// Part of the Twitter Kit stand-in (no registry serves Twitter Kit): a retrofit2.Call that always fails, as the
// Twitter API is not available here.
package com.twitter.sdk.android.core.internal;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FailedCall<T> implements Call<T> {

    private final String message;
    private boolean executed;
    private boolean canceled;

    public FailedCall(String message) {
        this.message = message;
    }

    @Override
    public Response<T> execute() throws IOException {
        // A Retrofit call throws on a second run; this one never does.
        executed = true;
        throw new IOException(message);
    }

    @Override
    public void enqueue(Callback<T> callback) {
        executed = true;
        // Calls back before returning; Retrofit's enqueue answers later.
        callback.onFailure(this, new IOException(message));
    }

    @Override
    public boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public Call<T> clone() {
        return new FailedCall<>(message);
    }

    @Override
    public Request request() {
        return new Request.Builder().url("https://api.twitter.invalid/").build();
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }
}

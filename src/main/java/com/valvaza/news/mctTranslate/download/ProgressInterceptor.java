/*
 * Wraps each response that has a body so that the listener sees download progress as the body is
 * read. The builder copies the status, headers and request, and only the body is swapped. This
 * works the same as an application or network interceptor on any OkHttp client it is added to.
 */
package com.valvaza.news.mctTranslate.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * OkHttp interceptor that wraps every response body in a ProgressResponseBody, so that reading it
 * reports the download progress to the listener.
 */
public class ProgressInterceptor implements Interceptor {

    private final DownloadListener2 listener;

    public ProgressInterceptor(DownloadListener2 listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Without a body there is nothing to measure, so the response passes through unchanged.
        if (response.body() == null) {
            return response;
        }
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), listener))
                .build();
    }
}

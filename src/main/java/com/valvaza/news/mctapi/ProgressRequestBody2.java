/*
 * Wraps a MultipartBody so an upload reports progress. Length and media type come straight from
 * the wrapped body, and writeTo sends the body's bytes through a counting sink that calls
 * ProgressListener before passing each chunk on.
 */
package com.valvaza.news.mctapi;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ProgressRequestBody2 extends RequestBody{
    private MultipartBody body;
    /**
     * Never reset, so writing the same instance a second time keeps counting from the first total.
     */
    private long          bytesWritten;
    private ProgressListener listener;

    public ProgressRequestBody2(MultipartBody body, ProgressListener progressListener) {
        this.body = body;
        this.listener = progressListener;
    }
    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink delegate = Okio.buffer(new ForwardingSink(sink) {
            final long totalBytes = contentLength();

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                bytesWritten += byteCount;
                if(listener!=null){
                    // Percent is truncated, e.g. 512 of 2048 bytes gives 25 with done false; the
                    // listener runs before the chunk reaches the real sink.
                    listener.onProgress(bytesWritten,totalBytes,(int)((double)bytesWritten*100.0/(double)totalBytes),bytesWritten>=totalBytes);
                }
                super.write(source, byteCount);
            }
        });
        body.writeTo(delegate);
        // Pushes the last buffered bytes through the counting sink, which also produces the final
        // progress call.
        delegate.flush();
    }

    public interface ProgressListener{
        void onProgress(long currentProgress, long maxProgress, int percent, boolean done);
    }
}

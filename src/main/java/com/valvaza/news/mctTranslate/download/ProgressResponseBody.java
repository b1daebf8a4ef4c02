/*
 * Wraps an OkHttp response body so that every read of its content counts bytes and reports a
 * percentage to a DownloadListener2 and to the log. Length and type are taken from the wrapped
 * body. Only the byte source is replaced, and it is built once and reused, so the running count
 * covers every read.
 */
package com.valvaza.news.mctTranslate.download;

import android.util.Log;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private ResponseBody body;
    private DownloadListener2 listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody body, DownloadListener2 listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public BufferedSource source() {
        // Built on first use and then reused, so every caller reads through the same counting
        // wrapper.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(body.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            // Running total across all reads of this body.
            long bytesRead = 0;
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesReadT = super.read(sink, byteCount);
                // End of stream returns -1, which adds nothing to the total.
                bytesRead += bytesReadT != -1 ? bytesReadT : 0;
                // contentLength() is -1 when the length is unknown, which gives a negative
                // percentage; it is 0 for an empty body, for which no percentage is logged.
                // Example: 512 of 2048 bytes gives 25.
                if (body.contentLength() != 0) {
                    Log.e("download", "read: " +  (int) ((bytesRead * 100L) / body.contentLength()));
                }
                // Progress is sent only for reads that returned data, so the final end-of-stream
                // read adds no extra callback; multiplying by 100L before dividing keeps small
                // ratios from truncating to 0.
                if (listener != null && bytesReadT != -1) {
                    listener.onProgress((int) ((bytesRead * 100L) / body.contentLength()));
                }
                // The wrapped read's count is returned unchanged, so consumers see the original
                // data.
                return bytesReadT;
            }
        };
    }
}

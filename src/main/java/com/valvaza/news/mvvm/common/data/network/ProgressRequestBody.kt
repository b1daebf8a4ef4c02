/*
 * Counts bytes as the wrapped body streams them into the network sink and reports each step to an
 * optional callback. Content type and length come straight from the wrapped body.
 */
package com.valvaza.news.mvvm.common.data.network

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio

/**
 * Wraps an upload body (usually FileUtils2's multipart body) and reports the bytes written.
 * Written from its callers (AliyunFileRepository, PublishVideoManager, UploadFile2AliyunApiService);
 * same scheme as mctapi.ProgressRequestBody2.
 */
class ProgressRequestBody(
    private val body: RequestBody,
    private val callback: ProgressCallback?
) : RequestBody() {

    fun interface ProgressCallback {
        /** progress in percent (0..100), written and total in bytes */
        fun onProgress(progress: Int, written: Long, total: Long)
    }

    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun writeTo(sink: BufferedSink) {
        // contentLength can be -1 when the length is unknown, and then every report carries 0
        // percent.
        val total = contentLength()
        // The counter is local to each writeTo call, so a retried write counts again from zero.
        var written = 0L
        val counting = Okio.buffer(object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                // Integer percent: 512 of 2048 bytes gives 25.
                val percent = if (total > 0) (written * 100 / total).toInt() else 0
                callback?.onProgress(percent, written, total)
            }
        })
        body.writeTo(counting)
        // The wrapping buffer still holds the last bytes until it is flushed. Without the flush
        // those bytes would not reach the sink, and the final progress report would not fire.
        counting.flush()
    }
}

/*
 * Guesses whether an Okio buffer holds text by reading up to 16 code points from a copy of its
 * first 64 bytes. Any control character other than whitespace, or a cut UTF-8 sequence, counts as
 * binary.
 */
package app.util

import java.io.EOFException
import okhttp3.Interceptor
import okio.Buffer

fun Interceptor.isPlaintext(buffer: Buffer): Boolean {
    try {
        val prefix = Buffer()
        val byteCount = if (buffer.size() < 64) buffer.size() else 64L
        buffer.copyTo(prefix, 0, byteCount)
        var i = 0
        while (i < 16 && !prefix.exhausted()) {
            val codePoint = prefix.readUtf8CodePoint()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
            i++
        }
        return true
    } catch (e: EOFException) {
        return false // Truncated UTF-8 sequence.
    }
}

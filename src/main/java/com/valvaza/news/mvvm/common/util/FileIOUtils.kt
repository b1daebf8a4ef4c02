/*
 * Copies an input stream into a file and closes both streams on every path. IO failures are
 * printed and reported as false.
 */
package com.valvaza.news.mvvm.common.util

import java.io.File
import java.io.IOException
import java.io.InputStream

object FileIOUtils {

    /** Copies the stream into the file, replacing it; true when the whole stream was written. */
    fun writeFileFromIS(file: File, inputStream: InputStream): Boolean {
        return try {
            // Opening the output truncates any existing file. A missing parent folder throws
            // FileNotFoundException, an IOException, so the result is false.
            inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }
}

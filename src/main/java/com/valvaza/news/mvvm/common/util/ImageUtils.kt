/*
 * Saves a bitmap as a full-quality JPEG into a named folder of the app cache, creating the folder
 * when needed, and returns the written File.
 */
package com.valvaza.news.mvvm.common.util

import android.graphics.Bitmap
import com.valvaza.news.mctbase.AppApplication
import java.io.File
import java.io.IOException

object ImageUtils {

    /**
     * Writes [bitmap] as JPEG to [fileName] in the folder [dirName] of the app's cache directory,
     * replacing any file of that name; null when it could not be written.
     */
    fun saveBitmap2File(bitmap: Bitmap, dirName: String, fileName: String): File? {
        val context = AppApplication.getAppContext()
        // externalCacheDir is null when shared storage is unavailable, and the internal cache is
        // used instead.
        val dir = File(context.externalCacheDir ?: context.cacheDir, dirName)
        // A folder that is missing and cannot be created gives null before any write.
        if (!dir.exists() && !dir.mkdirs()) return null
        val file = File(dir, fileName)
        return try {
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            file
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}

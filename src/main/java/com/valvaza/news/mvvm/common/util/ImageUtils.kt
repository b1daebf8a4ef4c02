package com.valvaza.news.mvvm.common.util

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/**
 * Bitmap helpers of the MVVM screens (written for PublishVideoCoverEditActivity and
 * LocalVideoPlayer from their calls).
 */
object ImageUtils {

    /**
     * Writes the bitmap as a JPEG (quality 90) to <java.io.tmpdir (the app cache dir on Android)>/[dirName]/[fileName], replacing
     * a file of that name; null when the file cannot be written.
     */
    @JvmStatic
    fun saveBitmap2File(bitmap: Bitmap, dirName: String, fileName: String): File? {
        return try {
            val dir = File(System.getProperty("java.io.tmpdir") ?: return null, dirName)
            if (!dir.exists() && !dir.mkdirs()) return null
            val file = File(dir, fileName)
            FileOutputStream(file).use { out ->
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) return null
                out.flush()
            }
            file
        } catch (e: Exception) {
            null
        }
    }
}

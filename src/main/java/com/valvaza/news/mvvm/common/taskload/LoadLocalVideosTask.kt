/*
 * Loads the device's MP4 videos from MediaStore, newest first, as LocalVideo objects for
 * BackTaskLoader to run. Its taskType of 2 makes BackTaskLoader dispatch it through
 * executeOnIoNow, and onWork filters by maxSize, which onInit sets.
 */
package com.valvaza.news.mvvm.common.taskload

import android.content.Context
import android.provider.MediaStore
import com.valvaza.news.mvvm.common.data.model.LocalVideo

class LoadLocalVideosTask(
    private val context: Context,
    private val limitByShortVideo: Boolean,
) : Task<List<LocalVideo>>() {
    private var maxSize = 0
    override var isAutoRemoveInCache: Boolean = false

    override fun onInit() {
        // 500 * 1024 * 1024 = 524,288,000 bytes (500 MiB), well inside Int range; before this runs
        // maxSize is 0, which would keep only zero-byte rows.
        maxSize = 500 * 1024 * 1024
    }

    override fun onWork(): List<LocalVideo> {
        val result: MutableList<LocalVideo> = ArrayList()
        val projection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.ALBUM,
            MediaStore.Video.Media.ARTIST,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DATE_MODIFIED
        )
        // Rows are limited to the video/mp4 MIME type and sorted by DATE_ADDED descending, so the
        // list starts with the most recently added video.
        val cursor = context
            .applicationContext.contentResolver
            .query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                MediaStore.Video.Media.MIME_TYPE.toString() + "=?",
                arrayOf("video/mp4")
                , MediaStore.Video.Media.DATE_ADDED + " DESC"
            )
        // A null cursor from the query yields an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                val id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID))
                val dateAdded =
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED))
                val name = cursor
                    .getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME))
                val title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE))
                val duration =
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION))
                val size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE))
                val path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA))
                val modifyTime =
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED))
                // A row is kept only if its size is at most maxSize and its DATA path is non-null
                // and ends in .mp4 in any letter case, so a 600 MiB file or a path ending .MP4.tmp
                // is dropped.
                if (size <= maxSize && path != null && path.endsWith(
                        ".mp4", true
                    )
                ) {
                    result.add(
                        LocalVideo(
                            id, name, dateAdded, title, duration, path, modifyTime, size
                        )
                    )
                }
            }
            cursor.close()
        }
        return result
    }





    override val taskType: Int
        get() = 2

    override val taskName: String
        get() = "load_device_all_video"
}

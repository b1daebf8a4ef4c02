/*
 * Describes a local video so it can be passed between Android components as a Parcelable. The
 * Parcel constructor reads values in the same order that writeToParcel writes them. Only the nine
 * constructor values go through the parcel, so width, height, the selection and compression flags,
 * topics and isVlog return to their defaults after unparcelling.
 */
package com.valvaza.news.mvvm.common.data.model

import android.os.Parcel
import android.os.Parcelable

data class LocalVideo(
    val id: Long,
    val displayName: String?,
    val addTime: Long,
    var title: String?,
    val duration: Long,
    var path: String?,
    val modifyTime: Long,
    var size: Long,
    var coverPath: String? = null) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalVideo> = object : Parcelable.Creator<LocalVideo> {
            override fun createFromParcel(source: Parcel): LocalVideo = LocalVideo(source)
            override fun newArray(size: Int): Array<LocalVideo?> = arrayOfNulls(size)
        }

        const val CACHE_FOLDER_NAME = "local_video_temp"
    }

    /**
     * The read order must match writeToParcel exactly: a long and a string swapped would misread
     * every later value.
     */
    constructor(source: Parcel) : this(
        source.readLong(),
        source.readString(),
        source.readLong(),
        source.readString(),
        source.readLong(),
        source.readString(),
        source.readLong(),
        source.readLong(),
        source.readString()
    )

    /**
     * These are not parcelled, so they are 0 on the receiving side.
     */
    var width = 0
    var height = 0

    var isChoose: Boolean = false  // 是否被选中
    var isOriginal: Boolean = false

    // 封面是否压缩完成
    var isCoverFinishedCompress = false
    // 视频是否压缩完成
    var isVideoFinishedCompress = false

    var topics: MutableList<Topic>? = null

    var isVlog = false

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeString(displayName)
        writeLong(addTime)
        writeString(title)
        writeLong(duration)
        writeString(path)
        writeLong(modifyTime)
        writeLong(size)
        writeString(coverPath)
    }

    /**
     * 0 says the parcelled contents hold no file descriptors.
     */
    override fun describeContents(): Int = 0
}

/*
 * Holds a crop's source width and height plus its target size, and can be passed through an
 * Android Parcel, with CREATOR rebuilding it through the Parcel constructor.
 */
package com.valvaza.news.mvvm.common.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 裁剪信息
 *
 * @param width 裁剪的图像宽度
 * @param height 裁剪的图像高度
 * @param targetWidth 裁剪的目标宽度
 * @param targetHeight 裁剪的目标高度
 */
data class CropInfo(
    val width: Int,
    val height: Int,
    val targetWidth: Int,
    val targetHeight: Int
) : Parcelable {

    /**
     * Scales width/height by 10000 so that aspectX:aspectY keeps the source ratio as integers; for
     * example, 1080x1920 gives 0.5625*10000 = 5625 against 10000.
     */
    val aspectX: Int get() = (width.toFloat() / height * 10000).toInt()
    val aspectY: Int = 10000

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CropInfo> = object : Parcelable.Creator<CropInfo> {
            override fun createFromParcel(source: Parcel) = CropInfo(source)

            override fun newArray(size: Int) = arrayOfNulls<CropInfo>(size)
        }
    }

    /**
     * Reads the four ints in the same order writeToParcel writes them, so reordering either side
     * breaks the round trip.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(width)
        writeInt(height)
        writeInt(targetWidth)
        writeInt(targetHeight)
    }
}

/*
 * Topic entry shown by a multi-type adapter as one fixed item type, and passed between components
 * through a Parcel.
 */
package com.valvaza.news.mvvm.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 话题
 */
data class Topic(
        val id: Long,
        var title: String,
        val showHeatValue: Long? = 0)
    : MultiItemEntity, Parcelable {

    companion object {
        const val TYPE_TOP_TOPIC: Int = 0x1001
        @JvmField
        val CREATOR = object : Parcelable.Creator<Topic> {
            override fun createFromParcel(source: Parcel): Topic = Topic(source)
            override fun newArray(size: Int): Array<Topic?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads fields in writeToParcel's order; a null title becomes an empty string.
     */
    constructor(source: Parcel) : this(
            source.readLong(),
            source.readString() ?: "",
            source.readLong()
    )

    override fun getItemType() = TYPE_TOP_TOPIC

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        // A null heat value is written as 0, so it comes back as 0 after unparceling.
        dest.writeLong(showHeatValue ?: 0)
    }

    override fun describeContents() = 0
}

/*
 * Reuses the history grid adapter for favorites, but reports each selected row's collectId, in
 * selection order, and casts every selected row to FavoriteShortVideo to read it.
 */
package com.valvaza.news.adapter

import com.valvaza.news.mvvm.common.data.model.FavoriteShortVideo

open class FavoriteVideoAdapter(videoList: MutableList<FavoriteShortVideo>) :
    VideoHistoryAdapter(videoList) {
    override val selectedIds: LongArray
        get() {
            val result = LongArray(this.selectedCount)

            for (i in 0 until delPositions.size) {
                val position = delPositions[i]
                result[i] = (mData[position] as FavoriteShortVideo).collectId
            }

            return result
        }
}

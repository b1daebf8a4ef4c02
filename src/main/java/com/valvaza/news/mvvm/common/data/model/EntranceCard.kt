/*
 * Describes a home entrance card with a name, a link and a list of Entrance items; getItemType
 * returns its type, so the multi-item adapter picks a layout from the TYPE_ constants.
 */
package com.valvaza.news.mvvm.common.data.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Description:首页入口卡片
 */
data class EntranceCard(
    var name: String? = null,
    var type: Int,
    var entrance: List<Entrance>? = null,
    var link: String? = null
) : MultiItemEntity {


    companion object {
        const val TYPE_CONVENIENT = 1
        const val TYPE_STORES = 2
        const val TYPE_ESTATE = 3
        const val TYPE_OTHER = 4
        const val TYPE_YELLOW_PAGE = 5
    }

    override fun getItemType(): Int {
        return type
    }

    /**
     * cardType and tip are declared in the body, so the data-class equals, hashCode, copy and
     * toString ignore them.
     */
    data class Entrance(
        var icon: String? = null,
        var link: String? = null,
        var nativeRedirect: Int,
        val newsId: Long? = null,
        val newsType: Int? = null,
        val pageType: Int? = null,
        val title: String? = null,
        val type: Int? = null
    ) {
        // 卡片类型
        var cardType: Int = 0
        var tip:String?=null
    }


}

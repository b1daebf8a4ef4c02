/*
 * Describes one option in a two-level menu shown by a multi-type list adapter: level marks it as
 * root or leaf, the companion constants name each option id, and getItemType turns the level into
 * the view type.
 */
package com.valvaza.news.mvvm.module.hottopics.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

class MoreOptionEntity constructor(
        val level: Int,
        var iconResourceId: Int,
        val rootId: Int = 0,
        val id: Int,
        var title: String,
        var subTitle: String,
        val contentId: Int = 0) : MultiItemEntity {

    companion object {
        const val LEVEL_ROOT = 1
        const val LEVEL_LEAF = 2

        // 根选项
        const val ID_ROOT_COLLECT = 4096
        const val ID_ROOT_UN_INTEREST = 4097
        const val ID_ROOT_TIPS_OFF = 4098
        // 虚构新闻
        const val ID_LEAF_FAKE_TITLE = 4100
        const val ID_LEAF_FAKE_CONTENT = 4101

        // 内容相似
        const val ID_LEAF_SAME_CONTENT = 4102
        const val ID_LEAF_GARBAGE_CONTENT = 4103

        // 不喜欢页面的按钮点击事件
        const val ID_LEAF_UN_LIKE_HATE = 4104
        const val ID_LEAF_UN_LIKE_SAME_CONTENT = 4105
        const val ID_LEAF_UN_LIKE_GARBAGE_CONTENT = 4112

        // 低俗内容
        const val ID_LEAF_VULGAR = 4099
    }

    /**
     * Any level other than LEVEL_LEAF yields 1, so a level of 3 uses the root view type.
     */
    override fun getItemType() = when (level) {
        LEVEL_ROOT -> 1
        LEVEL_LEAF -> 2
        else -> 1
    }

}

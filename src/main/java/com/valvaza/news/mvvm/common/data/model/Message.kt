/*
 * Describes one row of a multi-type message list. The list adapter calls getItemType, which
 * returns the mutable msg_type, so that value picks the row's layout. The companion holds the type
 * codes and a factory for an all-empty header row.
 */
package com.valvaza.news.mvvm.common.data.model

import com.chad.library.adapter.base.entity.MultiItemEntity

data class Message(
    val action_head_img: String?,
    val action_nick_name: String?,
    val dynamic_type: Int,
    val is_certification: Int,
    val is_dynamic: Int,
    val media_status: Int,
    val member_id: Long,
    val member_name: String?,
    val msg_content: String?,
    val msg_time: String?,
    val msg_timestamp: Long,
    var msg_type: Int,
    val news_feature: String?,
    val news_id: Long,
    val news_short_title: String?,
    val news_title: String?,
    val news_type: Int,
    val news_url: String?,
    val object_id: Long,
    val object_reply_content: String?,
    val object_review_content: String?,
    val object_review_id: Long,
    val object_thumbs: String?,
    val object_title: String?,
    val reply_content: String?,
    val reply_id: String?,
    val review_content: String?,
    val review_count: Int,
    val review_id: Long,
    val show_type: Int,
    val source_type: Int,
    val source_url: String?,
    val thumb: String?,
    val userMessageMemberDtoList: List<ActionMember>?
) : MultiItemEntity {
    /**
     * Declared in the body rather than the constructor, so it is left out of equals, hashCode,
     * copy and toString and must be set after construction.
     */
    var lastSysMsgContent: String? = null
    /**
     * Starts at 0 until assigned and, like lastSysMsgContent, is ignored by data-class equality
     * and copy().
     */
    var sys_msg_count: Int = 0

    /**
     * Since msg_type is a var, reassigning it changes the view type this item reports.
     */
    override fun getItemType(): Int = msg_type

    companion object {
        /**
         * header() passes this as its twelfth positional argument, msg_type, so a header row
         * reports item type 1.
         */
        const val TYPE_HEADER = 1
        const val TYPE_COMMENT = 2
        const val TYPE_LIKE = 3

        const val TYPE_SYSTEM = 10

        // Empty message used as the list header item.
        fun header() = Message(
            null, null, 0, 0, 0, 0, 0, null, null, null, 0, TYPE_HEADER, null, 0,
            null, null, 0, null, 0, null, null, 0, null, null, null,
            null, null, 0, 0, 0, 0, null, null, null
        )
    }
}

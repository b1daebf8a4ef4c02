/*
 * Holds one short-video item as the server sends it, plus two flags kept only on the client.
 * Counters and states that change while the item is shown can be refreshed in place through
 * onChanged, which copies them only from an update with the same newsId. holderInstance builds an
 * empty placeholder item. getTopicListStr turns topic titles into hashtag text.
 */
package com.valvaza.news.mvvm.common.data.model

import com.valvaza.news.mvvm.common.data.ObservableData

open class ShortVideo
constructor(

    val author: String?,

    val batchNo: String?,

    val definition: String?,

    val duration: Int,

    val format: String?,

    val headImgUrl: String?,

    val index: Int,

    val isCertification: Int,

    val memberId: Int,

    val memberName: String?,

    val newsId: Long,

    val newsType: Int,

    var playCount: Int,

    var isPraise: Boolean,

    var praiseCount: Int,

    val releaseTime: Long,
    //评论数
    var reviewCount: Int,

    val shareLink: String?,

    val summary: String?,

    val tags: String?,

    val thumbs: List<String>?,

    val title: String?,

    val videoSize: String?,

    val videoUrl: String?,
    val authorId: Long,
    //作者关系
    var relationship: Int,
    //收藏状态
    var isFavorite: Boolean,
    var isNeedRemove: Boolean = false,
    //转发次数
    var shareCount: Int,
    var isApprove: Int,
    //话题
    val topicList: List<Topic>?,
    //原创
    val isOriginal: Boolean
) : CommonModel(), ObservableData<ShortVideo> {

    var holderTag: String? = null

    var isRelationShipChanging: Boolean = false

    // Works on the list passed in rather than on topicList. Each topic adds "#title# " in order,
    // so topics A and B give "#A# #B# " with a trailing space. A null or empty list gives "".
    fun getTopicListStr(list: List<Topic>?): String {
        val stringBuilder = StringBuilder()
        list?.let {
            if (it.isNotEmpty()) {
                for (i in it.indices) {
                    stringBuilder.append("#").append(it[i].title).append("# ")
                }
            }
        }
        return stringBuilder.toString()
    }

    companion object {
        /**
         * Placeholder item: every counter is zero, strings are empty, and thumbs and topicList are
         * null. newsId and isApprove are -1 rather than 0.
         */
        fun holderInstance() = ShortVideo(
            author = "",
            batchNo = "",
            definition = "",
            duration = 0,
            format = "",
            headImgUrl = "",
            index = 0,
            isCertification = 0,
            memberId = 0,
            memberName = "",
            newsId = -1,
            newsType = 0,
            playCount = 0,
            isPraise = false,
            praiseCount = 0,
            releaseTime = 0,
            reviewCount = 0,
            shareLink = "",
            summary = "",
            tags = "",
            thumbs = null,
            title = "",
            videoSize = "",
            videoUrl = "",
            authorId = 0,
            relationship = 0,
            isFavorite = false,
            shareCount = 0,
            isApprove = -1,
            topicList = null,
            isOriginal = false
        )
    }

    /**
     * 差异对比更新数据
     */
    override fun onChanged(change: ShortVideo?) {
        // A null update is ignored. Inside apply, this refers to the update, so this@ShortVideo is
        // needed to write to the receiver.
        change?.apply {
            // Applied only for the same newsId. Identity fields, relationship and isApprove are
            // never copied; only the seven interaction fields below are.
            if (change.newsId == this@ShortVideo.newsId) {
                this@ShortVideo.playCount = change.playCount
                this@ShortVideo.isPraise = change.isPraise
                this@ShortVideo.praiseCount = change.praiseCount
                this@ShortVideo.reviewCount = change.reviewCount
                this@ShortVideo.isNeedRemove = change.isNeedRemove
                this@ShortVideo.shareCount = change.shareCount
                this@ShortVideo.isFavorite = change.isFavorite
            }
        }
    }
}

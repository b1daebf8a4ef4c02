/*
 * Builds one dynamic-feed behaviour record and posts it under the service name dynamic_read.
 * postDynamicReadBehaviour fills a fresh instance from its arguments and posts it through the base
 * class. The companion helpers turn relationship, page type, top flag and topic type codes into
 * the action, source and channel values that callers pass in. lastChannel, lastSouce and
 * lastArticleNo are mutable companion fields shared by every caller.
 */
package com.valvaza.news.mvvm.common.behaviour

import android.content.Context
import com.valvaza.news.mctbase.behaviour.BaseBehaviour

/**
 * 动态广场数据行为统计
 */
class DynamicReadBehaviour : BaseBehaviour() {
    /**
     * The fields default to -1 or an empty string, but postDynamicReadBehaviour overwrites every
     * one of them, so nulls passed to it replace these defaults.
     */
    var article_no: Long? = -1

    var batch_no: String? = ""

    var chanel_no: Int? = -1

    var action: String? = ""

    var source: Int? = -1

    var action_value: Any? = ""

    override fun getServiceName(): String = "dynamic_read"

    companion object {

        @JvmStatic
        val ACTION_COLLECT = "collect"
        @JvmStatic
        val ACTION_CANCELCOLLECT = "cancelCollect"
        @JvmStatic
        val ACTION_PRAISE = "praise"
        @JvmStatic
        val ACTION_REVIEW = "review"
        @JvmStatic
        val ACTION_CANCELPRAISE = "cancelPraise"
        @JvmStatic
        val ACTION_FOLLOW = "follow"
        @JvmStatic
        val ACTION_TRYSHARE = "tryShare"
        @JvmStatic
        val ACTION_CLICKINTO = "clickInto"
        @JvmStatic
        val ACTION_CLICKIMAGE = "clickImage"
        @JvmStatic
        val ACTION_CANCELFOLLOW = "cancelFollow"
        @JvmStatic
        val ACTION_CLICKFULLTEXT = "clickFullText"
        @JvmStatic
        val ACTION_PLAY="play"

        val CHANNEL_HOT = 1
        val CHANNEL_NEW = 2
        val CHANNEL_FEATURE = 3

        val SOURCE_HOT = 10
        val SOURCE_TOPIC = 11
        val SOURCE_TOP = 98

        @JvmStatic
        var lastChannel: Int = -1
        @JvmStatic
        var lastSouce: Int = -1
        @JvmStatic
        var lastArticleNo: Long = -1

        /**
         * Relationship 0 or 2 maps to cancelFollow and every other value maps to follow; for
         * example, 1 gives follow.
         */
        fun getFollowActionFromRelationship(relationship: Int): String {
            return when (relationship) {
                0, 2 -> ACTION_CANCELFOLLOW
                else -> ACTION_FOLLOW
            }
        }

        @JvmOverloads
        fun getSourceFromTopicPage(pageType: Int, topFlag: Int = 0): Int {
            // A top flag of 1 wins over the page type: pageType 5 with topFlag 1 gives 98,
            // pageType 5 alone gives 11, and anything else gives 10.
            return when {
                topFlag == 1 -> SOURCE_TOP
                pageType == 5 -> SOURCE_TOPIC
                else -> SOURCE_HOT
            }
        }

        /**
         * 通用的上报静态方法，使用activity直接上报就好
         */
        @JvmStatic
        @JvmOverloads
        fun postDynamicReadBehaviour(
            context: Context?,
            article_no: Long?,
            batch_no: String?,
            chanel_no: Int?,
            action: String,
            source: Int = -1,
            action_value: Any? = null) {

            // A null context makes the call do nothing, so no record is built or posted.
            if(context != null){
                val behaviour = DynamicReadBehaviour()
                behaviour.article_no = article_no
                behaviour.batch_no = batch_no
                behaviour.chanel_no = chanel_no
                behaviour.action = action
                behaviour.source = source
                behaviour.action_value = action_value
                behaviour.postBehaviour(context)
            }

        }

        /**
         * Topic types 1, 2 and 3 map to the matching channel constants; any other value, such as
         * 0, falls back to the hot channel (1).
         */
        fun getChannelFromTopicType(topicType: Int): Int = when (topicType) {
            1 -> CHANNEL_HOT
            2 -> CHANNEL_NEW
            3 -> CHANNEL_FEATURE
            else -> CHANNEL_HOT
        }
    }
}

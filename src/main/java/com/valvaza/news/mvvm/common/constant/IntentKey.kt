/*
 * Holds the string keys for values passed between screens as intent extras and bundle entries.
 * They cover channels, video publishing, follow lists, short videos, shared links, search and
 * topics. Keys match as exact, case-sensitive strings, so two constants can stand in for each
 * other only when their values are equal. Like other const val strings, they are inlined into
 * callers at compile time.
 */
package com.valvaza.news.mvvm.common.constant

object IntentKey {
    /**
     * The uppercase CHANNEL_ID is a different key from channel_id, the value of CHANNEL_ID below,
     * so a value written under one is not found under the other.
     */
    const val BUNDLE_KEY_CHANNEL_ID = "CHANNEL_ID"
    const val BUNDLE_KEY_PUBLISH_VIDEO_OR_SHORT_VIDEO = "video_or_short_video"
    const val BUNDLE_KEY_SELECT_CROP_INFO = "selected_local_video_crop_info"
    const val BUNDLE_KEY_SELECT_LOCAL_VIDEO = "selected_local_video"

    const val BUNDLE_KEY_IS_RESTORE = "is_restore"

    // 通用
    const val SOURCE = "source"
    const val IS_FOLLOW_LIST = "bundle_key_is_follow_list" // 关注列表 / 粉丝列表 标记

    /**
     * This is an alias of SOURCE: both resolve to source, so either constant reads the same entry.
     */
    const val BUNDLE_KEY_SOURCE = SOURCE
    const val BUNDLE_KEY_IS_COMMON_TYPE = "is_common_type"


    const val FOLLOW_LIST_MEMBER_ID="bundle_key_follow_list_memberId"// 关注列表 / 粉丝列表 memberId

    const val SHORT_JSON_FROM_SHARE = "bundle_key_short_json_from_share"
    const val SHORT_VIDEO_MEDIA_ID = "bundle_key_short_video_mideaUserId"
    const val SHORT_VIDEO_MEMBER_ID = "bundle_key_short_video_memberId"
    const val SHORT_VIDEO_LIST_POSITION = "short_video_list_position"


    const val OUTER_CHAIN_TARGET_ID = "outer_chain_target_id"
    const val OUTER_CHAIN_TARGET_TYPE = "outer_chain_target_type"
    const val OUTER_CHAIN_TITLE = "outer_chain_title"
    const val OUTER_CHAIN_CONTENT = "outer_chain_content"
    const val OUTER_CHAIN_THUMB_URL = "outer_chain_thumb_url"
    const val OUTER_CHAIN_URL = "outer_chain_url"
    const val OUTER_CHAIN_NEWS_ID = "outer_chain_news_id"

    const val SHORT_VIDEO_LIST = "short_video_list"
    const val IS_VIDEO_LIST = "is_video_list"
    const val SHORT_VIDEO_OBJECT = "short_video_object"
    /**
     * This belongs with the other OUTER_CHAIN keys but is declared among the short video keys. Its
     * value is distinct from both CHANNEL_ID and BUNDLE_KEY_CHANNEL_ID.
     */
    const val OUTER_CHAIN_CHANNEL_ID = "outer_chain_channel_id"
    const val OUTER_CHAIN_POSITION = "outer_chain_position"
    const val OUTER_CHAIN_COMMENT_COUNT = "outer_chain_comment_count"
    const val OUTER_CHAIN_SOURCE = "outer_chain_source"
    const val SHORT_VIDEO_POSITION = "short_video_position"
    const val IS_SINGLE_VIDEO = "is_single_video"
    const val CHANNEL_ID = "channel_id"
    const val SHOW_COMMENT = "show_comment"
    const val NEWS_ID = "news_id"
    const val FROM_PAGE = "from_page"

    const val SEARCH_KEYWORD = "search_keyword"  // 搜索关键字
    const val SEARCH_TYPE = "search_type"
    const val SEARCH_PAGE_INDEX = "search_page_index"

    // 话题列表页相关常量
    const val BUNDLE_TOPIC_PAGE_TYPE = "topic_page_type"
    const val BUNDLE_TOPIC = "topic_json"
    const val BUNDLE_TOPIC_ID="topic_id"
    const val BUNDLE_TOPIC_TITLE="topic_title"
    const val BUNDLE_TOPIC_LIST_TYPE="topic_list_type"

    const val RECOMMEND_DYNAMIC_ID = "recommend_dynamic_id" // 社区，推荐动态的id

    const val IS_BACK_TO_USER_PAGE = "is_back_to_user_info_page" // 点击返回首页 是否是到用户页
}

/*
 * Holds the string keys that name in-app events, grouped by area: bottom tabs, follow and login
 * state, publishing, comments, short videos and topic lists. Every value here is distinct, so no
 * two events share a key. Each const val string is inlined into its callers at compile time, so
 * changing a value means rebuilding every module that uses it.
 */
package com.valvaza.news.mvvm.common.constant

object EventKey {
    const val SEARCH_ALL_WITH_USER_NAVIGATE_TO_USER_TAB = "click_search_list_user_more_to_user_tab"
    const val REFRESH_NOTIFY_COUNT = "refresh_notify_message_count"
    const val NAVIGATE_TO_MY_TAB = "go_my_tab"
    // 底部tab相关
    const val CLICK_LIFE_TAB = "click_life_tab"//点击生活tab
    const val CLICK_VIDEO_TAB = "click_video_tab"//点击视频tab
    /**
     * The value is click_short_tab, which is shorter than the constant name.
     */
    const val CLICK_SHORT_VIDEO_TAB = "click_short_tab"//点击小视频tab

    const val REFRESH_FOLLOW_CHANNEL = "refresh_follow_channel"
    /**
     * This differs from REFRESH_FOLLOW_CHANNEL only by its suffix, and the two are separate keys.
     */
    const val REFRESH_FOLLOW = "refresh_follow"

    const val LOG_OUT = "log_out"
    const val NET_WORK_STATE_CHANGE = "network_state_change"
    const val RELEASE = "release_event"


    const val FOLLOW_BUTTON_ACTION="follow_button_action"

    const val NAVIGATE_TO_HOT_TOPIC_TAB = "go_hot_topic_tab"//跳转到热帖tab

    // 组件化通信常量
    const val APPFLYER_NAVIGATION="appflyer_navigation"
    const val NAVIGATION_DYNAMIC="dynamic_navigation"
    const val NAVIGATION_LIFE="life_navigation"

    const val CLICK_HOME_PUBLISH_VIDEO_OR_SHORT_VIDEO="click_home_publish_video_or_short_video"
    const val PUBLISH_VIDEO_SUCCESS="publish_video_success"//小视频发布成功
    const val COMMENT_NEWS_SUCCESS="comment_news_success"//资讯 文章评论成功


    const val CLICK_ORIGIN_NEWS_VLOG_DETAIL="click_vlog_news_original_detail"
    const val CLICK_AD_JUMP_PUBLISH_VIDEO_OR_SHORT_VIDEO="click_ad_jump_publish_video_or_short_video"
    const val CLICK_NEWS_COMMENT_LIST_CLOSE="click_news_comment_list_close"

    //小视频相关
    const val COMMENT_SHORT_VIDEO_SUCCUESS="comment_short_video_success"//评论成功
    const val COMMENT_SHORT_VIDEO_COMMENT_TOTAL_COUNT_REFRESH="comment_short_video_total_refresh"// 刷新评论总数
    /**
     * The value is delete_short_video and does not mention comment, so anything matching on the
     * raw string must use this literal.
     */
    const val DELETE_SHORT_VIDEO_COMMENT_SUCCESS="delete_short_video"

    const val CLICK_SHORT_VIDEO_BLOCK_AUTHOR="click_short_video_block_author"
    const val CLICK_SHORT_VIDEO_DISLIKE="click_short_video_dislike"
    const val CLICK_SHORT_VIDEO_COMPLAINT="click_short_video_complaint"
    const val CLICK_SHORT_VIDEO_COMMENT_LIST_CLOSE="click_short_video_comment_list_close"
    const val RELOAD_SHORT_VIDEO_TAB_LIST_FAVORITE="reload_short_video_tab_list_favorite"


    // 话题列表页相关常量
    const val RETURN_HOME_HOT_TOPIC_TOP="return_home_hot_topic_top"
    /**
     * The value drops the word list, so raw-string matching must use update_short_video_info.
     */
    const val UPDATE_SHORT_VIDEO_LIST_INFO="update_short_video_info"

    const val REFRESH_TOPIC_LIST="refresh_topic_list"//刷新热帖列表页
    const val CLICK_TOPIC_LIST_PRAISE="click_topic_list_praise"//热帖点赞
    const val CLICK_TOPIC_LIST_CANCEL_PRAISE="click_topic_list_cancel_praise"//热帖取消点赞

}

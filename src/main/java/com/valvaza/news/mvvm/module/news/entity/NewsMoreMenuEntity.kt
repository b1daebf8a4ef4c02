/*
 * Builds and updates the entries of a news item's more-options menu and its follow-up reason
 * lists. initNewsMoreMenu creates the main entries. refreshMenuCollectStatus and
 * refreshMenuFollowStatus then find those same objects by iconType and mutate them in place. Three
 * reason builders create sub entries, each tagged with a dislike or report code. getItemType maps
 * iconType to a main or sub view type, which the multi-item adapter contract uses to pick a
 * layout.
 */
package com.valvaza.news.mvvm.module.news.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.newslite.R

/**
 * iconId, text, desc and isCollect are mutable so the refresh methods can restyle an entry that is
 * already shown; iconType stays fixed because lookups and getItemType depend on it.
 */
data class NewsMoreMenuEntity(
    var iconId: Int,
    var text: String,
    var desc: String,
    val iconType: Int,
    var isCollect: Boolean = false,
    var dislikeReason: Int = 0,
    var reportId: Int = 0,// 举报理由的id 1.低俗 2.标题虚假 3.内容虚假 4.重复内容 5.垃圾内容 100.侵权
    var reportClickType: Int = 0
) :
    MultiItemEntity {

    companion object {
        /**
         * View types returned by getItemType: main for the four root actions, sub for every reason
         * entry.
         */
        const val MENU_TYPE_MAIN = 1
        const val MENU_TYPE_SUB = 2
        /**
         * Action codes stored in iconType; values 1 to 4 are root actions, and 5 to 7 mark reason
         * entries.
         */
        const val ICON_TYPE_FOLLOW = 1
        const val ICON_TYPE_COLLECT = 2
        const val ICON_TYPE_NO_INTEREST = 3
        const val ICON_TYPE_REPORT = 4
        const val ICON_TYPE_NEWS_NO_INTEREST_REASON = 5
        const val ICON_TYPE_REPORT_REASON = 6
        const val ICON_TYPE_AD_NO_INTEREST_REASON = 7


        /**
         * 根据功能开关加载对应的开关，返回默认的分享显示面板
         * @param showFollow true:显示  false:不显示
         * @param showUninterested true:显示  false:不显示
         * @param showTipOff true:显示  false:不显示
         */
        fun initNewsMoreMenu(showFollow: Boolean = true, showUninterested: Boolean = true, showTipOff: Boolean = true): List<NewsMoreMenuEntity> {
            // The order is fixed as follow, collect, not interested, report, and collect is added
            // whatever the flags; for example, showFollow false with the other defaults yields
            // three entries starting with collect.
            val newsMoreMenus = ArrayList<NewsMoreMenuEntity>()
            if (showFollow) {
                newsMoreMenus.apply {
                    add(NewsMoreMenuEntity(R.drawable.ic_menu_follow, AppUtils.getString2(R.string.follow), AppUtils.getString2(R.string.add_follow_list), ICON_TYPE_FOLLOW))
                }
            }
            newsMoreMenus.apply {
                add(NewsMoreMenuEntity(R.drawable.ic_menu_collection, AppUtils.getString2(R.string.collect), AppUtils.getString2(R.string.option_root_collect_sub), ICON_TYPE_COLLECT))
            }
            if (showUninterested) {
                newsMoreMenus.apply {
                    add(NewsMoreMenuEntity(R.drawable.ic_option_close, AppUtils.getString2(R.string.option_root_uninterested), AppUtils.getString2(R.string.option_root_uninterested_sub), ICON_TYPE_NO_INTEREST))
                }
            }
            if (showTipOff) {
                newsMoreMenus.apply {
                    add(NewsMoreMenuEntity(R.drawable.ic_option_tips, AppUtils.getString2(R.string.option_root_tip_off), AppUtils.getString2(R.string.option_root_tip_off_sub), ICON_TYPE_REPORT))
                }
            }
            return newsMoreMenus
        }

        /**
         * 刷新更多菜单的收藏狀態
         */
        fun refreshMenuCollectStatus(menuList: List<NewsMoreMenuEntity>?, isCollected: Boolean) {
            // A null list does nothing; otherwise only the first entry with ICON_TYPE_COLLECT is
            // changed, and a list without one is left as it is.
            menuList?.let { list ->
                list.find {
                    it.iconType == ICON_TYPE_COLLECT
                }?.let {
                    // Both branches set all four fields, so calling again with the opposite flag
                    // fully restores the other look.
                    if (isCollected) {
                        it.iconId = R.drawable.ic_menu_collection_active
                        it.text = AppUtils.getString2(R.string.option_root_cancel_collect)
                        it.desc = AppUtils.getString2(R.string.option_root_cancel_collect_sub)
                        it.isCollect = true
                    } else {
                        it.iconId = R.drawable.ic_menu_collection
                        it.text = AppUtils.getString2(R.string.collect)
                        it.desc = AppUtils.getString2(R.string.option_root_collect_sub)
                        it.isCollect = false
                    }
                }
                return
            }
            return

        }

        /**
         * 刷新更多菜单的关注狀態
         */
        fun refreshMenuFollowStatus(menuList: List<NewsMoreMenuEntity>?, followStatus: Int) {
            // Same lookup as the collect refresh: a null list or no follow entry means no change.
            menuList?.let { list ->
                list.find { it.iconType == ICON_TYPE_FOLLOW }?.let {
                    // -1 returns from the whole method, and any status not listed, such as 4, also
                    // leaves the entry unchanged; 0 and 2 give the same follow look.
                    when (followStatus) {
                        -1 -> return
                        0 -> {
                            // 未关注
                            it.iconId = R.drawable.ic_menu_follow
                            it.text = AppUtils.getString2(R.string.follow)
                            it.desc = AppUtils.getString2(R.string.add_follow_list)
                        }
                        1 -> {
                            // 已关注
                            it.iconId = R.drawable.ic_menu_following
                            it.text = AppUtils.getString2(R.string.cancel_follow)
                            it.desc = AppUtils.getString2(R.string.remove_follow_list)
                        }
                        2 -> {
                            // 未关注
                            it.iconId = R.drawable.ic_menu_follow
                            it.text = AppUtils.getString2(R.string.follow)
                            it.desc = AppUtils.getString2(R.string.add_follow_list)
                        }
                        // Mutual follow uses its own icon with the same text and desc as status 1.
                        3 -> {
                            // 互相关注
                            it.iconId = R.drawable.ic_menu_mutual_follow
                            it.text = AppUtils.getString2(R.string.cancel_follow)
                            it.desc = AppUtils.getString2(R.string.remove_follow_list)
                        }
                    }
                }
            }
        }

        //新建不喜欢理由列表
        fun initNewsNoInterestReasonMenu(): List<NewsMoreMenuEntity> {
            // Each entry has no icon (-1) and an empty desc, and carries its code in
            // dislikeReason; iconType 5 makes getItemType report MENU_TYPE_SUB.
            return arrayOf(
                NewsMoreMenuEntity(-1, AppUtils.getString2(R.string.do_not_wanna_see),"",ICON_TYPE_NEWS_NO_INTEREST_REASON,dislikeReason = 1),
                NewsMoreMenuEntity(-1, AppUtils.getString2(R.string.same_content),"",ICON_TYPE_NEWS_NO_INTEREST_REASON,dislikeReason = 2),
                NewsMoreMenuEntity(-1, AppUtils.getString2(R.string.bad_content),"",ICON_TYPE_NEWS_NO_INTEREST_REASON,dislikeReason = 3))
                .asList()
        }

        //广告不喜欢理由列表
        fun initAdNoInterestReasonMenu(): List<NewsMoreMenuEntity> {
            // Same shape as the news list but with codes 4 to 7 and
            // ICON_TYPE_AD_NO_INTEREST_REASON, so ad and news reasons never share a code.
            return arrayOf(
                NewsMoreMenuEntity(-1, AppUtils.getString2(R.string.dislike_reason_4),"",ICON_TYPE_AD_NO_INTEREST_REASON,dislikeReason = 4),
                NewsMoreMenuEntity(-1, AppUtils.getString2(R.string.dislike_reason_5),"",ICON_TYPE_AD_NO_INTEREST_REASON,dislikeReason = 5),
                NewsMoreMenuEntity(-1, AppUtils.getString2(R.string.dislike_reason_6),"",ICON_TYPE_AD_NO_INTEREST_REASON,dislikeReason = 6),
                NewsMoreMenuEntity(-1, AppUtils.getString2(R.string.dislike_reason_7),"",ICON_TYPE_AD_NO_INTEREST_REASON,dislikeReason = 7))
                .asList()
        }

        //新建举报理由列表
        fun initReportReasonMenu(): List<NewsMoreMenuEntity> {
            // Report reasons carry their code in reportId and leave dislikeReason at 0; asList
            // wraps the array in a fixed-size list, so callers cannot add or remove entries.
            return arrayOf(
                NewsMoreMenuEntity(-1, AppUtils.getString2(R.string.reason_vulgar),"",ICON_TYPE_REPORT_REASON,reportId = 1),
                NewsMoreMenuEntity(-1, AppUtils.getString2(R.string.reason_fake_title),"",ICON_TYPE_REPORT_REASON,reportId = 2),
                NewsMoreMenuEntity(-1, AppUtils.getString2(R.string.reason_fake_content),"",ICON_TYPE_REPORT_REASON,reportId = 3),
                NewsMoreMenuEntity(-1, AppUtils.getString2(R.string.reason_same_content),"",ICON_TYPE_REPORT_REASON,reportId = 4),
                NewsMoreMenuEntity(-1, AppUtils.getString2(R.string.reason_garbage_content),"",ICON_TYPE_REPORT_REASON,reportId = 5),
                NewsMoreMenuEntity(-1, AppUtils.getString2(R.string.report_tort),"",ICON_TYPE_REPORT_REASON,reportId = 100))
                .asList()
        }



    }


    /**
     * Lets a BaseRecyclerViewAdapterHelper multi-item adapter choose a layout: the four root
     * action types map to MENU_TYPE_MAIN, and any other iconType, including 5, 6 and 7, maps to
     * MENU_TYPE_SUB.
     */
    override fun getItemType(): Int {
            return when (iconType) {
                ICON_TYPE_FOLLOW, ICON_TYPE_COLLECT, ICON_TYPE_NO_INTEREST, ICON_TYPE_REPORT -> MENU_TYPE_MAIN
                else -> MENU_TYPE_SUB
            }
        }

}

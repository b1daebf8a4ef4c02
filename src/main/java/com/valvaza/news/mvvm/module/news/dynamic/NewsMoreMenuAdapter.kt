/*
 * Shows a "more" menu dialog's entries in one list that can swap between a main menu, a reason
 * sub-menu and a caller-given custom list. switchMenu sets aside the list on screen in savedMenus
 * before showing a sub-menu or custom list, and restores it when switching back to the main menu.
 * The refresh methods update the on-screen data and redraw when the main menu is showing;
 * otherwise they update savedMenus. The list becomes visible on screen only after a switchMenu
 * call.
 */
package com.valvaza.news.mvvm.module.news.dynamic

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.news.mvvm.module.news.entity.NewsMoreMenuEntity
import com.valvaza.newslite.R

class NewsMoreMenuAdapter :
    BaseMultiItemQuickAdapter<NewsMoreMenuEntity, BaseViewHolder>(emptyList()) {
    companion object {
        /**
         * These ids serve both as item view types and as the menu level passed to switchMenu and
         * kept in currentType.
         */
        private val TYPE_MENU = 1
        private val TYPE_SUB_MENU = 2//不感兴趣模块
        private val TYPE_CUSTOM = 3

        /** The menu levels as the dialog names them. */
        const val MORE_ROOT = 1
        /**
         * MORE_ROOT, MORE_UNINTERESTED and MORE_LIST share the values 1, 2 and 3 with TYPE_MENU,
         * TYPE_SUB_MENU and TYPE_CUSTOM, so either set works as menuType.
         */
        const val MORE_UNINTERESTED = 2
        const val MORE_LIST = 3

        fun getMenuType() = TYPE_MENU
        fun getSubMenuType() = TYPE_SUB_MENU
        fun getCustomType() = TYPE_CUSTOM
    }

    /**
     * Stays 0 until the first switchMenu call, so refreshes made before it take the savedMenus
     * branch.
     */
    private var currentType = 0
    /**
     * Holds the list that was on screen when a sub-menu or custom list was shown. Nothing resets
     * it to null, so every later switch to the main menu restores it rather than building a new
     * one.
     */
    private var savedMenus: List<NewsMoreMenuEntity>? = null

    /**
     * Layouts are registered only for view types 1 and 2.
     */
    init {
        addItemType(1, R.layout.item_news_more_menu)
        addItemType(2, R.layout.item_news_more_sub_menu)
    }

    /**
     * Type 1 rows show an icon, text, an optional description and an arrow. Every other type only
     * sets tv_sub_menu_text.
     */
    override fun convert(helper: BaseViewHolder?, item: NewsMoreMenuEntity?) {
        helper?.let { helper ->
            item?.let { item ->
                when (helper.itemViewType) {
                    1 -> {
                        //设置菜单图标
                        if (item.iconId > 0) {
                            helper.getView<ImageView>(R.id.iv_menu_icon).visibility = View.VISIBLE
                            helper.getView<ImageView>(R.id.iv_menu_icon).setImageResource(item.iconId)
                        } else {
                            helper.getView<ImageView>(R.id.iv_menu_icon).visibility = View.GONE
                        }
                        //设置菜单文本
                        helper.getView<TextView>(R.id.tv_menu_text).text = item.text
                        //设置菜单描述文本
                        val hasMenuDesc = item.desc.isNotEmpty()
                        // Like the icon, the description is hidden when the string is empty, so a
                        // reused row drops old text.
                        if (hasMenuDesc) {
                            helper.getView<TextView>(R.id.tv_menu_text_desc).visibility = View.VISIBLE
                            helper.getView<TextView>(R.id.tv_menu_text_desc).text = item.desc
                        } else {
                            helper.getView<TextView>(R.id.tv_menu_text_desc).visibility = View.GONE
                        }
                        //设置右侧的箭头
                        when (item.iconType) {
                            // Only iconType 3 or 4 shows the arrow; for example, iconType 1 hides
                            // it.
                            3, 4 -> {
                                helper.getView<ImageView>(R.id.iv_menu_more).visibility = View.VISIBLE
                            }
                            else -> {
                                helper.getView<ImageView>(R.id.iv_menu_more).visibility = View.GONE
                            }
                        }
                    }
                    else -> {
                        helper.getView<TextView>(R.id.tv_sub_menu_text).text = item.text
                    }
                }
            }
        }
    }

    /**
     * In main-menu mode the shown rows change and are redrawn. Otherwise the set-aside list is
     * changed off screen, so the new collect state shows once switchMenu restores it.
     */
    fun refreshCollectStatus(isCollected: Boolean) {
        // 刷新收藏状态
        if (currentType == TYPE_MENU) {
            NewsMoreMenuEntity.refreshMenuCollectStatus(data, isCollected)
            notifyDataSetChanged()
        } else {
            NewsMoreMenuEntity.refreshMenuCollectStatus(savedMenus, isCollected)
        }
    }

    /**
     * Uses the same split as refreshCollectStatus, which keeps the follow state right in the main
     * list whether it is on screen or set aside.
     */
    fun refreshFollowStatus(followStatus: Int) {
        // 刷新关注状态
        if (currentType == TYPE_MENU) {
            NewsMoreMenuEntity.refreshMenuFollowStatus(data, followStatus)
            notifyDataSetChanged()
        } else {
            NewsMoreMenuEntity.refreshMenuFollowStatus(savedMenus, followStatus)
        }
    }

    fun switchMenu(
        menuType: Int, adType: Int, customMenus: List<NewsMoreMenuEntity>? = null,
        isShowFollow: Boolean = true, isShowDislike: Boolean = true, isShowReport: Boolean = true
    ) {
        // Restoring savedMenus keeps any refreshed collect and follow states. The three isShow
        // flags only apply when nothing has been saved yet.
        if (menuType == TYPE_MENU) {
            val tempSavedMenus = savedMenus
            if (null != tempSavedMenus) {
                setNewData(tempSavedMenus)
            } else {
                setNewData(NewsMoreMenuEntity.initNewsMoreMenu(isShowFollow, isShowDislike, isShowReport))
            }
            currentType = TYPE_MENU
        } else if (menuType == TYPE_SUB_MENU) {
            savedMenus = data
            // An adType of 6 or 1000 gets the ad reason list. Any other value, for example 0, gets
            // the news reason list.
            when (adType) {
                6, 1000 -> {
                    setNewData(NewsMoreMenuEntity.initAdNoInterestReasonMenu())
                }
                else -> {
                    setNewData(NewsMoreMenuEntity.initNewsNoInterestReasonMenu())
                }
            }
            currentType = TYPE_SUB_MENU
        } else if (menuType == TYPE_CUSTOM) {
            savedMenus = data
            // A null customMenus leaves the current rows on screen, but currentType still becomes
            // TYPE_CUSTOM.
            customMenus?.let { setNewData(customMenus) }
            currentType = TYPE_CUSTOM
        }
    }
}

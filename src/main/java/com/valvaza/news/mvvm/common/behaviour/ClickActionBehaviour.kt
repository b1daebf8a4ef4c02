/*
 * Records a "click_action" behaviour made of an action name, an optional action value and an
 * article number. The static postBehaviour fills a new instance and posts it right away. initData
 * fills an existing instance and returns it for chaining, but does not post it.
 */
package com.valvaza.news.mvvm.common.behaviour

import android.content.Context

import com.valvaza.news.mctbase.behaviour.BaseBehaviour
import com.valvaza.news.mctnews.detail.model.ActionValueEntity

class ClickActionBehaviour : BaseBehaviour() {
    var action: String = ""
    var actionValue: Any? = null
    var article_no: String = ""

    companion object {
        const val ACTION_CLICK_POST = "clickPost"  //点击了帖子列表
        const val ACTION_CLICK_POST_DETAIL = "clickPostDetail" //点击了帖子中的内容，比如分享，点赞，评论
        const val ACTION_CHECK_PUSH = "checkPush" //获取推送的权限，动作值：见CheckPushActionValue
        const val ACTION_CLICK_PUSH = "clickPush" //点击推送,动作值：见ClickPushActionValue
        const val ACTION_CLICK_INTO_TOPIC_DETAIL = "clickIntoTopicDetail" //点击进入话题详情
        const val ACTION_CLICK_INTO_SPECIAL = "clickIntoSpecialDetail" //点击进入专题详情
        /**
         * JvmStatic and JvmOverloads let Java code call this directly, with or without articleNo,
         * which defaults to an empty string.
         */
        @JvmStatic
        @JvmOverloads
        fun postBehaviour(context: Context?, action: String, actionValue: Any?, articleNo: String = "") {
            ClickActionBehaviour().run {
                this.action = action
                // A null value is stored as an empty string, so actionValue is never null when
                // posted from here.
                this.actionValue = actionValue ?: ""
                this.article_no = articleNo
                postBehaviour(context)
            }
        }
    }


    override fun getServiceName(): String = "click_action"

    /**
     * This fills the fields the same way as the static helper but never posts, so the caller has
     * to call postBehaviour on the returned instance.
     */
    fun initData(action: String, actionValue: ActionValueEntity?, articleNo: String = "") = apply {
        this.article_no = articleNo
        this.action = action
        this.actionValue = actionValue ?: ""
    }




}

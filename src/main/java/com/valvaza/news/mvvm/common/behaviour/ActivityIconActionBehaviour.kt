/*
 * Builds a "page_action" behaviour record for the activity icon and hands it to postBehaviour,
 * which it inherits from BaseBehaviour.
 */
package com.valvaza.news.mvvm.common.behaviour

import android.content.Context

import com.valvaza.news.mctbase.behaviour.BaseBehaviour

class ActivityIconActionBehaviour : BaseBehaviour() {

    override fun getServiceName(): String = "page_action"
    var position = "ActivityIcon"

    /** 跳转的地址 */
    var target: String? = null

    /** 操作 1 = 点击  2= 关闭 */
    var action = 1

    companion object {
        fun post(context: Context, target: String?) {
            // Only target is set here, so position stays "ActivityIcon" and action stays 1, the
            // click value.
            ActivityIconActionBehaviour().run {
                this.target = target
                postBehaviour(context)
            }
        }
    }
}

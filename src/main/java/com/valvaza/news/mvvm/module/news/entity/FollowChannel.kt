/*
 * Wraps a nullable mutable list of followed-channel entries; holderInstance gives an empty
 * placeholder.
 */
package com.valvaza.news.mvvm.module.news.entity

import com.valvaza.news.mvvm.common.data.model.CommonModel

class FollowChannel(var feedList: MutableList<FollowChannelListEntity>?) : CommonModel() {

    companion object {
        fun holderInstance(): FollowChannel {
            return FollowChannel(mutableListOf())
        }
    }

}

/*
 * Wraps a nullable topic list as a CommonModel.
 */
package com.valvaza.news.mvvm.module.hottopics.entity

import com.valvaza.news.mvvm.common.data.model.CommonModel

import java.util.ArrayList

class TopicEntity(
        var topicList: List<TopicListEntity>?): CommonModel() {
    companion object {
        /**
         * Gives an empty, non-null placeholder list.
         */
        fun holderInstance() = TopicEntity(ArrayList())
    }
}

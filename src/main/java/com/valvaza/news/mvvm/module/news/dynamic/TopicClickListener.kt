/*
 * Reacts to the two link kinds in a TopicTextView. An @mention opens that user's dynamic page. A
 * topic opens its detail list, then posts a clickIntoTopicDetail behaviour. Of the constructor
 * data, only sourceId and the adapter are used: the adapter supplies the context for every launch
 * and post.
 */
package com.valvaza.news.mvvm.module.news.dynamic

import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.news.mctbase.behaviour.BehaviourManager
import com.valvaza.news.mctmine.activity.UserDynamicActivity2
import com.valvaza.news.mctnews.detail.model.ActionValueEntity
import com.valvaza.news.mvvm.common.data.model.Topic
import com.valvaza.news.mvvm.common.widget.TopicTextView
import com.valvaza.news.mvvm.module.hottopics.TopicDetailListActivity
import com.valvaza.news.mvvm.module.news.entity.FollowChannelListEntity

class TopicClickListener(
    private val sourceId: Long,
    private val adapter: FollowChannelListAdapter,
    entity: FollowChannelListEntity,
    holder: BaseViewHolder
) :
    TopicTextView.OnTextClickListener {
    /**
     * userId is narrowed with toInt(), so an id above Int.MAX_VALUE wraps to a different value.
     */
    override fun onAtClick(name: String, userId: Long) {
        UserDynamicActivity2.launch(
            adapter.contextOf(adapter),
            userId.toInt(),
            0
        )
    }

    /**
     * The title is wrapped in # marks, for example News becomes #News#. The behaviour then records
     * an action value of code 3 with sourceId, plus the topic id as a string.
     */
    override fun onTopicClick(topic: Topic) {
        topic.let { t ->
            TopicDetailListActivity.start(
                adapter.contextOf(adapter),
                t.id,
                "#${t.title}#"
            )
            BehaviourManager.getInstance()
                .getClickActionBehaviour()
                .initData(
                    "clickIntoTopicDetail",
                    ActionValueEntity(3, "", sourceId.toString()),
                    t.id.toString()
                )
                .postBehaviour(adapter.contextOf(adapter))
        }
    }
}

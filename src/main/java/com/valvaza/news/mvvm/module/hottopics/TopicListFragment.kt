package com.valvaza.news.mvvm.module.hottopics

import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvaza.news.mctbase.behaviour.BehaviourManager
import com.valvaza.news.mctnews.detail.model.ActionValueEntity
import com.valvaza.news.mvvm.common.data.model.Topic
import com.valvaza.news.mvvm.module.hottopics.adapter.TopTopicAdapter
import com.valvaza.news.mvvm.module.hottopics.viewmodel.HotTopicsViewModel2

import app.state.ResourceStatus
import app.state.StateData

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One page of the topic detail screen. Its view model is scoped to this fragment, so each page
 * gets its own instance.
 */
class TopicListFragment : Fragment() {
    val viewModel: HotTopicsViewModel2 by viewModel()

    // Grid holding the top topics shown above the list
    lateinit var rcvHot: RecyclerView

    private lateinit var dataAdapter: BaseQuickAdapter<*, *>

    private inner class TopicsObserver constructor(private val view: View) : Observer<StateData<List<Topic>, ResourceStatus>> {
        internal inner class TopicItemClickListener constructor(private val list: List<Topic>) : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val activity = activity
                if (activity != null) {
                    // The click uses the full list passed in, not the shortened adapter list.
                    // Positions match because only the first four items are shown.
                    BehaviourManager.getInstance().clickActionBehaviour.initData("clickIntoTopicDetail", ActionValueEntity(viewModel.getPageType(), "", ""), list[position].id.toString()).postBehaviour(activity)
                    TopicDetailListActivity.start(activity, list[position].id, list[position].title)
                }
            }
        }

        override fun onChanged(t: StateData<List<Topic>, ResourceStatus>) {
            // Only a finished load changes the view. While loading, after an error, or on an empty
            // result, the module keeps its current visibility.
            if (t.extra == ResourceStatus.FINISH) {
                val topics = t.data
                if (topics != null && topics.isNotEmpty()) {
                    //Module展示
                    view.visibility = View.VISIBLE
                    val layoutManager = GridLayoutManager(activity, 2)
                    rcvHot.layoutManager = layoutManager

                    // At most four top topics are shown
                    val adapter = TopTopicAdapter(if (topics.size > 4) topics.subList(0, 4) as MutableList<Topic> else topics as MutableList<Topic>)
                    adapter.onItemChildClickListener = TopicItemClickListener(topics)
                    adapter.bindToRecyclerView(rcvHot)

                    // Lets the main adapter show its header even when it has no rows.
                    dataAdapter.setHeaderAndEmpty(true)
                }
            }
        }
    }

    /**
     * Both the banner and the entry open the same rank screen. They keep no state, so one object
     * each is enough.
     */
    private object RankBannerClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            HotTopicRankActivity.start(v.context)
        }
    }

    private object RankEntryClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            HotTopicRankActivity.start(v.context)
        }
    }
}

/*
 * Shows the hot-topic ranking in one list that is driven by the live data from HotTopicsViewModel.
 * initData shows the loading view and requests the topics. initView wires the adapter and the item
 * clicks, and observes topicsLiveData. On FINISH, an empty result shows the empty view and a
 * non-empty one replaces the adapter data, marks load-more as ended, shows the content and scrolls
 * to the top. On FAILED, it shows a retry view, and both the empty and retry views reload when
 * clicked.
 */
package com.valvaza.news.mvvm.module.hottopics

import android.content.Context
import android.content.Intent
import android.widget.ImageButton
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chaychan.uikit.powerfulrecyclerview.PowerfulRecyclerView
import com.valvaza.news.ViewIds
import app.event.LiveEventBus
import app.state.PageState
import app.state.ResourceStatus
import com.valvaza.news.mctbase.behaviour.BehaviourManager
import com.valvaza.news.mctnews.detail.model.ActionValueEntity
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mvvm.common.ui.AbstractValvazaActivity
import com.valvaza.news.mvvm.module.hottopics.adapter.HotTopicRankAdapter
import com.valvaza.news.mvvm.module.hottopics.viewmodel.HotTopicsViewModel
import com.valvaza.news.mvvm.module.hottopics.widget.TopicRankLoadMoreView
import com.valvaza.newslite.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 热榜Activity
 */
class HotTopicRankActivity : AbstractValvazaActivity<HotTopicsViewModel>() {

    lateinit var hotTopicRankAdapter: HotTopicRankAdapter

    override val viewModel: HotTopicsViewModel by viewModel()

    override val layoutRes: Int = R.layout.activity_hot_topic_rank

    override var stateViewContainerResId: Int = R.id.ll_rank_container


    override fun initEventSubscribe(bus: LiveEventBus) {
    }

    override fun initData() {
        stateView?.showLoading()
        viewModel.loadHotTopics()
    }

    override fun initView() {
        setSwipeBackStatusBarColor(AppUtils.getColor(R.color.detail_status_bar))
        findViewById<ImageButton>(ViewIds.ibtn_back).setOnClickListener {
            finish()
        }

        // The load-more listener reloads the whole ranking instead of fetching a next page. With
        // end-click enabled, tapping the footer shown after loadMoreEnd can fire this listener
        // again.
        hotTopicRankAdapter = HotTopicRankAdapter().apply {
            setLoadMoreView(TopicRankLoadMoreView())
            enableLoadMoreEndClick(true)
            setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
                this@HotTopicRankActivity.stateView?.showLoading()
                viewModel.loadHotTopics()
            }, findViewById<PowerfulRecyclerView>(ViewIds.rv_topic_rank))
        }

        findViewById<PowerfulRecyclerView>(ViewIds.rv_topic_rank).apply {
            adapter = hotTopicRankAdapter
        }

        // getItem can return null for a position outside the data, so the report and the
        // navigation run only for a real item. The topic id is sent as a string in the click
        // report.
        hotTopicRankAdapter.setOnItemClickListener { _, view, position ->
            hotTopicRankAdapter.getItem(position)?.let {
                //上报
                BehaviourManager.getInstance().getClickActionBehaviour().initData("clickIntoTopicDetail", ActionValueEntity(13, "", "0"), it.id.toString())
                        .postBehaviour(view.context)
                //打开热榜详情
                TopicDetailListActivity.start(view.getContext(), it.id, it.title)
            }
        }

        viewModel.topicsLiveData.observe(this, Observer {
            when (it.extra) {
                ResourceStatus.FINISH -> {
                    // A FINISH with null data changes nothing, so whatever state view is showing
                    // stays on screen.
                    it.data?.run {
                        if (isEmpty()) {
                            stateView?.showEmpty()?.setOnClickListener {
                                viewModel.loadHotTopics()
                            }
                        } else {
                            // The list is copied into a mutable list because setNewData takes one,
                            // and it replaces any earlier rows.
                            hotTopicRankAdapter.setNewData(this.toMutableList())
                            hotTopicRankAdapter.loadMoreComplete()
                            // The full ranking comes in one response, so the footer is closed
                            // right after each load.
                            hotTopicRankAdapter.loadMoreEnd()
                            stateView?.showContent()
                            // Each reload, including one started from load-more, returns the list
                            // to the first rank.
                            findViewById<PowerfulRecyclerView>(ViewIds.rv_topic_rank).scrollToPosition(0)
                        }
                    }
                }
                ResourceStatus.FAILED -> {
                    // 重试
                    stateView?.showRetry()?.setOnClickListener {
                        viewModel.loadHotTopics()
                    }
                }
                else -> Unit
            }

        })
    }

    /**
     * Page-state changes are ignored because the observer above sets the state views.
     */
    override fun onPageStateChange(pageState: PageState?) = Unit


    companion object {
        /**
         * Starts the activity with no extras; the ranking is loaded entirely by the view model.
         */
        fun open(context: Context) {
            val intent = Intent(context, HotTopicRankActivity::class.java)
            context.startActivity(intent)
        }
    }
}

package com.valvaza.news.search.topic

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.nukc.stateview.StateView
import com.valvaza.news.mctbase.DataLoadMoreView
import com.valvaza.news.mctbase.behaviour.BehaviourManager
import com.valvaza.news.mctnews.detail.model.ActionValueEntity
import com.valvaza.news.mvvm.common.data.model.SearchTopic
import com.valvaza.news.mvvm.common.ui.AbsValvazaLazyFragment
import com.valvaza.news.mvvm.module.hottopics.TopicDetailListActivity
import com.valvaza.newslite.R
import app.event.LiveEventBus
import app.state.ResourceStatus
import kotlinx.android.synthetic.main.fragment_search_result_topic.*
import kotlinx.android.synthetic.main.fragment_search_result_topic.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Lists topic search results with paging, pull-to-refresh and retry.
 */
class SearchResultTopicFragment : AbsValvazaLazyFragment<TopicSearchViewModel>() {
    var keyword = ""
        private set
    private lateinit var resultAdapter: SearchResultTopicAdapter
    /**
     * The last page requested; it is decremented again when a load-more fails or finds no more
     * data, so a retry asks for the same page.
     */
    var pageNum = 1

    override val viewModel: TopicSearchViewModel by viewModel()

    override val layoutRes: Int
        get() = R.layout.fragment_search_result_topic

    override fun bindStateViewContainer(rootView: View): View? = rootView.llRootContent

    override fun initView(rootView: View) {
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL

        rcvSearchResultTopic.layoutManager = linearLayoutManager
        // keyword is still empty at this point; lazyLoadData and the FINISH handler set the real
        // keyword later.
        resultAdapter=SearchResultTopicAdapter(keyword)
        resultAdapter.bindToRecyclerView(rcvSearchResultTopic)
        resultAdapter.setLoadMoreView(DataLoadMoreView())
        resultAdapter.setOnLoadMoreListener({
            // Skips loading more during a refresh, and disables refresh while the page loads so
            // the two requests cannot overlap.
            if (!(refreshLayout.isRefreshing)) {
                refreshLayout.setEnableRefresh(false)
                pageNum++
                viewModel.loadSearchTopicPage(keyword, pageNum, true)
            }
        },rcvSearchResultTopic)
        // Opens the topic with its title wrapped in # characters and records the click with the
        // search keyword as its source.
        resultAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val topic=resultAdapter.data[position] as SearchTopic
            activity?.let {
                TopicDetailListActivity.start(it, topic.id, "#${topic.title}#")

                BehaviourManager.getInstance().clickActionBehaviour
                    .initData(
                        "clickIntoTopicDetail",
                        ActionValueEntity(
                            entrance = 11,
                            searchWord = keyword
                        ),
                        topic.id.toString()
                    )
                    .postBehaviour(activity)
            }
        }
        viewModel.searchTopicResult.observe(this, Observer{ data->
            data.extra?.let {
                when(it){
                    ResourceStatus.FINISH->{
                        resultAdapter.keyword=keyword
                        // A null result becomes an empty list, so the adapter never receives null.
                        resultAdapter.setNewData(data.data?.dateList?:ArrayList())
                        stateView?.showContent()
                        // Posted so the scroll to the top runs after the adapter has laid out the
                        // new data.
                        rcvSearchResultTopic.post {
                            rcvSearchResultTopic.scrollToPosition(0)
                        }
                    }
                    ResourceStatus.FAILED->{
                        stateView?.showRetry()
                    }
                    ResourceStatus.LOADING->{
                        stateView?.showLoading()
                    }
                    ResourceStatus.FINISH_MORE->{
                        resultAdapter.loadMoreComplete()
                        refreshLayout.setEnableRefresh(true)
                        data.data?.let {
                            // A null page adds nothing; the load-more state has already been
                            // completed just above.
                            resultAdapter.addData(it.dateList)
                        }
                        resultAdapter.notifyDataSetChanged()
                    }
                    ResourceStatus.FAILED_MORE->{
                        // Rolls back the page counter from the load-more listener, so the same
                        // page is requested on the next attempt.
                        pageNum--
                        resultAdapter.loadMoreFail()
                        refreshLayout.setEnableRefresh(true)
                    }
                    ResourceStatus.NO_MORE->{
                        pageNum--
                        resultAdapter.loadMoreEnd()
                        refreshLayout.setEnableRefresh(true)
                    }
                    // REFRESH_EMPTY and REFRESH_FAILED only end the refresh and turn load-more
                    // back on; the current list is kept.
                    ResourceStatus.REFRESH_EMPTY->{
                        resultAdapter.setEnableLoadMore(true)
                        refreshLayout.finishRefresh()
                    }
                    ResourceStatus.REFRESH_FAILED->{
                        resultAdapter.setEnableLoadMore(true)
                        refreshLayout.finishRefresh()
                    }
                    ResourceStatus.REFRESH_FINISH->{
                        resultAdapter.setNewData(data.data?.dateList?:ArrayList())
                        resultAdapter.setEnableLoadMore(true)
                        refreshLayout.finishRefresh()
                    }
                    ResourceStatus.EMPTY->{
                        stateView?.showEmpty()
                    }
                }
            }
        })
        stateView?.setOnRetryClickListener(object : StateView.OnRetryClickListener {
            override fun onRetryClick() {
                // Retry reloads whatever pageNum currently holds and passes false, the flag the
                // first page also uses.
                viewModel.loadSearchTopicPage(keyword,pageNum,false)
            }
        })
        stateView?.setEmptyClickListener(View.OnClickListener {
            viewModel.loadSearchTopicPage(keyword,pageNum,false)
        })
    }

    override fun initEventSubscribe(bus: LiveEventBus) {
    }

    override fun lazyLoadData() {
        arguments?.let {
            // A missing keyword becomes an empty string. The search_type value is read but not
            // used.
            keyword = it.getString("search_keyword") ?: ""
            it.getInt("search_type")
        }
        // Only updates the adapter if initView has already run and created it.
        if (::resultAdapter.isInitialized) {
            resultAdapter.keyword=keyword
        }
        viewModel.loadSearchTopicPage(keyword, pageNum, false)
    }

    companion object {
        @JvmStatic
        fun newInstance(keyword: String, type: Int): Fragment {
            val fragment = SearchResultTopicFragment()
            val bundle = Bundle().apply {
                putInt("search_type", type)
                putString("search_keyword", keyword)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

}

/*
 * Lists short videos found for a search keyword, loads them page by page through
 * SearchVideoViewModel and shows them with SearchVlogAdapter in the layout inherited from
 * ShortVideoListFragment3. initView reads the keyword and builds the list. lazyLoadData clears old
 * results, asks for page 1 and turns each searchState update into a loading, empty, retry, append
 * or refresh action. pageIndex holds the next page to request. Pull-to-refresh is switched off
 * while a load-more request runs, so the two requests do not overlap. Tapping an item caches the
 * loaded list in the view model and opens the detail screen with the page index and keyword, so
 * paging can continue there.
 */
package com.valvaza.news.mvvm.module.shortvideo

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.nukc.stateview.StateView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valvaza.news.ViewIds
import com.valvaza.news.mctbase.DataLoadMoreView
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.module.shortvideo.adapter.SearchVlogAdapter
import com.valvaza.news.mvvm.module.shortvideo.viewmodel.SearchVideoViewModel
import com.valvaza.newslite.R
import app.state.ResourceStatus
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShortVideoListFragment2 : ShortVideoListFragment3() {

    companion object {
        /** Results asked for per search page. */
        const val SEARCH_PAGE_SIZE = 20

        /**
         * The keyword and searchType travel in the arguments and are read back in initView.
         */
        fun newInstance(keyword: String, searchType: Int): ShortVideoListFragment2 {
            val fragment = ShortVideoListFragment2()
            val args = Bundle()
            args.putString("keyword", keyword)
            args.putInt("searchType", searchType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Next page to request, counted from 1. It starts at 1, becomes 2 after the first page arrives
     * and grows by one after each appended page.
     */
    var pageIndex = 1

    var keyword: String = ""
    /**
     * The default of 8 applies when the argument is missing.
     */
    var searchType = 8;

    override val viewModel: SearchVideoViewModel by viewModel()

    override val layoutRes: Int = R.layout.fragment_user_videos

    override fun setFragmentStatusBarColor() {
    }


    /**
     * Adjusts inherited settings at construction time, before any view exists.
     */
    init {
        shouldReportArrive = false
        emptyViewTextDescResId = R.string.news_list_empty
    }

    override fun initView(rootView: View) {
        arguments?.apply {
            keyword = getString("keyword", "")
            searchType = getInt("searchType", 8)
        }
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.rv_short_video_list)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = SearchVlogAdapter(emptyList()).apply {
            setKeyword(this@ShortVideoListFragment2.keyword)
        }
        adapter.bindToRecyclerView(recyclerView)
        adapter.setOnItemClickListener { _, _, position ->
            viewModel.cacheVideoList(adapter.data)
            val intent = Intent(activity, MyShortVideoDetailActivity::class.java)
            intent.putExtra("short_video_position", position)
            intent.putExtra("from_page", 4097)
            intent.putExtra("search_page_index", pageIndex)
            intent.putExtra("search_keyword", keyword)
            startActivity(intent)
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_close -> {
                    // The feedback dialog opens only when report reasons are present in the view
                    // model; otherwise the tap does nothing.
                    viewModel.reportReasons?.apply {
                        FeedbackDialog.newInstance(this, position, (adapter.data[position] as ShortVideo).newsId)
                            .show(childFragmentManager)
                    }
                }
            }
        }
        adapter.subscribeStateListObserver()
        adapter.setLoadMoreView(DataLoadMoreView())


        adapter.setOnLoadMoreListener({
            val refreshLayout =
                requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)
            // A load-more is skipped while a pull refresh is running. Otherwise refresh stays
            // disabled until a load-more result comes back. The last argument is true here, while
            // first loads and retries pass false.
            if (!refreshLayout.isRefreshing) {
                requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)
                    .setEnableRefresh(false)
                viewModel.searchVideos(keyword, pageIndex, SEARCH_PAGE_SIZE, true)
            }
        }, recyclerView)
    }


    override fun lazyLoadData() {
        // Previous results are dropped so the first page starts from an empty list.
        viewModel.clearResults()
        viewModel.searchVideos(keyword, 1, SEARCH_PAGE_SIZE, false)
        viewModel.searchState.observe(viewLifecycleOwner, Observer {
            when (it.extra) {
                ResourceStatus.LOADING -> {
                    stateView?.showLoading()
                }
                ResourceStatus.FAILED -> {
                    stateView?.showRetry()
                }
                ResourceStatus.EMPTY -> {
                    stateView?.showEmpty()
                }
                // The first page has loaded: it replaces the list and moves pageIndex from 1 to 2.
                ResourceStatus.FINISH -> {
                    pageIndex += 1
                    adapter.setNewData(it.data?.toMutableList())
                    stateView?.showContent()
                }
                // Each load-more outcome stops the paging footer in its own way and re-enables the
                // pull refresh that the load-more listener turned off.
                ResourceStatus.NO_MORE -> {
                    adapter.loadMoreEnd()
                    requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)
                        .setEnableRefresh(true)
                }
                ResourceStatus.FAILED_MORE -> {
                    adapter.loadMoreFail()
                    requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)
                        .setEnableRefresh(true)
                }
                // Example: after page 3 is appended, pageIndex goes from 3 to 4.
                ResourceStatus.FINISH_MORE -> {
                    pageIndex += 1
                    adapter.loadMoreComplete()
                    requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)
                        .setEnableRefresh(true)
                    it.data?.let { data ->
                        adapter.addData(data)
                    }
                }
                ResourceStatus.REFRESH_FINISH -> {
                    // Page 1 has been reloaded, so the next load-more asks for page 2.
                    pageIndex = 2
                    adapter.setNewData(it.data?.toMutableList())
                    adapter.setEnableLoadMore(true)
                    requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)
                        .finishRefresh()
                }
                // A failed or empty refresh keeps the current list; it only re-enables load-more
                // and stops the refresh spinner.
                ResourceStatus.REFRESH_FAILED -> {
                    adapter.setEnableLoadMore(true)
                    requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)
                        .finishRefresh()
                }
                ResourceStatus.REFRESH_EMPTY -> {
                    adapter.setEnableLoadMore(true)
                    requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)
                        .finishRefresh()
                }
                else -> {/*nothing*/
                }
            }
        })
        // Retry and empty-view taps start over from page 1 as a first load.
        stateView?.setOnRetryClickListener(StateView.OnRetryClickListener {
            pageIndex = 1
            viewModel.searchVideos(keyword, pageIndex, SEARCH_PAGE_SIZE, false)
        })
        stateView?.setEmptyClickListener(View.OnClickListener {
            pageIndex = 1
            viewModel.searchVideos(keyword, pageIndex, SEARCH_PAGE_SIZE, false)
        })
    }
}

/*
 * Shows short videos in a two-column grid tab backed by BaseUserVideoViewModel, with
 * pull-to-refresh, paged loading and list edits driven by event-bus messages. initView creates the
 * adapter, refresh header, decorations and listeners, and lazyLoadData starts the first load.
 * lazyLoadData then turns each ResourceStatus from videoResult into adapter, refresh-layout and
 * state-view updates. Refresh and paging keep out of each other's way: refresh is ignored while
 * the adapter loads, paging waits while a refresh or first load runs, and refresh stays disabled
 * until the page result returns. Exposure is reported after each list renders, and channel arrival
 * is reported when the tab becomes visible.
 */
package com.valvaza.news.mvvm.module.shortvideo

import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.github.nukc.stateview.StateView
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import com.socks.library.KLog
import com.valvaza.news.mctapi.ApiSession
import com.valvaza.news.mctbase.VideoListLoadMoreView
import com.valvaza.news.mctbase.widget.TipView
import com.valvaza.news.mctutils.NetworkUtils
import com.valvaza.news.mctutils.ScrollUtils
import com.valvaza.news.mctutils.ImageLoadUtils
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mvvm.common.behaviour.ClickActionBehaviour
import com.valvaza.news.mvvm.common.behaviour.ShortVideoDislikeBehaviour
import com.valvaza.news.mvvm.common.behaviour.ShortVideoListBehaviour
import com.valvaza.news.mvvm.common.data.model.ComplaintRequest
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.common.ui.AbstractTabFragment
import com.valvaza.news.mvvm.common.widget.ValvazaRefreshHeader
import com.valvaza.news.mvvm.module.shortvideo.adapter.ShortVideoListAdapter
import com.valvaza.news.mvvm.module.shortvideo.viewmodel.BaseUserVideoViewModel
import com.valvaza.newslite.R
import kotlinx.android.synthetic.main.fragment_tab_short_video.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.event.LiveEventBus
import app.state.ResourceStatus

/**
 * Open so subclasses can override initTipView and set shouldReportArrive; becomeFragment always
 * builds this exact class.
 */
open class ShortVideoListFragment3 : AbstractTabFragment<BaseUserVideoViewModel>() {
    /**
     * Created in initView; every bus observer and result handler uses it, so none of them may run
     * before initView.
     */
    protected lateinit var adapter: ShortVideoListAdapter
    private lateinit var shortVideoListBehaviour: ShortVideoListBehaviour
    private lateinit var refreshHeader: ValvazaRefreshHeader
    private var tipView: TipView? = null
    private var clickActionBehaviour: ClickActionBehaviour? = null

    /**
     * When false, onVisible neither creates nor posts the arrival behaviour.
     */
    protected var shouldReportArrive = true

    init {
        // Set at construction, before any view exists.
        emptyViewTextDescResId = R.string.news_list_empty
    }

    /**
     * Posting to the RecyclerView runs the report after the new rows have been laid out, not while
     * the adapter is still changing.
     */
    private fun postListBehaviour() {
        rv_short_video_list.post {
            adapter.reportExposure(shortVideoListBehaviour)
            // news_ids is checked only after reportExposure has received the behaviour, so an
            // empty value sends no request.
            if (!TextUtils.isEmpty(shortVideoListBehaviour.news_ids)) {
                shortVideoListBehaviour.postBehaviour(context)
            }
        }
    }

    override val layoutRes: Int = R.layout.fragment_tab_short_video

    override val viewModel: BaseUserVideoViewModel by viewModel()

    override fun bindStateViewContainer(rootView: View): View {
        return rootView.findViewById(R.id.fl_container)
    }

    override fun initEventSubscribe(bus: LiveEventBus) {
        // Items whose newsId is in the received array lose their favorite flag; with ids [5, 9]
        // and a list of 3, 5, 7, only item 5 changes.
        bus.getLiveData<LongArray>("reload_short_video_tab_list_favorite", false)
            .observe(viewLifecycleOwner, Observer { newsIds ->
                adapter.data.filter {
                    newsIds.contains(it.newsId)
                }.forEach {
                    it.isFavorite = false
                }
                // Matches can be anywhere in the list, so the whole list is redrawn.
                adapter.notifyDataSetChanged()
            })

        bus.getLiveData<Int>(
            "click_short_video_dislike", false
        )
            .observe(viewLifecycleOwner, Observer { position ->
                adapter.getItem(position)?.let {
                    adapter.remove(position)
                    val dislikeBehaviour = ShortVideoDislikeBehaviour()
                    dislikeBehaviour.setting_content = it.newsId.toString()
                    dislikeBehaviour.postBehaviour(activity)
                    viewModel.dislikeShortVideo(it.newsId)
                }
            })

        bus.getLiveData<ComplaintRequest>(
            "click_short_video_complaint", false
        )
            .observe(viewLifecycleOwner, Observer { request ->
                val position = request.objectId
                // For any click type but 1, objectId is rewritten from the position to the item's
                // newsId before the request goes to the view model.
                if (request.reportClickType != 1) {
                    adapter.getItem(position)?.let {
                        request.objectId = it.newsId.toInt()
                        viewModel.complainShortVideo(request)
                    }
                }

                // The row at the received position is removed for every click type.
                adapter.remove(position)
            })

        bus.getLiveData<Int>(
            "click_short_video_block_author", false
        )
            .observe(viewLifecycleOwner, Observer { position ->
                adapter.getItem(position)?.let {
                    adapter.remove(position)
                    viewModel.blockAuthor(it.authorId)
                }
            })

        bus.getLiveData<List<ShortVideo>>(
            "update_short_video_info", false
        )
            .observe(viewLifecycleOwner, Observer {
                adapter.updateItemInfo(it)
            })

        bus.getLiveData<Boolean>(
            "click_short_tab", false
        ).observe(viewLifecycleOwner, Observer {
            // A tap on the short-video tab goes through the same path as a manual pull.
            scrollToTopAndRefresh()
        })
    }

    override fun initView(rootView: View) {
        val args = arguments

        // Pixel gaps used by the item decoration below: 14dp on the outer edges, 8dp on the inner
        // side of each column.
        val itemGap = AppUtils.dpToPx(14)
        val itemHalfGap = AppUtils.dpToPx(8)

        val rv = rv_short_video_list
        // Two spans, so even adapter positions fall in the left column and odd ones in the right.
        rv.layoutManager = GridLayoutManager(activity, 2)
        adapter = ShortVideoListAdapter(
            emptyList()
        )
        adapter.bindToRecyclerView(rv_short_video_list)
        rv_short_video_list.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: androidx.recyclerview.widget.RecyclerView,
                state: androidx.recyclerview.widget.RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val pos = parent.getChildAdapterPosition(view)

                // Position 3 is odd, so it gets 8dp on its left and 14dp on its right. Two
                // neighbouring cells add up to a 16dp gap between the columns.
                if (pos % 2 == 0) {
                    outRect.right = itemHalfGap
                    outRect.left = itemGap
                } else {
                    outRect.left = itemHalfGap
                    outRect.right = itemGap
                }

                // Each cell gets 16dp above it except the last; with 5 items, position 4 gets a
                // top of 0.
                if (pos != state.itemCount - 1) {
                    outRect.top = itemHalfGap * 2
                } else {
                    outRect.top = 0
                }
            }
        })
        // Only the position goes into the Intent; the list reaches the detail screen through
        // cacheVideoList, so the cache is written before startActivity.
        adapter.setOnItemClickListener { _, _, position ->
            viewModel.cacheVideoList(adapter.data)
            val intent = Intent(activity, ShortVideoDetailActivity::class.java)
            intent.putExtra("short_video_position", position)
            startActivity(intent)
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_close -> {
                    // Without loaded report reasons the close button opens nothing.
                    viewModel.reportReasons?.let {
                        val dialog = FeedbackDialog.newInstance(
                            it, position, adapter.data[position].newsId
                        )

                        // The dialog is given the row position and that row's newsId.
                        dialog.show(childFragmentManager)
                    }
                }
            }
        }

        // Paired with unsubscribeListObserver in onDestroy.
        adapter.subscribeStateListObserver()

        // If the fragment has no activity, no header or refresh listener is installed.
        activity?.let {
            refreshHeader = ValvazaRefreshHeader(it)
            refreshHeader.setRefreshViewBackgroundColorRes(R.color.refresh_head_bg)

            refreshHeader.setPullDownRefreshText(AppUtils.getString(R.string.works_drop))
            refreshHeader.setReleaseRefreshText(AppUtils.getString(R.string.works_release))
            refreshHeader.setRefreshingText(AppUtils.getString(R.string.works_refreshing))

            refreshLayout.setRefreshHeader(refreshHeader)
            refreshLayout.setOnRefreshListener { it ->
                if (!adapter.isLoading) {
                    if (!NetworkUtils.isNetworkAvailable(activity)) {
                        // With no network the header closes at once and the tip view shows the
                        // error.
                        refreshLayout.finishRefresh(0)
                        tipView?.isVisible = true
                        tipView?.showNetworkError()
                    } else {
                        // Load more stays off for the whole refresh; the REFRESH_FINISH,
                        // REFRESH_EMPTY and REFRESH_FAILED branches turn it back on.
                        adapter.setEnableLoadMore(false)
                        viewModel.refreshVideos()
                    }
                }
            }
        }

        adapter.setLoadMoreView(VideoListLoadMoreView())
        adapter.setOnLoadMoreListener({
            // Pull-to-refresh is disabled while a page loads. FINISH_MORE, FAILED_MORE and NO_MORE
            // turn it back on. No page is asked while the first load runs: its FINISH resets the
            // load-more row, which then asks again.
            if (refreshLayout != null && !refreshLayout.isRefreshing && !viewModel.isFirstLoading) {
                refreshLayout.setEnableRefresh(false)
                // true asks for the next page; lazyLoadData and retry pass false for the first
                // page.
                viewModel.loadVideos(true)
            }
        }, rv_short_video_list)

        // Built once and reused by every postListBehaviour call.
        shortVideoListBehaviour = ShortVideoListBehaviour(
            null, ApiSession.appVersion
        )
        // Image loading pauses during fast scrolls and resumes on slower movement or when
        // scrolling stops.
        rv_short_video_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        // Glide is resumed only while the activity is still alive.
                        if (ImageLoadUtils.isActivityAlive(activity)) {
                            Glide.with(recyclerView.context).resumeRequests()
                        }
                    } catch (e: Exception) {
                        KLog.e(e)
                    }
                }
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                try {
                    // The absolute value makes upward flings pause loading as well.
                    val absDy = Math.abs(dy)
                    if (absDy > AppUtils.FLING_THRESHOLD) {
                        Glide.with(recyclerView.context).pauseRequests()
                    } else {
                        if (ImageLoadUtils.isActivityAlive(activity)) {
                            Glide.with(recyclerView.context).resumeRequests()
                        }
                    }
                } catch (e: Exception) {
                    // Glide errors here are logged and never reach the scroll dispatch.
                    KLog.e(e)
                }
            }
        })

        // Runs last because it sets a listener on refreshLayout.
        initTipView(rootView)
    }

    /**
     * Needs the parent of refreshLayout to be a ConstraintLayout, since both listeners cast its
     * layout params to that type.
     */
    protected open fun initTipView(rootView: View) {
        tipView = rootView.findViewById<TipView>(R.id.tip_view)
        tipView?.let {
            it.setOnTipViewListenenr(object : TipView.OnTipViewListener {
                // The list is pushed down by the tip view's current height.
                override fun onHeightChanged(height: Float) {
                    refreshLayout.apply {
                        val params =
                            layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
                        params.topMargin = height.toInt()
                        layoutParams = params
                    }
                }

                override fun onDismissed() {

                }
            })
        }
        // Covers the gap while the header slides back after a refresh.
        refreshLayout.setOnMultiListener(object : SimpleMultiListener() {
            override fun onHeaderMoving(
                header: RefreshHeader?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                extendHeight: Int
            ) {
                // Keep the list below the tip view while the header springs back
                if (refreshLayout.state == RefreshState.RefreshFinish
                    && !isDragging
                    && offset < TipView.MIN_HEIGHT
                ) {
                    refreshLayout.apply {
                        val params =
                            layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
                        // offset plus the margin always equals TipView.MIN_HEIGHT, so at offset 0
                        // the margin is the full MIN_HEIGHT.
                        params.topMargin = TipView.MIN_HEIGHT - offset
                        layoutParams = params
                    }
                }
            }
        })
    }

    override fun lazyLoadData() {
        // initialize runs before the first page request.
        viewModel.initialize()
        viewModel.loadVideos(false)

        // The observer is attached here, after the first loadVideos call. The first request is
        // issued before any result can be observed.
        viewModel.videoResult.observe(viewLifecycleOwner, Observer {
            // Results with no status are ignored.
            it.extra?.let { status ->
                when (status) {
                    ResourceStatus.FINISH_MORE -> {
                        // Ends the load-more row, turns refresh back on and appends the new page
                        // after the current rows.
                        adapter.loadMoreComplete()
                        refreshLayout.setEnableRefresh(true)
                        it.data?.let { list ->
                            adapter.addData(list)
                        }
                        postListBehaviour()
                    }
                    ResourceStatus.LOADING -> {
                        // Only the state view changes; the list keeps its rows.
                        stateView?.showLoading()
                    }
                    ResourceStatus.FINISH -> {
                        // A first-load result replaces all rows.
                        adapter.setNewData(it.data?.toMutableList())
                        stateView?.showContent()
                        postListBehaviour()
                    }
                    ResourceStatus.EMPTY -> {
                        stateView?.showEmpty()
                    }
                    ResourceStatus.FAILED -> {
                        stateView?.showRetry()
                    }
                    ResourceStatus.FAILED_MORE -> {
                        adapter.loadMoreFail()
                        refreshLayout.setEnableRefresh(true)
                    }
                    ResourceStatus.NO_MORE -> {
                        adapter.loadMoreEnd()
                        refreshLayout.setEnableRefresh(true)
                    }
                    // Replaces the rows, turns load more back on, closes the header and shows the
                    // finished-refresh tip, which onResume hides.
                    ResourceStatus.REFRESH_FINISH -> {
                        adapter.setNewData(it.data?.toMutableList())
                        adapter.setEnableLoadMore(true)
                        refreshLayout.finishRefresh()
                        postListBehaviour()
                        tipView?.isVisible = true
                        tipView?.showText(AppUtils.getString(R.string.news_refresh_finish))
                    }
                    // Empty or failed refreshes keep the current rows and only restore load more
                    // and the header.
                    ResourceStatus.REFRESH_EMPTY -> {
                        adapter.setEnableLoadMore(true)
                        refreshLayout.finishRefresh()
                    }
                    ResourceStatus.REFRESH_FAILED -> {
                        adapter.setEnableLoadMore(true)
                        refreshLayout.finishRefresh()
                    }
                    else -> {}
                }
            }
        })

        stateView?.setOnRetryClickListener(object : StateView.OnRetryClickListener {
            override fun onRetryClick() {
                // Retry repeats the first-page load.
                viewModel.loadVideos(false)
            }
        })

        // Clicks on the empty view do nothing.
        stateView?.setEmptyClickListener(View.OnClickListener { })
    }

    override fun onDestroy() {
        // The list observer stays subscribed until the fragment itself is destroyed, not just its
        // view.
        adapter.unsubscribeListObserver()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Any tip still showing is hidden when the fragment resumes.
        tipView?.let {
            if (it.isShowing()) {
                it.hide()
            }
        }
    }

    override fun onVisible() {
        super.onVisible()
        // On the first visible call the behaviour is still null, so nothing is posted and it is
        // only created; later visible calls post it.
        if (shouldReportArrive) {
            clickActionBehaviour?.postBehaviour(activity)
            if (clickActionBehaviour == null) {
                clickActionBehaviour = ClickActionBehaviour()
                clickActionBehaviour?.initData("arriveVlogChannel", null, "")
            }
        }
    }

    fun scrollToTopAndRefresh() {
        // Skipped while a refresh is already running.
        if (!refreshLayout.isRefreshing) {
            if (!ScrollUtils.isAtTop(rv_short_video_list)) {
                // Jumps without animation.
                rv_short_video_list.scrollToPosition(0)
            }
            // autoRefresh calls the refresh listener set in initView, so the loading and network
            // checks there still apply.
            refreshLayout.autoRefresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Overridden with no body so this tab leaves the status bar color unchanged.
     */
    override fun setFragmentStatusBarColor() {
        // KEEP EMPTY
    }

    companion object {
        /**
         * Stores the flag under "hide_toolbar" in the fragment arguments.
         */
        fun becomeFragment(hideToolbar: Boolean): ShortVideoListFragment3 {
            val fragment = ShortVideoListFragment3()
            fragment.arguments = bundleOf("hide_toolbar" to hideToolbar)
            return fragment
        }
    }
}

/*
 * Shows a pageable list of short videos opened from a news id or a JSON video object, with paging
 * chosen by the view model's fromPage code. initView builds a lifecycle handler, initData starts
 * the first load, and handleStateData turns each ResourceStatus into state-view and adapter
 * changes. setupLoadMore either pages a search by pageNumber and cursor, or pages by the release
 * time of the last loaded video. The handler must exist before a FINISH state with isVideoList
 * arrives, since handleStateData posts message 1 to it.
 */
package com.valvaza.news.mvvm.module.shortvideo

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import androidx.recyclerview.widget.RecyclerView
import com.valvaza.news.event3.IdEvent
import com.valvaza.news.event3.IndexEvent
import com.valvaza.news.mctbase.ShortVideoLoadMoreView
import com.valvaza.news.mctutils.UserSession
import com.valvaza.news.mvvm.common.behaviour.DynamicReadBehaviour
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.common.widget.component.LifecycleHandler
import com.valvaza.news.mvvm.module.shortvideo.viewmodel.ShortVideoListViewModel
import com.valvaza.newslite.R
import app.state.ResourceStatus
import app.state.StateData
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 详情页面
 */
class MyShortVideoDetailActivity: ShortVideoDetailActivity() {

    companion object {
        /**
         * 跳转到视频详情
         */
        @JvmStatic
        fun start(context: Context, newsId: Long, isSingleVideo: Boolean) {
            context.startActivity(
                Intent(context, MyShortVideoDetailActivity::class.java)
                .putExtra("news_id", newsId)
                .putExtra("is_single_video", isSingleVideo)
            )
        }

        /**
         * 以 JSON 数据跳转到视频详情
         */
        @JvmStatic
        fun startWithJson(context: Context, json: String, isSingleVideo: Boolean) {
            // The JSON variant sets short_video_object in place of news_id; is_single_video is
            // passed the same way by both starters.
            context.startActivity(
                Intent(context, MyShortVideoDetailActivity::class.java)
                .putExtra("short_video_object", json)
                .putExtra("is_single_video", isSingleVideo)
            )
        }
    }

    /**
     * Created in initView and used from handleStateData; it is lateinit, so posting to it before
     * initView has run throws.
     */
    private lateinit var handler: LifecycleHandler

    override val viewModel by viewModel<ShortVideoListViewModel>()

    /**
     * Page sent with the next search load-more request; in search mode it starts at
     * viewModel.searchPageIndex and grows by one on each FINISH_MORE.
     */
    var pageNumber = 1
        private set

    /**
     * Search keyword passed as the first searchVideos argument; only set in search mode, since the
     * release-time path uses its own local cursor.
     */
    var cursor = ""
        private set

    init {
        // Set in the initializer so the value is in place before any lifecycle callback runs.
        stateViewContainerResId = R.id.fl_container
    }

    override fun initView() {
        super.initView()
        // 1：先滚动到记录的位置，50ms 后再发送 2 处理该位置的条目
        handler = LifecycleHandler(Handler.Callback { msg: Message ->
            when (msg.what) {
                1 -> {
                    findViewById<RecyclerView>(R.id.rv_short_video).scrollToPosition(viewModel.listPosition)
                    handler.sendEmptyMessageDelayed(2, 50)
                }
                2 -> videoAdapter().startVideo(viewModel.listPosition, true)
            }
            true
        }, this)
    }

    override fun initData() {
        super.initData()
        // Called after super.initData, so the base class's data setup runs before this load.
        viewModel.loadSingleVideo()
    }

    override fun setStateViewResource() {
        // Both calls are skipped when stateView is null.
        stateView?.setLoadingResource(R.layout.layout_loading_short_video_tab)
        stateView?.setRetryResource(R.layout.layout_short_video_home_retry)
    }

    override fun onStop() {
        super.onStop()
        if (viewModel.fromPage == 4101) {
            // The index comes straight from findLastCompletelyVisibleItemPosition, which is -1
            // when no item is fully visible, so nothing is posted in that case.
            val position = videoLayoutManager().findLastCompletelyVisibleItemPosition()
            if (position >= 0) {
                // The cast assumes every adapter item is a ShortVideo.
                val video = videoAdapter().data[position] as ShortVideo
                IdEvent.postId(video.newsId)
            }
        }
    }

    override fun setupLoadMore() {
        videoAdapter().setLoadMoreView(ShortVideoLoadMoreView())
        // 来源页面类型：4097 按页码加载，其余按发布时间加载
        if (viewModel.fromPage == 4097) {
            videoAdapter().readBehaviour.source = 5
            // Paging state is seeded from the view model: with searchPageIndex 2, the first
            // load-more calls searchVideos(keyword, 8, 2, true).
            pageNumber = viewModel.searchPageIndex
            cursor = viewModel.searchKeyword
            videoAdapter().setOnLoadMoreListener({
                viewModel.searchVideos(
                    cursor, 8,  pageNumber, true
                )
            }, findViewById<RecyclerView>(R.id.rv_short_video))
            // Load more is switched off and marked ended right after the listener is set, so the
            // listener stays idle until load more is enabled again.
            videoAdapter().setEnableLoadMore(false)
            videoAdapter().loadMoreEnd(true)
        } else {
            if (viewModel.fromPage == 4100) {
                videoAdapter().readBehaviour.source = DynamicReadBehaviour.lastSouce
            }
            videoAdapter().setOnLoadMoreListener({
                // Pages by the last loaded video: its releaseTime becomes the cursor, and its
                // memberId decides between the own-videos request and the other-member request.
                val size = videoAdapter().data.size
                val video = videoAdapter().data[if (size > 0) size - 1 else 0] as ShortVideo
                val cursor = video.releaseTime
                if (video.memberId == UserSession.getMemberId()) {
                    viewModel.loadMyVideos("", cursor.toString(), true)
                } else {
                    viewModel.loadOtherVideos(video.memberId.toString(), cursor.toString(), true)
                }
                if (viewModel.fromPage == 4101) {
                    // For source 4101, each load-more also posts the last video's member id as an
                    // IndexEvent.
                    IndexEvent.postIndex(video.memberId)
                }
            }, findViewById<RecyclerView>(R.id.rv_short_video))
        }
    }

    override fun handleStateData(it: StateData<List<ShortVideo>, ResourceStatus>) {
        // States without a ResourceStatus extra are ignored.
        it.extra ?: return
        when(it.extra as ResourceStatus) {
            ResourceStatus.LOADING -> stateView?.showLoading()
            ResourceStatus.FINISH -> {
                stateView?.showContent()
                // Null data keeps the current list while content is still shown.
                it.data?.let { list -> videoAdapter().setNewData(list.toMutableList()) }
                if (viewModel.isVideoList) {
                    // firstSelected is cleared and message 1 is posted 50 ms later, so the jump to
                    // listPosition happens only after the new data is set.
                    videoLayoutManager().firstSelected = false
                    handler.sendEmptyMessageDelayed(1, 50)
                }
                if (viewModel.isSingleVideo) {
                    // A single video never pages: load more is turned off and marked ended.
                    videoAdapter().setEnableLoadMore(false)
                    videoAdapter().loadMoreEnd(true)
                }
                if (viewModel.showComment) {
                    // The comment dialog opens for the first item and is kept in commentDialog;
                    // nothing opens when the list is empty.
                    val video = videoAdapter().getItem(0)
                    if (video != null) {
                        val f = ShortVideoCommentDialogFragment.newInstance(video.newsId, video.newsType, false)
                        this.commentDialog = f
                        f.show(supportFragmentManager)
                    }
                }
            }
            ResourceStatus.NO_MORE -> videoAdapter().loadMoreEnd()
            ResourceStatus.FINISH_MORE -> {
                if (viewModel.fromPage == 4097) {
                    // Advanced before appending, so the next searchVideos call asks for the
                    // following page; after page 2 loads, pageNumber becomes 3.
                    pageNumber += 1
                }
                videoAdapter().loadMoreComplete()
                // Null data returns after loadMoreComplete, leaving the list unchanged.
                videoAdapter().addData(it.data ?: return)
            }
            ResourceStatus.LOADING_MORE -> videoAdapter().loadMoreLoading()
            // A failed page only ends the loading indicator, so scrolling can trigger load more
            // again.
            ResourceStatus.FAILED_MORE -> videoAdapter().loadMoreComplete()
            else -> {}
        }
    }
}

/*
 * Shows a vertical list of recommended videos. The first row is the video passed in the launch
 * Intent, and related videos fetched page by page through the view model are added after it.
 * initView builds the LifecycleHandler, the adapter and all observers, and initData then seeds the
 * first row and queues autoplay and the swipe guide. Playback moves between rows through handler
 * messages, the scroll listener and the adapter's play callbacks, which share currentPosition (the
 * row whose foreground cover is hidden) and the autoPlay flag. playingPosition records the row
 * opened in VideoDetailActivity so that later praise and play-count events can update that row.
 */
package com.valvaza.news.mvvm.module.video

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Handler
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JZVideoPlayer
import cn.jzvd.JZVideoPlayerManager
import com.billy.android.swipe.f
import com.chad.library.adapter.base.BaseQuickAdapter
import app.event.LiveEventBus
import app.util.isVisible
import app.state.ResourceStatus
import com.socks.library.KLog
import com.valvaza.news.mctbase.AppLoadMoreView
import com.valvaza.news.mctchannel.bean.ChannelListBean3_5
import com.valvaza.news.mctmine.activity.UserDynamicActivity2
import com.valvaza.news.mctnews.detail.widget.GalleryGuideDialog
import com.valvaza.news.mctnews.list.widget.DislikeDialog
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.PreferenceUtils
import com.valvaza.news.mctutils.UserSession
import com.valvaza.news.mctvideo.activity.VideoDetailActivity
import com.valvaza.news.mctvideo.entity.VideoNews
import com.valvaza.news.mctvideo.widget.NewsVideoJZVideoPlayer
import com.valvaza.news.mvvm.common.manager.FollowStateManager
import com.valvaza.news.mvvm.common.ui.AbstractValvazaActivity
import com.valvaza.news.mvvm.common.widget.component.LifecycleHandler
import com.valvaza.news.mvvm.module.login.SmsLoginActivity
import com.valvaza.news.mvvm.module.video.recommend.VideoRecommendAdapter
import com.valvaza.news.event4.ArticleStateEvent
import com.valvaza.news.event4.NewsIdPositionEvent
import com.valvaza.news.video.event.PositionEvent
import com.valvaza.news.video.event.ReloadEvent
import com.valvaza.news.video.event.VideoPraiseEvent
import com.valvaza.newslite.R
import kotlinx.android.synthetic.main.activity_video_recommend.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class VideoRecommendActivity : AbstractValvazaActivity<VideoDetailViewModel>() {

    override val viewModel: VideoDetailViewModel by viewModel()
    /**
     * Assigned in initView; initData, the handler callback and every lifecycle override read it,
     * so any use before initView throws UninitializedPropertyAccessException.
     */
    lateinit var videoRecommendAdapter: VideoRecommendAdapter
    lateinit var handler: LifecycleHandler
    /**
     * Set to true only by MSG_PLAY_FIRST; onPlay reads it to skip its scroll-to-row step and then
     * resets it to false, so only the very first autoplay avoids scrolling.
     */
    var autoPlay: Boolean = false
    /**
     * Kept so onPause and onStop can tell whether the guide dialog is on screen and change how
     * they release players.
     */
    private var guidePopup: GalleryGuideDialog? = null
    override val layoutRes: Int = R.layout.activity_video_recommend
    override fun isBlackStatusBarTextColor(): Boolean = false
    override var isBlackLoadingViewStyle: Boolean = true
    override var registerEventBus: Boolean = true
    override var stateViewContainerResId: Int = R.id.root_view
    /**
     * Row last opened in VideoDetailActivity (item or comment click); while it is -1, the praise
     * observer and onUpdateVideoPlayTimes change nothing.
     */
    private var playingPosition = -1
    /**
     * Read from the Intent in initData; it drives both the detail load and every load-more request
     * for related videos.
     */
    var videoId: Long = -1L
        private set
    /**
     * Adapter row whose foreground cover is hidden, kept in step by onScrolled and onPlay; -1
     * means no row is tracked, as after a dislike.
     */
    var currentPosition = -1
    /**
     * Stays "-1" unless the launch Intent carries a channel id; it is copied to the adapter at the
     * end of initView.
     */
    private var channelId = "-1"
    companion object {
        /**
         * Message codes handled by the LifecycleHandler callback built in initView.
         */
        val MSG_PLAY_FIRST = 1
        val MSG_PLAY_NEXT = 2
        val MSG_SHOW_GUIDE = 3
        val MSG_PLAY_POSITION = 4
        /**
         * Builds the launch Intent. The caller's URL beans are converted to
         * VideoNews.VideoUrlListBean so that initData can read them back with
         * getSerializableExtra.
         */
        fun start(
            context: Context,
            videoId: Long,
            headUrl: String?,
            author: String?,
            videoTitle: String?,
            thumbs: ArrayList<String>?,
            videoUrl: String?,
            videoSize: String?,
            videoUrlList: ArrayList<ChannelListBean3_5.VideoUrls>?,
            duration: Int?,
            memberId: Long,
            relationship: Int,
            isCertification: Int,
            channelId: String?
        ) {
            val videoUrls: ArrayList<VideoNews.VideoUrlListBean> = arrayListOf()
            // Null entries in the incoming list are skipped, so the extra may be shorter than the
            // caller's list or empty.
            videoUrlList?.forEach {
                it?.also { videoUrlsBean ->
                    videoUrls.add(
                        VideoNews.VideoUrlListBean(videoUrlsBean.id.toInt(), videoUrlsBean.name,
                            videoUrlsBean.video_url, videoUrlsBean.video_size)
                    )
                }
            }
            // Each key must match the one read back in initData or initView, spelling included
            // ("memberid", "is_certification", "chnanelId").
            val intent = Intent(context, VideoRecommendActivity::class.java).apply {
                putExtra("videoId", videoId)
                putExtra("headUrl", headUrl)
                putExtra("author", author)
                putExtra("videoTitle", videoTitle)
                putExtra("thumbs", thumbs)
                putExtra("videoUrl", videoUrl)
                putExtra("videoSize", videoSize)
                putExtra("videoUrls", videoUrls)
                putExtra("duration", duration)
                putExtra("memberid", memberId)
                putExtra("relationship", relationship)
                putExtra("is_certification", isCertification)
                putExtra("chnanelId", channelId)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Relies on videoRecommendAdapter and handler from initView. It adds the launch video as the
     * first adapter row, queues its autoplay, and starts the detail load.
     */
    override fun initData() {
        videoId = intent.getLongExtra("videoId", -1L)
        val headUrl = intent.getStringExtra("headUrl") ?: ""
        val author = intent.getStringExtra("author") ?: ""
        val videoTitle = intent.getStringExtra("videoTitle") ?: ""
        // The as? cast gives null when the extra is missing or of another type, and thumbs is
        // passed on as nullable.
        val thumbs = intent.getSerializableExtra("thumbs") as? ArrayList<String>
        val videoUrl = intent.getStringExtra("videoUrl") ?: ""
        val videoSize = intent.getStringExtra("videoSize") ?: ""
        val videoUrls =
            intent.getSerializableExtra("videoUrls") as? ArrayList<VideoNews.VideoUrlListBean> ?: ArrayList()
        val duration = intent.getIntExtra("duration", 0)
        val memberId = intent.getLongExtra("memberid", 0L)
        val relationship = intent.getIntExtra("relationship", 0)
        val isCertification = intent.getIntExtra("is_certification", 0)
        //adapter刷新数据
        videoRecommendAdapter.addRelatedVideo(
            videoId,
            headUrl,
            author,
            videoTitle,
            thumbs,
            videoUrl,
            videoSize,
            videoUrls,
            duration,
            memberId,
            relationship,
            isCertification
        )

        // Autoplay is queued only when some URL exists. The 100 ms delay matters because
        // MSG_PLAY_FIRST looks up row 0's view, and if that view is not laid out yet nothing
        // plays.
        if (videoUrl.length > 0 || videoUrls.isNotEmpty()) { //取需要播放的地址
            handler.sendEmptyMessageDelayed(MSG_PLAY_FIRST, 100)
        }
        // showGuide returns at once if the guide preference is already set, so this message is
        // harmless on later visits.
        handler.sendEmptyMessage(MSG_SHOW_GUIDE) //弹出上划的引导
        // The result arrives through the videoDetail observer registered in initView.
        viewModel.loadVideoDetail(videoId) //加载推荐视频详情
    }

    /**
     * Praise changes made elsewhere are applied to the row opened from here, but only when the
     * event's newsId matches that row's news_id.
     */
    override fun initEventSubscribe(bus: LiveEventBus) {
        LiveEventBus.getLiveData<VideoPraiseEvent>("keyUpdateVideoPraiseEvent")
            .observe(this, Observer {
                if (playingPosition >= 0) {
                    videoRecommendAdapter.getItem(playingPosition)?.let { mitem ->
                        if (mitem.news_id == it.newsId) {
                            mitem.isIs_praise = it.isPraise
                            mitem.isIs_tread = it.isTread
                            mitem.praise_count = it.praiseCount
                            mitem.setReview_count(it.reviewCount)
                            videoRecommendAdapter.notifyItemChanged(playingPosition)
                        }
                    }
                }
                // This runs for every event, matching or not, so currentPosition follows
                // playingPosition, including -1 when no row was opened.
                currentPosition = playingPosition
            })
    }

    /**
     * Creates the handler and the adapter before anything else uses them, then wires the scroll,
     * play, click and LiveData observers.
     */
    override fun initView() {
        setStatusTranslucent()
        AppUtils.setStatusBarHeight(this, fake_status_bar)
        // Reads the same misspelled key that start writes, and keeps "-1" when the extra is
        // absent.
        channelId = intent.getStringExtra("chnanelId") ?: channelId
        // Every branch returns true, so each message counts as handled. A row with no video_url
        // and no video_urls is skipped without starting playback.
        handler = LifecycleHandler(
            Handler.Callback { msg ->
                when (msg.what) {
                    MSG_PLAY_FIRST -> { //播放推荐的第一条
                        videoRecommendAdapter.data.firstOrNull()?.let {
                            if (it.video_url == null && it.video_urls.isNullOrEmpty()) return@Callback true
                            videoRecommendAdapter.getViewByPosition(0, R.id.video_player)?.let { view ->
                                val player = view as NewsVideoJZVideoPlayer
                                // Marks this start as automatic so the onPlay callback it triggers
                                // does not scroll the list.
                                autoPlay = true
                                player.startVideo()
                            }
                        }
                    }

                    MSG_PLAY_NEXT -> { //播放下一条
                        // Guards the next index: with 4 rows and playingPosition 3, 3 + 1 < 4 is
                        // false and nothing plays.
                        if (videoRecommendAdapter.playingPosition + 1 < videoRecommendAdapter.data.size) {
                            videoRecommendAdapter.data[videoRecommendAdapter.playingPosition + 1]?.let {
                                if (it.video_url == null && it.video_urls.isNullOrEmpty()) return@Callback true
                                videoRecommendAdapter.getViewByPosition(
                                    videoRecommendAdapter.playingPosition + 1, R.id.video_player
                                )?.let { view ->
                                    val player = view as NewsVideoJZVideoPlayer
                                    autoPlay = false
                                    player.startVideo()
                                }
                            }
                        }
                    }

                    MSG_PLAY_POSITION -> { //播放当前
                        // arg1 is the removed row's index from the dislike callback; after
                        // removal, the following item has moved into that index, and getOrNull
                        // returns null past the end.
                        msg.arg1.let { position ->
                            videoRecommendAdapter.data.getOrNull(position)?.let { item ->
                                if (item.video_url == null && item.video_urls.isNullOrEmpty()) return@Callback true
                                videoRecommendAdapter.getViewByPosition(position, R.id.video_player)?.let { view ->
                                    val player = view as NewsVideoJZVideoPlayer
                                    autoPlay = false
                                    player.startVideo()
                                }
                            }
                        }
                    }

                    MSG_SHOW_GUIDE -> {
                        // Any exception from building or showing the guide is only logged, so a
                        // failed dialog never stops the handler.
                        try {
                            showGuide()
                        } catch (e: Exception) {
                            KLog.e(e)
                        }
                    }
                }
                return@Callback true
            }, this
        )
        ib_back.setOnClickListener { finish() }
        videoRecommendAdapter =
            VideoRecommendAdapter(this).apply {
                // Each load-more trigger asks for related videos of the same videoId; the results
                // come back through the relatedVideos observer below.
                setLoadMoreView(AppLoadMoreView())
                setEnableLoadMore(true)
                setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
                    viewModel.loadRelatedVideos(this@VideoRecommendActivity.videoId)
                }, rv_video_recommend)
                // Paired with unsubscribeListObserver in onDestroy.
                subscribeStateListObserver()
            }
        rv_video_recommend.layoutManager = LinearLayoutManager(this)
        rv_video_recommend.adapter = videoRecommendAdapter
        // Only FINISH with data is acted on. The author's follow state is broadcast first, then
        // the adapter's rows are updated from the detail.
        viewModel.videoDetail.observe(this, Observer { stateData ->
            if (stateData.extra == ResourceStatus.FINISH) {
                stateData.data?.let { detail ->
                    FollowStateManager.notify(detail.member_id.toLong(), detail.relationship)
                    videoRecommendAdapter.updateFromDetail(detail)
                }
            }
        })
        // FINISH adds data and ends paging. FINISH_MORE adds data and leaves load-more enabled.
        // Both return early, even when data is null.
        viewModel.relatedVideos.observe(this, Observer { stateData ->
            when (stateData.extra) {
                ResourceStatus.FINISH -> {
                    stateData.data?.let { data ->
                        videoRecommendAdapter.addData(data)
                        videoRecommendAdapter.loadMoreComplete()
                        videoRecommendAdapter.loadMoreEnd()
                    }
                    return@Observer
                }
                ResourceStatus.FINISH_MORE -> {
                    stateData.data?.let { data ->
                        videoRecommendAdapter.addData(data)
                        videoRecommendAdapter.loadMoreComplete()
                    }
                    return@Observer
                }
                else -> {
                }
            }
            // Reached for every other status, which is reported as a load-more failure.
            videoRecommendAdapter.loadMoreComplete()
            videoRecommendAdapter.loadMoreFail()
        })

        //推荐视频自动播放
        rv_video_recommend.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // When scrolling stops, the player in the tracked row starts unless it is already the
            // current player, which avoids restarting a video that is playing.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { //滚动停止
                    val layoutManager = rv_video_recommend.layoutManager as LinearLayoutManager
                    layoutManager.findViewByPosition(currentPosition)?.also { currentView ->
                        currentView.findViewById<NewsVideoJZVideoPlayer>(R.id.video_player)?.let {
                            if (it.isCurrentPlay) null
                            else it
                        }?.also {
                            autoPlay = false
                            it.startVideo()
                        }
                    }
                }
            }

            // When the first fully visible row changes, the old row gets its cover back and all
            // players are released, then the new row's cover is hidden.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = rv_video_recommend.layoutManager as LinearLayoutManager
                // Returns -1 while no row is fully visible, and the check below ignores that
                // value.
                val itemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (itemPosition >= 0 && currentPosition != itemPosition) {
                    layoutManager.findViewByPosition(currentPosition)?.also {
                        it.findViewById<View>(R.id.view_foreground_view)?.also {
                            it.visibility = View.VISIBLE
                        }
                        // Release happens only when the old row's view is still attached; if it
                        // has scrolled out of layout, no release is done here.
                        JZVideoPlayer.releaseAllVideos()
                    }
                    layoutManager.findViewByPosition(itemPosition)?.also {
                        it.findViewById<View>(R.id.view_foreground_view)?.also {
                            it.visibility = View.GONE
                        }
                    }
                    currentPosition = itemPosition
                }
            }
        })
        videoRecommendAdapter.setVideoRecommendPlayListener(object : VideoRecommendAdapter.VideoRecommendListener {
            override fun onFavoriteChanged(position: Int, isFavorite: Boolean) {
                videoRecommendAdapter.getItem(position)?.also {
                    viewModel.updateFavorite(isFavorite, it.news_id, position)
                }
            }

            override fun onPraiseChanged(position: Int, isPraise: Boolean) {
                videoRecommendAdapter.getItem(position)?.also {
                    viewModel.updatePraise(isPraise, it.news_id, position)
                }
            }

            // Called by the adapter when a row starts playing. It records the play count, moves
            // the cover just like onScrolled, and scrolls the row to the top unless the start was
            // automatic.
            override fun onPlay(position: Int) {
                viewModel.recordPlayTimes(videoRecommendAdapter.data[position].news_id)

                val layoutManager = rv_video_recommend.layoutManager as LinearLayoutManager
                if (position >= 0 && currentPosition != position) {
                    layoutManager.findViewByPosition(currentPosition)?.also {
                        it.findViewById<View>(R.id.view_foreground_view)
                            .also { it.visibility = View.VISIBLE }
                    }
                    layoutManager.findViewByPosition(position)?.also {
                        it.findViewById<View>(R.id.view_foreground_view)
                            .also { it.visibility = View.GONE }
                    }
                    currentPosition = position
                }

                // Scrolls by the row's top offset. For example, with position 5 and first visible
                // 3, child index 2 is used. If that child is missing, the top of child 1 plus the
                // row height is used instead.
                if (!autoPlay) { //非自动滚动的链接，需要滚动
                    val recyclerView = rv_video_recommend
                    val holder = recyclerView.findViewHolderForAdapterPosition(position)
                    holder?.also { viewHolder ->
                        val view = viewHolder.itemView
                        val scroll = view.height

                        val manager = recyclerView.layoutManager as LinearLayoutManager
                        val firstPosition = manager.findFirstVisibleItemPosition()
                        val visiblePosition = position - firstPosition
                        val top = if (recyclerView.getChildAt(visiblePosition) != null) {
                            recyclerView.getChildAt(visiblePosition).top
                        } else {
                            val nextPosition = position - 1 - firstPosition
                            recyclerView.getChildAt(nextPosition).top + scroll
                        }
                        recyclerView.smoothScrollBy(0, top)
                    }
                }
                // Reset on every call, so only the start that set autoPlay skips the scroll.
                autoPlay = false
            }

            override fun onProgress(position: Int, duration: Int) {
                // The next row is queued only when the adapter reports duration as exactly 1.
                if (duration == 1) {
                    handler.sendEmptyMessage(MSG_PLAY_NEXT)
                }
            }
        })


        // A tap on any child of a covered row whose player is not current starts that video
        // instead of running the child's own action.
        videoRecommendAdapter.setOnItemChildClickListener { adapter, view, position ->
            val coverView = adapter.getViewByPosition(position, R.id.view_foreground_view)
            if (coverView != null && coverView.isVisible()) {
                val player = adapter.getViewByPosition(position, R.id.video_player) as? NewsVideoJZVideoPlayer
                if (player != null && !player.isCurrentPlay) {
                    autoPlay = false
                    player.startVideo()
                    return@setOnItemChildClickListener
                }
            }

            // Only reached when the tap did not start playback above.
            val recommendAdapter = adapter as VideoRecommendAdapter
            recommendAdapter.getItem(position)?.let { item ->
                when (view.id) {
                    R.id.auth_author, R.id.tv_author -> {
                        UserDynamicActivity2.launch(view.context, item.member_id.toInt(), 2)
                    }

                    R.id.fsb_video_recommend -> {
                        // A follow toggle needs a logged-in user; otherwise the SMS login screen
                        // opens and nothing is toggled.
                        if (UserSession.isLoggedIn()) {
                            recommendAdapter.getItem(position)?.also { viewModel.toggleFollow(it) }
                        } else {
                            SmsLoginActivity.start(this)
                        }
                    }

                    R.id.ib_close -> {
                        DislikeDialog(
                            view.context,
                            item.news_id.toString(),
                            1,
                            object : DislikeDialog.DislikeCallback {
                                override fun onDislikeSuccess() {
                                    // The playing video is released before its row disappears, so
                                    // playback does not continue for a removed item.
                                    if (position == recommendAdapter.playingPosition) {
                                        JZVideoPlayer.releaseAllVideos()
                                    }
                                    // A true result means the list is now empty, so the empty
                                    // state is shown; otherwise the item now at the same index is
                                    // played. Both paths reset currentPosition.
                                    if (recommendAdapter.removeItemAndCheckEmpty(position)) {
                                        stateView?.showEmpty()
                                        currentPosition = -1
                                    } else {
                                        handler.obtainMessage(MSG_PLAY_POSITION, position, -1).sendToTarget()
                                        currentPosition = -1
                                    }
                                }
                            }).show()
                    }

                    R.id.lvPraise -> {
                        // A row already marked as disliked cannot be praised; a toast explains
                        // why.
                        if (item.isIs_tread) {
                            AppUtils.showToastRes(R.string.already_dislike)
                        } else {
                            // The selected state gives the current praise, so its negation is the
                            // new value, sent both to the server and to the adapter row.
                            viewModel.updatePraise(!view.isSelected, item.news_id, position)
                            recommendAdapter.updatePraise(!view.isSelected, position)
                        }
                    }

                    R.id.rlComment -> {
                        item.setIs_review(true)
                        // Remembered so returning praise and play-count events update this row.
                        playingPosition = position
                        VideoDetailActivity.startWithUrlList(view.context, item.news_id,
                            item.video_url, item.video_size, item.video_urls, -1,
                            true, item.author, item.title,
                            item.release_timestamp, item.play_count, "", 8)
                    }

                    R.id.rlShare -> {
                        item.setIs_try_share(true)
                        recommendAdapter.showShareDialog(position)
                    }
                }
            }
        }

        // A tap on a covered row starts its video. Otherwise the row opens in VideoDetailActivity
        // with false where the comment path passes true.
        videoRecommendAdapter.setOnItemClickListener { adapter, view, position ->
            val coverView = view.findViewById<View>(R.id.view_foreground_view)
            if (coverView != null && coverView.isVisible()) {
                val player = view.findViewById<NewsVideoJZVideoPlayer>(R.id.video_player)
                if (player != null && !player.isCurrentPlay) {
                    autoPlay = false
                    player.startVideo()
                    return@setOnItemClickListener
                }
            }

            (adapter as VideoRecommendAdapter).getItem(position)?.let { item ->
                playingPosition = position
                VideoDetailActivity.startWithUrlList(view.context, item.news_id,
                    item.video_url, item.video_size, item.video_urls, -1,
                    false, item.author, item.title,
                    item.release_timestamp, item.play_count, "", 8)
            }
        }

        // On FINISH, the follow state is updated and broadcast with the adapter. For any other
        // status, the adapter is still updated whenever data is present.
        viewModel.relationship.observe(this@VideoRecommendActivity, Observer { stateData ->
            when (stateData.extra) {
                ResourceStatus.FINISH -> {
                    stateData.data?.let { data ->
                        videoRecommendAdapter.updateFollowState(data)
                        FollowStateManager.notify(data.member_id, data.relationship, videoRecommendAdapter)
                    }
                    return@Observer
                }
                else -> {
                }
            }

            stateData.data?.let { data -> videoRecommendAdapter.updateFollowState(data) }
        })
        viewModel.message.observe(this@VideoRecommendActivity, Observer { stateData ->
            when (stateData.extra) {
                ResourceStatus.FINISH -> {
                    stateData.data?.also {
                        // The data is converted to an adapter index, and that row's favourite
                        // state is posted as an ArticleStateEvent.
                        var newsId = videoRecommendAdapter.getData()[it.toInt()].news_id
                        var is_try = videoRecommendAdapter.getData()[it.toInt()].isIs_favorite
                        ArticleStateEvent.post(newsId, is_try)
                    }
                }
                else -> {
                }
            }
        })
        viewModel.praise.observe(this@VideoRecommendActivity, Observer { stateData ->
            when (stateData.extra) {
                ResourceStatus.FINISH -> {
                    stateData.data?.also {
                        // The data is used as a row index. That row's news_id, praise_count and
                        // praise flag are posted to other screens.
                        var newnewsId = videoRecommendAdapter.getData()[it.toInt()].news_id
                        var count = videoRecommendAdapter.getData()[it.toInt()].praise_count
                        var is_try = videoRecommendAdapter.getData()[it.toInt()].isIs_praise
                        NewsIdPositionEvent.post(newnewsId, count, is_try)
                    }
                }
                else -> {
                }
            }

        })
        // Set after all wiring; this is the channel id resolved at the start of initView.
        videoRecommendAdapter.channelNo = channelId
    }

    override fun onBackPressed() {
        // The video library consumes back first (for example to leave full screen); the activity
        // finishes only when it does not.
        if (JZVideoPlayer.backPress()) return
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //屏幕旋转的适配
        if (null != JZVideoPlayerManager.getCurrentJzvd()) {
            // 非全屏时
            if (JZVideoPlayerManager.getCurrentJzvd().currentScreen != 2) {
                NewsVideoJZVideoPlayer.showSystemUi(this)
            }
        } else {
            NewsVideoJZVideoPlayer.showSystemUi(this)
        }
        setStatusTranslucent()
        // The fake status bar is hidden in landscape and shown again in portrait.
        when (newConfig.orientation) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, //横屏
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, //横屏反向
            Configuration.ORIENTATION_LANDSCAPE //横屏
            -> {
                fake_status_bar.visibility = View.GONE
                f.j(this, false, 1)
            }

            Configuration.ORIENTATION_PORTRAIT -> { //竖屏
                fake_status_bar.visibility = View.VISIBLE
                f.j(this, true, 1)
            }
        }
    }

    override fun onDestroy() {
        // Ends the subscription opened by subscribeStateListObserver in initView.
        videoRecommendAdapter.unsubscribeListObserver()
        super.onDestroy()
    }

    /**
     * A ReloadEvent from the bus closes any dialog the adapter has open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExitVideoFullScreen(exitVideoFullScreenEvent: ReloadEvent) {
        videoRecommendAdapter.dismissDialogs()
    }

    override fun onPause() {
        super.onPause()
        // While the guide dialog is showing, playback is kept on pause. onStop releases players
        // instead in that case.
        if (guidePopup != null && guidePopup!!.isShowing) return
        JZVideoPlayer.releaseAllVideos()
    }

    override fun onResume() {
        super.onResume()
        // Dialogs are closed again on return so none survive from before the pause.
        videoRecommendAdapter.dismissDialogs()
    }

    override fun onStop() {
        super.onStop()
        videoRecommendAdapter.dismissDialogs()
        // Clears the adapter's playing state so rows come back unplayed.
        videoRecommendAdapter.resetPlayingItem() // 播放状态恢复未播放
        if (guidePopup != null && guidePopup!!.isShowing) {
            JZVideoPlayer.releaseAllVideos()
        }
    }

    /**
     * The event's time field is compared with news_id, and its position field becomes the new
     * play_count, for the row opened in the detail screen only.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateVideoPlayTimes(updateVideoPlayTimesEvent: PositionEvent) {
        if (playingPosition >= 0 &&
            videoRecommendAdapter.getItem(playingPosition)?.news_id == updateVideoPlayTimesEvent.time
        ) {
            videoRecommendAdapter.getItem(playingPosition)?.play_count = updateVideoPlayTimesEvent.position
            videoRecommendAdapter.notifyItemChanged(playingPosition)
        }
    }

    /**
     * Shows the swipe-up guide once per install. The flag is written right after show, so later
     * calls return at once, and the dialog's click handler does nothing.
     */
    fun showGuide() {
        if (PreferenceUtils.getNoClearBoolean(this, "is_show_guide_recommend_video", false)) return

        guidePopup = GalleryGuideDialog(this, object : GalleryGuideDialog.GuideClickListener {
            override fun onClick() {
            }
        })
        guidePopup?.apply {
            setGuideAnimation("news_up_slide.json")
            setGuideTip(getString(R.string.news_guide_up_slide))
            show()
            PreferenceUtils.putNoClearBoolean(this@VideoRecommendActivity, "is_show_guide_recommend_video", true)
        }
    }
}

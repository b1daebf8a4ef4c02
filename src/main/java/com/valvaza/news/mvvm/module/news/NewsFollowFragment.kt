/*
 * Shows the user's follow feed as a paged list with pull-to-refresh, load-more and a
 * recommended-friends card placed inside the list. The fragment asks FollowViewModel for the first
 * page, refreshes and next pages. It reacts to the ResourceStatus values on followListLiveData by
 * replacing, appending or ending the adapter data. After every full load or refresh it asks for a
 * page of recommended friends and splices that result into the list. Item and child clicks open
 * detail screens, dialogs, praise requests or short-video loads, and most also post a
 * DynamicReadBehaviour record; positions seen during each scroll gesture are reported once the
 * list stops. EventBus events, registered in onStart and removed in onDestroy, keep comment
 * counts, praise and collect state in step with other screens.
 */
package com.valvaza.news.mvvm.module.news

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.github.nukc.stateview.StateView
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnMultiListener
import com.socks.library.KLog
import com.valvaza.news.event4.ArticleFlagEvent
import com.valvaza.news.event4.ArticleMarkEvent
import com.valvaza.news.event4.NewsIdEvent
import com.valvaza.news.event4.NewsIdPositionEvent
import com.valvaza.news.event3.CommentCountEvent
import com.valvaza.news.event3.ProgressEvent
import com.valvaza.news.event.basic.StatusEvent
import com.valvaza.news.link.LinkRouter
import com.valvaza.news.mctbase.AppLoadMoreView
import com.valvaza.news.mctbase.UrlManager
import com.valvaza.news.mctbase.behaviour.BehaviourManager
import com.valvaza.news.mctbase.widget.TipView
import com.valvaza.news.mctchannel.bean.ChannelListBean
import com.valvaza.news.mctlife.activity.LifeItemActivity
import com.valvaza.news.mctmine.activity.UserDynamicActivity2
import com.valvaza.news.mctnews.list.behaviour.NewsShowListBehaviour
import com.valvaza.news.mctnews.list.widget.DislikeDialog
import com.valvaza.news.mctnews.utils.NewsTopCache
import com.valvaza.news.mctnews.utils.PermissionHelper
import com.valvaza.news.mctshare.bean.MoreDialogBean
import com.valvaza.news.mctshare.widget.MoreDialog
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.ChannelUtils
import com.valvaza.news.mctutils.ImageLoadUtils
import com.valvaza.news.mctutils.IntRangeCollector
import com.valvaza.news.mctutils.NetworkUtils
import com.valvaza.news.mctutils.NewsRouter
import com.valvaza.news.mctutils.UserSession
import com.valvaza.news.mvvm.common.behaviour.ClickActionBehaviour
import com.valvaza.news.mvvm.common.behaviour.ClickSpecialActionValue
import com.valvaza.news.mvvm.common.behaviour.DynamicReadBehaviour
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.common.manager.FollowStateManager
import com.valvaza.news.mvvm.common.ui.AbsValvazaLazyFragment
import com.valvaza.news.mvvm.common.widget.ValvazaRefreshHeader
import com.valvaza.news.mvvm.module.hottopics.widget.LikeView
import com.valvaza.news.mvvm.module.login.SmsLoginActivity
import com.valvaza.news.mvvm.module.news.dynamic.FollowChannelListAdapter
import com.valvaza.news.mvvm.module.news.entity.FollowChannelListEntity
import com.valvaza.news.mvvm.module.news.viewmodel.FollowViewModel
import com.valvaza.news.mvvm.module.shortvideo.RecommendShortVideoActivity
import com.valvaza.news.mvvm.module.shortvideo.ShortVideoCommentDialogFragment
import com.valvaza.newslite.R
import app.event.EventObserver
import app.event.LiveEventBus
import app.state.ResourceStatus
import app.state.StateData
import kotlinx.android.synthetic.main.fragment_follow.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.abs

/**
 * The more-menu dialog opened from a child click is created with this fragment as its listener, so
 * onDisliked, onReported and onFavoriteChanged below receive the adapter position that was
 * captured when the dialog opened.
 */
class NewsFollowFragment : AbsValvazaLazyFragment<FollowViewModel>(), DislikeDialog.DislikeCallback,
                           ShortVideoCommentDialogFragment.OnCommentEditingListener, NewsMoreMenuDialog.OnMenuActionListener {

    companion object {
        /**
         * Takes no arguments and sets no bundle; every call returns a new, unconfigured fragment.
         */
        fun newInstance(): NewsFollowFragment {
            val fragment = NewsFollowFragment()
            return fragment
        }
    }

    override val layoutRes: Int
        get() = R.layout.fragment_follow

    override val viewModel: FollowViewModel by viewModel()

    private lateinit var adapter: com.valvaza.news.mvvm.module.news.dynamic.FollowChannelListAdapter
    private lateinit var refreshHeader: ValvazaRefreshHeader
    /**
     * Holds the visible-position ranges for one scroll gesture, from drag to idle. It is set to
     * null after each report and recreated lazily on the next scroll-state change.
     */
    private var newsShowListUtil: IntRangeCollector? = null

    /**
     * Guards requestNextPage so that only one recommended-friends request runs at a time. EMPTY,
     * FAILED and removeRecommendFriendItems clear it, but a FINISH result does not. After a card
     * has been inserted, no further request is made until the cards are removed again by a
     * refresh, a retry or a lazy load.
     */
    private var loading = false
    private lateinit var tipHeaderView: TipView
    /**
     * Holds the last dialog built by submitDislike. A second share tap while it is showing
     * dismisses it, and onResume hides its progress dialog.
     */
    private var moreDialog: MoreDialog? = null

    /**
     * Written by onDisliked and read back by onDislikeSuccess to choose which row to remove.
     */
    private var dislikePosition = 0

    // 用于判断是关注用户以后是否发生改变
    private var followChanged = false
    /**
     * pageType is the first argument of loadMoreFollowList on scroll-triggered load-more. Initial,
     * retry and empty-click loads pass initialPage instead, and both hold 1.
     */
    private val pageType = 1
    private val initialPage = 1
    /**
     * Page index for the recommended-friends request. It increases after each request and wraps
     * back to 1 once it passes 20, so requests cycle through pages 1 to 20.
     */
    private var pageNumber = 1
    /**
     * Load-more cursor: the release_timestamp, as a string, of the last list item. It stays at its
     * previous value when the last item has isRecommend == 1.
     */
    private var lastCursor = ""
    private var lastTimestamp = ""
    /**
     * The loading, retry and empty states of stateView are shown over the rlContent container.
     */
    override fun bindStateViewContainer(rootView: View) = rootView.findViewById<View>(R.id.rlContent)

    /**
     * All three observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
     * and are added again with the next view.
     */
    override fun initEventSubscribe(bus: LiveEventBus) {
        // A true value scrolls to the top when the list has items and then calls autoRefresh,
        // which runs the pull-to-refresh listener set in initView. A false value does nothing.
        bus.getLiveData<Boolean>("refresh_follow_channel", false).observe(viewLifecycleOwner, { pageChanged ->
            if (pageChanged == true) {
                if (adapter.data.size > 0) {
                    rvFollow.scrollToPosition(0)
                }
                refreshLayout?.autoRefresh()
            } else if (pageChanged == false) {
            }
        })

        // 关注/取消关注
        bus.getLiveData<Boolean>("follow_button_action", false).observe(viewLifecycleOwner, {
            // Both true and false set followChanged, so any follow or unfollow marks it. It is
            // cleared only when a REFRESH_FINISH result arrives with a non-empty feed.
            if (it == true) {
                followChanged = true
            } else if (it == false) {
                followChanged = true
            }
        })

        // 同步短视频信息
        LiveEventBus.getLiveData<List<ShortVideo>>("update_short_video_info", false).observe(viewLifecycleOwner, {
            // Passes short-video info published elsewhere to the adapter, which updates its
            // matching rows.
            adapter.updateVideos(it)
        })
    }

    override fun initView(rootView: View) {
        // Resets the shared news-list behaviour state in BehaviourManager before the list is
        // built.
        BehaviourManager.getInstance().resetNewsListBehaviour()
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rvFollow.layoutManager = linearLayoutManager
        val data = ArrayList<FollowChannelListEntity>()
        // The adapter starts with an empty list; rows arrive only through the view-model observers
        // further down.
        adapter = com.valvaza.news.mvvm.module.news.dynamic.FollowChannelListAdapter(data)
        newsShowListUtil = IntRangeCollector()
        adapter.bindToRecyclerView(rvFollow)
        // The refresh header and the refresh listener are both set up inside this block, so
        // neither is installed when no activity is attached.
        activity?.let {
            //下拉刷新
            refreshHeader = ValvazaRefreshHeader(it)
            refreshHeader.setRefreshViewBackgroundColorRes(R.color.refresh_head_bg)
            refreshHeader.setPullDownRefreshText(AppUtils.getString2(R.string.works_drop))
            refreshHeader.setReleaseRefreshText(AppUtils.getString2(R.string.works_release))
            refreshHeader.setRefreshingText(AppUtils.getString2(R.string.works_refreshing))

            refreshLayout.setRefreshHeader(refreshHeader)
            refreshLayout.setOnRefreshListener {
                // A pull-to-refresh with an empty list asks for the first page directly.
                if (adapter.getData().size > 0) {
                    // When offline with a non-empty list, the refresh ends at once with
                    // finishRefresh(0) and the tip shows an error. The items already shown stay in
                    // place.
                    if (!NetworkUtils.isNetworkAvailable(activity)) {
                        refreshLayout.finishRefresh(0)
                        tipHeaderView.showError()
                        return@setOnRefreshListener
                    }

                    // Removing the friend cards also resets loading, so the requestNextPage call
                    // that follows the refresh result can fetch a new card.
                    removeRecommendFriendItems()

                    // Both branches request the first page with an empty cursor. When no follow
                    // change is pending, lastTimestamp first takes the first item's
                    // release_timestamp, unless that item has isRecommend == 1.
                    if (followChanged) {
                        viewModel.refreshFollowList(initialPage, "")
                    } else {
                        lastTimestamp = if (!(adapter.getData()[0].isRecommend == 1)) {
                            adapter.getData()[0].release_timestamp.toString() + ""
                        } else {
                            lastTimestamp
                        }

                        viewModel.refreshFollowList(initialPage, "")
                    }
                } else {
                    // An empty list skips the network check; a failed request comes back as
                    // REFRESH_FAILED and is handled in the observer.
                    viewModel.refreshFollowList(initialPage, "")
                }
            }
        }
        adapter.setLoadMoreView(AppLoadMoreView())
        // Only runs while refreshLayout exists. Example: if the last item has release_timestamp
        // 1700 and isRecommend != 1, lastCursor becomes "1700" and is sent with pageType and true.
        adapter.setOnLoadMoreListener({
            if (refreshLayout != null) {
                lastCursor = if (!(adapter.getData()[adapter.getData().size - 1].isRecommend == 1)) {
                    adapter.getData()[adapter.getData().size - 1].release_timestamp.toString() + ""
                } else {
                    lastCursor
                }

                viewModel.loadMoreFollowList(pageType, lastCursor, true)
            }
        }, rvFollow)

        // Items whose isApprove is CHECK_FAIL or CHECKING only show a toast. Other items are
        // opened by handleItemClick and then marked read in the adapter.
        adapter.setOnItemClickListener { adapter, view, position ->
            // 审核失败或审核中的内容不可点击
            if (this@NewsFollowFragment.adapter.data[position].isApprove == ChannelListBean.CHECK_FAIL || this@NewsFollowFragment.adapter.data[position].isApprove == ChannelListBean.CHECKING) {
                AppUtils.showToastRes(R.string.check_can_be_show)
                return@setOnItemClickListener
            }

            handleItemClick(position)
            this@NewsFollowFragment.adapter.markRead(position)
        }
        // Every branch reads adapter.data[position] directly. Most branches first reject items
        // whose isApprove is CHECK_FAIL or CHECKING, using the same toast as the item click.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                //点击头像
                R.id.civPortrait -> if (this@NewsFollowFragment.adapter.data[position].isForward == 1) {
                    UserDynamicActivity2.launch(activity, this@NewsFollowFragment.adapter.data[position].author_id, 0)
                } else {
                    UserDynamicActivity2.launchWithType(activity, this@NewsFollowFragment.adapter.data[position].author_id, this@NewsFollowFragment.adapter.data[position].news_type)
                }
                //删除 举报
                R.id.ibtn_delete, R.id.ivDelete, R.id.ivClose ->
                    if (this@NewsFollowFragment.adapter.data[position].isApprove == ChannelListBean.CHECK_FAIL || this@NewsFollowFragment.adapter.data[position].isApprove == ChannelListBean.CHECKING) {
                        AppUtils.showToastRes(R.string.check_can_be_show)
                    } else if (this@NewsFollowFragment.adapter.data[position].itemType == 8 || this@NewsFollowFragment.adapter.data[position].itemType == 11) {
                        // Rows with itemType 8 or 11 are removed locally without any dialog. All
                        // other rows open NewsMoreMenuDialog with their news type, ids and
                        // position.
                        this@NewsFollowFragment.adapter.removeItemAt(position)
                    } else {
                        NewsMoreMenuDialog.create(this@NewsFollowFragment.adapter.data[position].news_type, this@NewsFollowFragment.adapter.data[position].news_id, this@NewsFollowFragment.adapter.data[position].author_id.toLong(), position, this@NewsFollowFragment).show(childFragmentManager)
                    }
                //点赞
                R.id.lvPraise ->
                    if (this@NewsFollowFragment.adapter.data[position].isApprove == ChannelListBean.CHECK_FAIL || this@NewsFollowFragment.adapter.data[position].isApprove == ChannelListBean.CHECKING) {
                        AppUtils.showToastRes(R.string.check_can_be_show)
                    } else {
                        // When UserSession.isMediaMember() returns true, only the toast is shown
                        // and no praise request is sent.
                        if (UserSession.isMediaMember() == true) {
                            AppUtils.showToastRes(R.string.account_prohibited) // 账号已被禁
                            return@setOnItemChildClickListener
                        }
                        // is_praise == 1 means the item is already praised, so a tap cancels it.
                        // The row changes only later, in the likeData and cancelLikeData
                        // observers. The behaviour record is posted at once, even when praiseAt or
                        // cancelPraiseAt returns early because there is no network.
                        if (this@NewsFollowFragment.adapter.data[position].is_praise == 1) {
                            cancelPraiseAt(position)
                            DynamicReadBehaviour.postDynamicReadBehaviour(activity, this@NewsFollowFragment.adapter.data[position].news_id, this@NewsFollowFragment.adapter.data[position].batch_no,
                                    ChannelUtils.getHomeChannelId(), DynamicReadBehaviour.Companion.ACTION_CANCELPRAISE, if (this@NewsFollowFragment.adapter.data[position].is_top == 1) 98 else 7)
                        } else {
                            //点赞
                            praiseAt(position)

                            DynamicReadBehaviour.postDynamicReadBehaviour(activity, this@NewsFollowFragment.adapter.data[position].news_id, this@NewsFollowFragment.adapter.data[position].batch_no,
                                    ChannelUtils.getHomeChannelId(), DynamicReadBehaviour.Companion.ACTION_PRAISE, if (this@NewsFollowFragment.adapter.data[position].is_top == 1) 98 else 7)
                        }
                    }

                //分享
                R.id.ivShare ->
                    if (this@NewsFollowFragment.adapter.data[position].isApprove == ChannelListBean.CHECK_FAIL || this@NewsFollowFragment.adapter.data[position].isApprove == ChannelListBean.CHECKING) {
                        AppUtils.showToastRes(R.string.check_can_be_show)
                    } else {
                        // The share button opens submitDislike. For news_type 5 the enableActions
                        // flag is false, and for every other type it is true; the flag becomes the
                        // second argument of setButtonsVisible.
                        if (this@NewsFollowFragment.adapter.data[position].news_type == 5) {
                            submitDislike(position, false)
                        } else {
                            submitDislike(position, true)
                        }
                        DynamicReadBehaviour.postDynamicReadBehaviour(activity, this@NewsFollowFragment.adapter.data[position].news_id, this@NewsFollowFragment.adapter.data[position].batch_no,
                                ChannelUtils.getHomeChannelId(), DynamicReadBehaviour.Companion.ACTION_TRYSHARE, if (this@NewsFollowFragment.adapter.data[position].is_top == 1) 98 else 7)
                    }

                //评论
                R.id.tvCommentCount, R.id.ivComment ->
                    if (this@NewsFollowFragment.adapter.data[position].isApprove == ChannelListBean.CHECK_FAIL || this@NewsFollowFragment.adapter.data[position].isApprove == ChannelListBean.CHECKING) {
                        AppUtils.showToastRes(R.string.check_can_be_show)
                    } else {
                        openCommentFromItem(position)
                    }
                //点击进入转发的内容
                R.id.rlReply ->
                    if (this@NewsFollowFragment.adapter.data[position].isApprove == ChannelListBean.CHECK_FAIL || this@NewsFollowFragment.adapter.data[position].isApprove == ChannelListBean.CHECKING) {
                        AppUtils.showToastRes(R.string.check_can_be_show)
                    } else {
                        // This record uses originalNewsId, the forwarded content's id, instead of
                        // the row's own news_id.
                        DynamicReadBehaviour.postDynamicReadBehaviour(activity, this@NewsFollowFragment.adapter.data[position].originalNewsId, this@NewsFollowFragment.adapter.data[position].batch_no,
                                ChannelUtils.getHomeChannelId(), DynamicReadBehaviour.Companion.ACTION_CLICKINTO, if (this@NewsFollowFragment.adapter.data[position].is_top == 1) 98 else 7)
                        // Forwarded content with originalShowType 2 and an originalNewsType other
                        // than 6 opens OuterChainActivity built from the original* fields, and the
                        // method returns. The same newsId is passed in two argument slots.
                        if (this@NewsFollowFragment.adapter.data[position].originalShowType == 2 && this@NewsFollowFragment.adapter.data[position].originalNewsType != 6) {
                            val url = this@NewsFollowFragment.adapter.data[position].originalSourceUrl ?: ""
                            val newsType = this@NewsFollowFragment.adapter.data[position].originalNewsType
                            val newsId = this@NewsFollowFragment.adapter.data[position].originalNewsId
                            // Uses the first original thumbnail, or "" when the list is null or
                            // empty.
                            val imgUrl = if (!this@NewsFollowFragment.adapter.data[position].originalNewsThumbs.isNullOrEmpty())
                                this@NewsFollowFragment.adapter.data[position].originalNewsThumbs?.get(0) ?: ""
                            else
                                ""
                            val title = this@NewsFollowFragment.adapter.data[position].originalNewsTitle ?: ""
                            val summary = this@NewsFollowFragment.adapter.data[position].originalNewsTitle ?: ""
                            val reviewCount = this@NewsFollowFragment.adapter.data[position].originalReviewCount

                            val channel = viewModel.channelId.toInt()
                            activity?.let {
                                OuterChainActivity.start(
                                        it, url, newsId, newsType, newsId, imgUrl, title, summary, reviewCount,
                                        position, if (this@NewsFollowFragment.adapter.data[position].is_top == 1) 98 else 7, channel)
                            }
                            return@setOnItemChildClickListener
                        }

                        // Other forwarded content is dispatched on originalNewsType. Types 1, 2,
                        // 3, 4 and 6 route the whole row through NewsRouter with 7. Type 5 opens
                        // the share dialog for the original id. Type 8 loads the short video,
                        // which the shortVideoData observer then opens. Any other value does
                        // nothing.
                        when (this@NewsFollowFragment.adapter.data[position].originalNewsType) {
                            1, 2, 3, 4, 6 -> {
                                NewsRouter.openFollowChannelItem(this@NewsFollowFragment.adapter.getItem(position), activity, viewModel.channelId, 7)
                            }
                            5 -> {
                                val newsId = this@NewsFollowFragment.adapter.data[position].originalNewsId
                                openShareDialog(newsId, position)
                            }
                            //短视频
                            8 -> {
                                val newsId = this@NewsFollowFragment.adapter.data[position].originalNewsId
                                viewModel.loadShortVideo(newsId)
                            }
                            else -> {
                            }
                        }
                    }

                R.id.civPortraitFriend -> {
                    // getRecommendFriendAt may return null for this position, and then the tap
                    // does nothing.
                    val item = this@NewsFollowFragment.adapter.getRecommendFriendAt(position)
                    item?.let { UserDynamicActivity2.launch(activity, it.memberId.toInt(), 0) }
                }

                // Logged-in users toggle the relationship through the view model, and the result
                // arrives in friendFollowLiveData. Other users are sent to SMS login.
                R.id.btn_follow_state -> if (UserSession.isLoggedIn() == true) {
                    // 切换关注关系
                    viewModel.changeRelationship(this@NewsFollowFragment.adapter.getRecommendFriendAt(position))
                } else {
                    activity?.let { SmsLoginActivity.launch(it) }
                }
            }
        }

        tipHeaderView = rootView.findViewById<View>(R.id.tip_view) as TipView
        // As the tip view grows or shrinks, refreshLayout's top margin follows its height so the
        // list sits below the tip.
        tipHeaderView.setOnTipViewListenenr(object : TipView.OnTipViewListener {
            override fun onHeightChanged(height: Float) {
                if (refreshLayout != null) {
                    val params = refreshLayout.layoutParams as RelativeLayout.LayoutParams
                    params.topMargin = height.toInt()
                    refreshLayout.layoutParams = params
                }
            }

            override fun onTipHidden() {

            }
        })

        refreshLayout.setOnMultiListener(object : OnMultiListener {
            override fun onHeaderMoving(header: RefreshHeader, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) {
                if (refreshLayout != null) {
                    // Once a refresh has finished and the user is not dragging, the margin is set
                    // to TIP_HEIGHT minus the header offset while the offset is below TIP_HEIGHT.
                    // For example, an offset of 30 with TIP_HEIGHT 100 gives a margin of 70.
                    if (refreshLayout.state == RefreshState.RefreshFinish && !isDragging) {
                        if (offset < TipView.TIP_HEIGHT) {
                            val params = refreshLayout!!.layoutParams as RelativeLayout.LayoutParams
                            params.topMargin = TipView.TIP_HEIGHT - offset
                            refreshLayout!!.layoutParams = params
                        }
                    }
                }
            }

            override fun onFooterMoving(footer: RefreshFooter, isDragging: Boolean, percent: Float, offset: Int, footerHeight: Int, maxDragHeight: Int) {
            }

            override fun onFooterReleased(footer: RefreshFooter, offset: Int, footerHeight: Int) {
            }

            override fun onHeaderReleased(header: RefreshHeader, headerHeight: Int, maxDragHeight: Int) {
            }

            override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {

            }

            override fun onHeaderStartAnimator(header: RefreshHeader, headerHeight: Int, maxDragHeight: Int) {}

            override fun onFooterStartAnimator(footer: RefreshFooter, footerHeight: Int, maxDragHeight: Int) {}

            override fun onHeaderFinish(header: RefreshHeader, success: Boolean) {}

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // When there is no network, the tip shows an error, and the refresh is finished
                // only if the layout is still in the Refreshing state.
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    tipHeaderView.showError()
                    if (refreshLayout.state == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh()
                    }
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {}

            override fun onFooterFinish(footer: RefreshFooter, success: Boolean) {}
        })
        // RecycleView滑动监听
        rvFollow.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, scrollState: Int) {
                super.onScrollStateChanged(recyclerView, scrollState)
                // When scrolling stops, Glide requests resume if the activity is alive. Any
                // exception from Glide is logged and not rethrown.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        if (ImageLoadUtils.isActivityAlive(activity)) {
                            Glide.with(recyclerView.context).resumeRequests()
                        }
                    } catch (e: Exception) {
                        KLog.e(e)
                    }
                }
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (newsShowListUtil == null) {
                    newsShowListUtil = IntRangeCollector()
                }
                // Drag and idle states bracket one gesture: ranges are recorded on drag, and on
                // idle the final range is recorded, the collected positions are reported and the
                // collector is dropped. The settling state records nothing.
                when (scrollState) {
                    RecyclerView.SCROLL_STATE_DRAGGING // 拖动列表
                    ->
                        if (newsShowListUtil!!.getLowerBound1() >= 0) {
                            newsShowListUtil!!.setSecondRange(layoutManager!!.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition())
                        } else {
                            newsShowListUtil!!.setFirstRange(layoutManager!!.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition())
                        }
                    RecyclerView.SCROLL_STATE_IDLE // 停止状态
                    -> {
                        newsShowListUtil!!.setThirdRange(layoutManager!!.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition())

                        reportVisibleNewsList(newsShowListUtil!!.collectValues())
                        newsShowListUtil = null
                    }
                    RecyclerView.SCROLL_STATE_SETTLING // 惯性滑动
                    -> {
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                try {
                    // A fast scroll, where the absolute dy is greater than
                    // AppUtils.defaultTimeout, pauses Glide loading. Slower scrolls resume it
                    // while the activity is alive.
                    if (abs(dy) > AppUtils.defaultTimeout) {
                        Glide.with(recyclerView.context).pauseRequests()
                    } else if (ImageLoadUtils.isActivityAlive(activity)) {
                        Glide.with(recyclerView.context).resumeRequests()
                    }
                } catch (e: Exception) {
                    KLog.e(e)
                }
            }
        })

        /**
         * =============关注列表UI状态===============
         */
        viewModel.followListLiveData.observe(viewLifecycleOwner, Observer { reply ->
            when (reply.extra) {
                // LOADING, FAILED and EMPTY only switch the overlay of stateView; the adapter data
                // is left as it is.
                ResourceStatus.LOADING -> {
                    stateView?.showLoading()
                }
                ResourceStatus.FAILED -> {
                    stateView?.showRetry()
                }
                ResourceStatus.EMPTY -> {
                    stateView?.showEmpty()
                }

                // FINISH replaces the adapter data with feedList. When feedList is null, the old
                // rows stay, but the content is still shown and the visible time is still saved.
                ResourceStatus.FINISH -> {
                    reply.data?.let {
                        it.feedList?.let {
                            adapter.setNewData(it.toMutableList())
                            adapter.notifyDataSetChanged()
                            // Runs after this observer returns: it asks for recommended friends
                            // and caches viewModel.followListPreview. checkVisibleItems reports
                            // the visible rows 2500 ms later.
                            rvFollow.post {
                                requestNextPage()
                                //缓存
                                viewModel.saveFollowListCache(viewModel.followListPreview)
                            }
                            checkVisibleItems()
                        }
                    }
                    stateView?.showContent()
                    // 保存刷新成功的时间戳
                    activity?.let { NewsTopCache.saveVisibleTime(it, viewModel.channelId) }
                }

                // Each load-more outcome (fail, more data, no more) sets setEnableRefresh(true) on
                // refreshLayout again.
                ResourceStatus.FAILED_MORE -> {
                    adapter.loadMoreFail()
                    refreshLayout.setEnableRefresh(true)
                }

                ResourceStatus.FINISH_MORE -> {
                    adapter.loadMoreComplete()
                    refreshLayout.setEnableRefresh(true)

                    reply.data?.let {
                        it.feedList?.let {
                            // New rows are appended after the existing ones, including any friend
                            // card that is already in the list.
                            adapter.addData(it.toMutableList())
                            adapter.notifyDataSetChanged()
                        }
                    }
                }

                ResourceStatus.NO_MORE -> {
                    adapter.loadMoreEnd()
                    refreshLayout.setEnableRefresh(true)
                }

                // When the refreshed feed is null or empty, the list, followChanged and the tip
                // are all left as they were. The refresh is still finished and friends are still
                // requested.
                ResourceStatus.REFRESH_FINISH -> {
                    reply.data?.let {
                        if (!it.feedList.isNullOrEmpty()) {
                            val feedList = it.feedList
                            followChanged = false
                            adapter.setNewData(feedList)
                            adapter.setEnableLoadMore(true)
                            adapter.notifyDataSetChanged()
                            tipHeaderView.showTip(AppUtils.getString2(R.string.news_refresh_finish))
                            checkVisibleItems()
                        }
                    }

                    refreshLayout.finishRefresh()

                    rvFollow.post {
                        requestNextPage()
                        //缓存
                        viewModel.saveFollowListCache(viewModel.followListPreview)
                    }
                }

                // REFRESH_EMPTY and REFRESH_FAILED keep the current rows, turn load-more back on,
                // show a tip and still ask for recommended friends.
                ResourceStatus.REFRESH_EMPTY -> {
                    adapter.setEnableLoadMore(true)
                    tipHeaderView.showTip(AppUtils.getString2(R.string.news_refresh_text_today))
                    refreshLayout.finishRefresh()
                    rvFollow.post { requestNextPage() }
                }

                ResourceStatus.REFRESH_FAILED -> {
                    adapter.setEnableLoadMore(true)
                    tipHeaderView.showError()
                    refreshLayout.finishRefresh()
                    rvFollow.post { requestNextPage() }
                }

                else -> {
                }
            }
        })

        /**
         * =============马上关注===============
         */
        viewModel.recommendFriendsLiveData.observe(viewLifecycleOwner, Observer { reply ->
            when (reply.extra) {
                // An empty or failed friends result clears loading, so the next requestNextPage
                // call can try again.
                ResourceStatus.EMPTY -> {
                    loading = false
                }
                ResourceStatus.FINISH -> {
                    // The friends result is wrapped in one entity with news_type 1000 and
                    // isRecommendFriendData = true. It goes at index 5 when the list has at least
                    // 5 rows, is appended when the list has 1 to 4 rows, and is dropped when the
                    // list is empty. For example, 3 rows put the card at index 3. loading stays
                    // true here.
                    val entity = FollowChannelListEntity(2, news_type = 1000, recommendFriendData = reply.data, isRecommendFriendData = true)
                    if (adapter.data.size >= 5) {
                        adapter.data.add(5, entity)
                        adapter.notifyDataSetChanged()
                    } else {
                        if (!adapter.data.isNullOrEmpty()) {
                            adapter.data.add(entity)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }

                ResourceStatus.FAILED -> {
                    loading = false
                }

                else -> {
                }
            }
        })

        /**
         * =============点赞===============
         */
        viewModel.likeData.observe(viewLifecycleOwner, Observer { result ->
            if (result.extra == true) {
                // The result's data is the row position sent with the request. It is checked
                // against the current size because the list may have changed since then. Praise is
                // set, praise_count goes up by one, the row is notified with payload "1" and the
                // LikeView animation plays; a false result is ignored.
                val position = result.data ?: return@Observer
                if (adapter.data.size > 0 && position < adapter.data.size) {
                    adapter.data[position].is_praise = 1
                    adapter.data[position].praise_count = adapter.data[position].praise_count + 1
                    adapter.notifyItemChanged(position, "1")
                    adapter.getViewByPosition(position, R.id.lvPraise)?.let { (it as LikeView).playLikeAnimation() }
                }
            } else if (result.extra == false) {
            }
        })

        /**
         * =============取消点赞===============
         */
        viewModel.cancelLikeData.observe(viewLifecycleOwner, Observer { result ->
            if (result.extra == true) {
                // Mirror of likeData: praise is cleared, praise_count goes down by one, the
                // animation plays and the row is notified with payload "2".
                val position = result.data ?: return@Observer
                if (adapter.data.size > 0 && position < adapter.data.size) {
                    adapter.data[position].is_praise = 0
                    adapter.data[position].praise_count = adapter.data[position].praise_count - 1
                    adapter.getViewByPosition(position, R.id.lvPraise)?.let { (it as LikeView).playLikeAnimation() }
                    adapter.notifyItemChanged(position, "2")
                }
            } else if (result.extra == false) {

            }
        })

        /**
         * =============短视频===============
         */
        viewModel.shortVideoData.observe(viewLifecycleOwner, object : EventObserver<StateData<ShortVideo, Boolean>>() {
            // On success, starts RecommendShortVideoActivity with the video as JSON, source 13 and
            // the channel id as a string. When the activity is detached, nothing opens.
            override fun onEvent(event: StateData<ShortVideo, Boolean>?) {
                if (event != null && event.extra == true) {
                    val shortVideo = event.data ?: return
                    activity?.let {
                        val intent = Intent()
                        intent.setClass(it, RecommendShortVideoActivity::class.java)
                        intent.putExtra("short_video_object", shortVideo.toJson())
                        intent.putExtra("source", 13)
                        intent.putExtra("CHANNEL_ID", viewModel.channelId.toString())
                        startActivity(intent)
                    }
                }
            }
        })

        viewModel.friendFollowLiveData.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            // FINISH updates the friend card and tells FollowStateManager the member's new
            // relationship. Every other status only updates the card with the returned data.
            if (it.extra == ResourceStatus.FINISH) {
                // 关注
                it.data?.let { bean ->
                    adapter.updateRecommendFriend(bean)
                    FollowStateManager.notify(bean.memberId, bean.relationship)
                }
            } else {
                it.data?.let { bean ->
                    adapter.updateRecommendFriend(bean)
                }
            }
        })

        // Retry and empty-view clicks both remove the friend cards, which resets loading, and then
        // reload the first page with false as the third argument.
        stateView?.setOnRetryClickListener(object : StateView.OnRetryClickListener {
            override fun onRetryClick() {
                removeRecommendFriendItems()
                viewModel.loadMoreFollowList(initialPage, "", false)
            }
        })

        stateView?.setEmptyClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                removeRecommendFriendItems()
                viewModel.loadMoreFollowList(initialPage, "", false)
            }
        })
    }

    /**
     * Subscribes the adapter's list observer first. When online, it asks for page 1 with an empty
     * cursor, and only while an activity is attached. When offline, it loads the cached list
     * instead.
     */
    override fun lazyLoadData() {
        adapter.subscribeStateListObserver()
        removeRecommendFriendItems()
        if (NetworkUtils.isNetworkAvailable(activity)) {
            activity?.let {
                viewModel.loadMoreFollowList(1, "", false)
            }
        } else {
            viewModel.loadFollowListCache()
        }
    }

    override fun onDestroy() {
        // initView may not have run, so the adapter is touched only when it has been initialized.
        if (this::adapter.isInitialized) {
            adapter.unsubscribeListObserver()
        }
        // Registration happens in onStart and is not undone in onStop, so events keep arriving
        // until the fragment is destroyed.
        if (isEventRegistered) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    //更新评论数目
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshDynamicCommentCountEvent(event: CommentCountEvent) {
        // The event carries a row position; out-of-range positions are ignored. The list is
        // redrawn only when the count has actually changed.
        if (adapter.data.size > 0 && event.position >= 0 && event.position < adapter.data.size) {
            if (adapter.data[event.position].review_count != event.reviewCount) {
                adapter.data[event.position].review_count = event.reviewCount
                adapter.notifyDataSetChanged()
            }
        }
    }

    //更新评论数目
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshLifeCommentCountEvent(event: ProgressEvent) {
        // The event's time field is passed to the adapter as the key for a pending comment.
        adapter.markPendingComment(event.time)
    }

    //更新评论数目
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshNewsCommentCountEvent(event: NewsIdEvent) {
        adapter.markPendingComment(event.newsId)
    }

    // 更新点赞状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDoPraiseEvent(event: NewsIdPositionEvent) {
        // This event passes its position, converted to Long, as the third argument.
        // ArticleMarkEvent below passes a timestamp in the same slot.
        adapter.updatePraise(event.newsId, event.checked, event.position.toLong())
    }

    // 更新收藏状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoreFavoriteEvent(event: StatusEvent) {
        adapter.updateCollect(event.isEnabled, event.id)
    }

    // 更新点赞状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdatePraiseStatusEvent(event: ArticleMarkEvent) {
        adapter.updatePraise(event.newsId, event.flag, event.timestamp)
    }

    // 更新收藏状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCollectStatusEvent(event: ArticleFlagEvent) {
        adapter.updateCollect(event.state, event.newsId)
    }

    /**
     * 加载马上关注列表，页码超过20后从第一页重新开始
     */
    private fun requestNextPage() {
        // 加载马上关注列表
        if (!loading) {
            // loading is set before the request is sent. Example: after page 20 is requested,
            // pageNumber becomes 21, so the next call resets it to 1 and requests page 1.
            loading = true
            if (pageNumber > 20) {
                pageNumber = 1
            }
            viewModel.loadRecommendFriends(pageNumber)
            pageNumber++
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 4099 is passed on to PermissionHelper, and both of its callbacks do
        // nothing here.
        if (requestCode == 4099) {
            PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults,
                object : com.valvaza.news.permission2.PermissionResultCallback {
                    override fun onPermissionResults(permissions: List<com.valvaza.news.mctnews.bean.PermissionResult>) {}
                    override fun onPermissionCancel() {}
                })
        }
    }

    override fun onResume() {
        super.onResume()
        // Coming back to the screen hides any tip still showing and any progress dialog left open
        // by MoreDialog.
        if (tipHeaderView.isTipShowing()) {
            tipHeaderView.hideTip()
        }
        moreDialog?.hideProgressDialog()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the fragment starts. The isRegistered check avoids registering
        // twice, which EventBus rejects with an exception.
        if (!isEventRegistered) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Asks the default EventBus every time, so it always reflects the current registration.
     */
    private val isEventRegistered: Boolean
        get() = EventBus.getDefault().isRegistered(this)

    override fun onEditingStarted() {

    }

    override fun onEditingDismissed() {}

    /**
     * 显示空界面，点击后重新加载列表
     */
    private fun showEmptyRetry() {
        // Shows the empty state, and a click on it removes the friend cards and reloads the first
        // page. It is called whenever adapter.removeItemAt returns true.
        stateView?.showEmpty()?.setOnClickListener {
            removeRecommendFriendItems()
            viewModel.loadMoreFollowList(initialPage, "", false)
        }
    }

    override fun onFollowChanged(position: Int, follow: Int) {

    }

    /**
     * May be called before initView has run, so the scroll happens only when the adapter exists
     * and has rows. autoRefresh is skipped if refreshLayout is null.
     */
    fun refreshData() {
        if (this::adapter.isInitialized && adapter.data.size > 0) {
            rvFollow.scrollToPosition(0)
        }
        refreshLayout?.autoRefresh()
    }

    /**
     * Posts a click-into record, with 98 for pinned items (is_top == 1) and 7 otherwise, and then
     * opens the item by its show type and outerItemType.
     */
    private fun handleItemClick(position: Int) {
        val entity = adapter.data[position]
        val newsId = entity.news_id
        val flag = entity.batch_no
        val channelId = ChannelUtils.getHomeChannelId()
        val eventType = if (entity.is_top == 1) 98 else 7
        DynamicReadBehaviour.postDynamicReadBehaviour(activity, newsId, flag, channelId, DynamicReadBehaviour.Companion.ACTION_CLICKINTO, eventType)
        //外链
        if (entity.showType == 2 && entity.news_type != 6) {
            // External-link items (showType 2, news_type not 6) open OuterChainActivity, using
            // content as the summary and the first thumbnail or "" as the image.
            val url = adapter.data[position].sourceUrl ?: ""
            val newsType = adapter.data[position].news_type
            val newsId = adapter.data[position].news_id
            val imgUrl = if (!adapter.data[position].thumbs.isNullOrEmpty())
                adapter.data[position].thumbs?.get(0) ?: ""
            else
                ""
            val title = adapter.data[position].title ?: ""
            val summary = adapter.data[position].content ?: ""
            val reviewCount = adapter.data[position].review_count

            val channel = viewModel.channelId.toInt()
            activity?.let {
                OuterChainActivity.start(
                        it, url, newsId, newsType, newsId, imgUrl, title, summary, reviewCount,
                        position, if (entity.is_top == 1) 98 else 7, channel)
            }
            return
        }

        // Types 7, 4097, 4098 and 4104 open the more dialog without the comment flag. Type 99
        // scrolls to the top and refreshes. Types 10 and 4103 load a short video. Type 11 opens
        // the topic page. Types 12 and 4105 do nothing. Any other type goes to NewsRouter with
        // flag false.
        when (entity.outerItemType) {
            7, 4097, 4098, 4104 -> openMoreDialog(position)

            99 -> {
                rvFollow.scrollToPosition(0)
                refreshLayout.autoRefresh()
            }

            10, 4103 -> viewModel.loadShortVideo(entity.news_id)

            11 -> {
                val specialUrl = UrlManager.getInstance().topicUrl + adapter.data[position].news_id
                LifeItemActivity.start(activity, specialUrl)
            }

            12, 4105 -> {
            }

            else -> NewsRouter.openFollowChannelItemWithFlag(adapter.getItem(position), activity, viewModel.channelId, 7, false)
        }
    }

    /**
     * Same shape as handleItemClick, but it dispatches on itemType and opens with the comment flag
     * set to true. Type 99 does nothing here, and the short-video branch first adds one to
     * play_count locally.
     */
    private fun openCommentFromItem(position: Int) {
        DynamicReadBehaviour.postDynamicReadBehaviour(activity, adapter.data[position].news_id, adapter.data[position].batch_no,
                ChannelUtils.getHomeChannelId(), DynamicReadBehaviour.Companion.ACTION_CLICKINTO, if (adapter.data[position].is_top == 1) 98 else 7)
        val entity = adapter.data[position]
        //外链
        if (entity.showType == 2 && entity.news_type != 6) {
            val url = entity.sourceUrl ?: ""
            val newsType = entity.news_type
            val newsId = entity.news_id
            val imgUrl = if (!entity.thumbs.isNullOrEmpty())
                entity.thumbs?.get(0) ?: ""
            else
                ""
            val title = entity.title ?: ""
            val summary = entity.content ?: ""
            val reviewCount = entity.review_count

            val channel = viewModel.channelId.toInt()
            activity?.let {
                OuterChainActivity.start(
                        it, url, newsId, newsType, newsId, imgUrl, title, summary, reviewCount,
                        position, if (adapter.data[position].is_top == 1) 98 else 7, channel)
            }
            return
        }

        when (entity.itemType) {
            7, 4097, 4098, 4104 -> openMoreDialog(position, true)

            99, 12, 4105 -> {
            }

            10, 4103 -> {
                //增加播放量
                adapter.data[position].play_count = adapter.data[position].play_count + 1
                viewModel.loadShortVideo(entity.news_id)
            }

            11 -> {
                // The topic URL is the topicUrl prefix from UrlManager followed by the item's
                // news_id. The click is also recorded as a special-detail click with value 5.
                val specialUrl = UrlManager.getInstance().topicUrl + adapter.data[position].news_id
                LifeItemActivity.start(activity, specialUrl)
                //统计专题页点击
                val value = ClickSpecialActionValue(5)
                ClickActionBehaviour.Companion.postBehaviour(activity, "clickIntoSpecialDetail", value, adapter.data[position].news_id.toString())
            }

            else -> NewsRouter.openFollowChannelItemWithFlag(adapter.getItem(position), activity, viewModel.channelId, 7, true)
        }
    }

    private fun reportVisibleNewsList(list: List<Int>?) {
        // A null or empty position list sends nothing. Otherwise, the news ids and batch numbers
        // of those positions are joined by the adapter and posted as one record with module_type
        // 1.
        if (list == null || list.isEmpty()) return
        val s = adapter.joinNewsIds(list)
        NewsShowListBehaviour(s, viewModel.channelId.toInt()).apply {
            module_type = 1
            setIs_search_page(false)
            batch_no_list = adapter.joinBatchNos(list)
            postBehaviour(activity)
        }
    }

    /**
     * The share id is item.id, or news_id when id is 0. Items that are not forwards use their
     * title for both dialog titles and always open with the comment flag false. Forwards carry the
     * original title, the forward content, the commentator and a nickname list, and pass
     * openComment together with batch_no.
     */
    private fun openMoreDialog(itemPosition: Int, openComment: Boolean = false) {
        val item = adapter.data[itemPosition]
        val imgUrl = if (!item.thumbs.isNullOrEmpty())
            item.thumbs!![0]
        else
            ""
        val shareDynamicId = if (item.id == 0L) item.news_id else item.id

        if (item.isForward == 0) {
            val dialogBean = MoreDialogBean(item.title, item.title, imgUrl, item.share_link, shareDynamicId, false)
            dialogBean.newsType = item.news_type
            dialogBean.originalNewsType = item.news_type
            dialogBean.authorName = item.author
            // This path passes false as the comment flag, even when openComment is true.
            LinkRouter.openDynamicWithDialog(activity, shareDynamicId, false, itemPosition, dialogBean)
        } else {
            val dialogBean = MoreDialogBean(item.originalNewsTitle, item.title, imgUrl, item.share_link, shareDynamicId, false)
            dialogBean.newsType = item.news_type
            dialogBean.originalNewsType = item.originalNewsType
            dialogBean.authorName = item.originalNewsAuthor
            //转发评论
            dialogBean.forwardContent = item.content
            //评论者
            dialogBean.commentator = item.author

            var list: MutableList<String> = arrayListOf()

            // The nickname list is rebuilt for the dialog. When the author is not already the
            // first nickname, the author is added before a full copy of the nicknames.
            if (!item.forwardMemberNickNameList.isNullOrEmpty()) {
                // Example: author "A" with nicknames ["B","C"] gives ["A","B","C"], while
                // nicknames ["A","B"] stay ["A","B"]. A null or empty nickname list gives an empty
                // list, even when the author is set.
                if (!item.author.isNullOrEmpty() && item.forwardMemberNickNameList!![0] != item.author) {
                    list.add(item.author!!)
                }
                list.addAll(item.forwardMemberNickNameList!!)
            }

            dialogBean.forwardMemberNickNameList = list

            LinkRouter.openDynamicInBatchWithDialog(activity, shareDynamicId, openComment, itemPosition, dialogBean, item.batch_no)

        }
    }

    /**
     * The dialog id is the newsId given by the caller; from the forwarded-content click this is
     * originalNewsId. Forwards use item.title for both titles and originalNewsTitle as the forward
     * content. The dialog always opens with the comment flag false.
     */
    private fun openShareDialog(newsId: Long, position: Int) {
        val item = adapter.data[position]
        val imgUrl = if (!item.thumbs.isNullOrEmpty())
            item.thumbs!![0]
        else
            ""
        val dialogBean: MoreDialogBean
        if (item.isForward == 0) {
            dialogBean = MoreDialogBean(item.title, item.title, imgUrl, item.share_link, newsId, false)
            dialogBean.newsType = item.news_type
            dialogBean.originalNewsType = item.news_type
            dialogBean.authorName = item.author
        } else {
            dialogBean = MoreDialogBean(item.title, item.title, imgUrl, item.share_link, newsId, false)
            dialogBean.newsType = item.news_type
            dialogBean.originalNewsType = item.originalNewsType
            dialogBean.authorName = item.originalNewsAuthor
            dialogBean.forwardContent = item.originalNewsTitle
            dialogBean.commentator = item.author
            var list: MutableList<String> = arrayListOf()
            if (!item.forwardMemberNickNameList.isNullOrEmpty()) {
                if (!item.author.isNullOrEmpty() && item.forwardMemberNickNameList!![0] != item.author) {
                    list.add(item.author!!)
                }
                list.addAll(item.forwardMemberNickNameList!!)
            }
            dialogBean.forwardMemberNickNameList = list

        }

        LinkRouter.openDynamicWithDialog(activity, newsId, false, position, dialogBean)
    }

    /**
     * Does nothing when offline. Recommend rows with msgType 2, and other rows with news_type 5,
     * cancel through cancelLikeItem with the item id (0 when getItem returns null), member_id and
     * 5. All other rows use cancelLikeArticle with news_id and 1. The position comes back in
     * cancelLikeData.
     */
    private fun cancelPraiseAt(position: Int) {
        if (!NetworkUtils.isNetworkAvailable(activity)) return
        if (adapter.data[position].isRecommend == 1) {
            if (adapter.data[position].msgType == 2) {
                val id = adapter.getItem(position)?.id ?: 0L
                val memberId = adapter.data[position].member_id
                viewModel.cancelLikeItem(id, memberId, 5, position)
            } else {
                val newsId = adapter.data[position].news_id
                viewModel.cancelLikeArticle(newsId, 1, position)
            }
        } else {
            if (adapter.data[position].news_type == 5) {
                val id = adapter.getItem(position)?.id ?: 0L
                var memberId = adapter.data[position].member_id
                viewModel.cancelLikeItem(id, memberId, 5, position)
            } else {
                val newsId = adapter.data[position].news_id
                viewModel.cancelLikeArticle(newsId, 1, position)
            }
        }
    }

    /**
     * Mirror of cancelPraiseAt for liking, with the same branches. The position comes back in
     * likeData, whose observer updates the row.
     */
    private fun praiseAt(position: Int) {
        if (!NetworkUtils.isNetworkAvailable(activity)) return
        if (adapter.data[position].isRecommend == 1) {
            if (adapter.data[position].msgType == 2) {
                val id = adapter.getItem(position)?.id ?: 0L
                val memberId = adapter.data[position].member_id
                viewModel.likeItem(id, memberId, 5, position)
            } else {
                viewModel.likeArticle(adapter.data[position].news_id, 1, position)
            }
        } else {
            if (adapter.data[position].news_type != 5) {
                viewModel.likeArticle(adapter.data[position].news_id, 1, position)
            } else {
                val id = adapter.getItem(position)?.id ?: 0L
                val memberId = adapter.data[position].member_id
                viewModel.likeItem(id, memberId, 5, position)
            }
        }
    }

    /**
     * Indexes are collected first and then removed from the highest down, so earlier removals do
     * not shift the indexes still waiting. Example: cards at 5 and 11 are removed as 11 and then
     * 5. loading is reset even when there are no cards.
     */
    private fun removeRecommendFriendItems() {
        if (adapter.data.size > 0) {
            val pending = ArrayList<Int>()
            val size = adapter.data.size
            for (index in 0 until size) {
                if (index < size) {
                    if (adapter.data[index].isRecommendFriendData) {
                        pending.add(index)
                    }
                }
            }

            if (pending.isNotEmpty()) {
                for (index in pending.size - 1 downTo 0) {
                    adapter.removeItemAt(pending[index])
                }
            }
        }

        loading = false
    }

    /**
     * Removes the row at pos and shows the empty state with reload when removeItemAt returns true.
     */
    fun onPick(pos: Int) {
        if (adapter.removeItemAt(pos)) {
            showEmptyRetry()
        }
    }

    /**
     * b is an adapter position. When the previous dialog is still showing, this call only
     * dismisses it. Rows with an empty share_link open nothing.
     */
    fun submitDislike(b: Int, enableActions: Boolean) {
        val item = adapter.getItem(b) ?: return
        moreDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                return
            }
        }
        var shareUrl: String?
        if (item.isForward == 0) {
            shareUrl = item.share_link
            if (TextUtils.isEmpty(shareUrl)) return
            val imgUrl = if (!item.thumbs.isNullOrEmpty())
                item.thumbs!![0]
            else
                ""
            item.summary
            val dialogBean = MoreDialogBean(item.title, "", imgUrl, shareUrl, item.news_id, item.news_type, item.isCollect)
            dialogBean.authorName = item.author
            dialogBean.originalNewsType = item.news_type
            dialogBean.forwordTitle = item.content
            // The dialog id is item.id for news_type 5 and news_id for every other type.
            val id: Long = if (item.news_type == 5) item.id else item.news_id
            // The dialog is built only while an activity is attached; otherwise each of the
            // following calls does nothing on null.
            moreDialog = activity?.let { MoreDialog(it, dialogBean, id) }
            moreDialog?.setButtonsVisible(true, enableActions, true)
            moreDialog?.showAtBottom()
            moreDialog?.setCallbackEnabled(true)
            moreDialog?.setOnMoreDialogButtonClickListener(object : MoreDialog.ButtonClickListener {
                override fun onFavoriteToggled(flag: Boolean) {

                }

                override fun onReportRequested() {
                    // Removes whatever row is at index b when the report is made, which is the
                    // position captured when the dialog was opened.
                    adapter.removeItemAt(b)
                }

                override fun onRepublishRequested() {

                }
            })
        } else {
            shareUrl = item.share_link
            if (TextUtils.isEmpty(shareUrl)) return
            val imgUrl = if (!item.originalNewsThumbs.isNullOrEmpty()) {
                item.originalNewsThumbs!![0]
            } else {
                ""
            }
            // The dialog title is the content before the first "//@". For example, "nice//@B: ok"
            // becomes "nice", and null content gives "".
            val shareTxt2 = item.content?.split("//@")?.get(0) ?: ""
            val dialogBean = MoreDialogBean(shareTxt2, "", imgUrl, shareUrl, item.id, item.news_type, item.isCollect)
            dialogBean.authorName = item.originalNewsAuthor
            dialogBean.forwardContent = item.content
            dialogBean.originalNewsType = item.originalNewsType
            dialogBean.commentator = item.author
            dialogBean.forwordTitle = item.originalNewsTitle

            var list: MutableList<String> = arrayListOf()

            if (!item.forwardMemberNickNameList.isNullOrEmpty()) {
                if (!item.author.isNullOrEmpty() && item.forwardMemberNickNameList!![0] != item.author) {
                    list.add(item.author!!)
                }
                list.addAll(item.forwardMemberNickNameList!!)
            }

            dialogBean.forwardMemberNickNameList = list

            val id: Long = if (item.news_type == 5) item.id else item.news_id
            moreDialog = activity?.let { MoreDialog(it, dialogBean, id) }
            moreDialog?.setButtonsVisible(true, enableActions, true)
            moreDialog?.showAtBottom()
            moreDialog?.setCallbackEnabled(true)
            moreDialog?.setOnMoreDialogButtonClickListener(object : MoreDialog.ButtonClickListener {
                override fun onFavoriteToggled(flag: Boolean) {}

                override fun onReportRequested() {
                    adapter.removeItemAt(b)
                }

                override fun onRepublishRequested() {

                }

            })
        }
    }

    override fun onDislikeSuccess() {
        // onDisliked stores the position and calls this method. A successful removal that makes
        // removeItemAt return true switches to the empty state with reload.
        if (adapter.removeItemAt(dislikePosition)) {
            showEmptyRetry()
        }
    }

    override fun onDisliked(newsPosition: Int) {
        dislikePosition = newsPosition
        onDislikeSuccess()
    }

    override fun onReported(post: Int) {
        if (adapter.removeItemAt(post)) {
            showEmptyRetry()
        }
    }

    /**
     * Sets the collect flag on the row, redraws the whole list and posts a collect or
     * cancel-collect record, with 98 for pinned rows and 7 otherwise.
     */
    override fun onFavoriteChanged(pos: Int, isCollect: Boolean) {
        val item = adapter.getItem(pos) ?: return
        item.isCollect = isCollect
        adapter.notifyDataSetChanged()
        //收藏、取消收藏埋点
        if (isCollect) {
            DynamicReadBehaviour.postDynamicReadBehaviour(activity, item.news_id, item.batch_no, ChannelUtils.getHomeChannelId(), DynamicReadBehaviour.Companion.ACTION_COLLECT,
                    if (item.is_top == 1) 98 else 7)
        } else {
            DynamicReadBehaviour.postDynamicReadBehaviour(activity, item.news_id, item.batch_no, ChannelUtils.getHomeChannelId(), DynamicReadBehaviour.Companion.ACTION_CANCELCOLLECT,
                    if (item.is_top == 1) 98 else 7)
        }
    }

    private fun checkVisibleItems() {
        // Runs 2500 ms later and returns early if rvFollow is gone by then. Otherwise it reports
        // every position from the first to the last visible row.
        AppUtils.postDelayed2({
            rvFollow ?: return@postDelayed2
            val lm = rvFollow.layoutManager as LinearLayoutManager
            val positions = IntRangeCollector().buildRange(lm.findFirstVisibleItemPosition(), lm.findLastVisibleItemPosition())
            reportVisibleNewsList(positions)
        }, 2500)
    }

}

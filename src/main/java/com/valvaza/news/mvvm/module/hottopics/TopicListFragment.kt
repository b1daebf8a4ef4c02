/*
 * Shows one page of topic posts in a pull-to-refresh, load-more list with inline video autoplay.
 * initView binds the adapter and registers observers on the view model's LiveData: the list status
 * stream plus the like, collect, delete, shield and follow results. Those observers write into the
 * adapter, while clicks on items either call back into the view model or open other screens.
 * playingPosition is the shared playback state: autoPlayVisibleVideo sets it, and
 * releaseStaleVideo and releaseVideoAndReset clear it in response to scrolling, refreshes,
 * removals and lifecycle calls. lazyLoadData issues the first load and attaches the scroll
 * listeners, so it depends on initView having bound the views. Page type 4 adds a top-topics
 * banner header, and channel type 3 also sends a page counter with each load.
 */
package com.valvaza.news.mvvm.module.hottopics

import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvaza.news.mctbase.behaviour.BehaviourManager
import com.valvaza.news.mctnews.detail.model.ActionValueEntity
import com.valvaza.news.mvvm.common.data.model.Topic
import com.valvaza.news.mvvm.module.hottopics.adapter.TopTopicAdapter
import app.state.StateData
import androidx.recyclerview.widget.RecyclerView
import app.event.LiveEventBus
import app.state.PageState
import app.state.ResourceStatus
import cn.jzvd.JZUtils
import cn.jzvd.JZVideoPlayer
import com.bumptech.glide.Glide
import com.scwang.smart.refresh.layout.SmartRefreshLayout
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
import com.valvaza.news.cache.count.CountInCacheUtil
import com.valvaza.news.event3.CommentCountEvent
import com.valvaza.news.event.basic.StatusEvent
import com.valvaza.news.mctbase.AppLoadMoreView
import com.valvaza.news.mctbase.widget.TipView
import com.valvaza.news.mctchannel.bean.ChannelListBean
import com.valvaza.news.mctmine.activity.UserDynamicActivity2
import com.valvaza.news.mctnews.list.behaviour.NewsShowListBehaviour
import com.valvaza.news.mctshare.bean.MoreDialogBean
import com.valvaza.news.mctshare.widget.MoreDialog
import com.valvaza.news.mctshare.widget.ShareDialog
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.ImageLoadUtils
import com.valvaza.news.mctutils.IntRangeCollector
import com.valvaza.news.mctutils.NetworkUtils
import com.valvaza.news.mctutils.NewsRouter
import com.valvaza.news.mctutils.PreferenceUtils
import com.valvaza.news.mctutils.TimeUtils
import com.valvaza.news.mctutils.UserSession
import com.valvaza.news.mctvideo.widget.AutoPlayNewsVideoJZVideoPlayer
import com.valvaza.news.mctvideo.widget.NewsVideoJZVideoPlayer
import com.valvaza.news.mvvm.common.behaviour.DynamicReadBehaviour
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.common.manager.FollowStateManager
import com.valvaza.news.mvvm.common.ui.AbsValvazaLazyFragment
import com.valvaza.news.mvvm.common.widget.ValvazaRefreshHeader
import com.valvaza.news.mvvm.module.hottopics.adapter.TopicListAdapter
import com.valvaza.news.mvvm.module.hottopics.entity.ClickHelperEntity
import com.valvaza.news.mvvm.module.hottopics.entity.TopicListEntity
import com.valvaza.news.mvvm.module.hottopics.viewmodel.HotTopicsViewModel2
import com.valvaza.news.mvvm.module.hottopics.widget.LikeView
import com.valvaza.news.mvvm.module.hottopics.widget.TopicRankSpacingDecoration
import com.valvaza.news.mvvm.module.login.SmsLoginActivity
import com.valvaza.news.mvvm.module.news.NewsMoreMenuDialog
import com.valvaza.news.mvvm.module.news.OuterChainActivity
import com.valvaza.news.mvvm.module.shortvideo.MyShortVideoDetailActivity
import com.valvaza.news.mvvm.module.shortvideo.RecommendShortVideoActivity
import com.valvaza.news.mvvm.module.shortvideo.ShortVideoCommentDialogFragment
import com.valvaza.news.g.event.LongEvent
import com.valvaza.news.link.LinkRouter as DetailRouter
import com.valvaza.newslite.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.ArrayList

/**
 * The fragment implements the comment sheet's editing listener and the more-menu listener, so the
 * dialogs it opens report back here. The menu callbacks near the end route into onItemShielded,
 * onItemDeleted, onFollowChanged and onCollectChanged.
 */
class TopicListFragment : AbsValvazaLazyFragment<HotTopicsViewModel2>(), ShortVideoCommentDialogFragment.OnCommentEditingListener, NewsMoreMenuDialog.OnMenuActionListener {

    private lateinit var mDataAdapter: TopicListAdapter
    private lateinit var refreshHeader: ValvazaRefreshHeader
    private lateinit var tipHeaderView: TipView
    private var moreDialog: MoreDialog? = null
    private var clickedPosition:Int = 0
    /**
     * Used only when the channel type is 3. It is set to 0 on the first load or a retry and to 1
     * on pull-to-refresh, and each FINISH or FINISH_MORE adds 1. For example, the first load sends
     * 0 and FINISH makes it 1; the next load-more sends 1 and FINISH_MORE makes it 2.
     */
    private var pageIndex : Int = 0
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var rvTopicList: RecyclerView
    protected var commentDialog: ShortVideoCommentDialogFragment? = null
    lateinit var rcvHot: RecyclerView
    lateinit var tvMore: TextView
    lateinit var ivRightArrow: ImageView
    /**
     * Created on demand in the scroll listener. It gathers the visible ranges seen during one drag
     * and is set back to null once they are reported.
     */
    protected var newsShowListUtil: IntRangeCollector? = null

    override val viewModel: HotTopicsViewModel2 by viewModel()
    override val layoutRes: Int = R.layout.fragment_topic_list
    override var registerEventBus: Boolean = true

    // adapter position of the item whose video is currently playing, -1 when none
    var playingPosition: Int = -1
    /**
     * false between onPause and onResume. The play-state listener reads it to stop a video that
     * starts while the fragment is paused.
     */
    var resumed: Boolean = true
        private set

    /**
     * The loading, empty and retry views are placed over the rlContent container, not over the
     * whole root view.
     */
    override fun bindStateViewContainer(rootView: View): View? {
        return rootView.findViewById<View>(R.id.rlContent)
    }

    /**
     * Any value on this key dismisses the comment sheet opened from the list; the Boolean payload
     * itself is ignored.
     */
    override fun initEventSubscribe(bus: LiveEventBus) {
        bus.getLiveData<Boolean>("click_short_video_comment_list_close", false)
            .observe(this, object : Observer<Boolean> {
                override fun onChanged(t: Boolean?) {
                    commentDialog?.dismiss()
                }
            })
    }

    /**
     * Order matters here. The adapter is bound to the RecyclerView before the header is added and
     * before the LiveData observers start writing into it, and refreshLayout and tipHeaderView are
     * looked up before the listeners that use them.
     */
    override fun initView(rootView: View) {
        refreshLayout = rootView.findViewById(R.id.refreshLayout)
        rvTopicList = rootView.findViewById(R.id.rvTopicList)
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        rvTopicList.layoutManager = linearLayoutManager
        mDataAdapter = TopicListAdapter(activity, ArrayList())
        // Channel type and page type are copied into the adapter before it is bound, so the first
        // rows render for this page's type.
        mDataAdapter.setChannelType(viewModel.getChannelType())
        mDataAdapter.pageType = viewModel.getPageType()
        mDataAdapter.setLoadMoreView(AppLoadMoreView())
        mDataAdapter.bindToRecyclerView(rvTopicList)
        tipHeaderView = rootView.findViewById<TipView>(R.id.tip_view)
        //初始化
        activity?.let {
            // The refresh header is built only when the fragment is attached to an activity,
            // because its constructor needs that context.
            refreshHeader = ValvazaRefreshHeader(it)
            refreshHeader.apply {
                setRefreshViewBackgroundColorRes(R.color.refresh_head_bg)
                setPullDownRefreshText(AppUtils.getString(R.string.works_drop))
                setReleaseRefreshText(AppUtils.getString(R.string.works_release))
                setRefreshingText(AppUtils.getString(R.string.works_refreshing))
            }
            refreshLayout.setRefreshHeader(refreshHeader)
            // Pull-to-refresh does anything only when the list already has items. With no network,
            // the header closes at once and a tip is shown. Otherwise the playing video is
            // stopped, pageIndex is set to 1, page type 4 also reloads the hot-topic banner, and
            // the list is refreshed for this channel.
            refreshLayout.setOnRefreshListener {
                if (mDataAdapter.data.size > 0) {
                    if (!NetworkUtils.isNetworkAvailable(activity)) {
                        refreshLayout.finishRefresh(0)
                        tipHeaderView.showNoNetTip()
                    } else {
                        releaseVideoAndReset()
                        pageIndex = 1
                        if (viewModel.getPageType() == 4) {
                            viewModel.loadHotTopics()
                        }
                        viewModel.refreshTopicList(viewModel.getChannelType())
                    }
                }
            }
        }
        //设置视屏状态监听回调
        mDataAdapter.setOnVideoPlayStateListener(object : TopicListAdapter.OnVideoPlayStateListener {
            // If the player changes state while the fragment is paused or the page is hidden,
            // every video is released. Play states 3 and 1 record the adapter's current play
            // position as playingPosition, so the scroll checks can later stop it.
            override fun onVideoPlayStateChanged(player: NewsVideoJZVideoPlayer, playState: Int) {
                if (!resumed || !isPageVisible) {
                    JZVideoPlayer.releaseAllVideos()
                }
                if (playState == 3 || playState == 1) {
                    playingPosition = mDataAdapter.getCurrentPlayPosition()
                }
            }
        })
        // Once the adapter is in auto-play mode (set on NO_MORE), reaching the end posts
        // "click_life_tab" instead of loading. Otherwise the cursor comes from the last item: its
        // release_timestamp as the next page id and its showHeatValue as a string. Channel 3 also
        // passes pageIndex. This relies on the list holding at least one item.
        mDataAdapter.setOnLoadMoreListener({
            if (mDataAdapter.isAutoPlay()) {
                LiveEventBus.post2("click_life_tab", "")
            } else {
                if (refreshLayout != null) {
                    val currentPageSize = mDataAdapter.data.size
                    val nextPageId = mDataAdapter.data[currentPageSize - 1].release_timestamp
                    val pastDaysHeat = mDataAdapter.data[currentPageSize - 1].showHeatValue.toString()
                    if (viewModel.getChannelType() == 3) {
                        viewModel.loadTopicList(nextPageId.toString(), viewModel.getChannelType(), true, pastDaysHeat, pageIndex)

                    } else {
                        viewModel.loadTopicList(nextPageId.toString(), viewModel.getChannelType(), true, pastDaysHeat)
                    }
                }
            }

        }, rvTopicList)
        // Items that failed review or are still under review show a toast and stop there, so
        // markClicked is skipped for them. Other items post a click-into behaviour, then branch:
        // showType 2 with news_type other than 6 opens the external-link screen with empty strings
        // for missing text, click type 4097 opens the news detail, 4103 opens the short-video
        // screen, and any other type goes through NewsRouter.
        mDataAdapter.setOnItemClickListener { _, view, position ->
            //审核没被通过或者审核中不能进入二级页
            if (mDataAdapter.data[position].isApprove == ChannelListBean.CHECK_FAIL || mDataAdapter.data[position].isApprove == ChannelListBean.CHECKING) {
                AppUtils.showToast(R.string.check_can_be_show)
                return@setOnItemClickListener
            }
            DynamicReadBehaviour.postDynamicReadBehaviour(activity, mDataAdapter.data[position].news_id, "", DynamicReadBehaviour.getChannelFromTopicType(viewModel.getChannelType()), DynamicReadBehaviour.ACTION_CLICKINTO, DynamicReadBehaviour.getSourceFromTopicPage(viewModel.getPageType(), mDataAdapter.data[position].is_top()))
            recordClickPosition(position)
            val entity = mDataAdapter.data[position]
            if (entity.showType == 2 && entity.news_type != 6) {
                activity?.let { OuterChainActivity.start(it, entity.sourceUrl ?: "", entity.idValue, entity.news_type, entity.news_id, entity.thumbs?.firstOrNull() ?: "", entity.title ?: "", entity.content ?: "", entity.review_count, position, 99, viewModel.getChannelType()) }
            } else {
                when(entity.getClickItemType()){
                    4097 ->{ openTopicDetail(position) }
                    4103 ->{
                        // The play count is raised locally before the ShortVideo is built, so the
                        // count handed to the next screen already includes this view.
                        entity.play_count = entity.play_count + 1

                        activity?.let {ac->

                            DynamicReadBehaviour.lastSouce = DynamicReadBehaviour.getSourceFromTopicPage(viewModel.getPageType(), mDataAdapter.data[position].is_top())

                            // Arguments are positional, so their order has to match the ShortVideo
                            // constructor field by field.
                            val shortVideo = ShortVideo(
                                entity.author, "-1", "", entity.duration, "", entity.head_img_url, 0,
                                entity.is_certification, entity.author_id.toInt(), entity.member_name, entity
                                    .news_id, entity.news_type,
                                entity.play_count, entity.is_praise() == 1, entity.praise_count, entity
                                    .release_timestamp, entity
                                    .review_count, entity.share_link, entity.summary,
                                "", entity.thumbs, entity.title, "0", entity
                                    .vedioPath, entity.author_id, entity.relationship, entity.isCollect,
                                false, 0, -1, entity.topicList, entity.original)
                            val intent = Intent()
                            intent.setClass(ac, RecommendShortVideoActivity::class.java)
                            intent.putExtra("short_video_object", shortVideo.toJson())
                            // Source is 10 on page type 4 and 11 elsewhere, the same mapping the
                            // reply branch uses for its router call.
                            intent.putExtra("source", if (viewModel.getPageType() == 4) 10 else 11)
                            intent.putExtra("CHANNEL_ID", entity.id.toString())
                            startActivity(intent)
                        }
                    }
                    else ->{ NewsRouter.openClickHelperItem(
                        ClickHelperEntity(entity.news_type, entity.idValue, entity.title, entity.authorName,
                            entity.authorHeadImgStr,
                            entity.release_timestamp, entity.showType),activity,viewModel.getChannelType().toString(),
                        DynamicReadBehaviour.getSourceFromTopicPage(viewModel.getPageType(), mDataAdapter.data[position].is_top()))}
                }
            }
            mDataAdapter.markClicked(position)
        }
        // Dispatches on the id of the tapped child view. Comment, share, reply and more each
        // repeat the review-state check before acting; follow, praise and the author views do not.
        mDataAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.ivComment,
                R.id.tvCommentCount     -> {
                    if (mDataAdapter.data[position].isApprove == ChannelListBean.CHECK_FAIL || mDataAdapter.data[position].isApprove == ChannelListBean.CHECKING) {
                        AppUtils.showToast(R.string.check_can_be_show)
                        return@setOnItemChildClickListener
                    }
                    // The sheet is kept in commentDialog so the bus close event in
                    // initEventSubscribe can dismiss it. The DynamicReadBehaviour static fields
                    // are set just before showing it, carrying this page's channel, source and
                    // article id.
                    commentDialog = ShortVideoCommentDialogFragment.newInstance(mDataAdapter.data[position].news_id, mDataAdapter.data[position].news_type, isToComment = false)
                    recordClickPosition(position)
                    DynamicReadBehaviour.lastChannel = DynamicReadBehaviour.getChannelFromTopicType(viewModel.getChannelType())
                    DynamicReadBehaviour.lastSouce = DynamicReadBehaviour.getSourceFromTopicPage(viewModel.getPageType(), mDataAdapter.data[position].is_top())

                    DynamicReadBehaviour.lastArticleNo = mDataAdapter.data[position].news_id
                    commentDialog!!.show(childFragmentManager)
                }
                R.id.rlShare            -> {
                    if (mDataAdapter.data[position].isApprove == ChannelListBean.CHECK_FAIL || mDataAdapter.data[position].isApprove == ChannelListBean.CHECKING) {
                        AppUtils.showToast(R.string.check_can_be_show)
                        return@setOnItemChildClickListener
                    }
                    // news_type 5 and pinned items open the more dialog with isShare false, which
                    // hides the middle button; every other item shows all three.
                    if (mDataAdapter.data[position].news_type == 5 || mDataAdapter.data[position].is_top() == 1){
                        showMoreDialog(position, false)
                    }else{
                        showMoreDialog(position, true)
                    }
                    DynamicReadBehaviour.postDynamicReadBehaviour(activity, mDataAdapter.data[position].news_id, "", DynamicReadBehaviour.getChannelFromTopicType(viewModel.getChannelType()), DynamicReadBehaviour.ACTION_TRYSHARE, DynamicReadBehaviour.getSourceFromTopicPage(viewModel.getPageType(), mDataAdapter.data[position].is_top()))
                }
                // Opens the original of a forwarded item. If the original has showType 2 and a
                // type other than 6, the external-link screen opens. Otherwise type 5 opens the
                // news detail, type 8 opens a single short video, and anything else goes through
                // NewsRouter.
                R.id.rlReply            -> {
                    if (mDataAdapter.data[position].isApprove == ChannelListBean.CHECK_FAIL || mDataAdapter.data[position].isApprove == ChannelListBean.CHECKING) {
                        AppUtils.showToast(R.string.check_can_be_show)
                        return@setOnItemChildClickListener
                    }
                    DynamicReadBehaviour.postDynamicReadBehaviour(activity, mDataAdapter.data[position].originalNewsId, "", DynamicReadBehaviour.getChannelFromTopicType(viewModel.getChannelType()), DynamicReadBehaviour.ACTION_CLICKINTO, DynamicReadBehaviour.getSourceFromTopicPage(viewModel.getPageType(), mDataAdapter.data[position].is_top()))
                    if (mDataAdapter.data[position].originalShowType == 2 && mDataAdapter.data[position].originalNewsType != 6) {
                        activity?.let {
                            OuterChainActivity.start(it, mDataAdapter.data[position].originalSourceUrl ?: "", mDataAdapter.data[position].originalNewsId, mDataAdapter.data[position].originalNewsType, mDataAdapter.data[position].originalNewsId, mDataAdapter.data[position].originalNewsThumbs?.firstOrNull() ?: "", mDataAdapter.data[position].originalNewsTitle ?: "",
                                mDataAdapter.data[position].content ?: "", mDataAdapter.data[position].originalReviewCount, position, 99, viewModel.getChannelType()) }
                    } else {
                        if (mDataAdapter.data[position].originalNewsType == 5) {
                            openOriginalNews(position)
                        } else if (mDataAdapter.data[position].originalNewsType == 8) {
                            val videoId = mDataAdapter.data[position].originalNewsId
                            if (activity != null) {
                                DynamicReadBehaviour.lastSouce = DynamicReadBehaviour.getSourceFromTopicPage(viewModel.getPageType(), mDataAdapter.data[position].is_top())
                                val intent = Intent(context, MyShortVideoDetailActivity::class.java)
                                intent.putExtra("news_id", videoId)
                                intent.putExtra("is_single_video", true)
                                intent.putExtra("channel_id", viewModel.getChannelType())
                                intent.putExtra("source", if (viewModel.getPageType() != 4) 11 else 10)
                                intent.putExtra("from_page", 4100)
                                startActivity(intent)
                            }
                        } else {
                            NewsRouter.openClickHelperItem(ClickHelperEntity(mDataAdapter.data[position].originalNewsType, mDataAdapter.data[position].originalNewsId, mDataAdapter.data[position].originalNewsTitle,
                                mDataAdapter.data[position].originalNewsAuthor, "", mDataAdapter.data[position].release_timestamp, mDataAdapter.data[position].originalShowType),activity, viewModel.getChannelType().toString(),
                                if (viewModel.getPageType() != 4) 11 else 10)
                        }
                    }
                }
                // Following needs a logged-in user; otherwise the SMS login screen opens instead.
                // The result comes back through relationshipStateLiveData.
                R.id.btn_follow_state    -> {
                    if (UserSession.isLogin()) {
                        viewModel.toggleRelationship(mDataAdapter.data[position] as TopicListEntity)
                    } else {
                        activity?.let { SmsLoginActivity.start(it) }
                    }
                }
                // clickedPosition is stored first. Pinned items build the menu with three extra
                // false flags, and all others use the shorter overload.
                R.id.iBtnMore           -> {
                    if (mDataAdapter.data[position].isApprove == ChannelListBean.CHECK_FAIL || mDataAdapter.data[position].isApprove == ChannelListBean.CHECKING) {
                        AppUtils.showToast(R.string.check_can_be_show)
                        return@setOnItemChildClickListener
                    }

                    clickedPosition = position
                    if (mDataAdapter.data[position].is_top() == 1) {
                        NewsMoreMenuDialog.create(mDataAdapter.data[position].news_type, mDataAdapter.data[position].news_id, mDataAdapter.data[position].author_id, position, this, false, false, false).show(childFragmentManager)
                    } else {
                        NewsMoreMenuDialog.create(mDataAdapter.data[position].news_type, mDataAdapter.data[position].news_id, mDataAdapter.data[position].author_id, position, this, false).show(childFragmentManager)
                    }
                }
                // Acts as a toggle on the stored praise flag. The result arrives in likeTopicState
                // or cancelLikeState, which update the count and play the animation.
                R.id.lvPraise          -> {
                    if (mDataAdapter.data[position].is_praise() == 1) {
                        cancelPraiseItem(position)
                    } else {
                        praiseItem(position)
                    }
                }
                R.id.tvNickName,
                R.id.civPortrait -> {
                    // Forwarded items open the author's profile with type 0; original posts pass
                    // their own news_type.
                    if (mDataAdapter.data[position].isForward == 1) {
                        UserDynamicActivity2.launch(activity, mDataAdapter.data[position].author_id.toInt(), 0)
                    } else {
                        UserDynamicActivity2.launchWithType(activity, mDataAdapter.data[position].author_id.toInt(), mDataAdapter.data[position].news_type)
                    }
                }
                R.id.tvAuthor -> {
                    UserDynamicActivity2.launch(activity, mDataAdapter.data[position].originalNewsAuthorId.toInt(), 0)
                }
            }
        }
        // When the tip view grows or shrinks, its margin is copied into the refresh layout's top
        // margin, pushing the list down by the same amount.
        tipHeaderView.setOnTipViewListenenr(object : TipView.OnTipViewListener {
            override fun onMarginChanged(value: Float) {
                if (refreshLayout != null) {
                    val lp = refreshLayout.layoutParams as RelativeLayout.LayoutParams
                    lp.topMargin = value.toInt()
                    refreshLayout.layoutParams = lp
                }
            }

            override fun onTipHidden() {

            }
        })
        // After a refresh finishes and the header springs back without a drag, the top margin
        // becomes TIP_HEIGHT minus the header offset. The list therefore follows the collapsing
        // header, stopping at the tip's height. For example, an offset of 10 gives a margin of
        // TIP_HEIGHT - 10, and offsets at or above TIP_HEIGHT leave the margin alone.
        refreshLayout.setOnMultiListener(object : OnMultiListener {
            override fun onHeaderMoving(header: RefreshHeader, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) {
                if (refreshLayout != null) {
                    if (refreshLayout.state == RefreshState.RefreshFinish && !isDragging) {
                        if (offset < TipView.TIP_HEIGHT) {
                            val lp = refreshLayout.layoutParams as RelativeLayout.LayoutParams
                            lp.topMargin = TipView.TIP_HEIGHT - offset
                            refreshLayout.layoutParams = lp
                        }
                    }
                }
            }

            override fun onHeaderReleased(header: RefreshHeader, headerHeight: Int, maxDragHeight: Int) {

            }

            override fun onHeaderStartAnimator(header: RefreshHeader, headerHeight: Int, extendHeight: Int) {

            }

            override fun onHeaderFinish(header: RefreshHeader, success: Boolean) {

            }

            override fun onFooterMoving(footer: RefreshFooter, isDragging: Boolean, percent: Float, offset: Int, footerHeight: Int, maxDragHeight: Int) {

            }

            override fun onFooterReleased(footer: RefreshFooter, footerHeight: Int, maxDragHeight: Int) {

            }

            override fun onFooterStartAnimator(footer: RefreshFooter, footerHeight: Int, extendHeight: Int) {

            }

            override fun onFooterFinish(footer: RefreshFooter, success: Boolean) {

            }

            // This second refresh hook only handles a missing network: it shows the tip and closes
            // the header if a refresh is running.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    tipHeaderView.showNoNetTip()
                    if (refreshLayout.state == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh()
                    }
                }

            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }

            override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {

            }
        })
        // Retry and empty taps both reload from the start with an empty cursor and forceLoad
        // false. Channel 3 also resets pageIndex to 0, so paging starts over.
        stateView?.setOnRetryClickListener {
            if(viewModel.getChannelType() == 3) {
                pageIndex = 0
                viewModel.loadTopicList("", viewModel.getChannelType(), false, pageIndex = pageIndex)
            }else{
                viewModel.loadTopicList("", viewModel.getChannelType(), false)
            }
        }
        stateView?.setEmptyClickListener {
            if(viewModel.getChannelType() == 3) {
                pageIndex = 0
                viewModel.loadTopicList("", viewModel.getChannelType(), false, pageIndex = pageIndex)
            }else{
                viewModel.loadTopicList("", viewModel.getChannelType(), false)
            }
        }
        // Paired with unsubscribeListObserver in onDestroy.
        mDataAdapter.subscribeStateListObserver()
        // On page type 4 the banner is inflated without a parent, added as an adapter header and
        // hidden. TopicsObserver makes it visible only when a non-empty topic list arrives. Both
        // the arrow and the "more" text open the rank screen.
        if (viewModel.getPageType() == 4) {
            // add <top topic banner>
            val topicBanner = LayoutInflater.from(activity).inflate(R.layout.layout_list_top_topic, null, false)
            rcvHot = topicBanner.findViewById(R.id.rcvHot)
            rcvHot.addItemDecoration(TopicRankSpacingDecoration())
            rcvHot.isNestedScrollingEnabled = false
            ivRightArrow = topicBanner.findViewById(R.id.ivRightArrow)
            tvMore = topicBanner.findViewById(R.id.tvMore)
            mDataAdapter.addHeaderView(topicBanner)
            topicBanner.visibility = View.GONE
            tvMore.setOnClickListener(RankEntryClickListener)
            ivRightArrow.setOnClickListener(RankBannerClickListener)

            viewModel.topTopicsData.observe(this, TopicsObserver(topicBanner))
        }
        // The status in extra selects the branch, and a null status is ignored. LOADING, EMPTY and
        // FAILED only switch the state view; the other branches also change the adapter's data.
        viewModel.topicListLiveData.observe(viewLifecycleOwner) {
            it.extra?.let { status ->
                when (status) {
                    ResourceStatus.LOADING -> {
                        stateView?.showLoading()
                    }
                    ResourceStatus.EMPTY -> {
                        stateView?.showEmpty()
                    }


                    ResourceStatus.FAILED -> {
                        stateView?.showRetry()
                    }
                    ResourceStatus.FINISH -> {
                        // The new list replaces the adapter data. The cache is saved in a posted
                        // runnable, after this update has gone through. Channel 3 then advances
                        // pageIndex.
                        it.data?.let { data ->
                            mDataAdapter.setNewData(data.toMutableList())
                            rvTopicList.post(object : Runnable {
                                override fun run() {
                                    viewModel.saveTopicListCache(viewModel.getChannelType(), mDataAdapter.data)
                                }
                            })

                            if(viewModel.getChannelType() == 3){
                                pageIndex += 1
                            }

                        }

                        // The key joins the page type and channel type as digits; for example page
                        // type 5 and channel 1 give "lastRefreshHotTopicTime51".
                        // getLastRefreshTime reads the same key.
                        PreferenceUtils.putLong(activity, "lastRefreshHotTopicTime" + viewModel.getPageType() + viewModel.getChannelType(), TimeUtils.getCurrentTimeMill())

                        stateView?.showContent()

                        // Visible items are reported after 2.5 seconds. Autoplay waits 500 ms so
                        // the new rows have been laid out before their visibility is measured.
                        reportVisibleItems()
                        rvTopicList.postDelayed(object:Runnable{
                            override fun run() {
                                autoPlayVisibleVideo()
                            }
                        }, 500)
                    }
                    // Auto-play mode is turned on here, which turns the next load-more trigger
                    // into the "click_life_tab" post.
                    ResourceStatus.NO_MORE -> {
                        mDataAdapter.loadMoreEnd()
                        refreshLayout.setEnableRefresh(true)
                        mDataAdapter.setAutoPlay(true)
                    }
                    // Appends the next page, and channel 3 advances pageIndex. The refresh gesture
                    // is re-enabled in every load-more outcome.
                    ResourceStatus.FINISH_MORE -> {
                        mDataAdapter.loadMoreComplete()
                        refreshLayout.setEnableRefresh(true)

                        if (viewModel.getChannelType() == 3) {
                            pageIndex    += 1
                        }

                        it.data?.let { it1 -> mDataAdapter.addData(it1) }
                    }
                    ResourceStatus.FAILED_MORE -> {
                        mDataAdapter.loadMoreFail()
                        refreshLayout.setEnableRefresh(true)
                    }
                    //下拉刷新成功
                    ResourceStatus.REFRESH_FINISH  -> {
                        // A non-empty refresh replaces the data, re-enables load-more and shows
                        // the success tip. An empty list clears the rows and shows the empty
                        // state.
                        it.data?.let { data ->
                            if (data.isNotEmpty()) {
                                mDataAdapter.setNewData(data)
                                mDataAdapter.setEnableLoadMore(true)
                                mDataAdapter.notifyDataSetChanged()
                                tipHeaderView.showRefreshTip(AppUtils.getString(R.string.news_refresh_finish))
                            } else {
                                mDataAdapter.setNewData(ArrayList())
                                stateView?.showEmpty()
                            }
                        }

                        // Whatever the data, the header closes and the cache, exposure report,
                        // autoplay and refresh-time steps run as in FINISH, and auto-play mode is
                        // switched off so load-more fetches pages again.
                        refreshLayout.finishRefresh()
                        rvTopicList.post(object : Runnable {
                            override fun run() {
                                viewModel.saveTopicListCache(viewModel.getChannelType(), mDataAdapter.data)
                            }
                        })

                        reportVisibleItems()
                        rvTopicList.postDelayed(object:Runnable{
                            override fun run() {
                                autoPlayVisibleVideo()
                            }
                        }, 500)
                        mDataAdapter.setAutoPlay(false)
                        PreferenceUtils.putLong(activity, "lastRefreshHotTopicTime" + viewModel.getPageType() + viewModel.getChannelType(), TimeUtils.getCurrentTimeMill())

                    }
                    ResourceStatus.REFRESH_EMPTY  ->{
                        // REFRESH_EMPTY clears the rows, while REFRESH_FAILED below keeps them and
                        // only shows the no-network tip. Both re-enable load-more and switch
                        // auto-play mode off.
                        mDataAdapter.setNewData(ArrayList())
                        stateView?.showEmpty()
                        mDataAdapter.setEnableLoadMore(true)
                        tipHeaderView.showRefreshTip(AppUtils.getString(R.string.news_refresh_text_today))
                        refreshLayout.finishRefresh()
                        mDataAdapter.setAutoPlay(false)
                    }
                    ResourceStatus.REFRESH_FAILED -> {
                        mDataAdapter.setEnableLoadMore(true)
                        tipHeaderView.showNoNetTip()
                        refreshLayout.finishRefresh()
                        mDataAdapter.setAutoPlay(false)
                    }
                    else -> {
                    }
                }
            }
        }
        // The result carries the data index of the praised item. The bounds check drops results
        // whose row has since been removed.
        viewModel.likeTopicState.observe(viewLifecycleOwner) { result ->
            result.extra?.apply {
                when (this) {
                    true  -> {
                        result.data?.let { position ->
                            if (mDataAdapter.data.size  > 0 && position < mDataAdapter.data.size ) {
                                DynamicReadBehaviour.postDynamicReadBehaviour(activity, mDataAdapter.data[position].news_id, "", DynamicReadBehaviour.getChannelFromTopicType(viewModel.getChannelType()), DynamicReadBehaviour.ACTION_PRAISE, DynamicReadBehaviour.getSourceFromTopicPage(viewModel.getPageType(), mDataAdapter.data[position].is_top()))
                                mDataAdapter.data[position].set_praise(1)

                                val entity = mDataAdapter.data[position]

                                entity.praise_count = entity.praise_count + 1

                                // getViewByPosition counts the header row, so one is added when a
                                // header exists. For example, data index 2 under the banner is
                                // adapter position 3. The animation and NewsIdPositionEvent happen
                                // only while that row's view is on screen.
                                val like =
                                    mDataAdapter.getViewByPosition(if (mDataAdapter.headerLayout == null) position else position + 1, R.id.lvPraise) as LikeView?
                                if (like != null) {
                                    like.playLikeAnimation()
                                    NewsIdPositionEvent.post(mDataAdapter.data[position].idValue, mDataAdapter.data[position].praise_count, true)
                                }
                            }

                        }
                    }
                    false -> {

                    }
                }
            }
        }
        // Mirrors the like observer, with the flag set to 0 and the count lowered by one.
        viewModel.cancelLikeState.observe(viewLifecycleOwner) { result ->
            result.extra?.apply {
                when (this) {
                    true  -> {
                        result.data?.let { position ->
                            if (mDataAdapter.data.size  > 0 && position < mDataAdapter.data.size ) {
                                DynamicReadBehaviour.postDynamicReadBehaviour(activity, mDataAdapter.data[position].news_id, "", DynamicReadBehaviour.getChannelFromTopicType(viewModel.getChannelType()), DynamicReadBehaviour.ACTION_CANCELPRAISE, DynamicReadBehaviour.getSourceFromTopicPage(viewModel.getPageType(), mDataAdapter.data[position].is_top()))
                                mDataAdapter.data[position].set_praise(0)
                                val entity = mDataAdapter.data[position]
                                entity.praise_count = entity.praise_count - 1
                                var like =
                                    mDataAdapter.getViewByPosition(
                                        if (mDataAdapter.headerLayout == null) position else position + 1,
                                        R.id.lvPraise
                                    ) as LikeView?
                                if (like != null) {
                                    like.playLikeAnimation()
                                    NewsIdPositionEvent.post(mDataAdapter.data[position].idValue, mDataAdapter.data[position].praise_count, false)
                                }
                            }
                        }
                    }
                    false -> {

                    }
                }
            }
        }
        // Sets the collect flag, redraws every row and broadcasts ArticleFlagEvent. While
        // registered, this fragment's own onUpdateCollectStatusEvent receives that same event.
        viewModel.collectState.observe(viewLifecycleOwner) { result ->
            result.extra?.apply {
                when (this) {
                    true  -> {
                        result.data?.let { position ->
                            if (mDataAdapter.data.size  > 0 && position < mDataAdapter.data.size  ) {
                                AppUtils.showToast(R.string.add_favorite_success)
                                mDataAdapter.data[position].isCollect = true
                                mDataAdapter.notifyDataSetChanged()

                                EventBus.getDefault().post(ArticleFlagEvent(mDataAdapter.data[position].idValue, mDataAdapter.data[position].isCollect))

                                DynamicReadBehaviour.postDynamicReadBehaviour(activity, mDataAdapter.data[position].news_id, "", DynamicReadBehaviour.getChannelFromTopicType(viewModel.getChannelType()), DynamicReadBehaviour.ACTION_COLLECT, DynamicReadBehaviour.getSourceFromTopicPage(viewModel.getPageType(), mDataAdapter.data[position].is_top()))
                            }
                        }
                    }
                    false -> {

                    }
                }
            }
        }
        viewModel.cancelCollectState.observe(viewLifecycleOwner) { result ->
            result.extra?.apply {
                when (this) {
                    true  -> {
                        result.data?.let { position ->
                            if (mDataAdapter.data.size  > 0 && position < mDataAdapter.data.size ) {
                                AppUtils.showToast(R.string.cancel_favorite_success)
                                mDataAdapter.data[position].isCollect = false
                                mDataAdapter.notifyDataSetChanged()

                                EventBus.getDefault().post(ArticleFlagEvent(mDataAdapter.data[position].idValue, mDataAdapter.data[position].isCollect))

                                DynamicReadBehaviour.postDynamicReadBehaviour(activity, mDataAdapter.data[position].news_id, "", DynamicReadBehaviour.getChannelFromTopicType(viewModel.getChannelType()), DynamicReadBehaviour.ACTION_CANCELCOLLECT, DynamicReadBehaviour.getSourceFromTopicPage(viewModel.getPageType(), mDataAdapter.data[position].is_top()))
                            }
                        }
                    }
                    false -> {

                    }
                }
            }
        }
        // playingPosition holds an adapter position, so the header count is added before
        // comparing. For example, with one header, data index 2 matches playingPosition 3. The
        // video is released before the row is removed, and the empty state is shown when
        // removeItem returns true.
        viewModel.deleteState.observe(viewLifecycleOwner) { result ->
            result.extra?.apply {
                when (this) {
                    true  -> {
                        result.data?.let { position ->
                            if (mDataAdapter.data.size  > 0 && position < mDataAdapter.data.size ) {

                                if(mDataAdapter.headerLayoutCount +  position == playingPosition){
                                    releaseVideoAndReset()
                                }

                                if (mDataAdapter.removeItem(position) )
                                {
                                    mDataAdapter.notifyDataSetChanged()
                                    stateView?.showEmpty()
                                }
                            }
                        }
                    }
                    false -> {

                    }
                }
            }
        }
        // Same handling as deleteState, for items the user shielded.
        viewModel.shieldState.observe(viewLifecycleOwner) { result ->
            result.extra?.apply {
                when (this) {
                    true  -> {
                        result.data?.let { position ->
                            if (mDataAdapter.data.size  > 0 && position < mDataAdapter.data.size ) {
                                if(mDataAdapter.headerLayoutCount +  position == playingPosition){
                                    releaseVideoAndReset()
                                }
                                if (mDataAdapter.removeItem(position) )
                                {
                                    mDataAdapter.notifyDataSetChanged()
                                    stateView?.showEmpty()
                                }
                            }
                        }
                    }
                    false -> {

                    }
                }
            }
        }
        // On FINISH the item is updated, FollowStateManager is told the author's new relationship
        // together with this adapter, and a follow behaviour matching that relationship is posted.
        // Any other status only writes the returned item back into the adapter.
        viewModel.relationshipStateLiveData.observe(viewLifecycleOwner) { result->
            if(result.extra == ResourceStatus.FINISH){

                result.data?.apply {
                    mDataAdapter.updateItem(this)
                    FollowStateManager.notify(this.author_id,this.relationship,mDataAdapter)

                    DynamicReadBehaviour.postDynamicReadBehaviour(activity, this.news_id, "", DynamicReadBehaviour.getChannelFromTopicType(viewModel.getChannelType()), DynamicReadBehaviour.getFollowActionFromRelationship(this.relationship), DynamicReadBehaviour.getSourceFromTopicPage(viewModel.getPageType(), this.is_top()))

                }

            }else {
                result.data?.apply {
                    mDataAdapter.updateItem(this)
                }
            }
        }
        // Short-video changes posted from other screens are applied to the matching rows here.
        LiveEventBus.getLiveData<List<ShortVideo>>("update_short_video_info", false).observe(viewLifecycleOwner, object : Observer<List<ShortVideo>> {
            override fun onChanged(shortVideos: List<ShortVideo>) {
                mDataAdapter.updateShortVideos(shortVideos)
            }
        })
    }

    /**
     * With a network the first page is loaded (channel 3 starting at pageIndex 0); without one,
     * the cached list for this channel is shown. Page type 4 asks for the banner topics either
     * way. Each call adds two scroll listeners, so this method relies on being called once per
     * view.
     */
    override fun lazyLoadData() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            if(viewModel.getChannelType() == 3) {
                pageIndex = 0
                viewModel.loadTopicList("", viewModel.getChannelType(), forceLoad = false, pageIndex = pageIndex)
            }else{
                viewModel.loadTopicList("", viewModel.getChannelType(), forceLoad = false)
            }
        } else {
            viewModel.loadTopicListCache(viewModel.getChannelType())
        }
        if (viewModel.getPageType() == 4) {
            viewModel.loadHotTopics()
        }
        // Fast scrolls beyond SCROLL_THRESHOLD pause image loading. Slow scrolls and idle resume
        // it, but only while the activity is alive. Glide failures are logged, not thrown.
        rvTopicList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // newState = 0 1 2 SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING, SCROLL_STATE_SETTLING
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        if (ImageLoadUtils.isActivityAlive(activity)) {
                            Glide.with(recyclerView.context).resumeRequests()
                        }
                    } catch (ex: Exception) {
                        KLog.e(ex)
                    }

                }
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (newsShowListUtil == null) newsShowListUtil = IntRangeCollector()
                // collect the positions shown during one drag and report them once scrolling stops
                when (newState) {
                    // Idle (0) adds the final visible range, reports all positions gathered during
                    // the gesture and discards the collector. A drag (1) records the first range,
                    // or the second range once a first exists. Settling (2) is ignored. The
                    // collector is created just above when null, so the non-null assertions hold.
                    0    -> {
                        newsShowListUtil!!.setThirdRange(layoutManager!!.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition())
                        reportNewsShow(newsShowListUtil!!.collectValues())
                        newsShowListUtil = null
                    }
                    1    -> {
                        if (newsShowListUtil!!.getLowerBound1() >= 0) {
                            newsShowListUtil!!.setSecondRange(layoutManager!!.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition())
                        } else {
                            newsShowListUtil!!.setFirstRange(layoutManager!!.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition())
                        }
                    }
                    2    -> {
                    }
                    else -> {
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                try {
                    if (Math.abs(dy) > AppUtils.SCROLL_THRESHOLD) {
                        Glide.with(recyclerView.context).pauseRequests()
                    } else {
                        if (ImageLoadUtils.isActivityAlive(activity)) {
                            Glide.with(recyclerView.context).resumeRequests()
                        }
                    }
                } catch (ex: Exception) {
                    KLog.e(ex)
                }

            }
        })

        // The second listener handles playback: each scroll step stops a video that has gone
        // stale, and each return to idle picks one to play.
        rvTopicList.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if(RecyclerView.SCROLL_STATE_IDLE == newState){
                    autoPlayVisibleVideo()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                releaseStaleVideo()
            }
        })
    }

    /**
     * Stops the adapter's list observer before the base class tears the fragment down.
     */
    override fun onDestroy() {
        mDataAdapter.unsubscribeListObserver()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDoPraiseEvent(event: NewsIdPositionEvent) {
        // Praise changes made on other screens update the matching row here.
        mDataAdapter.updatePraise(event.newsId, event.position, event.checked)
    }

    override fun onInvisible() {
        super.onInvisible()
        // The guard covers calls that come before initView has created the adapter.
        // playingPosition is kept, so autoPlayVisibleVideo can restart the same row later.
        if (this::mDataAdapter.isInitialized) {
            JZVideoPlayer.releaseAllVideos()
            mDataAdapter.resetPlayer(playingPosition)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMinusReplyCountEvent(minusReplyCountEvent: LongEvent) {
        // When a reply is removed, the matching item's comment count is lowered by one and written
        // to the count cache; news ids not in this list are ignored.
        val ci = mDataAdapter.findItemByNewsId(minusReplyCountEvent.value)
        if (ci != null) {
            ci.review_count -= 1
            mDataAdapter.notifyDataSetChanged()
            CountInCacheUtil.updateCommentCount(ci.review_count, minusReplyCountEvent.value, null, 0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoreFavoriteEvent(event: StatusEvent) {
        mDataAdapter.updateFavorite(event.id, event.isEnabled)
    }

    override fun onPause() {
        super.onPause()
        // Resets the playing row and clears resumed. From here until onResume, the play-state
        // listener releases any video that starts.
        if (this::mDataAdapter.isInitialized) {
            mDataAdapter.resetPlayer(playingPosition)
        }
        resumed = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshDynamicCommentCountEvent(event: CommentCountEvent) {
        // Sets the exact comment count reported by the event, unlike the other two handlers, which
        // add or subtract one.
        val ci = mDataAdapter.findItemByNewsId(event.newsId)
        if (ci != null) {
            ci.review_count = event.commentCount
            mDataAdapter.notifyDataSetChanged()
            CountInCacheUtil.updateCommentCount(event.commentCount, event.newsId, null, 0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshNewsCommentCountEvent(event: NewsIdEvent) {

        // A new comment raises the count by one on the matching row and writes it to the count
        // cache.
        val ci: TopicListEntity? = mDataAdapter.findItemByNewsId(event.newsId)
        if (ci != null) {
            ci.review_count = ci.review_count + 1
            mDataAdapter.notifyDataSetChanged()
            CountInCacheUtil.updateCommentCount(ci.review_count, event.newsId, null, 0)
        }
    }

    override fun onResume() {
        super.onResume()

        // Coming back to the screen hides a leftover tip and the progress indicators of the more
        // and share dialogs before resumed is set.
        if (tipHeaderView != null) {
            if (tipHeaderView.isTipShowing()) {
                tipHeaderView.hideTip()
            }
        }
        if (moreDialog != null) {
            moreDialog!!.hideProgressDialog()
        }
        if (this::mDataAdapter.isInitialized) {
            val shareDialog: ShareDialog? = mDataAdapter.shareDialog
            shareDialog?.dismissProgress()
        }
        resumed = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCollectStatusEvent(event: ArticleFlagEvent) {
        mDataAdapter.updateCollect(event.newsId, event.state)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdatePraiseStatusEvent(event: ArticleMarkEvent) {
        Log.d("","")
        mDataAdapter.updatePraise(event.newsId, event.timestamp, event.flag)

    }

    override fun onVisible() {
        super.onVisible()
        if (this::mDataAdapter.isInitialized) {
            val shareDialog: ShareDialog? = mDataAdapter.shareDialog
            shareDialog?.dismissProgress()
        }
    }

    /**
     * Reads the time stored by the FINISH and REFRESH_FINISH branches under the same
     * page-and-channel key.
     */
    fun getLastRefreshTime(): Long {
        return PreferenceUtils.getLong(activity, "lastRefreshHotTopicTime" + viewModel.getPageType() + viewModel.getChannelType())
    }

    /**
     * Scrolls to the top and runs the refresh animation only when the list has items. autoRefresh
     * goes through the same refresh listener as a manual pull.
     */
    fun scrollToTopAndRefresh() {
        if (this::mDataAdapter.isInitialized) {
            if (mDataAdapter.data.size > 0) {
                rvTopicList.scrollToPosition(0)
            }
        }
        if (this::refreshLayout.isInitialized) {
            if (mDataAdapter.data.size > 0) {
                refreshLayout.autoRefresh()
            }
        }
    }

    /**
     * Does the same steps as scrollToTopAndRefresh.
     */
    fun scrollToTopAndRefreshAgain() {
        if (this::mDataAdapter.isInitialized) {
            if (mDataAdapter.data.size > 0) {
                rvTopicList.scrollToPosition(0)
            }
        }
        if (this::refreshLayout.isInitialized) {
            if (mDataAdapter.data.size > 0) {
                refreshLayout.autoRefresh()
            }
        }
    }

    fun onCollectChanged(position: Int, isAppend: Boolean) {
        // Positions outside the current list are ignored. isAppend true posts the collect
        // behaviour and false the cancel-collect behaviour, after broadcasting the new flag.
        if (mDataAdapter.data.size  > 0 && position < mDataAdapter.data.size ) {
            ArticleFlagEvent.post(mDataAdapter.data[position].news_id, isAppend)
            if (isAppend) {
                DynamicReadBehaviour.postDynamicReadBehaviour(activity, mDataAdapter.data[position].news_id, "", DynamicReadBehaviour.getChannelFromTopicType(viewModel.getChannelType()), DynamicReadBehaviour.ACTION_COLLECT, DynamicReadBehaviour.getSourceFromTopicPage(viewModel.getPageType(), mDataAdapter.data[position].is_top()))
            } else {
                DynamicReadBehaviour.postDynamicReadBehaviour(activity, mDataAdapter.data[position].news_id, "", DynamicReadBehaviour.getChannelFromTopicType(viewModel.getChannelType()), DynamicReadBehaviour.ACTION_CANCELCOLLECT, DynamicReadBehaviour.getSourceFromTopicPage(viewModel.getPageType(), mDataAdapter.data[position].is_top()))
            }
        }
    }

    fun onItemDeleted(position: Int) {
        if (mDataAdapter.data.size  > 0 && position < mDataAdapter.data.size  ) {
            // Same as the deleteState observer, except there is no full notifyDataSetChanged after
            // removal.
            if(mDataAdapter.headerLayoutCount +  position == playingPosition){
                releaseVideoAndReset()
            }
            if (mDataAdapter.removeItem(position))
            {
                stateView?.showEmpty()
            }
        }
    }


    fun onItemShielded(position: Int) {
        if (mDataAdapter.data.size  > 0 && position < mDataAdapter.data.size ) {
            // Shielding follows the same steps as deletion.
            if(mDataAdapter.headerLayoutCount +  position == playingPosition){
                releaseVideoAndReset()
            }
            if (mDataAdapter.removeItem(position))
            {
                stateView?.showEmpty()
            }
        }
    }
    fun onReplyFloorClick(floor: Int, position: Int) {

    }

    override fun onPageStateChange(value: PageState?) {

    }

    fun onCommentDialogDismiss() {

    }

    fun onCommentDialogShow() {

    }

    // NewsMoreMenuDialog.OnMenuActionListener and the comment sheet's editing listener, over the
    // handlers above.
    override fun onDisliked(newsPosition: Int) = onItemShielded(newsPosition)

    /**
     * Reporting an item removes it through the same path as deletion.
     */
    override fun onReported(newsPosition: Int) = onItemDeleted(newsPosition)

    override fun onFollowChanged(newsPosition: Int, state: Int) {
        // The indices check also rejects negative positions. The new relationship is written into
        // the item before the adapter redraws it.
        if (newsPosition in mDataAdapter.data.indices) {
            mDataAdapter.data[newsPosition].relationship = state
            mDataAdapter.updateItem(mDataAdapter.data[newsPosition])
        }
    }

    override fun onFavoriteChanged(newsPosition: Int, isCollect: Boolean) = onCollectChanged(newsPosition, isCollect)

    override fun onEditingStarted() = onCommentDialogShow()

    override fun onEditingDismissed() = onCommentDialogDismiss()

    fun recordClickPosition(clickPosition: Int) {
    }

    override fun setStateViewResource() {
        // Page type 4 uses the "_up" variants of the loading, empty and retry layouts; every other
        // page uses the plain ones.
        if (viewModel.getPageType() == 4) {
            stateView?.setLoadingResource(R.layout.view_loading_content_up)
            stateView?.setEmptyResource(R.layout.layout_news_empty_content_up)
            stateView?.setRetryResource(R.layout.layout_no_net_retry_content_up)
        } else {
            stateView?.setLoadingResource(R.layout.view_loading)
            stateView?.setEmptyResource(R.layout.layout_news_empty)
            stateView?.setRetryResource(R.layout.layout_no_net_retry)
        }
    }

    // starts the first visible video whose player is at least half visible
    private fun autoPlayVisibleVideo() {
        // A player that has become stale is released first. Autoplay then stops if there is no
        // network, or if the connection is not Wi-Fi and the "isAutoVideoPlayWifi" preference is
        // off.
        releaseStaleVideo()
        if (!NetworkUtils.isNetworkAvailable(activity)) return
        if (NetworkUtils.isNetworkAvailable(activity) && !JZUtils.isWifiConnected(activity) && !PreferenceUtils.getNoClearBoolean(activity, "isAutoVideoPlayWifi", false)) {
            return
        }

        val lm = rvTopicList.layoutManager as LinearLayoutManager
        val firstVisiblePosition = lm.findFirstVisibleItemPosition()
        val lastVisiblePosition = lm.findLastVisibleItemPosition()
        var pos = firstVisiblePosition

        // Rows are checked from the top down. A player counts only if its visible rect's top and
        // bottom both lie within 0..height and the visible part is at least half its height. For
        // example, height 400 with top 150 and bottom 400 shows 250 and qualifies; a top of 250
        // shows only 150, so the loop moves to the next row.
        loop@ while (pos <= lastVisiblePosition) {
            val position = pos++
            val view = lm.findViewByPosition(position)
            if (view != null) {
                val player = view.findViewById<JZVideoPlayer>(R.id.video_player)
                if (player != null) {
                    val rect = Rect()
                    player.getLocalVisibleRect(rect)

                    val h = player.measuredHeight
                    val s = rect.top
                    if (s < 0 || h < s) continue@loop

                    val e = rect.bottom
                    if (e < 0 || h < e) continue@loop

                    if (e - s >= h / 2) {
                        // Switching rows stops every player and resets the old row before the new
                        // position is recorded; if the chosen row is already playingPosition,
                        // nothing is reset.
                        if (playingPosition != position) {
                            JZVideoPlayer.releaseAllVideos()
                            mDataAdapter.resetPlayer(playingPosition)
                            playingPosition = position
                        }
                        break@loop
                    }
                }
            }
        }

        // This runs even when the loop chose nothing, so a still-set playingPosition is resumed,
        // while -1 finds no view. A player already current is left alone. A player that is not the
        // auto-play type fails the cast, and the exception is caught and logged.
        val playingLm = rvTopicList.layoutManager as LinearLayoutManager
        val playingItem = playingLm.findViewByPosition(playingPosition)
        if (playingItem != null) {
            try {
                val player = playingItem.findViewById<JZVideoPlayer>(R.id.video_player)
                if (player.isCurrentPlay) return
                player as AutoPlayNewsVideoJZVideoPlayer
                player.startVideo()
                mDataAdapter.onAutoPlayStarted(playingPosition)
            } catch (ex: Exception) {
                KLog.e(ex)
            }
        }
    }

    private fun reportVisibleItems() {
        // Two and a half seconds after a load, every currently visible adapter position is
        // reported once as shown.
        AppUtils.postDelayed2(Runnable {

                if(rvTopicList != null){
                    val layoutManager = rvTopicList.layoutManager as LinearLayoutManager
                    val newsShowListUtil = IntRangeCollector()
                    reportNewsShow(newsShowListUtil.buildRange(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition()))
                }
        }, 2500)
    }
    private fun reportNewsShow(integers: List<Int>) {
        // An empty position list posts nothing. Otherwise the positions are turned into news ids
        // by the adapter and sent as a show event for module type 4 with this page's channel.
        if (integers.size > 0) {
            val ids = mDataAdapter.getNewsIds(integers)
            val `val` = DynamicReadBehaviour.getChannelFromTopicType(viewModel.getChannelType())
            val newsShowListBehaviour = NewsShowListBehaviour(ids, `val`)
            newsShowListBehaviour.setModule_type(4)
            newsShowListBehaviour.setIs_search_page(false)
            newsShowListBehaviour.postBehaviour(activity)
        }
    }
    // stops the playing video once it is less than half visible or scrolled out of the list
    private fun releaseStaleVideo(){
        // The three checks are the exact opposite of autoPlayVisibleVideo's test, so a row is
        // released just when it would no longer be chosen. For example, height 400 with top 0 and
        // bottom 150 shows less than 200 and is stopped.
        val lm = rvTopicList.layoutManager as LinearLayoutManager
        val firstVisiblePosition = lm.findFirstVisibleItemPosition()
        val lastVisiblePosition = lm.findLastVisibleItemPosition()

        if(playingPosition >= 0){
            var item = lm.findViewByPosition(playingPosition)

            if(item != null){
                val player  = item.findViewById<NewsVideoJZVideoPlayer>(R.id.video_player)
                if(null != player){
                    var rect = Rect()
                    player.getLocalVisibleRect(rect)
                    val h = player.measuredHeight
                    val s = rect.top

                    if (s < 0 || s > h) {
                        JZVideoPlayer.releaseAllVideos()
                        mDataAdapter.resetPlayer(playingPosition)
                        playingPosition = -1
                    }else{
                        val e = rect.bottom
                        if(e <0 || e > h){
                            JZVideoPlayer.releaseAllVideos()
                            mDataAdapter.resetPlayer(playingPosition)
                            playingPosition = -1
                        }else{
                            if (e - s < h / 2) {
                                JZVideoPlayer.releaseAllVideos()
                                mDataAdapter.resetPlayer(playingPosition)
                                playingPosition = -1
                            }
                        }
                    }
                }
            }
        }

        // This catches a playing row that has left the visible range; its view may already be
        // recycled, so the rect check above could not see it.
        if (playingPosition >= 0 && (playingPosition < firstVisiblePosition || playingPosition > lastVisiblePosition)) {
            JZVideoPlayer.releaseAllVideos()
            mDataAdapter.resetPlayer(playingPosition)
            playingPosition = -1
        }
    }

    /**
     * The row is reset using the old position, so -1 is assigned only after resetPlayer.
     */
    private fun releaseVideoAndReset(){
        JZVideoPlayer.releaseAllVideos()
        mDataAdapter.resetPlayer(playingPosition)
        playingPosition = -1
    }

    /**
     * 打开新闻
     */
    private fun openTopicDetail(adapterPosition: Int) {
        val entity = mDataAdapter.data[adapterPosition]
        if (entity != null) {
            // Opens the detail by the item's idValue; openOriginalNews below uses originalNewsId
            // instead.
            DetailRouter.openNewsDetail(activity, entity.idValue, false, adapterPosition)
        }
    }

    /**
     * 打开原始新闻
     *
     * @param adapterPosition
     */
    private fun openOriginalNews(adapterPosition: Int) {
        val entity = mDataAdapter.data[adapterPosition]
        if (entity != null) {
            DetailRouter.openNewsDetail(activity, entity.originalNewsId, false, adapterPosition)
        }
    }

    /**
     * 点赞
     *
     * @param adapterPosition
     */
    private fun praiseItem(adapterPosition: Int) {
        // With no network, this does nothing and gives no feedback. The position goes to the view
        // model so the result observer can find the row again.
        if (!NetworkUtils.isNetworkAvailable(activity)) return
        viewModel.likeTopic(mDataAdapter.data[adapterPosition].idValue, mDataAdapter.data[adapterPosition].news_type, adapterPosition)
    }

    /**
     * 取消点赞
     *
     * @param adapterPosition
     */
    private fun cancelPraiseItem(adapterPosition: Int) {
        if (!NetworkUtils.isNetworkAvailable(activity)) return
        viewModel.cancelLikeTopic(mDataAdapter.data[adapterPosition].idValue, mDataAdapter.data[adapterPosition].news_type, adapterPosition)
    }

    /**
     * 展示更多弹窗
     */
    fun showMoreDialog(position: Int, isShare: Boolean) {
        // A second tap while the dialog is showing hides it and returns. Items with no share link
        // open nothing. Non-forwarded items share their own title, summary and first thumbnail;
        // forwarded ones share the original's fields, with the forwarder as commentator.
        // External-link items share sourceUrl and are marked as outer chain, and type 5 passes id
        // where others pass news_id.
        val data = mDataAdapter.getItem(position) as TopicListEntity?
        if (null != data) {
            if (moreDialog != null && moreDialog!!.isShowing) {
                moreDialog!!.hide()
                return
            }
            if (data.isForward == 0) { // no forwarding
                    if (TextUtils.isEmpty(data.share_link)) return
                    moreDialog = activity?.let {
                        MoreDialog(it,
                            MoreDialogBean(data.title, data.summary, if (null != data.thumbs && data.thumbs.size > 0) {data.thumbs[0]} else {  ""  }, if (data.showType == 2 && data.news_type != 6) data.sourceUrl else data.share_link,
                                    data.news_id, data.news_type,
                                    data.isCollect, data.author_id).apply {
                                authorName = data.author
                                originalNewsType = data.news_type
                                forwordTitle = data.title
                                if (data.showType == 2 && data.news_type != 6) {
                                    isOuterChain = true
                                }}, if (data.news_type == 5 ) data.id else data.news_id )
                    }
                // The new dialog replaces moreDialog, so the next tap's isShowing check applies to
                // it. isShare false hides the middle button.
                moreDialog?.setCallbackEnabled(true)
                if(isShare){
                    moreDialog?.setButtonsVisible(true, true, true)
                }else{
                    moreDialog?.setButtonsVisible(true, false, true)
                }
                moreDialog?.showAtBottom()
            } else {
                if (TextUtils.isEmpty(data.share_link)) return
                val bean = MoreDialogBean(data.originalNewsTitle, data.content, if (null != data.originalNewsThumbs && data.originalNewsThumbs.size > 0) {data.originalNewsThumbs[0]} else {  ""  },
                        if (data.showType == 2 && data.news_type != 6) data.sourceUrl else data.share_link, data.id,
                        data.news_type, data.isCollect, data.author_id).apply {
                    authorName = data.originalNewsAuthor
                    forwardContent = data.content
                    originalNewsType = data.originalNewsType
                    commentator = data.author
                    forwordTitle = data.originalNewsTitle }
                if (data.showType == 2 && data.news_type != 6) {
                    bean.isOuterChain = true
                }
                // the forwarding author goes in front of the earlier forwarders unless already first
                val forwardNickNameList =  ArrayList<String>()
                // When the item already has forwarders, the current author goes first, then the
                // existing names. For example, forwarders [A, B] with author C give [C, A, B].
                // If the author is already first, only the append happens.
                if(!data.forwardMemberNickNameList.isNullOrEmpty()){
                    if(!data.author.isNullOrEmpty()&& data.forwardMemberNickNameList[0] != data.author ){
                        forwardNickNameList.add(data.author)
                    }
                    forwardNickNameList.addAll(data.forwardMemberNickNameList)


                }


                // With no earlier forwarders the list stays empty, even when the item has an
                // author.
                bean.forwardMemberNickNameList =forwardNickNameList
                moreDialog = activity?.let { MoreDialog(it, bean, if (data.news_type == 5) data.id else data.news_id ) }
                moreDialog?.setCallbackEnabled(true)
                if(isShare){
                    moreDialog?.setButtonsVisible(true, true, true)
                }else{
                    moreDialog?.setButtonsVisible(true, false, true)
                }
                moreDialog?.showAtBottom()
            }

            moreDialog?.setOnMoreDialogButtonClickListener(object : MoreDialog.ButtonClickListener {
                // A true flag posts cancel-collect and a false flag posts collect. The source is
                // read from the row at this position when the callback fires.
                override fun onFavoriteToggled(collected: Boolean) {
                    if (collected) {
                        DynamicReadBehaviour.postDynamicReadBehaviour(activity, data.news_id, "", DynamicReadBehaviour.getChannelFromTopicType(viewModel.getChannelType()), DynamicReadBehaviour.ACTION_CANCELCOLLECT, DynamicReadBehaviour.getSourceFromTopicPage(viewModel.getPageType(), mDataAdapter.data[position].is_top()))
                    } else {
                        DynamicReadBehaviour.postDynamicReadBehaviour(activity, data.news_id, "", DynamicReadBehaviour.getChannelFromTopicType(viewModel.getChannelType()), DynamicReadBehaviour.ACTION_COLLECT, DynamicReadBehaviour.getSourceFromTopicPage(viewModel.getPageType(), mDataAdapter.data[position].is_top()))
                    }
                }

                override fun onRepublishRequested() {
                }

                override fun onReportRequested() {

                    // A report removes the row at once, releasing its video first if it is the one
                    // playing.
                    if(position + mDataAdapter.headerLayoutCount == playingPosition){
                        releaseVideoAndReset()
                    }

                    mDataAdapter.removeItem(position)
                }
            })
        }
    }

    /**
     * Receives the banner topics. Only a FINISH status with a non-empty list acts, turning the
     * hidden header visible and filling its two-column grid.
     */
    private inner class TopicsObserver constructor(private val view: View) : Observer<StateData<List<Topic>, ResourceStatus>> {
        internal inner class TopicItemClickListener constructor(private val list: List<Topic>) : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val activity = activity
                if (activity != null) {
                    // Logs the tap with this page type and the topic id, then opens another topic
                    // screen for the tapped topic.
                    BehaviourManager.getInstance().clickActionBehaviour.initData("clickIntoTopicDetail", ActionValueEntity(viewModel.getPageType(), "", ""), list[position].id.toString()).postBehaviour(activity)
                    TopicDetailListActivity.start(activity, list[position].id, list[position].title)
                }
            }
        }

        override fun onChanged(t: StateData<List<Topic>, ResourceStatus>) {
            if (t.extra == ResourceStatus.FINISH) {
                val topics = t.data
                if (topics != null && topics.isNotEmpty()) {
                    //Module展示
                    view.visibility = View.VISIBLE
                    val layoutManager = GridLayoutManager(activity, 2)
                    rcvHot.layoutManager = layoutManager

                    // At most four top topics are shown
                    val adapter = TopTopicAdapter(if (topics.size > 4) topics.subList(0, 4) as MutableList<Topic> else topics as MutableList<Topic>)
                    // The click listener is given the full list. The first four indices are the
                    // same in the shown sublist, so tapped positions map to the right topic.
                    adapter.onItemChildClickListener = TopicItemClickListener(topics)
                    adapter.bindToRecyclerView(rcvHot)

                    // Keeps the header shown even when the main list is empty.
                    mDataAdapter.setHeaderAndEmpty(true)
                }
            }
        }
    }

    /**
     * Both banner views open the same rank screen. These listener objects hold no state, so they
     * can be shared.
     */
    private object RankBannerClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            HotTopicRankActivity.open(v.context)
        }
    }

    private object RankEntryClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            HotTopicRankActivity.open(v.context)
        }
    }
}

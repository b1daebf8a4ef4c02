package com.valvaza.news.mvvm.module.news

import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.event.LiveEventBus
import app.state.ResourceStatus
import app.state.StateData
import com.bumptech.glide.Glide
import com.github.nukc.stateview.StateView
import com.socks.library.KLog
import com.valvaza.news.permission2.PermissionResultCallback
import com.valvaza.news.event4.ArticleMarkEvent
import com.valvaza.news.link.LinkRouter
import com.valvaza.news.mctbase.DataLoadMoreView
import com.valvaza.news.mctmine.activity.UserDynamicActivity2
import com.valvaza.news.mctnews.bean.PermissionResult
import com.valvaza.news.mctnews.list.behaviour.NewsShowListBehaviour
import com.valvaza.news.mctnews.list.widget.DislikeDialog
import com.valvaza.news.mctnews.utils.PermissionHelper
import com.valvaza.news.mctshare.bean.MoreDialogBean
import com.valvaza.news.mctshare.bean.ShareRequestBean
import com.valvaza.news.mctshare.widget.ShareDialog
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.ChannelUtils
import com.valvaza.news.mctutils.ImageLoadUtils
import com.valvaza.news.mctutils.IntRangeCollector
import com.valvaza.news.mctutils.NetworkUtils
import com.valvaza.news.mctutils.UserSession
import com.valvaza.news.event3.CommentCountEvent
import com.valvaza.news.mvvm.common.behaviour.DynamicReadBehaviour
import com.valvaza.news.mvvm.common.manager.FollowStateManager
import com.valvaza.news.mvvm.common.ui.AbstractValvazaActivity
import com.valvaza.news.mvvm.module.hottopics.widget.LikeView
import com.valvaza.news.mvvm.module.login.SmsLoginActivity
import com.valvaza.news.mvvm.module.news.dynamic.RecommendDynamicAdapter
import com.valvaza.news.mvvm.module.news.entity.RecommendDynamicListEntity
import com.valvaza.news.mvvm.module.news.viewmodel.RecommendDynamicViewModel
import com.valvaza.newslite.R
import kotlinx.android.synthetic.main.fragment_recommend_dynamic.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecommendDynamicActivity : AbstractValvazaActivity<RecommendDynamicViewModel>(), DislikeDialog.DislikeCallback, NewsMoreMenuDialog.OnMenuActionListener {

    override val layoutRes: Int = R.layout.fragment_recommend_dynamic

    private var newsShowListUtil: IntRangeCollector? = null

    private lateinit var adapter: RecommendDynamicAdapter

    companion object {
        fun start(context: Context, recommendDynamicId: Long) {
            Intent(context, RecommendDynamicActivity::class.java).apply {
                putExtra("recommend_dynamic_id", recommendDynamicId)
            }.run { context.startActivity(this) }
        }
    }

    init {
        stateViewContainerResId = R.id.rlContent
    }

    override val viewModel: RecommendDynamicViewModel by viewModel()
    override fun initEventSubscribe(bus: LiveEventBus) = Unit

    override fun initData() {

        viewModel.loadRecommendDynamic(0, false)

        viewModel.recommendListLiveData.observe(this, Observer { result ->
            when (result.extra) {
                ResourceStatus.LOADING -> {
                    stateView?.showLoading()
                }
                ResourceStatus.FINISH -> {
                    adapter.setNewData(result.data)
                    adapter.notifyDataSetChanged()
                    stateView?.showContent()
                    // Posting the scroll waits until the RecyclerView has laid out the new data,
                    // so position 0 exists when the scroll runs.
                    rvRecommendDynamic.post {
                        rvRecommendDynamic.scrollToPosition(0)
                    }
                    // Items on screen after the first load are reported as shown even if the user
                    // never scrolls.
                    reportVisibleItemsDelayed()
                }
                ResourceStatus.FAILED -> {
                    stateView?.showRetry()
                }
                ResourceStatus.FAILED_MORE -> {
                    adapter.loadMoreFail()
                    refreshLayout.setEnableRefresh(true)
                }
                ResourceStatus.FINISH_MORE -> {
                    adapter.loadMoreComplete()
                    refreshLayout.setEnableRefresh(true)
                    // A null page still closes the load-more footer, but appends nothing.
                    result.data?.let { adapter.addData(it) }
                    adapter.notifyDataSetChanged()
                }
                ResourceStatus.EMPTY -> {
                    stateView?.showEmpty()
                }
                ResourceStatus.NO_MORE -> {
                    adapter.loadMoreEnd()
                    refreshLayout.setEnableRefresh(true)
                }
                ResourceStatus.REFRESH_FINISH -> {
                    // Only a non-null refresh result replaces the list; REFRESH_EMPTY and
                    // REFRESH_FAILED keep the old items and just end the refresh.
                    result.data?.let {
                        adapter.setNewData(it)
                        adapter.setEnableLoadMore(true)
                        adapter.notifyDataSetChanged()
                    }
                    refreshLayout.finishRefresh()
                }
                ResourceStatus.REFRESH_EMPTY -> {
                    adapter.setEnableLoadMore(true)
                    refreshLayout.finishRefresh()
                }
                ResourceStatus.REFRESH_FAILED -> {
                    adapter.setEnableLoadMore(true)
                    refreshLayout.finishRefresh()
                }
                else -> {
                }
            }
        })

        //点赞
        viewModel.likeResult.observe(this, PraiseAddObserver())
        //取消点赞
        viewModel.cancelLikeResult.observe(this, PraiseRemoveObserver())

        //关注状态变化
        viewModel.followResultLiveData.observe(this, Observer { result ->
            when (result.extra) {
                // Only a successful follow change is broadcast through FollowStateManager and
                // reported; any other state still refreshes the item so the button shows the
                // server's data.
                ResourceStatus.FINISH -> {
                    result.data?.let { entity ->
                        adapter.updateFollowState(entity)
                        FollowStateManager.notify(entity.member_id, entity.relationship)
                        DynamicReadBehaviour.postDynamicReadBehaviour(
                            this,
                            entity.id,
                            "",
                            -1,
                            DynamicReadBehaviour.getFollowActionFromRelationship(entity.relationship),
                            7
                        )
                    }
                }
                else -> {
                    // Non-success results still carry the entity, so the follow button is redrawn
                    // from it rather than left in a pending state.
                    result.data?.let { entity ->
                        adapter.updateFollowState(entity)
                    }
                }
            }
        })

        stateView?.setOnRetryClickListener(object : StateView.OnRetryClickListener {
            override fun onRetryClick() {
                viewModel.loadRecommendDynamic(0, false)
            }
        })

        stateView?.setEmptyClickListener(View.OnClickListener {
            viewModel.loadRecommendDynamic(0, false)
        })
    }

    override fun initView() {
        setSwipeBackStatusBarColor(AppUtils.getColor2(com.chaychan.uikit.R.color.white))
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        rvRecommendDynamic.layoutManager = linearLayoutManager
        rvRecommendDynamic.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState) //newState是滑动状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { //判断是否停止
                    // Glide throws when asked for a destroyed activity, so the liveness check and
                    // the catch keep a late scroll callback from crashing.
                    try {
                        if (ImageLoadUtils.isActivityAlive(this@RecommendDynamicActivity)) Glide.with(recyclerView.context).resumeRequests() //继续加载图片资源
                    } catch (e: Exception) {
                        KLog.e(e)
                    }
                }

                // The layout manager is read on every state change, but only IDLE and DRAGGING
                // dereference it; a missing manager there would throw before the collector is
                // cleared.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (newsShowListUtil == null) {
                    newsShowListUtil = IntRangeCollector()
                }
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        //准备位置
                        newsShowListUtil!!.setThirdRange(layoutManager!!.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition())
                        val newList =  newsShowListUtil!!.collectValues()
                        postNewsShowBehaviour(newList)
                        // Clearing here makes the next scroll event start a new collector instead
                        // of adding to the ranges already reported.
                        newsShowListUtil = null
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        // The first DRAGGING in a gesture records the starting window as the first
                        // range; a later DRAGGING in the same gesture, with lowerBound1 already
                        // set, records the second range instead.
                        if (newsShowListUtil!!.lowerBound1 >= 0) {
                            newsShowListUtil!!.setSecondRange(
                                layoutManager!!.findFirstVisibleItemPosition(),
                                layoutManager.findLastVisibleItemPosition()
                            )
                        } else {
                            newsShowListUtil!!.setFirstRange(
                                layoutManager!!.findFirstVisibleItemPosition(),
                                layoutManager.findLastVisibleItemPosition()
                            )
                        }
                    }
                    else -> {
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy) //dx水平滚动距离 dy垂直滚动距离
                try {
                    // Image loading pauses while a single scroll step moves further than this
                    // threshold, and resumes once steps slow down or scrolling stops.
                    if (Math.abs(dy) > AppUtils.defaultTimeout) { //dy是垂直移动距离
                        Glide.with(recyclerView.context).pauseRequests() //滚动过快，暂停加载图片资源
                    } else {
                        if (ImageLoadUtils.isActivityAlive(this@RecommendDynamicActivity)) Glide.with(recyclerView.context).resumeRequests() //继续加载图片资源
                    }
                } catch (e: Exception) {
                    KLog.e(e)
                }
            }
        })
        // The adapter starts empty; data arrives through the FINISH state observed in initData.
        adapter = RecommendDynamicAdapter(emptyList(), viewModel.recommendDynamicId)
        adapter.bindToRecyclerView(rvRecommendDynamic)
        adapter.setLoadMoreView(DataLoadMoreView())
        adapter.setOnLoadMoreListener({

            //滑动到最低端，加载途中禁用Refresh
            if (!refreshLayout.isRefreshing) {
                refreshLayout.setEnableRefresh(false)
                //加载新数据
                val dataCount = adapter.data.size
                // With an empty list this still indexes position 0, so the call depends on the
                // adapter only firing load-more when data exists.
                val lastItemPosition = if (dataCount > 0) dataCount - 1 else 0
                // Paging is keyed by the relevantId of the last loaded item, not by a page number;
                // 0 (as in initData) asks for the first page.
                viewModel.loadRecommendDynamic(
                    (adapter.data[lastItemPosition] as RecommendDynamicListEntity).relevantId,
                    true
                )
            }
        }, rvRecommendDynamic)

        ivBack.setOnClickListener {
            finish()
        }

        adapter.setOnItemClickListener { _, _, position ->
            openDynamicDetail(position, false)
        }

        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.lvPraise -> {
                    // Accounts under this flag are blocked from liking and only get a toast.
                    if (UserSession.isLegacyLoginEnabled()) {
                        AppUtils.showToastRes(R.string.account_prohibited)
                        return@setOnItemChildClickListener
                    }
                    // is_praise is read before the request is sent, so a double tap before the
                    // result arrives sends the same action twice.
                    val entity = adapter.data[position] as RecommendDynamicListEntity
                    if (entity.is_praise) {
                        cancelPraise(position)
                        DynamicReadBehaviour.postDynamicReadBehaviour(
                            this,
                            (adapter.data[position] as RecommendDynamicListEntity).id,
                            "",
                            -1,
                            DynamicReadBehaviour.ACTION_CANCELPRAISE,
                            7
                        )
                    } else {
                        praise(position)
                        DynamicReadBehaviour.postDynamicReadBehaviour(
                            this,
                            (adapter.data[position] as RecommendDynamicListEntity).id,
                            "",
                            -1,
                            DynamicReadBehaviour.ACTION_PRAISE,
                            7
                        )
                    }
                }
                R.id.ivComment, R.id.tvCommentCount -> {
                    openDynamicDetail(position, true)
                }
                R.id.rlShare -> {
                    shareItem(position)
                    DynamicReadBehaviour.postDynamicReadBehaviour(
                        this,
                        (adapter.data[position] as RecommendDynamicListEntity).id,
                        "",
                        -1,
                        DynamicReadBehaviour.ACTION_TRYSHARE,
                        7
                    )
                }

                R.id.btn_follow_state -> {
                    if (UserSession.isLoggedIn()) {
                        adapter.getItem(position)?.let { entity ->
                            viewModel.toggleFollow(entity)
                        }
                    } else {
                        SmsLoginActivity.start(this)
                    }
                }

                R.id.ibtn_delete -> {
                    // The position is stored because
                    // DislikeDialog.DislikeCallback.onDislikeSuccess does not pass one back;
                    // report and delete do receive it.
                    selectedPosition = position
                    val entity = adapter.data[position] as RecommendDynamicListEntity
                    NewsMoreMenuDialog.create(
                        5,
                        entity.id,
                        entity.member_id,
                        position,
                        this,
                        false
                    ).show(supportFragmentManager)
                }
                R.id.civPortrait -> {
                    // member_id is a Long but is narrowed to Int here, so ids above Int.MAX_VALUE
                    // would wrap.
                    UserDynamicActivity2.launch(this, (adapter.data[position] as RecommendDynamicListEntity).member_id.toInt(), 0)
                }
                else -> {

                }
            }
        }
        adapter.subscribeStateListObserver()
    }

    private fun openDynamicDetail(position: Int, showComment: Boolean) {
        // 埋点
        DynamicReadBehaviour.postDynamicReadBehaviour(
            this,
            (adapter.data[position] as RecommendDynamicListEntity).id,
            "",
            -1,
            DynamicReadBehaviour.ACTION_CLICKINTO,
            7
        )

        // The behaviour event above is sent before this range check, so it indexes the list first
        // and an out-of-range position throws before the return.
        val dataSize = adapter.data.size
        // 先检查 position 是否在有效范围内
        if (position < 0 || position >= dataSize) return

        // 是否视频动态
        val videoUrl = (adapter.data[position] as RecommendDynamicListEntity).video_url
        // Items without a video URL open as a dynamic with share data; items with one open in the
        // video player.
        if (videoUrl.isNullOrEmpty()) {
            val recommendDynamic = adapter.data[position] as RecommendDynamicListEntity
            val id = recommendDynamic.id
            // The first thumbnail is the share cover; a null or empty list gives an empty string.
            val cover = recommendDynamic.thumbs?.takeIf { it.isNotEmpty() }
                ?.get(0) ?: ""
            val shareBean = MoreDialogBean(
                recommendDynamic.content,
                recommendDynamic.content,
                cover,
                recommendDynamic.share_link,
                recommendDynamic.id,
                false
            )

            shareBean.apply {
                newsType = 5 // 推荐动态
                originalNewsType = 5
                authorName = recommendDynamic.nick_name
                forwordTitle = recommendDynamic.content
            }
            LinkRouter.openDynamicInBatchWithDialog(this, id, showComment, position, shareBean, recommendDynamic.batchNo)
        } else {
            LinkRouter.openVideoById(this, (adapter.data[position] as RecommendDynamicListEntity).id, showComment, position, true)
        }
    }

    private var selectedPosition = 0
    override fun onReported(position: Int) {
        // removeItemAndCheckEmpty returns true when the list became empty; the empty view then
        // gets a click handler that reloads from the first page.
        if (adapter.removeItem(position)) {
            setupEmptyStateClick()
        }
    }
    fun onDeleted(position: Int) {
        if (adapter.removeItem(position)) {
            setupEmptyStateClick()
        }
    }
    override fun onDislikeSuccess() {
        if (adapter.removeItem(selectedPosition)) {
            setupEmptyStateClick()
        }
    }

    override fun onFavoriteChanged(position: Int, isFavorite: Boolean) {}

    fun onFollowStatusChanged(position: Int, followStatus: Int) {}

    private fun setupEmptyStateClick() {
        stateView?.showEmpty()?.setOnClickListener {
            viewModel.loadRecommendDynamic(0, false)
        }
    }

    override fun onDestroy() {
        // The adapter's list observer and the EventBus registration from onStart are both released
        // here, before super.onDestroy.
        adapter.unsubscribeListObserver()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshCommentCountEvent(event: CommentCountEvent) {
        // The event position comes from another screen, so it is bounds-checked before use, and
        // the list is only redrawn when the count actually changed.
        if (adapter.data.size > 0 && event.position >= 0) {
            if (event.position < adapter.data.size) {
                if ((adapter.data[event.position] as RecommendDynamicListEntity).review_count != event.commentCount) {
                    (adapter.data[event.position] as RecommendDynamicListEntity).review_count = event.commentCount
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 4099 is the request code used by requestStoragePermission; other codes are left to the
        // superclass.
        if (requestCode == 4099) {
            PermissionHelper.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults,
                PermissionResultHandler()
            )
        }
    }

    private fun requestStoragePermission() {
        PermissionHelper.requestPermissionsWithCode(this, arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ), PermissionRequestCallback(), 4099)
    }

    class PermissionRequestCallback : PermissionResultCallback {
        override fun onPermissionResults(permissionResultList: List<PermissionResult>) {}
        override fun onPermissionCancel() {}
    }

    class PermissionResultHandler : PermissionResultCallback {
        override fun onPermissionResults(permissionResultList: List<PermissionResult>) {}
        override fun onPermissionCancel() {}
    }

    override fun onStart() {
        super.onStart()
        // Registration happens in onStart and is checked first, so returning to the screen several
        // times never registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun shareItem(position: Int) {
        adapter.getItem(position)?.let {
            it.apply {
                val shareRequestBean = ShareRequestBean(content, "", thumbs?.takeIf { it.isNotEmpty() }
                    ?.get(0) ?: "", share_link)
                val shareDialog = ShareDialog(
                    this@RecommendDynamicActivity,
                    it.id,
                    shareRequestBean,
                    object : ShareDialog.ShareCallback {
                        override fun onShow() {
                            requestStoragePermission()
                        }
                    })
                shareDialog.show()
            }
        }
    }

    /**
     * 更新点击点赞的点赞按钮的点赞状态和数量
     * @param event 点赞情况
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateDynamicPraiseStatusEvent(event: ArticleMarkEvent) {
        adapter.updatePraiseStatus(event.newsId, event.flag, event.timestamp)
    }

    private inner class PraiseAddRunnable (
        private val position: Int,
        private val praiseCount: Int
    ): Runnable {
        override fun run() {
            // The position is read again when the runnable runs, so a list change in between would
            // send the event for a different item.
            ArticleMarkEvent.post((adapter.data[position] as RecommendDynamicListEntity).id, true, praiseCount.toLong())
        }
    }

    private inner class PraiseAddObserver : Observer<StateData<Int, Boolean>?> {
        override fun onChanged(result: StateData<Int, Boolean>?) {
            if (result?.extra == true) {
                result.data?.let { position ->
                    (adapter.data[position] as RecommendDynamicListEntity).is_praise = true
                    (adapter.data[position] as RecommendDynamicListEntity).praise_count =
                        (adapter.data[position] as RecommendDynamicListEntity).praise_count + 1
                    // The count is read back after incrementing, so the event carries the new
                    // total, e.g. 4 likes become 5.
                    val praiseCount =
                        (adapter.data[position] as RecommendDynamicListEntity).praise_count
                    adapter.notifyDataSetChanged()
                    // The event is posted after the redraw, so subscribers, including
                    // onUpdateDynamicPraiseStatusEvent here, see the updated count.
                    rvRecommendDynamic.post(PraiseAddRunnable(position, praiseCount))
                    adapter.getViewByPosition(
                        position,
                        R.id.lvPraise
                    )?.apply {
                        (this as LikeView).refreshState()
                    }
                }
            }
        }
    }

    private inner class PraiseRemoveRunnable (
        private val position: Int,
        private val praiseCount: Int
    ): Runnable {
        override fun run() {
            ArticleMarkEvent.post((adapter.data[position] as RecommendDynamicListEntity).id, false, praiseCount.toLong())
        }
    }

    private inner class PraiseRemoveObserver : Observer<StateData<Int, Boolean>?> {
        override fun onChanged(result: StateData<Int, Boolean>?) {
            if (result?.extra == true) {
                result.data?.let { position ->
                    (adapter.data[position] as RecommendDynamicListEntity).is_praise = false
                    (adapter.data[position] as RecommendDynamicListEntity).praise_count =
                        (adapter.data[position] as RecommendDynamicListEntity).praise_count - 1
                    // The count is decremented first and then clamped at zero, so removing a like
                    // from 0 stores 0, not -1.
                    val praiseCount =
                        (adapter.data[position] as RecommendDynamicListEntity).praise_count
                    (adapter.data[position] as RecommendDynamicListEntity).praise_count =
                        if (praiseCount < 0) 0 else praiseCount
                    adapter.notifyDataSetChanged()
                    // The clamped value is the one sent, so listeners never receive a negative
                    // count.
                    rvRecommendDynamic.post(PraiseRemoveRunnable(position, (adapter.data[position] as RecommendDynamicListEntity).praise_count))
                    adapter.getViewByPosition(
                        position,
                        R.id.lvPraise
                    )?.apply {
                        (this as LikeView).refreshState()
                    }
                }
            }
        }
    }

    private fun praise(position: Int) {
        // Offline taps send no request and give no feedback, though the click handler still
        // records the praise behaviour.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            return
        }
        // A missing item gives id 0, but the next line indexes the list directly and would throw
        // first.
        val id: Long = adapter.getItem(position)?.id ?: 0
        val authorId: Long = (adapter.data[position] as RecommendDynamicListEntity).member_id

        // The type code 5 marks a dynamic, the same value used for newsType in openDynamicDetail.
        viewModel.like(id, authorId, 5/*动态*/, position)
    }

    private fun cancelPraise(position: Int) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            return
        }
        val recommendDynamicId: Long = adapter.getItem(position)?.id ?: 0
        val authorId: Long = (adapter.data[position] as RecommendDynamicListEntity).member_id

        viewModel.cancelLike(recommendDynamicId, authorId, 5/*动态*/, position)
    }

    private fun reportVisibleItemsDelayed() {
        // 延时上报当前可见条目的曝光
        AppUtils.postDelayed2({
            // The 2.5 s delay can fire after the view is gone, so the view is checked before use.
            if (rvRecommendDynamic != null) {
                val layoutManager = rvRecommendDynamic.layoutManager as LinearLayoutManager
                val collector = IntRangeCollector()
                postNewsShowBehaviour(
                    collector.buildRange(
                        layoutManager.findFirstVisibleItemPosition(),
                        layoutManager.findLastVisibleItemPosition()
                    )
                )
            }
        }, 2500)
    }

    private fun postNewsShowBehaviour(list: List<Int>) {
        // An empty range sends nothing.
        if (list.isEmpty()) return
        val news_id_list = adapter.newsIdsOf(list)
        val clcode: String = ChannelUtils.getHomeChannelCode()
        // The home channel code must be numeric; parseInt throws on any other string.
        val clcode_list = Integer.parseInt(clcode)

        val behaviour =
            NewsShowListBehaviour(news_id_list, clcode_list)
        behaviour.batch_no_list = adapter.batchNosOf(list)
        // These flags mark the batch as a normal list exposure, not a search page.
        behaviour.module_type = 1
        behaviour.setIs_search_page(false)
        behaviour.postBehaviour(this)
    }
}

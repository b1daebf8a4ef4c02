/*
 * Shows one member's short videos in a paged list, loading the viewer's own list or another
 * member's list depending on whether memberId equals the session member id. lazyLoadData starts
 * the first load and observes three view model LiveData streams (list results, delete results,
 * praise results), which then drive the adapter, the refresh layout and the state view. Clicks,
 * load-more and bus events call view model methods whose outcomes return through those observers.
 * onAttach must fill memberId before initView builds the adapter, and paging uses the releaseTime
 * of the last loaded item as its cursor, with pull-to-refresh turned off while a page is loading.
 */
package com.valvaza.news.mvvm.module.shortvideo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.event.LiveEventBus
import app.state.ResourceStatus
import app.state.StateData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.nukc.stateview.StateView
import com.valvaza.news.event3.IdEvent
import com.valvaza.news.event3.IndexEvent
import com.valvaza.news.event3.ProgressEvent
import com.valvaza.news.event4.NewsIdEvent
import com.valvaza.news.event4.NewsIdPositionEvent
import com.valvaza.news.mctbase.VideoListLoadMoreView
import com.valvaza.news.mctchannel.bean.ChannelListBean
import com.valvaza.news.mctmine.widget.DeleteDialog
import com.valvaza.news.mctshare.bean.ShareRequestBean
import com.valvaza.news.mctshare.widget.ShareDialog
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.JsonUtils
import com.valvaza.news.mctutils.ScrollUtils
import com.valvaza.news.mctutils.UserSession
import com.valvaza.news.mvvm.common.behaviour.ShortVideoDislikeBehaviour
import com.valvaza.news.mvvm.common.data.model.ComplaintRequest
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.module.shortvideo.param.AddOrCancelParam
import com.valvaza.news.mvvm.module.shortvideo.viewmodel.UserVideoViewModel
import com.valvaza.news.mvvm.module.shortvideo.adapter.FollowVlogAdapter
import com.valvaza.newslite.R
import kotlinx.android.synthetic.main.fragment_user_videos.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 我的短视频聚合列表fragment
 */
class ShortVideoListFragment : ShortVideoListFragment3() {

    /* 参数 */
    private var memberId = 0//用户id
    /**
     * Read from the arguments in onAttach; it is used only as an argument to deleteVideo.
     */
    private var mediaUserId: Long = 0L

    /* 数据 */
    override val layoutRes: Int = R.layout.fragment_user_videos

    /* 关联 viewModel */
    override val viewModel by viewModel<UserVideoViewModel>()

    /**
     * Set in the initializer, so the value is in place as soon as the instance exists, ahead of
     * onAttach and view creation.
     */
    init {
        shouldReportArrive = false
    }

    override var registerEventBus: Boolean = true

    /**
     * Both variants start empty; rows arrive later through setNewData or addData in the
     * videoResult observer. Only the own-list case uses the one-argument constructor.
     */
    private fun createAdapter(isSelf: Boolean): FollowVlogAdapter {
        //是否为自己的视频
        return when (isSelf) {
            true -> FollowVlogAdapter(emptyList())
            false -> FollowVlogAdapter(emptyList(), false)
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops when the view is destroyed. Some
     * keys carry an adapter position and others carry news ids, so each handler resolves its row
     * differently.
     */
    override fun initEventSubscribe(bus: LiveEventBus) {
        // The payload is a set of news ids. Every loaded item whose newsId is in it gets
        // isFavorite cleared, e.g. [5, 9] clears the items with ids 5 and 9 wherever they sit. A
        // full notify is used because the matches can be scattered.
        bus.getLiveData<LongArray>("reload_short_video_tab_list_favorite")
            .observe(viewLifecycleOwner, Observer<LongArray> {
                //取消收藏
                adapter.data.forEach { item ->
                    if (it.contains(item.newsId)) {
                        item.isFavorite = false
                    }
                }
                adapter.notifyDataSetChanged()
            })
        bus.getLiveData<Int>("click_short_video_dislike")
            .observe(viewLifecycleOwner, object : Observer<Int> {
                // The payload is an adapter position. getItem is nullable, so nothing is removed
                // or reported when it yields null.
                override fun onChanged(position: Int) {
                    //不喜欢，移除该项，调用接口
                    val temp = adapter.getItem(position)
                    temp?.let {
                        // temp is captured before removal, so its newsId is still available for
                        // the behaviour report and the dislike call that follow.
                        adapter.remove(position)
                        val behaviour = ShortVideoDislikeBehaviour()
                        behaviour.setting_content = temp.newsId.toString()//点击的哪个短视频
                        behaviour.postBehaviour(activity)
                        viewModel.dislikeShortVideo(temp.newsId)
                    }
                }
            })
        bus.getLiveData<ComplaintRequest>("click_short_video_complaint")
            .observe(viewLifecycleOwner, Observer<ComplaintRequest> { request ->
                //投诉，移除该项，调用接口
                val objectId = request.objectId
                // On arrival, request.objectId holds the adapter position. When reportClickType is
                // not 1, it is overwritten with the row's newsId before the complaint is sent.
                // When reportClickType is 1, no call is made here.
                if (request.reportClickType != 1) {
                    val temp = adapter.getItem(objectId)
                    temp?.let {
                        // newsId is narrowed to Int to fit the request's objectId field.
                        request.objectId = temp.newsId.toInt()
                        viewModel.complainShortVideo(request)
                    }
                }
                // Uses the local objectId saved earlier, because request.objectId may already hold
                // the newsId by this point. The row is removed whatever reportClickType is.
                adapter.remove(objectId)
            })
        // Removes only the clicked row; other rows by the same author stay until the list is
        // reloaded.
        bus.getLiveData<Int>("click_short_video_block_author")
            .observe(viewLifecycleOwner, Observer<Int> { position ->
                //屏蔽作者，移除该项，调用接口
                val temp = adapter.getItem(position)
                temp?.let {
                    adapter.remove(position)
                    viewModel.blockAuthor(temp.authorId)
                }
            })
        bus.getLiveData<List<ShortVideo>>("update_short_video_info")
            .observe(viewLifecycleOwner, Observer<List<ShortVideo>> {
                //更新视频信息
                adapter.updateItemInfo(it, false)
            })
        // Does nothing while a refresh is running. Otherwise it jumps to the top first, so the
        // refresh starts with the list at its first row.
        bus.getLiveData<Boolean>("click_short_tab")
            .observe(viewLifecycleOwner, Observer<Boolean> {
                //不在刷新时，若不在顶部先回到顶部，再刷新
                if (!refreshLayout.isRefreshing) {
                    if (!ScrollUtils.isAtTop(rv_short_video_list)) {
                        //向下滑
                        rv_short_video_list.scrollToPosition(0)
                    }
                    refreshLayout.autoRefresh()
                }
            })
    }

    override fun initView(rootView: View) {
        //间距dp
        val N14 = AppUtils.dpToPx(14)
        val N8 = AppUtils.dpToPx(8)
        //初始化列表
        val layoutManager = LinearLayoutManager(activity)
        val mRecycleView = rv_short_video_list
        mRecycleView.layoutManager = layoutManager
        // memberId is already set here, since onAttach runs before the view is created. That lets
        // the adapter variant match the own or other list.
        adapter = createAdapter(memberId == UserSession.getMemberId())
        adapter.bindToRecyclerView(mRecycleView)
        // Items still under review or rejected only show a toast. For other items, the detail
        // screen receives only the approved items, serialized as JSON. The index is recomputed
        // within that filtered list, e.g. adapter [A approved, B checking, C approved]: clicking C
        // at position 2 sends [A, C] with index 1.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val shortVideo = adapter.getItem(position)
            shortVideo?.run {
                //审核中和审核失败的视频不能查看详情
                if (this.isApprove == ChannelListBean.CHECK_FAIL || this.isApprove == ChannelListBean.CHECKING) {
                    AppUtils.showToastRes(R.string.check_can_be_show)
                    return@OnItemClickListener
                }
                val intent = Intent(activity, MyShortVideoDetailActivity::class.java)
                intent.putExtra("is_single_video", false)
                intent.putExtra("is_video_list", true)

                val list = adapter.data.filter { it.isApprove == ChannelListBean.CHECKING_SUCCESS }
                val index = list.indexOf(this)
                intent.putExtra("short_video_list_position", index)
                //需要转成string
                intent.putExtra("short_video_list", JsonUtils.toJson(list))
                intent.putExtra("show_comment", false)
                intent.putExtra("from_page", 4101)
                startActivity(intent)
            }
        }
        // The review check is skipped for the delete button, so videos under review or rejected
        // can still be deleted. Every other child view is blocked for them.
        adapter.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
                if (view.id != R.id.ibtn_delete) {
                    //审核中和审核失败的视频不能进行任何操作
                    val short = adapter.getItem(position) as ShortVideo?
                    short?.let {
                        if (it.isApprove == ChannelListBean.CHECK_FAIL || it.isApprove == ChannelListBean.CHECKING) {
                            AppUtils.showToastRes(R.string.check_can_be_show)
                            return@OnItemChildClickListener
                        }
                    }
                }

                when (view.id) {
                    R.id.ibtn_delete -> {
                        val dialog = DeleteDialog(activity)
                        dialog.run {
                            setRefreshVisible(false)
                            setListener(object : DeleteDialog.DeleteListener {
                                override fun onOptionSelected(option: Int) {
                                    // Only option 2 deletes; any other choice closes without
                                    // effect. The item is read again at the moment of choice.
                                    if (option == 2) {
                                        val it = adapter.getItem(position) as ShortVideo?
                                        it?.let {
                                            //调用删除接口，并传递position，用于删除成功后的列表移除
                                            val newsId1 = it.newsId
                                            val title1 = it.title
                                            // position travels with the request, so the delete
                                            // observer can remove that same index on success. A
                                            // null title is sent as an empty string.
                                            viewModel.deleteVideo(newsId1, title1 ?: "", mediaUserId.toLong(), position)
                                        }
                                    }
                                }
                            })
                        }
                        dialog.show()
                    }
                    // The share payload is built from title, summary, first thumbnail and share
                    // link. A null thumbs list gives a null image. The callback is empty, so the
                    // share outcome is ignored.
                    R.id.ivShare, R.id.rlShare -> {
                        val shortVideo = adapter.data[position]
                        //分享短视频
                        val title = shortVideo.title
                        val summary = shortVideo.summary
                        val image = shortVideo?.thumbs?.get(0)
                        val link = shortVideo.shareLink
                        val shareRequestBean = ShareRequestBean(title, summary, image, link)
                        val newsId = shortVideo.newsId
                        //调起分享dialog
                        val shareDialog = ShareDialog(activity, newsId, shareRequestBean, ShareDialog.ShareCallback { })
                        shareDialog.show()
                    }
                    // Sends the opposite of the current isPraise state. The row itself is not
                    // changed until praiseLiveData reports FINISH.
                    R.id.rlPraise -> {
                        val shortVideo = adapter.data[position]
                        if (shortVideo != null) {
                            if (shortVideo.isPraise) {
                                //取消点赞
                                viewModel.addOrCancelPraise(shortVideo.newsId, false, position)
                            } else {
                                //点赞
                                viewModel.addOrCancelPraise(shortVideo.newsId, true, position)
                            }
                        }
                    }
                }
            }
        adapter.subscribeStateListObserver()
        adapter.setLoadMoreView(VideoListLoadMoreView())
        // Ignored while a refresh runs. Otherwise refresh is disabled until FAILED_MORE,
        // FINISH_MORE or NO_MORE re-enables it. The cursor is the releaseTime of the last item,
        // e.g. with 20 rows, item 19. The third argument true marks the request as a next page.
        adapter.setOnLoadMoreListener({
            //加载更多
            //刷新中时不触发加载更多
            if (!refreshLayout.isRefreshing) {
                refreshLayout.setEnableRefresh(false)//加载更多时禁止刷新
                val position = if (adapter.data.size > 0) adapter.data.size - 1 else 0
                val releaseTime = adapter.data[position].releaseTime
                if (memberId == UserSession.getMemberId()) {
                    //个人短视频
                    viewModel.loadMyVideos("", releaseTime.toString(), true)
                } else {
                    //他人的短视频
                    viewModel.loadOtherVideos(memberId.toString(), releaseTime.toString(), true)
                }

            }
        }, mRecycleView)
    }

    /**
     * The first load passes an empty cursor and false, so its result arrives as a first-load
     * status rather than a next-page status. The observers registered below handle all later list,
     * delete and praise results.
     */
    override fun lazyLoadData() {
        //初始化请求（刷新）加载数据
        if (memberId == UserSession.getMemberId()) {
            //个人短视频
            viewModel.loadMyVideos("", "", false)
        } else {
            //他人的短视频
            viewModel.loadOtherVideos(memberId.toString(), "", false)
        }
        //删除结果observe
        viewModel.deleteLiveData.observe(viewLifecycleOwner, Observer<StateData<Int, ResourceStatus>> {
            // Only FINISH is handled. data is the position given to deleteVideo, and the row at
            // that index is removed. An emptied list switches the state view to empty.
            when (it.extra) {
                ResourceStatus.FINISH -> {
                    val position = it.data
                    position?.let {
                        adapter.data.removeAt(position)
                        adapter.notifyDataSetChanged()
                        AppUtils.showToast(AppUtils.getString(R.string.delete_success))
                        if (adapter.data.size <= 0) {
                            stateView?.showEmpty()
                        }
                    }
                }
                else -> {
                }
            }
        })
        //点赞 observe
        viewModel.praiseLiveData.observe(viewLifecycleOwner, Observer<StateData<AddOrCancelParam, ResourceStatus>> {
            // On FINISH, the flag and count at the returned position are updated, e.g. count 7
            // with an add becomes 8 and isPraise true. Then only the "praise" payload of that row
            // is redrawn, and the new state is posted as a NewsIdPositionEvent, the type
            // onDoPraiseEvent also receives.
            when (it.extra) {
                ResourceStatus.FINISH -> {
                    val data = it.data
                    data?.let { addOrCancelParam ->
                        if (addOrCancelParam.isAddPraise) {
                            adapter.data[addOrCancelParam.position].isPraise = true
                            adapter.data[addOrCancelParam.position].praiseCount++
                        } else {
                            adapter.data[addOrCancelParam.position].isPraise = false
                            adapter.data[addOrCancelParam.position].praiseCount--
                        }
                        //刷新点赞,使用payload，部分刷新
                        adapter.notifyItemChanged(addOrCancelParam.position, "praise")
                        //数据改变之后，发送点赞事件
                        NewsIdPositionEvent.post(adapter.data[addOrCancelParam.position].newsId, adapter.data[addOrCancelParam.position].praiseCount, adapter.data[addOrCancelParam.position].isPraise)
                    }
                }
                else -> {
                }
            }
        })
        //短视频列表load result
        viewModel.videoResult.observe(viewLifecycleOwner, Observer<StateData<List<ShortVideo>, ResourceStatus>> {
            // First-load statuses drive the state view. Next-page statuses finish the load-more
            // footer and re-enable refresh. Refresh statuses re-enable load-more and stop the
            // refresh animation. REFRESH_EMPTY and REFRESH_FAILED leave the current rows in place.
            when (it.extra) {
                ResourceStatus.LOADING                       -> {
                    //加载中
                    stateView?.showLoading()
                }
                ResourceStatus.FAILED                        -> {
                    //加载失败
                    stateView?.showRetry()
                }
                ResourceStatus.EMPTY                         -> {
                    //无数据
                    stateView?.showEmpty()
                }
                ResourceStatus.FINISH                        -> {
                    //加载成功（首次加载）
                    adapter.setNewData(it.data?.toMutableList())
                    stateView?.showContent()
                }
                ResourceStatus.FAILED_MORE                   -> {
                    //加载更多失败
                    adapter.loadMoreFail()
                    refreshLayout.setEnableRefresh(true)//解除禁止刷新
                }
                ResourceStatus.FINISH_MORE                   -> {
                    //加载更多成功
                    adapter.loadMoreComplete()
                    refreshLayout.setEnableRefresh(true)//加载成功解除禁止刷新
                    it.data?.let {
                        // New rows are appended after the existing ones, so the last row's
                        // releaseTime becomes the next cursor.
                        adapter.addData(it)
                    }
                }
                ResourceStatus.NO_MORE                       -> {
                    //加载到底
                    adapter.loadMoreEnd()
                    refreshLayout.setEnableRefresh(true)//解除禁止刷新
                }
                ResourceStatus.REFRESH_FINISH                -> {
                    //刷新成功
                    adapter.setNewData(it.data?.toMutableList())
                    adapter.setEnableLoadMore(true)//刷新成功重新允许加载更多
                    refreshLayout.finishRefresh()
                }
                ResourceStatus.REFRESH_EMPTY                 -> {
                    //刷新无数据
                    adapter.setEnableLoadMore(true)//刷新无数据重新允许加载更多
                    refreshLayout.finishRefresh()
                }
                ResourceStatus.REFRESH_FAILED                -> {
                    //刷新失败
                    adapter.setEnableLoadMore(true)//刷新失败重新允许加载更多
                    refreshLayout.finishRefresh()
                }
                else -> {
                }
            }
        })
        //重新加载
        stateView?.setOnRetryClickListener(object : StateView.OnRetryClickListener {
            // Retrying and tapping the empty view both repeat the first load with an empty cursor.
            override fun onRetryClick() {
                if (memberId == UserSession.getMemberId()) {
                    //个人短视频
                    viewModel.loadMyVideos("", "", false)
                } else {
                    //他人的短视频
                    viewModel.loadOtherVideos(memberId.toString(), "", false)
                }
            }
        })
        stateView?.setEmptyClickListener(View.OnClickListener {
            if (memberId == UserSession.getMemberId()) {
                //个人短视频
                viewModel.loadMyVideos("", "", false)
            } else {
                //他人的短视频
                viewModel.loadOtherVideos(memberId.toString(), "", false)
            }
        })
    }

    /**
     * Reads the values written by newInstance; the key strings must match those at the write side
     * exactly. A missing memberId reads as 0 and a missing mediaUserId as 0L.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.apply {
            memberId = this.getInt("bundle_key_short_video_memberId")
            mediaUserId = this.getLong("bundle_key_short_video_mideaUserId", 0L)
        }
    }
    /**************************************************************Event事件************************************************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDoPraiseEvent(event: NewsIdPositionEvent) {
        //点赞刷新
        adapter.updatePraiseState(event.newsId, event.checked, event.position)
    }

    /**
     * The event's time field is passed as the id whose review count is incremented.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshLifeCommentCountEvent(event: ProgressEvent) {
        //生活动态刷新评论数量
        adapter.incrementReviewCount(event.time)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshNewsCommentCountEvent(event: NewsIdEvent) {
        //新闻详情刷新评论数量
        adapter.incrementReviewCount(event.newsId)
    }

    /**
     * The event's index is compared with memberId, so only the list for that member loads a page.
     * It then follows the same steps as the load-more listener, including skipping while
     * refreshing and using the last item's releaseTime.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserShortVideoNextPageEvent(event: IndexEvent) {
        //加载下一页，index为对应的用户id
        if (event.index == memberId) {
            if (!refreshLayout.isRefreshing) {
                refreshLayout.setEnableRefresh(false)//加载更多时禁止刷新
                val position = if (adapter.data.size > 0) adapter.data.size - 1 else 0
                val releaseTime = adapter.data[position].releaseTime
                if (memberId == UserSession.getMemberId()) {
                    //个人短视频
                    viewModel.loadMyVideos("", releaseTime.toString(), true)
                } else {
                    //他人的短视频
                    viewModel.loadOtherVideos(memberId.toString(), releaseTime.toString(), true)
                }

            }
        }
    }

    /**
     * Linear search for the first row whose newsId equals event.id, e.g. ids [4, 8, 8] with id 8
     * give position 1. When there is no match, position stays -1 and the list does not move.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserShortVideoPlayPositionEvent(event: IdEvent) {
        //查找事件中newsId对应的视频位置
        var position = -1
        var i = 0
        for (data in adapter.data) {
            if (data.newsId == event.id) {
                position = i
                break
            }
            i++
        }
        //滑动到视频当前所在位置
        if (position >= 0) {
            rv_short_video_list.scrollToPosition(position)
        }
    }

    /**
     * Assigns the layouts the state view uses for loading, empty and retry.
     */
    override fun setStateViewResource() {
        stateView?.setLoadingResource(R.layout.view_loading_content_up)
        stateView?.setEmptyResource(R.layout.layout_news_empty_content_up)
        stateView?.setRetryResource(R.layout.layout_no_net_retry_content_up)
    }

    override fun initTipView(rootView: View) {}

    companion object {
        /**
         * @param memberId   用户id
         * @param mediaUserId   自媒体用户id
         */
        fun newInstance(memberId: Int, mediaUserId: Long): ShortVideoListFragment {
            // The ids go into the arguments Bundle rather than fields, because the framework keeps
            // arguments when it recreates the fragment, and onAttach reads them back from there.
            val fragment = ShortVideoListFragment().apply {
                arguments = Bundle().apply {
                    putInt("bundle_key_short_video_memberId", memberId)
                    putLong("bundle_key_short_video_mideaUserId", mediaUserId)
                }
            }
            return fragment
        }
    }

}

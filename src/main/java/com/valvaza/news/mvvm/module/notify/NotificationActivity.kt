package com.valvaza.news.mvvm.module.notify

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.event.EventObserver
import app.event.LiveEventBus
import app.state.ResourceStatus
import app.util.blod
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.socks.library.KLog
import com.valvaza.news.mctbase.DataLoadMoreView
import com.valvaza.news.mctbase.behaviour.BehaviourManager
import com.valvaza.news.mctchannel.bean.ChannelListBean
import com.valvaza.news.mctcomment.activity.CommentDetailFragment
import com.valvaza.news.mctmine.activity.SystemMsgDetailActivity
import com.valvaza.news.mctmine.activity.UserDynamicActivity2
import com.valvaza.news.mctmine.model.NotificationLikeBean
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.NewsRouter
import com.valvaza.news.mctutils.UserSession
import com.valvaza.news.link.LinkRouter
import com.valvaza.news.mvvm.common.data.model.Message
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.common.ui.AbstractValvazaActivity
import com.valvaza.news.mvvm.common.widget.ValvazaRefreshHeader
import com.valvaza.news.mvvm.module.news.OuterChainActivity
import com.valvaza.news.mvvm.module.notify.adapter.LikeUsersAdapter
import com.valvaza.news.mvvm.module.notify.adapter.NotifyMessageAdapter
import com.valvaza.news.mvvm.module.shortvideo.MyShortVideoDetailActivity
import com.valvaza.newslite.R
import org.json.JSONException
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * @describe    消息通知
 */
class NotificationActivity: AbstractValvazaActivity<NotificationViewModel>() {
    override val layoutRes: Int = R.layout.activity_notify

    private lateinit var refreshHeader: ValvazaRefreshHeader
    override val viewModel: NotificationViewModel by viewModel()
    private lateinit var adapter: NotifyMessageAdapter
    private var firstLoad = true

    companion object {
        // 是否是普通消息，普通消息和系统消息确实又区别
        fun launch(context: Context, isCommonType: Boolean) {
            val i = Intent(context, NotificationActivity::class.java)
                    .putExtra("is_common_type", isCommonType)
            context.startActivity(i)
        }
    }

    init {
        stateViewContainerResId = R.id.fl_container
    }

    private fun isGuestName(name: String?): Boolean = name == AppUtils.getString(R.string.guest)

    override fun initData() {
        viewModel.messageResultLive.observe(this, Observer { result ->
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(true)
            when(result.extra){
                ResourceStatus.LOADING -> {
                    // firstLoad is cleared on the first LOADING only, so the full-screen loading
                    // view appears once; later loads rely on the pull-to-refresh header or the
                    // load-more footer instead.
                    if (firstLoad) {
                        firstLoad = false
                        stateView?.showLoading()
                    }
                }
                ResourceStatus.LOADING_MORE -> adapter.loadMoreLoading()

                ResourceStatus.FINISH -> {
                    // A FINISH with a null message_list changes nothing: the refresh header keeps
                    // spinning and the state view is not switched to content.
                    result.data?.message_list?.let {
                        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                        adapter.setNewData(it)
                        stateView?.showContent()
                    }
                }

                ResourceStatus.FINISH_MORE -> {
                    // The footer is completed even when the page data is null, so load-more can be
                    // triggered again.
                    adapter.loadMoreComplete()
                    result.data?.message_list?.let {
                        adapter.addData(it)
                    }
                }

                ResourceStatus.NO_MORE -> adapter.loadMoreEnd()

                ResourceStatus.EMPTY -> {
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                    // An empty result also ends load-more, so the footer stops asking for further
                    // pages of an empty list.
                    adapter.loadMoreEnd()
                    stateView?.showEmpty()
                }

                ResourceStatus.FAILED -> stateView?.showRetry()

                // Passing false ends the refresh as unsuccessful while keeping the current list on
                // screen, unlike FAILED which shows the retry view.
                ResourceStatus.REFRESH_FAILED -> findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(false)

                // The cached result only updates the system-message header; the list itself is
                // left as it is.
                ResourceStatus.CACHE_FINISH -> adapter.refreshSysMsgHeader(result.data)

                else -> {}
            }
        })

        viewModel.shortVideoLive.observe(this, object : EventObserver<ShortVideo>(){
            override fun onEvent(shortVideo: ShortVideo?) {
                shortVideo?.apply {
                    startActivity(Intent(this@NotificationActivity, MyShortVideoDetailActivity::class.java).apply {
                        putExtra("is_single_video", true)
                        // show_comment is true only when the tag is exactly "to_comment"; the
                        // "to_detail" requests from this screen open the video without the comment
                        // panel.
                        putExtra("show_comment", holderTag != null && holderTag == "to_comment")
                        putExtra("short_video_object", toJson())
                    })
                }
            }
        })

        viewModel.likeLive.observe(this, object : EventObserver<NotificationLikeBean>(){
            override fun onEvent(bean: NotificationLikeBean?) {
                bean?.review?.let {
                    // holderPosition is the adapter position captured when the review was
                    // requested; if the list changed meanwhile, getItem may return null and
                    // nothing opens.
                    adapter.getItem(bean.holderPosition)?.let { message: Message ->
                        CommentDetailFragment.newInstanceFromParams(it.review_id,
                            it.head_img, it.nick_name, it.is_certification, it.review_content, it.review_timestamp, it.support_count,
                            it.isIs_praise, message.news_id, message.news_type, "", "",
                            it.member_name, it.media_status
                        ).apply {
                            setShowOriginNews(true)
                            setSourceType(message.source_type)
                        }.show(supportFragmentManager)
                    }
                }
            }
        })

        viewModel.countLive.observe(this, object : EventObserver<Int>(){
            override fun onEvent(position: Int?) {
                position?.apply {
                    // position comes from loadCommentCount and indexes adapter.data directly, so
                    // it must still be a valid index when the count arrives.
                    val message = adapter.data[this]
                    LinkRouter.openDetailByType(
                        this@NotificationActivity,
                        message.source_type,
                        message.object_id,
                        message.object_review_id,
                        message.dynamic_type,
                        message.msg_type
                    )
                }
            }
        })
    }

    override fun initEventSubscribe(bus: LiveEventBus) {
        bus.getLiveData<Long>("click_vlog_news_original_detail")
            .observe(this, Observer<Long> {
                viewModel.loadShortVideoDetail(it, "to_detail")
            })
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).apply {
            text = if (viewModel.messageIsCommonType()) getString(R.string.notification) else getString(R.string.system_msg_notify)
            blod()
        }

        setSwipeBackStatusBarColor(ContextCompat.getColor(this, com.chaychan.uikit.R.color.white))
        refreshHeader = ValvazaRefreshHeader(this)
        refreshHeader.setRefreshViewBackgroundColorRes(R.color.refresh_head_bg)
        refreshHeader.setPullDownRefreshText(AppUtils.getString(R.string.works_drop))
        refreshHeader.setReleaseRefreshText(AppUtils.getString(R.string.works_release))
        refreshHeader.setRefreshingText(AppUtils.getString(R.string.works_refreshing))
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(refreshHeader)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            // The flag pair (false, true) asks for a refresh of the first page; (true, false)
            // below asks for the next page and (false, false) for a plain first load.
            viewModel.loadMessages(false, true)
        }

        findViewById<RecyclerView>(R.id.rv_message).layoutManager = LinearLayoutManager(this@NotificationActivity)
        adapter = NotifyMessageAdapter(mutableListOf()).apply {  setLoadMoreView(DataLoadMoreView()) }
        findViewById<RecyclerView>(R.id.rv_message).adapter = adapter
        adapter.setOnLoadMoreListener({
            // Load-more is ignored while a pull refresh is running, and pull refresh is disabled
            // while load-more runs, so the two requests never overlap; every result from
            // messageResultLive re-enables refresh.
            if (!findViewById<SmartRefreshLayout>(R.id.refresh_layout).isRefreshing) {
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
                viewModel.loadMessages(true, false)
            }
        }, findViewById<RecyclerView>(R.id.rv_message))

        stateView?.setOnRetryClickListener {
            viewModel.loadMessages(false, false)
        }

        findViewById<ImageButton>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }

        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnSingleItemClickListener(){
            override fun onClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                this@NotificationActivity.adapter.getItem(position)?.let {
                    // Items whose actor is the guest name are not clickable at all, including the
                    // tracking event below.
                    if (isGuestName(it.action_nick_name)){
                        return
                    }

                    when {
                        // A msg_type 1 item opens another instance of this screen with the
                        // system-message title.
                        it.msg_type == 1 -> NotificationActivity.launch(
                            this@NotificationActivity,
                            false
                        )

                        // msg_type 10 is handled only by source_type; a source_type outside 5, 6,
                        // 12, 14 and 16 does nothing.
                        it.msg_type == 10 -> {
                            when (it.source_type) {
                                5 -> LinkRouter.openDetailByType(
                                    this@NotificationActivity,
                                    it.source_type,
                                    it.object_id,
                                    it.object_review_id,
                                    it.dynamic_type,
                                    it.msg_type
                                )
                                6 -> NewsRouter.openChannelListItem(
                                    ChannelListBean(
                                        it.news_id,
                                        it.news_type,
                                        it.news_title,
                                        -1L,
                                        ""
                                    ),
                                    this@NotificationActivity,
                                    false, 99
                                )
                                12 -> {
                                    // msg_content must be a JSON object here; if parsing fails the
                                    // error is logged and no screen opens. Missing title or
                                    // content keys become empty strings through optString.
                                    try {
                                        val intent = Intent().apply {
                                            setClass(this@NotificationActivity, SystemMsgDetailActivity::class.java)
                                            // 打开详情
                                            val jsonObject = JSONObject(it.msg_content)
                                            putExtra("key_title", jsonObject.optString("title"))
                                            putExtra("key_content", jsonObject.optString("content"))
                                            putExtra("key_time", it.msg_time)
                                        }
                                        startActivity(intent)
                                    } catch (e: JSONException) {
                                        KLog.e(e)
                                    }
                                }
                                14 -> viewModel.loadShortVideoDetail(it.news_id, "to_detail")
                                16 -> {
                                    when {
                                        // is_dynamic() takes priority over news_type; the last
                                        // argument picks the tab: 0 for dynamics, 1 for news_type
                                        // 1, 2 or 4, 2 for news_type 3, 3 for news_type 8. Any
                                        // other news_type opens nothing.
                                        it.is_dynamic == 1 -> UserDynamicActivity2.launch(
                                            view.context,
                                            UserSession.getMemberId(),
                                            0
                                        )
                                        it.news_type == 1 || it.news_type == 2 || it.news_type == 4 -> UserDynamicActivity2.launch(
                                            view.context,
                                            UserSession.getMemberId(),
                                            1
                                        )
                                        it.news_type == 3 -> UserDynamicActivity2.launch(
                                            view.context,
                                            UserSession.getMemberId(),
                                            2
                                        )
                                        it.news_type == 8 -> UserDynamicActivity2.launch(
                                            view.context,
                                            UserSession.getMemberId(),
                                            3
                                        )
                                    }
                                }
                            }
                        }

                        // This branch is checked after msg_type 1 and 10, so those items never
                        // open as an outer link even with show_type 2.
                        it.show_type == 2 && it.news_type != 6 -> {
                            // A null source_url is passed as an empty string; news_id fills both
                            // id arguments.
                            OuterChainActivity.start(this@NotificationActivity, it.source_url?:"", it.news_id, it.news_type, it.news_id,
                                it.thumb, it.news_title, it.msg_content, it.review_count, position, 99, -1)
                        }
                        else -> {
                            when (it.msg_type) {
                                2 -> when (it.source_type) {
                                    // Review lookups deliver their result through likeLive with
                                    // this position; comment counts come back through countLive.
                                    0 -> viewModel.loadReview(it.review_id, position)

                                    14 -> viewModel.loadReviewByNewsType(it.review_id, it.news_type, position)

                                    5 -> viewModel.loadCommentCount(it.object_review_id, position)

                                    6 -> viewModel.loadReview(it.review_id, position)

                                    else -> LinkRouter.openDetailByType(this@NotificationActivity, it.source_type, it.object_id, it.object_review_id,
                                        it.dynamic_type, it.msg_type)
                                }
                                3 -> when (it.source_type) {
                                    0, 6 -> NewsRouter.openChannelListItem(
                                        ChannelListBean(
                                            it.news_id,
                                            it.news_type,
                                            it.news_title,
                                            -1L,
                                            ""
                                        ),
                                        this@NotificationActivity,
                                        false, 99
                                    )

                                    14 -> viewModel.loadShortVideoDetail(it.news_id, "to_detail")

                                    else -> LinkRouter.openDetailByType(this@NotificationActivity, it.source_type, it.object_id, it.object_review_id,
                                        it.dynamic_type, it.msg_type)
                                }
                            }

                            // 埋点
                            BehaviourManager.getInstance().mineBehaviour.initData(
                                1,
                                "我的/消息通知",
                                "${it.source_type}|${it.msg_type}"
                            )
                            BehaviourManager.getInstance().mineBehaviour.postBehaviour(this@NotificationActivity)
                        }
                    }
                }
            }
        })

        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnSingleItemChildClickListener() {
            override fun onClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                when (view.id) {
                    R.id.iv_user_avatar -> {// 点击点赞的人的头像
                        (adapter as? LikeUsersAdapter)?.getItem(position)?.let { actionMember ->
                            if (!isGuestName(actionMember.memberName)) {
                                UserDynamicActivity2.launch(this@NotificationActivity, actionMember.id, 0)
                            }
                        }
                    }
                    R.id.view_auth_header -> {
                        this@NotificationActivity.adapter.getItem(position)?.let { item ->
                            if (item.msg_type != 10 && !isGuestName(item.action_nick_name)) {
                                // member_id is narrowed with toInt(), so an id beyond the Int
                                // range would wrap to a different value.
                                UserDynamicActivity2.launch(this@NotificationActivity, item.member_id.toInt(), 0)
                            }
                        }
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // firstLoad stays true until the first LOADING result arrives, so the full list is
        // requested on the first resume and on any resume before loading has started; after that,
        // returning to the screen only refreshes the cached header via loadCachedMessages.
        if (firstLoad) {
            viewModel.loadMessages(false, false)
        }else{
            viewModel.loadCachedMessages()
        }
    }
}

/*
 * Shows a full-width menu pinned to the bottom of the screen with actions for one news item:
 * follow the author, favorite, dislike with a reason, and report. Callers build it with create,
 * which packs the item's ids, type, list position and visibility flags into the arguments Bundle
 * and sets the listener. onViewCreated copies those arguments into fields, shows the root menu and
 * observes the view model's result streams. onActivityCreated then starts the favorite and follow
 * status loads. Menu clicks go to view model calls, and each successful result updates the
 * adapter, shows a toast, tells the listener the item's position and dismisses the dialog.
 */
package com.valvaza.news.mvvm.module.news

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.nukc.stateview.StateView
import com.valvaza.news.life.event.ClearEvent
import com.valvaza.news.link.LinkRouter
import com.valvaza.news.mctutils.CustomToast
import com.valvaza.news.mvvm.common.manager.FollowStateManager
import com.valvaza.news.mvvm.module.news.dynamic.NewsMoreMenuAdapter
import com.valvaza.news.mvvm.module.news.viewmodel.NewsMoreMenuViewModel
import com.valvaza.news.report.dialog.ReportDialog
import com.valvaza.newslite.R
import app.state.ResourceStatus
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewsMoreMenuDialog : AppCompatDialogFragment() {

    /**
     * Bound in onViewCreated, so they must not be read before the view exists.
     */
    lateinit var mTvMenuTitle: TextView
    lateinit var mRvNewsMoreMenu: RecyclerView

    val viewModel: NewsMoreMenuViewModel by viewModel()

    lateinit var moreMenuAdapter: NewsMoreMenuAdapter

    var listener: OnMenuActionListener? = null

    /**
     * The properties from here to isShowReport hold -1 or true until onViewCreated copies the
     * arguments into them, using the same values as defaults for missing keys.
     */
    var newsId: Long = -1
        private set
    /**
     * Starts at 0 and is replaced by the relation observer after each load or toggle; the follow
     * menu item passes this value to toggleFollow, so a click before the load completes sends 0.
     */
    var followState: Int = 0
    var newsType: Int = -1
        private set
    var newsMemberId: Long = -1
        private set
    var isShowFollow = true
        private set
    var newsPosition = -1
        private set
    var isShowDislike = true
        private set
    var isShowReport = true
        private set
    private var stateView: StateView? = null

    /**
     * Fragments get onActivityCreated after onViewCreated, so newsId, newsType and the flags
     * already hold the argument values here. With no arguments, neither status is loaded. The
     * author relationship is requested only when the follow item is shown.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (arguments != null) {
            viewModel.loadCollectStatus(newsId, newsType)
            if (isShowFollow) {
                viewModel.loadRelationship(newsMemberId)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_news_list_more_dialog, container, false)
    }

    /**
     * Unregisters in onDestroy, while onResume registers, so the subscription outlives onPause and
     * onStop.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any ClearEvent posted while registered closes this dialog and reports the item as reported,
     * whatever screen posted it. The handler runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReportTortSuccessEvent(reportTortSuccessEvent: ClearEvent) {
        dismissAllowingStateLoss()
        listener?.onReported(newsPosition)
    }

    /**
     * onResume runs each time the dialog returns to the foreground. The isRegistered check stops
     * EventBus from rejecting a second registration of the same subscriber.
     */
    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * The window exists only once the dialog is started. It is pinned to the bottom at full width
     * and content height, with a transparent background and a 0.7 dim behind it.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawableResource(com.chaychan.uikit.R.color.transparent)
            setDimAmount(0.7f)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            val attributes = attributes
            attributes.x = 0
            attributes.y = 0
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.apply {
            newsId = getLong("newsId", -1)
            newsType = getInt("newsType", -1)
            newsMemberId = getLong("newsMemberId", -1)
            isShowFollow = getBoolean("isShowFollow", true)
            newsPosition = getInt("newsPosition", -1)
            isShowDislike = getBoolean("isShowDislike", true)
            isShowReport = getBoolean("isShowReport", true)
        }
        // The loading, empty and retry layouts are drawn inside the container view, if the layout
        // has one; otherwise stateView stays null and every later state call is skipped.
        view.findViewById<View>(R.id.container)?.let { container ->
            stateView = StateView.inject(container)
            stateView?.apply {
                setLoadingResource(R.layout.view_loading)
                setEmptyResource(R.layout.layout_news_empty)
                setRetryResource(R.layout.layout_no_net_retry)
            }
        }

        view.findViewById<ImageButton>(R.id.btn_back).setOnClickListener { dismissAllowingStateLoss() }

        mTvMenuTitle = view.findViewById(R.id.tv_menu_title)

        mRvNewsMoreMenu = view.findViewById(R.id.rv_news_more_menu)
        mRvNewsMoreMenu.layoutManager = LinearLayoutManager(activity)

        moreMenuAdapter = NewsMoreMenuAdapter()
        mRvNewsMoreMenu.adapter = moreMenuAdapter
        // Every switchMenu call passes the three flags so the adapter can hide the follow, dislike
        // and report items in each menu.
        moreMenuAdapter.switchMenu(
            NewsMoreMenuAdapter.MORE_ROOT, newsType,
            isShowFollow = isShowFollow, isShowDislike = isShowDislike, isShowReport = isShowReport
        )

        // Results with no status are ignored. A FINISH result only updates the favorite row. A
        // REFRESH_FINISH result also shows the added or removed toast chosen by the boolean, tells
        // the listener, and dismisses.
        viewModel.collectResultLiveData.observe(
            viewLifecycleOwner,
            Observer { dataStatus ->
                dataStatus.extra?.let {
                    when (it) {
                        ResourceStatus.FINISH -> {
                            dataStatus.data?.let {
                                moreMenuAdapter.refreshCollectStatus(it)
                            }
                        }
                        ResourceStatus.REFRESH_FINISH -> {
                            dataStatus.data?.let {
                                moreMenuAdapter.refreshCollectStatus(it)
                                activity?.apply {
                                    if (it) {
                                        CustomToast.showSuccessToast(this, R.string.add_favorite_success)
                                    } else {
                                        CustomToast.showSuccessToast(this, R.string.cancel_favorite_success)
                                    }
                                }
                                listener?.onFavoriteChanged(newsPosition, it)
                                dismissAllowingStateLoss()
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        )

        // Same split as the favorite observer, but a REFRESH_FINISH also publishes the new state
        // through FollowStateManager for newsMemberId.
        viewModel.relationResultLiveData.observe(
            viewLifecycleOwner, Observer { dataStatus ->
                dataStatus.extra?.let {
                    when (it) {
                        ResourceStatus.FINISH -> {
                            dataStatus.data?.let {
                                followState = it
                                moreMenuAdapter.refreshFollowStatus(it)
                            }
                        }
                        ResourceStatus.REFRESH_FINISH -> {
                            dataStatus.data?.let {
                                followState = it
                                moreMenuAdapter.refreshFollowStatus(it)
                                FollowStateManager.notify(newsMemberId, followState)
                                listener?.onFollowChanged(newsPosition, it)
                                activity?.apply {
                                    // States 1 and 3 show the follow toast and 0 and 2 the
                                    // unfollow toast; for example a result of 3 shows the follow
                                    // toast. Any other value shows no toast, but the dialog still
                                    // closes.
                                    when (followState) {
                                        1, 3 -> {
                                            CustomToast.showSuccessToast(this, R.string.follow_success)
                                        }
                                        0, 2 -> {
                                            CustomToast.showSuccessToast(this, R.string.unfollow_success)
                                        }
                                        else -> {
                                        }
                                    }
                                }
                                dismissAllowingStateLoss()
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        )

        viewModel.dislikeResultLiveData.observe(
            viewLifecycleOwner, Observer { result ->
                result.extra?.let {
                    when (it) {
                        ResourceStatus.FINISH -> {
                            // Nothing happens here, not even dismissal, if the fragment is no
                            // longer attached to an activity.
                            activity?.apply {
                                CustomToast.showSuccessToast(this, R.string.dislike_success)
                                dismissAllowingStateLoss()
                                listener?.onDisliked(newsPosition)
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        )

        viewModel.reportResultLiveData.observe(
            viewLifecycleOwner, Observer { result ->
                result.extra?.let {
                    when (it) {
                        ResourceStatus.FINISH -> {
                            activity?.apply {
                                CustomToast.showSuccessToast(this, R.string.report_success)
                                dismissAllowingStateLoss()
                                listener?.onReported(newsPosition)
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        )

        // A FINISH result with reasons swaps in the reason list built from them. An empty list
        // shows the empty view, and tapping it loads the reasons again. A FINISH with null data
        // leaves the view unchanged.
        viewModel.reportReasonsResultLiveData.observe(
            viewLifecycleOwner, Observer { result ->
                result.extra?.let {
                    when (it) {
                        ResourceStatus.FINISH -> {
                            result.data?.apply {
                                if (isEmpty()) {
                                    stateView?.showEmpty()?.setOnClickListener { viewModel.loadReportReasons(newsType) }
                                } else {
                                    moreMenuAdapter.switchMenu(NewsMoreMenuAdapter.MORE_LIST, newsType, this, isShowFollow, isShowDislike, isShowReport)
                                    stateView?.showContent()
                                }
                            }
                            // Skips the retry view below, which any other status or a missing
                            // status reaches.
                            return@Observer
                        }
                        else -> {
                        }
                    }
                }
                // any other status counts as a failed load
                stateView?.showRetry()?.setOnClickListener {
                    viewModel.loadReportReasons(newsType)
                }
            }
        )

        // iconType picks the action, and any unlisted type does nothing. Types 3 and 4 change the
        // menu in place without closing it: 3 switches to the dislike reasons at once, while 4
        // shows the loading view until the report reasons arrive.
        moreMenuAdapter.setOnItemClickListener { _, _, position ->
            moreMenuAdapter.getItem(position)?.let { item ->
                when (item.iconType) {
                    1 -> viewModel.toggleFollow(newsMemberId, followState)
                    2 -> viewModel.toggleCollect(newsId, newsType, item.isCollect, newsMemberId)
                    3 -> {
                        moreMenuAdapter.switchMenu(
                            NewsMoreMenuAdapter.MORE_UNINTERESTED, newsType,
                            isShowFollow = isShowFollow, isShowDislike = isShowDislike, isShowReport = isShowReport
                        )
                        mTvMenuTitle.setText(R.string.option_root_uninterested)
                    }
                    4 -> {
                        mTvMenuTitle.setText(R.string.option_root_tip_off)
                        viewModel.loadReportReasons(newsType)
                        stateView?.showLoading()
                    }
                    5, 7 -> {
                        // The reason is sent as its string form.
                        viewModel.dislikeNews(newsId, newsType, item.dislikeReason.toString())
                    }
                    6 -> {
                        // A reportClickType of 1 opens an external page through LinkRouter instead
                        // of sending the report; the news type is first converted by
                        // ReportDialog.mapTypeCode.
                        if (item.reportClickType == 1) {
                            activity?.apply {
                                LinkRouter.openTortUrl(this, "$newsId", ReportDialog.mapTypeCode(newsType), "${item.reportId}")
                            }
                        } else {
                            viewModel.reportNews(newsId, newsType, item.reportId, item.text)
                        }
                    }
                }
            }
        }
    }

    /**
     * Every callback receives the newsPosition given to create, so the caller can find the
     * affected list row.
     */
    interface OnMenuActionListener {
        fun onDisliked(newsPosition: Int)

        fun onReported(newsPosition: Int)

        fun onFollowChanged(newsPosition: Int, state: Int)

        fun onFavoriteChanged(newsPosition: Int, isCollect: Boolean)
    }

    companion object {

        /**
         * 创建dialog
         */
        @JvmStatic
        fun newInstance(
            newsType: Int,
            newsId: Long,
            newsMemberId: Long,
            newsPosition: Int,
            listener: OnMenuActionListener?
        ) = create(newsType, newsId, newsMemberId, newsPosition, listener)

        /**
         * 创建dialog
         *
         * @param newsType      新闻类型
         * @param newsId        新闻id
         * @param newsMemberId  新闻发布者id
         * @param newsPosition  新闻位置
         * @param listener      新闻操作监听器
         * @param isShowFollow  是否显示关注
         * @param isShowDislike 是否显示不感兴趣
         * @param isShowReport  是否显示举报
         */
        fun create(
            newsType: Int,
            newsId: Long,
            newsMemberId: Long,
            newsPosition: Int,
            listener: OnMenuActionListener? = null,
            isShowFollow: Boolean = true,
            isShowDislike: Boolean = true,
            isShowReport: Boolean = true
        ): NewsMoreMenuDialog {
            // The listener is kept in a field, not in the Bundle, so a dialog the system recreates
            // from its arguments has a null listener and the callbacks are skipped.
            val args = Bundle()
            args.putInt("newsType", newsType)
            args.putLong("newsId", newsId)
            args.putLong("newsMemberId", newsMemberId)
            args.putBoolean("isShowFollow", isShowFollow)
            args.putInt("newsPosition", newsPosition)
            args.putBoolean("isShowDislike", isShowDislike)
            args.putBoolean("isShowReport", isShowReport)
            val dialog = NewsMoreMenuDialog()
            dialog.arguments = args
            dialog.listener = listener
            return dialog
        }
    }

    /**
     * Does nothing after the FragmentManager has saved its state. The tag is the manager's class
     * name, so every dialog shown this way shares one tag.
     */
    fun show(fragmentManager: FragmentManager) {
        try {
            if (!fragmentManager.isStateSaved) {
                show(fragmentManager, fragmentManager.javaClass.simpleName)
            }
        } catch (e: IllegalStateException) {
            // showing while the state is being saved may still throw; ignored
        }
    }
}

/*
 * Shows a full-screen, vertically paged feed of short videos in which the page that snaps into
 * view starts playing, and each page offers likes, comments, sharing, following, publishing, the
 * author's profile and an in-page search bar. Videos arrive through the view model's videoResult
 * stream: handleStateData replaces the list on a first load and appends to it on load-more pages,
 * and setupLoadMore asks the view model for the next page. Taps on a page go through a
 * DoubleClickChecker, where one tap plays or pauses and two taps like the video. Lifecycle
 * callbacks start the visible video on resume and pause it on stop, and finish broadcasts the
 * changed items and reports reading behaviour before closing.
 */
package com.valvaza.news.mvvm.module.shortvideo

import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import app.event.LiveEventBus
import app.state.ResourceStatus
import app.state.StateData
import app.util.expandTouchArea
import com.valvaza.news.mctbase.ShortVideoLoadMoreView
import com.valvaza.news.mctbase.behaviour.BehaviourManager
import com.valvaza.news.mctcomment.entity.Comment
import com.valvaza.news.mctmine.activity.UserDynamicActivity2
import com.valvaza.news.mctnews.detail.activity.MainActivity
import com.valvaza.news.mctnews.detail.model.ActionValueEntity
import com.valvaza.news.mctsearch.activity.SearchActivity
import com.valvaza.news.mctshare.bean.MoreDialogBean
import com.valvaza.news.mctshare.widget.MoreDialog
import com.valvaza.news.mctshare.widget.ShareDialog
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.NetworkUtils
import com.valvaza.news.mctutils.UserSession
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.common.manager.FollowStateManager
import com.valvaza.news.mvvm.common.ui.AbstractValvazaActivity
import com.valvaza.news.mvvm.common.widget.DoubleClickChecker
import com.valvaza.news.mvvm.common.widget.RecyclePlVideoView
import com.valvaza.news.mvvm.common.widget.SnapPageLinearLayoutManager
import com.valvaza.news.mvvm.common.widget.VlogLikeView
import com.valvaza.news.mvvm.module.login.SmsLoginActivity
import com.valvaza.news.mvvm.module.publish.video.PublishVideoListActivity
import com.valvaza.news.mvvm.module.shortvideo.adapter.ShortVideoAdapter
import com.valvaza.news.mvvm.module.shortvideo.viewmodel.ShortVideoRecommendViewModel
import com.valvaza.news.event4.ArticleMarkEvent
import com.valvaza.news.event4.NewsIdPositionEvent
import com.valvaza.newslite.R
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activiry_short_video_detail.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Open so that subclasses can override handleStateData and setupLoadMore. As the comment dialog's
 * editing listener, it hides the adapter's content while a comment is being typed.
 */
open class ShortVideoDetailActivity : AbstractValvazaActivity<ShortVideoRecommendViewModel>(), ShortVideoCommentDialogFragment.OnCommentEditingListener {

    /**
     * Supplied by Koin's viewModel delegate.
     */
    override val viewModel: ShortVideoRecommendViewModel by viewModel()

    /**
     * Assigned in initView. Because it is lateinit, reading it before initView runs throws.
     */
    protected lateinit var layoutManager: SnapPageLinearLayoutManager
    protected lateinit var adapter: ShortVideoAdapter

    /**是否回退到用户信息界面*/
    private var backToUserInfoPage: Boolean = false
    /**
     * Checked in onResume: when it reports hasShared, its progress indicator is dismissed once the
     * user returns.
     */
    protected var shareDialog: ShareDialog? = null
    /**
     * Holds the last MoreDialog opened from iv_more, so that onResume can hide its progress while
     * it is still sharing.
     */
    protected var moreDialog: MoreDialog? = null
    /**
     * Returned by PublishVideoListActivity.start and disposed in onDestroy if it is still live.
     */
    private var publishDisposable: Disposable? = null

    override val layoutRes: Int = R.layout.activiry_short_video_detail

    /**
     * onDoPraiseEvent below is a greenrobot subscriber and relies on this flag being on.
     */
    override var registerEventBus: Boolean = true

    /**
     * Builds the list, wires every click, tap and search control, and tags the adapter with the
     * channel and source taken from the intent.
     */
    override fun initView() {
        // Keeps the screen awake while videos play. onDestroy clears the flag again.
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        backToUserInfoPage = intent.getBooleanExtra("is_back_to_user_info_page", false)
        setSwipeBackStatusBarColor(ContextCompat.getColor(this, R.color.common_black))
        layoutManager = SnapPageLinearLayoutManager(this)
        adapter = ShortVideoAdapter(listOf())
        rv_short_video.layoutManager = layoutManager
        rv_short_video.setHasFixedSize(true)
        adapter.bindToRecyclerView(rv_short_video)
        // When a page settles after a snap, that position starts playing. The first smooth scroll
        // marks the swipe guide as seen in the view model.
        layoutManager.onSnapChangeListener = (object : SnapPageLinearLayoutManager.OnSnapChangeListener {
            override fun onPageSelected(position: Int) {
                adapter.startVideo(position, true)
            }

            override fun onPageUnSelected(position: Int) {
            }

            override fun onFirstSmooth() {
                viewModel.setSmoothGuideVisible(true)
            }
        })
        iv_close.expandTouchArea(60)
        iv_close.setOnClickListener {
            onBackPressed()
        }
        iv_more.expandTouchArea(60)
        iv_more.setOnClickListener {
            // Ignores rapid repeat taps so that only one dialog opens.
            if (AppUtils.isFastClick()) return@setOnClickListener
            // The current page is the last fully visible item. A negative result means no page is
            // fully on screen, for example mid-scroll, and the tap is dropped.
            val itemNum = layoutManager.findLastCompletelyVisibleItemPosition()
            if (itemNum < 0) return@setOnClickListener
            val item = adapter.getItem(itemNum)
            if (item == null) return@setOnClickListener
            // The item is marked in the adapter before the dialog opens, because the dialog can
            // change its favourite state.
            adapter.markChanged(itemNum)
            var thumbUrl: String? = null
            val thumbs = item.thumbs
            // Only the first thumbnail is used, and only if it is non-empty. For thumbs ["",
            // "b.jpg"] the thumbUrl stays null.
            if (!thumbs.isNullOrEmpty() && thumbs.first().isNotEmpty()) {
                thumbUrl = thumbs.first()
            }
            val mMoreDialogBean = MoreDialogBean(
                    item.title, item.summary, thumbUrl, item.shareLink, item.newsId,
                    item.newsType, item.isFavorite, item.authorId)
            mMoreDialogBean.authorName = item.author
            val dialog = MoreDialog(
                    this@ShortVideoDetailActivity, mMoreDialogBean, item.newsId)
            dialog.setCallbackEnabled(true)
            dialog.setOnMoreDialogButtonClickListener(object : MoreDialog.ShareButtonListener {
                override fun onShareChannelSelected() {
                    adapter.readBehaviour.setIs_try_share(true)
                }

                override fun onRepublishRequested() {}

                override fun onReportRequested() {}

                override fun onFavoriteToggled(isFavorite: Boolean) {
                    // Inverts the item's own flag and copies the new value into the read
                    // behaviour, so that the report and the item agree.
                    item.isFavorite = !item.isFavorite
                    adapter.readBehaviour.setIs_collect(item.isFavorite)
                }
            })
            dialog.showAtBottom()
            // Kept so that onResume can hide the dialog's sharing progress.
            moreDialog = dialog
        }
        // A double tap always plays the heart animation, but it toggles the praise only when the
        // video is not yet praised. A double tap on a praised video therefore never cancels the
        // praise. The request is sent only if the toggle left the item praised.
        val doubleClickChecker = DoubleClickChecker(object : DoubleClickChecker.DoubleClickCallBack {
            override fun doubleClick(v: View, itemNum: Int) {
                if (itemNum < 0) return
                val item = adapter.getItem(itemNum) ?: return
                v.findViewById<VlogLikeView>(R.id.double_love_view)?.showLike()
                if (!item.isPraise) {
                    val it = adapter.togglePraise(itemNum)
                    if (it != null && it.isPraise) {
                        viewModel.resetDoubleClickGuide()
                        viewModel.praise(it.newsId)
                    }
                }
            }

            // The play icon is visible while the video is paused, so a tap with the icon showing
            // starts playback and a tap with it hidden pauses. A page without the icon ignores the
            // tap.
            override fun oneClick(v: View, itemNum: Int) {
                val playView = v.findViewById<View>(R.id.iv_play_short_video)
                if (playView != null) {
                    if (playView.visibility == View.VISIBLE) {
                        adapter.startVideo(itemNum, false)
                    } else {
                        adapter.pauseOrStopVideo(itemNum, false)
                    }
                }
            }
        })
        // Fires after the first video finishes. It offers the swipe guide and then removes itself,
        // so this happens once per screen.
        adapter.setOnVideoPlayListener(object : RecyclePlVideoView.OnVideoPlayListener {
            override fun onFirstFinished() {
                showSmoothGuideIfNeeded()
                adapter.setOnVideoPlayListener(null)
            }
        })
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnSingleItemChildClickListener() {

            override fun isFilterView(view: View, position: Int): Boolean {
                return view.id == R.id.cl_play_controller
                        || view.id == R.id.double_love_view
            }

            override fun onClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                if (position < 0) return
                when (view.id) {
                    // Both comment entries open the same dialog and differ only in the third
                    // argument to newInstance.
                    R.id.cl_comment, R.id.iv_comment, R.id.tv_comment -> {
                        val item = this@ShortVideoDetailActivity.adapter.getItem(position)
                                ?: return
                        // Stored so that the "click_short_video_comment_list_close" event can
                        // dismiss it.
                        commentDialog = ShortVideoCommentDialogFragment.newInstance(
                                item.newsId, item.newsType, true)
                        commentDialog?.show(supportFragmentManager)
                    }
                    R.id.iv_like_count -> {
                        // togglePraise returns the item after the flip, or null for a bad
                        // position. The new isPraise decides whether to praise or cancel. Both
                        // branches post ArticleMarkEvent with the updated count so that other
                        // screens can sync.
                        val item = this@ShortVideoDetailActivity.adapter.togglePraise(position)
                        if (item != null) {
                            if (item.isPraise) {
                                this@ShortVideoDetailActivity.viewModel.praise(item.newsId)
                                ArticleMarkEvent.post(item.newsId, item.isPraise, item.praiseCount.toLong())
                            } else {
                                this@ShortVideoDetailActivity.viewModel.cancelPraise(item.newsId)
                                ArticleMarkEvent.post(item.newsId, item.isPraise, item.praiseCount.toLong())
                            }
                        }
                    }
                    R.id.double_love_view -> {
                        // If the heart is already in a multi-like run, another heart is added.
                        // Otherwise the tap goes to the checker with the page's root view, where
                        // it finds the heart and the play icon.
                        if (view is VlogLikeView) {
                            if (view.isMultiLiking()) {
                                view.showLike()
                            } else {
                                doubleClickChecker.onClick(view.parent as View, position)
                            }
                        }
                    }
                    R.id.iv_comment_count -> {
                        val item = this@ShortVideoDetailActivity.adapter.getItem(position)
                                ?: return
                        commentDialog = ShortVideoCommentDialogFragment.newInstance(
                                item.newsId, item.newsType, false)
                        commentDialog?.show(supportFragmentManager)
                    }
                    R.id.iv_share -> {
                        // Sharing reuses the more dialog. The share attempt is recorded before the
                        // dialog opens.
                        this@ShortVideoDetailActivity.adapter.readBehaviour.setIs_try_share(true)
                        iv_more.performClick()
                    }
                    R.id.fsb -> {
                        // Following requires a login. The outcome comes back through
                        // viewModel.result, which initData observes.
                        if (UserSession.isLoggedIn()) {
                            val item = this@ShortVideoDetailActivity.adapter.getItem(position) ?: return
                            viewModel.toggleFollow(item)
                        } else {
                            SmsLoginActivity.launch(this@ShortVideoDetailActivity)
                        }
                    }
                    R.id.iv_publish -> {
                        // The disposable is kept for onDestroy, and a click behaviour is posted
                        // for this entry point.
                        publishDisposable = PublishVideoListActivity.start(this@ShortVideoDetailActivity, false, null)
                        BehaviourManager.getInstance().getClickActionBehaviour()
                                .initData("clickPostDetail",
                                        ActionValueEntity(4, "1", ""))
                                .postBehaviour(this@ShortVideoDetailActivity)
                    }
                    R.id.iv_avatar, R.id.tv_author_name -> {
                        val item = this@ShortVideoDetailActivity.adapter.getItem(position) ?: return
                        // When the screen was opened from a profile, going back returns to that
                        // profile instead of stacking another one.
                        if (backToUserInfoPage) {
                            onBackPressed()
                        }
                        if (!backToUserInfoPage)
                            UserDynamicActivity2.launch(this@ShortVideoDetailActivity, item.memberId, 3)
                    }
                }
            }
        })
        adapter.onShortVideoListener = (object : ShortVideoAdapter.OnShortVideoListener {
            override fun onVideoStarted(item: ShortVideo) {
                viewModel.recordPlay(item.newsId)
            }

            override fun onItemTap(itemView: View, position: Int, isDoubleTap: Boolean) {
                if (isDoubleTap) {
                    doubleClickChecker.myClickCallBack.doubleClick(itemView, position)
                } else {
                    doubleClickChecker.myClickCallBack.oneClick(itemView, position)
                }
            }
        })
        fl_fake_bg.setOnClickListener {
            setSearchMode(false)
        }
        iv_search_short_video.expandTouchArea(60)
        iv_search_short_video.setOnClickListener {
            setSearchMode(true)
        }
        tv_search.expandTouchArea(60)
        tv_search.setOnClickListener {
            // Searches with the trimmed keyword. An empty field still starts a search with "".
            val keyword = et_search.text.toString()
            SearchActivity.start(this, keyword.trim(), "", 8)
        }
        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The keyboard's search key acts like the search button. Other editor actions are
                // left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    tv_search.performClick()
                    return true
                }
                return false
            }
        })
        ic_arrow.expandTouchArea(60)
        ic_arrow.setOnClickListener {
            setSearchMode(false)
        }
        setupLoadMore()
        // Paired with unsubscribeListObserver in onDestroy.
        adapter.subscribeStateListObserver()
        // The read behaviour reports the channel and source the page was opened from.
        intent?.getStringExtra("CHANNEL_ID")?.toIntOrNull()?.let { adapter.setChannelNo(it) }
        // getIntExtra falls back to 9 when the intent carries no "source".
        intent?.let { adapter.setSource(it.getIntExtra("source", 9)) }
    }

    /**
     * Swaps the normal top bar (close, more, search icon) for the search overlay and back. Every
     * view is set from the same flag, so the two sets are never visible together. Leaving search
     * mode also clears the typed text and hides the keyboard.
     */
    private fun setSearchMode(enabled: Boolean) {
        if (enabled) {
            et_search.requestFocus()
            et_search.setSelection(0)
            KeyboardUtil.showKeyboard(et_search)
        } else {
            et_search.setText("")
            et_search.clearFocus()
            KeyboardUtil.hideKeyboard(et_search)
        }
        fl_fake_bg.visibility = if (enabled) View.VISIBLE else View.GONE
        et_search.visibility = if (enabled) View.VISIBLE else View.GONE
        iv_search_short_video_action.visibility = if (enabled) View.VISIBLE else View.GONE
        tv_search.visibility = if (enabled) View.VISIBLE else View.GONE
        cl_search.visibility = if (enabled) View.VISIBLE else View.GONE
        ic_arrow.visibility = if (enabled) View.VISIBLE else View.GONE
        iv_close.visibility = if (enabled) View.GONE else View.VISIBLE
        iv_more.visibility = if (enabled) View.GONE else View.VISIBLE
        iv_search_short_video.visibility = if (enabled) View.GONE else View.VISIBLE
    }

    protected fun onSearchModeChanged(enabled: Boolean) {
        // default nothing
    }

    /**
     * An open search bar is closed first. Otherwise checkLogin decides between a normal back and
     * rebuilding the parent task from the manifest's parent activity. If no parent is declared,
     * nothing happens.
     */
    override fun onBackPressed() {
        if (cl_search.visibility == View.VISIBLE) {
            setSearchMode(false)
            return
        }
        if (AppUtils.checkLogin(this, MainActivity::class.java)) {
            super.onBackPressed()
        } else {
            val upIntent = NavUtils.getParentActivityIntent(this)
            if (upIntent != null) {
                TaskStackBuilder.create(this)
                        .addNextIntentWithParentStack(upIntent)
                        .startActivities()
            }
        }
    }

    /**
     * Registers the video observer before loadTempCache so that cached results reach
     * handleStateData. Off Wi-Fi, a toast warns about data use.
     */
    override fun initData() {
        viewModel.videoResult.observe(this, Observer { stateData ->
            handleStateData(stateData)
        })
        viewModel.loadTempCache()
        if (!NetworkUtils.isWifi(this)) {
            AppUtils.showToastRes(R.string.no_wifi_play_tips)
        }
        viewModel.result.observe(this, Observer { stateData ->
            when (stateData.extra) {
                ResourceStatus.FINISH -> {
                    stateData.data?.apply {
                        adapter.updateRelationship(this)
                        FollowStateManager.notify(this.memberId.toLong(), this.relationship)
                    }
                }
                else -> {
                    stateData.data?.apply {
                        adapter.updateRelationship(this)
                    }
                }
            }

        })
    }

    /**
     * Posted so that it runs after the list has laid out the new data. The double-tap guide
     * appears only when both consumeSmoothGuide(true) and consumeDoubleClickGuide return true.
     */
    private fun showDoubleClickGuideIfNeeded() {
        rv_short_video.post {
            if (viewModel.consumeSmoothGuide(true)) {
                if (viewModel.consumeDoubleClickGuide()) {
                    ShortVideoGuideDialogFragment.showDoubleClickGuide(supportFragmentManager)
                }
            }
        }
    }

    /**
     * The swipe guide appears when consumeSmoothGuide(false) returns false.
     */
    private fun showSmoothGuideIfNeeded() {
        if (!viewModel.consumeSmoothGuide(false)) {
            ShortVideoGuideDialogFragment.showSmoothScrollGuide(supportFragmentManager)
        }
    }

    /**
     * The last comment dialog opened. The close event dismisses it.
     */
    protected var commentDialog: ShortVideoCommentDialogFragment? = null

    /** The list adapter and layout manager as the subclasses name them. */
    protected fun videoAdapter(): ShortVideoAdapter = adapter

    protected fun videoLayoutManager(): SnapPageLinearLayoutManager = layoutManager

    /**
     * Hides the adapter's content while the comment editor is open. onEditingDismissed restores
     * it.
     */
    override fun onEditingStarted() {
        adapter.setHidden(true)
    }

    override fun onEditingDismissed() {
        adapter.setHidden(false)
    }

    /**
     * Each comment event applies to the current page, taken as the last fully visible item.
     */
    override fun initEventSubscribe(bus: LiveEventBus) {
        bus.getLiveData<Boolean>("click_short_video_comment_list_close", false).observe(this,
                androidx.lifecycle.Observer {
                    commentDialog?.dismiss()
                })
        bus.getLiveData<Comment.ReviewListBean>("comment_short_video_success", false).observe(this,
                androidx.lifecycle.Observer {
                    // A posted comment adds to the page's review count and marks the read
                    // behaviour as reviewed.
                    val itemNum = layoutManager.findLastCompletelyVisibleItemPosition()
                    adapter.updateReviewCount(itemNum, true)
                    adapter.readBehaviour.setIs_review(true)
                })
        bus.getLiveData<Boolean>("delete_short_video", false).observe(this,
                androidx.lifecycle.Observer {
                    val itemNum = layoutManager.findLastCompletelyVisibleItemPosition()
                    adapter.updateReviewCount(itemNum, false)
                })
        // Sets the count to the exact total delivered, rather than adjusting it by one.
        bus.getLiveData<Int>("comment_short_video_total_refresh", false).observe(this,
                androidx.lifecycle.Observer {
                    val itemNum = layoutManager.findLastCompletelyVisibleItemPosition()
                    adapter.setReviewCount(itemNum, it)
                })
        // The same key that finish posts to, so the list also picks up items changed on another
        // video screen.
        bus.getLiveData<List<ShortVideo>>("update_short_video_info", false).observe(this,
                androidx.lifecycle.Observer {
                    adapter.refreshVideos(it)
                })
    }

    /**
     * The changed items are broadcast and the behaviour reported before super.finish, while the
     * adapter still holds its data.
     */
    override fun finish() {
        LiveEventBus.post2("update_short_video_info", adapter.getChangedItems())
        adapter.reportBehaviour()
        super.finish()
    }

    /**
     * Releases the publish subscription and the list observer, then detaches the adapter and lets
     * the screen sleep again.
     */
    override fun onDestroy() {
        publishDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        adapter.unsubscribeListObserver()
        rv_short_video?.adapter = null
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroy()
    }

    /**
     * Finds the first item with the event's newsId, where the event's position field carries the
     * praise count. It redraws only that row with a "refresh<index>" payload. With no match,
     * nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDoPraiseEvent(event: NewsIdPositionEvent) {
        val mEvent = event
        val item = adapter.data.firstOrNull { it.newsId == mEvent.newsId }
        if (item != null) {
            item.isPraise = mEvent.checked
            item.praiseCount = mEvent.position
            val index = adapter.data.indexOf(item)
            adapter.notifyItemChanged(index, "refresh$index")
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Restarts the current page and clears any share progress left by the dialogs.
     */
    override fun onResume() {
        super.onResume()
        val itemNum = layoutManager.findLastCompletelyVisibleItemPosition()
        adapter.startVideo(itemNum, false)
        shareDialog?.run {
            if (hasShared) {
                dismissProgress()
            }
        }
        moreDialog?.run {
            if (isSharing) {
                hideProgressDialog()
            }
        }
    }

    /**
     * Pauses the current page before the activity stops.
     */
    override fun onStop() {
        val itemNum = layoutManager.findLastCompletelyVisibleItemPosition()
        adapter.pauseOrStopVideo(itemNum, false)
        super.onStop()
    }

    /**
     * LOADING_MORE shows the footer spinner. FINISH_MORE appends the page, while FAILED_MORE only
     * ends the spinner. NO_MORE shows the end footer. Other states are ignored.
     */
    protected open fun handleStateData(stateData: StateData<List<ShortVideo>, ResourceStatus>) {
        when (stateData.extra) {
            ResourceStatus.LOADING_MORE -> {
                adapter.loadMoreLoading()
            }
            ResourceStatus.FINISH_MORE -> {
                adapter.loadMoreComplete()
                stateData.data?.apply {
                    adapter.addData(this.toMutableList())
                }
            }
            ResourceStatus.FAILED_MORE -> {
                adapter.loadMoreComplete()
            }
            ResourceStatus.NO_MORE -> {
                adapter.loadMoreEnd()
            }
            ResourceStatus.FINISH -> {
                stateData.data?.apply {
                    // A full load replaces the list and then schedules the double-tap guide. Null
                    // data leaves the list untouched.
                    adapter.setNewData(this.toMutableList())
                    showDoubleClickGuideIfNeeded()
                }
            }
            else -> {

            }
        }
    }

    /**
     * Light status-bar text over the black status bar set in initView.
     */
    override fun isBlackStatusBarTextColor(): Boolean {
        return false
    }

    /**
     * Open for subclasses. Reaching the footer calls loadRecommendList(true), and its states
     * return through handleStateData.
     */
    open fun setupLoadMore() {
        adapter.setLoadMoreView(ShortVideoLoadMoreView())
        adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                viewModel.loadRecommendList(true)
            }
        }, rv_short_video)
    }

}

/*
 * Shows an external web page in a WebView under a bottom bar for comments, likes, favorites and
 * sharing, and posts a reading-behaviour record when the screen closes. start packs the launch
 * values into Intent extras. initView configures the WebView, wires the bar's buttons to the view
 * model and observes the view model's LiveData, which updates the bar and broadcasts matching
 * events on EventBus. initData then starts the page load and the favorite and like status queries.
 * The flags isCollect, isPraise, isCommented and isTryShare change with user actions and results,
 * and reportBehaviour reads them once, from onDestroy.
 */
package com.valvaza.news.mvvm.module.news

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.event.LiveEventBus
import app.state.ResourceStatus
import com.valvaza.news.g.event.CommentEvent
import com.valvaza.news.g.event.LongEvent
import com.valvaza.news.event4.ArticleFlagEvent
import com.valvaza.news.event4.NewsIdPositionEvent
import com.valvaza.news.permission2.PermissionResultCallback
import com.valvaza.news.event3.CommentCountEvent
import com.valvaza.news.mctbase.behaviour.BehaviourManager
import com.valvaza.news.mctcomment.activity.CommentPopEmojiActivity
import com.valvaza.news.mctcomment.widget.NewsBottomBarLayout
import com.valvaza.news.mctnews.bean.PermissionResult
import com.valvaza.news.mctnews.utils.PermissionHelper
import com.valvaza.news.mctshare.bean.ShareRequestBean
import com.valvaza.news.mctshare.widget.ShareDialog
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.NetworkUtils
import com.valvaza.news.mctutils.TimeUtils
import com.valvaza.news.mctutils.UserSession
import com.valvaza.news.mvvm.common.ui.AbstractValvazaActivity
import com.valvaza.news.mvvm.module.news.viewmodel.OuterChainViewModel
import com.valvaza.newslite.R
import kotlinx.android.synthetic.main.activity_outer_chain.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class OuterChainActivity : AbstractValvazaActivity<OuterChainViewModel>(), NewsCommentDialogFragment.OnCommentEditingListener {

    override fun onCommentEditingStarted() {
    }

    override fun onCommentEditingDismissed() {
    }

    override val layoutRes: Int = R.layout.activity_outer_chain
    /**
     * Set optimistically in toggleFavorite before the request returns, and overwritten by
     * collectionStatusData; only read by reportBehaviour.
     */
    private var isCollect = false
    private var isPraise = false
    /**
     * Becomes true only when a CommentEvent for this newsId arrives; reportBehaviour reports it as
     * both reply and review.
     */
    private var isCommented = false
    /**
     * Set on every share-dialog opening, even if nothing is shared.
     */
    private var isTryShare = false
    /**
     * Holds the last dialog opened from the bar so the LiveEventBus close signal can dismiss it;
     * each click replaces it with a new instance.
     */
    private var commentDialog: NewsCommentDialogFragment? = null
    /**
     * URL of the last request reported by onReceivedError; onPageFinished compares against it to
     * choose between the retry view and normal content.
     */
    private var errorUrl: String = ""

    override val viewModel: OuterChainViewModel by viewModel()

    /**
     * Runs in the constructor, so the container id is set before any lifecycle callback of the
     * base class.
     */
    init {
        stateViewContainerResId = R.id.lLayoutContent
    }

    override fun initData() {
        // The page loads only when the URL is non-empty. The URL itself is the title text, which
        // is what the copy-link button copies.
        if (viewModel.outerChainUrl != "") {
            tvTitle.text = viewModel.outerChainUrl

            webView.loadUrl(viewModel.outerChainUrl)
            stateView?.showLoading()
        }
        // Both queries report back through collectionStatusData and praiseStatusData, which
        // initView has already observed.
        viewModel.checkCollection()
        viewModel.loadPraiseStatus()
    }

    override fun initView() {
        UserSession.isLoggedIn()

        bottomBar.setCommentCount(viewModel.commentCount)

        setSwipeBackStatusBarColor(AppUtils.getColor2(com.chaychan.uikit.R.color.white))

        ivBack.setOnClickListener { finish() }
        ivMore.setOnClickListener { showShareDialog() }
        ivCopyLink.setOnClickListener {
            AppUtils.copyToClipboardWithToast(this@OuterChainActivity, tvTitle.text.toString(), R.string.outer_copy_link_success)
        }

        bottomBar.setOnButtonClickListener(object : NewsBottomBarLayout.OnButtonClickListener {
            override fun onReleaseClick(view: View?, content: String?) {}
            override fun onVoiceClick(v: View?) {}
            override fun onCommentInputClick(v: View?) {
                commentDialog = NewsCommentDialogFragment.newInstance(viewModel.newsId, viewModel.targetType, true)
                commentDialog?.setToComment(true)
                commentDialog?.show(supportFragmentManager)
            }

            override fun onFaceClick(v: View?) {
                CommentPopEmojiActivity.startWithOuterChainAndView(
                        this@OuterChainActivity, 2, viewModel.newsId, viewModel.targetType, true)
            }

            // Opening the share dialog also asks for storage permission through its onShow
            // callback.
            override fun onShareClick(v: View?) = showShareDialog()
            override fun onCommentIconClick(v: View?) {
                commentDialog = NewsCommentDialogFragment.newInstance(viewModel.newsId, viewModel.targetType, false)
                commentDialog?.setToComment(true)
                commentDialog?.show(supportFragmentManager)
            }

            override fun onFavoriteClick(v: View?) = toggleFavorite()

            // The like icon's selected state decides the direction, so a second tap undoes the
            // first once the result observer has updated the icon.
            override fun onLikeClick(v: View?) {
                if (bottomBar.ivLike.isSelected) {
                    viewModel.cancelPraise()
                } else {
                    viewModel.addPraise()
                }
            }
        })

        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.defaultTextEncodingName = "UTF-8"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets a secure page load some insecure sub-resources instead of blocking them all.
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webView.settings.domStorageEnabled = true
        webView.settings.setAppCacheEnabled(true)
        // Network images stay blocked until a page finishes without a recorded error, so text
        // appears first.
        webView.settings.blockNetworkImage = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String) {
                super.onPageFinished(view, url)
                // For example, if a request for page P fails, errorUrl becomes P; when P then
                // finishes, the retry view is shown instead of unblocking images.
                if (url == errorUrl) {
                    stateView?.showRetry()?.setOnClickListener {
                        // Cleared before reloading so a successful reload of the same URL finishes
                        // as normal content.
                        errorUrl = ""
                        webView.loadUrl(viewModel.outerChainUrl)
                    }
                } else {
                    webView.settings.blockNetworkImage = false
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Each new load clears the loading or retry overlay as soon as the page starts.
                stateView?.showContent()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The request URL is only available through this Lollipop-and-later callback,
                    // so older devices never record errorUrl and never reach the retry branch.
                    errorUrl = request?.url.toString()
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Returning false keeps every link navigation inside this WebView.
                return false
            }
        }

        // Back key navigates inside the web page history while possible
        webView.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                val webPage = v as WebView
                // Only ACTION_DOWN is handled, so one press steps back once; returning true
                // consumes the key, while false lets the activity's default back handling close
                // the screen.
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webPage.canGoBack()) {
                    webPage.goBack()
                    return true
                }
                return false
            }
        })

        viewModel.favoriteAddData.observe(this, Observer {
            // extra carries the success flag; data, when present, is the id sent with
            // ArticleFlagEvent so other screens can update their favorite mark.
            if (it.extra == true) {
                bottomBar.ivFavorite.isSelected = true
                it.data?.let { concatId -> ArticleFlagEvent.post(concatId, true) }
            }
        })

        viewModel.favoriteCancelData.observe(this, Observer {
            if (it.extra == true) {
                bottomBar.ivFavorite.isSelected = false
                it.data?.let { concatId -> ArticleFlagEvent.post(concatId, false) }
            }
        })

        viewModel.collectionStatusData.observe(this, Observer {
            if (it.extra == true) {
                // Server status overrides the local flag, so isCollect matches the icon after
                // loading.
                it.data?.let { collected ->
                    bottomBar.ivFavorite.isSelected = collected
                    isCollect = collected
                }
            }
        })

        viewModel.praiseStatusData.observe(this, Observer {
            when (it.extra) {
                // Only the FINISH status updates the bar; other statuses leave it unchanged.
                ResourceStatus.FINISH -> it.data?.let { data -> bottomBar.updateLikeState(data.isPraise, data.praiseCount) }
                else -> {}
            }
        })

        viewModel.praiseAddData.observe(this, Observer {
            if (it.extra == true) {
                isPraise = true
                // The count is adjusted locally instead of being reloaded, for example 5 becomes
                // 6.
                bottomBar.updateLikeState(true, bottomBar.likeCount + 1)
                // likeCount is read back from the bar after updateLikeState, so the event carries
                // whatever count the bar holds once it has been updated.
                EventBus.getDefault().post(NewsIdPositionEvent(viewModel.targetId,
                        bottomBar.likeCount, true))
            }
        })

        viewModel.praiseCancelData.observe(this, Observer {
            if (it.extra == true) {
                isPraise = false
                // Mirrors the add case with a decrement; the event again reads the bar's count
                // after the update.
                bottomBar.updateLikeState(false, bottomBar.likeCount - 1)
                EventBus.getDefault().post(NewsIdPositionEvent(viewModel.targetId,
                        bottomBar.likeCount, false))
            }
        })

        // The behaviour record is reset and filled at entry; reportBehaviour completes and posts
        // it from onDestroy.
        BehaviourManager.getInstance().resetNewsDetailBehaviour()
        BehaviourManager.getInstance().getNewsDetailBehaviour().setLastBatchNoToBatch_no()
        BehaviourManager.getInstance().getNewsDetailBehaviour().setLastSpecialIdToSpecial_id()
        try {
            // If reading channelId throws, the channel is recorded as -1 instead of failing the
            // screen.
            BehaviourManager.getInstance().getNewsDetailBehaviour().setChanel_no(viewModel.channelId)
        } catch (e: Exception) {
            BehaviourManager.getInstance().getNewsDetailBehaviour().setChanel_no(-1)
        }

        BehaviourManager.getInstance().getNewsDetailBehaviour().setArticle_no(viewModel.newsId)
        BehaviourManager.getInstance().getNewsDetailBehaviour().setEntry_datetime(TimeUtils.getCurrentTime())
    }

    override fun initEventSubscribe(bus: LiveEventBus) {
        // The close signal arrives through LiveEventBus rather than EventBus; if no dialog was
        // ever opened, the safe call does nothing.
        bus.getLiveData<Boolean>("click_news_comment_list_close", false)
                .observe(this, Observer { commentDialog?.dismiss() })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddCommentSuccessEvent(addCommentSuccessEvent: CommentEvent) {
        // Comment events for other articles are ignored by comparing reviewId with this screen's
        // newsId.
        if (addCommentSuccessEvent.reviewId == viewModel.newsId) {
            isCommented = true
            bottomBar.etComment.hint = AppUtils.getString2(R.string.detail_write_comment)
            bottomBar.incrementCommentCount()
            // 更新评论数
            EventBus.getDefault().post(CommentCountEvent(bottomBar.commentCount, viewModel.position)
                    .apply { newsId = viewModel.newsId })
        }
    }

    fun showShareDialog() {
        // Set before the dialog is shown, so any opening is reported as a share attempt.
        isTryShare = true
        val shareParams = ShareRequestBean(viewModel.title, viewModel.content, viewModel.thumbUrl, viewModel.outerChainUrl, true)
        val shareDialogFragment = ShareDialog(this, viewModel.newsId, shareParams, object : ShareDialog.ShareCallback {
            override fun onShow() = requestStoragePermission()
        })
        shareDialogFragment.show()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the screen becomes visible, and EventBus rejects a second
        // registration of the same subscriber, hence the guard.
        if (!isRegisteredToBus()) {
            EventBus.getDefault().register(this)
        }
    }

    private fun requestStoragePermission() {
        // Request code 4099 must stay equal to the one matched in onRequestPermissionsResult so
        // the result is routed back to PermissionHelper.
        PermissionHelper.requestPermissionsWithCode(this, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"), object : PermissionResultCallback {
            override fun onPermissionCancel() {
            }

            override fun onPermissionResults(permissionResultList: List<PermissionResult>) {
            }
        }, 4099)
    }

    private fun toggleFavorite() {
        // Without a network, or when isLegacyLoginEnabled is true, a toast is shown and the
        // favorite state stays unchanged.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            AppUtils.showToast(AppUtils.getString2(R.string.net_error))
            return
        }

        if (UserSession.isLegacyLoginEnabled()) {
            AppUtils.showToastRes(R.string.account_prohibited)
            return
        }

        // The icon's current selection picks the operation; the icon itself only changes in the
        // favoriteAdd and favoriteCancel observers.
        val collectStatus = bottomBar.ivFavorite.isSelected
        if (collectStatus) {
            isCollect = false
            viewModel.delFavorite()
        } else {
            isCollect = true
            viewModel.addFavorite()
        }
    }

    override fun onDestroy() {
        // Reported before super.onDestroy, while the bottom bar and view model can still be read;
        // unregistering here rather than in onStop keeps events arriving while the screen is in
        // the background.
        reportBehaviour()
        if (isRegisteredToBus()) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    private fun reportBehaviour() {
        // Adds leave time, interaction flags and comment count to the record started in initView,
        // then posts it once.
        BehaviourManager.getInstance().getNewsDetailBehaviour().setLeave_datetime(TimeUtils.getCurrentTime())
        BehaviourManager.getInstance().getNewsDetailBehaviour().setSource(viewModel.source)
        BehaviourManager.getInstance().getNewsDetailBehaviour().setIs_collect(isCollect)
        BehaviourManager.getInstance().getNewsDetailBehaviour().setIs_praise(isPraise)
        BehaviourManager.getInstance().getNewsDetailBehaviour().setIs_reply(isCommented)
        BehaviourManager.getInstance().getNewsDetailBehaviour().setReview_count(bottomBar.commentCount)
        BehaviourManager.getInstance().getNewsDetailBehaviour().setIs_review(isCommented)
        BehaviourManager.getInstance().getNewsDetailBehaviour().setIs_try_share(isTryShare)
        BehaviourManager.getInstance().getNewsDetailBehaviour().setNews_type(viewModel.targetType)
        BehaviourManager.getInstance().getNewsDetailBehaviour().setRelation_news_ids("")
        BehaviourManager.getInstance().getNewsDetailBehaviour().setReaded_percent(1) // 阅读百分比
        BehaviourManager.getInstance().getNewsDetailBehaviour().postBehaviour(this)
    }

    private fun isRegisteredToBus(): Boolean {
        return EventBus.getDefault().isRegistered(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshCommentCountEvent(event: LongEvent) {
        bottomBar.decrementCommentCount()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 4099 is forwarded; PermissionHelper handles the result, and both
        // callbacks are empty.
        when (requestCode) {
            4099 -> PermissionHelper.onRequestPermissionsResult(
                    requestCode, permissions, grantResults, object : PermissionResultCallback {
                override fun onPermissionCancel() {
                }

                override fun onPermissionResults(permissionResultList: List<PermissionResult>) {
                }
            })
        }
    }

    companion object {
        /**
         * The nullable strings may be passed as null; each value goes under its own "outer_chain_"
         * key.
         */
        fun start(context: Context, url: String, targetId: Long, targetType: Int, newsId: Long, thumbUrl: String?, title: String?,
                  content: String?, commentCount: Int, position: Int, source: Int, channelId: Int) {
            val intent = Intent(context, OuterChainActivity::class.java).apply {
                putExtra("outer_chain_url", url)
                putExtra("outer_chain_target_id", targetId)
                putExtra("outer_chain_target_type", targetType)
                putExtra("outer_chain_news_id", newsId)
                putExtra("outer_chain_thumb_url", thumbUrl)
                putExtra("outer_chain_title", title)
                putExtra("outer_chain_content", content)
                putExtra("outer_chain_comment_count", commentCount)
                putExtra("outer_chain_position", position)
                putExtra("outer_chain_source", source)
                putExtra("outer_chain_channel_id", channelId)
            }

            context.startActivity(intent)
        }
    }
}

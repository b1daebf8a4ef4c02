/*
 * Screen that lists recommended accounts to follow. It loads them page by page, lets the user
 * follow or unfollow, and offers share buttons. initView builds the list adapter, the share dialog
 * and the click handlers. The observers set up in initData then drive the state view and the
 * adapter's load-more state from ResourceStatus values. Follow toggles go to the view model, and
 * their outcome comes back through viewModel.result, which updates the row. On success that result
 * is also broadcast to other screens. The adapter subscribes to a state-list observer in initView
 * and unsubscribes in onDestroy.
 */
package com.valvaza.news.mvvm.module.relationship

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvaza.news.mctmine.activity.UserDynamicActivity2
import com.valvaza.news.mctshare.bean.ShareRequestBean
import com.valvaza.news.mctshare.widget.ShareDialog
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.UserSession
import com.valvaza.news.mctutils.setBoldText
import com.valvaza.news.mvvm.common.manager.FollowStateManager
import com.valvaza.news.mvvm.common.ui.AbstractValvazaActivity
import com.valvaza.news.mvvm.module.relationship.adapter.FollowListAdapter
import com.valvaza.news.mvvm.module.relationship.follow.RecommendViewModel
import app.event.LiveEventBus
import app.state.ResourceStatus
import com.valvaza.newslite.R
import kotlinx.android.synthetic.main.activity_relationship_recommend.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class RelateshipRecommendActivity : AbstractValvazaActivity<RecommendViewModel>() {
    override val layoutRes = R.layout.activity_relationship_recommend
    /**
     * This is lateinit and assigned in initView. Both observers use it, so they must not deliver
     * data before initView has run.
     */
    private lateinit var adapter: FollowListAdapter
    override val viewModel: RecommendViewModel by viewModel()
    lateinit var shareDialog: ShareDialog

    /**
     * These base-class resource ids are set during construction, before any lifecycle callback
     * runs.
     */
    init {
        stateViewContainerResId = R.id.relationshp_container
        emptyViewTextDescResId = R.string.no_recommend_follow
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, RelateshipRecommendActivity::class.java))
        }
    }

    override fun initData() {
        // loadRecommend(false) requests the first page. This observer handles both the first-page
        // statuses and the *_MORE statuses that paging produces.
        viewModel.loadRecommend(false).observe(this, Observer { d ->
            when(d.extra) {
                ResourceStatus.LOADING -> stateView?.showLoading()
                ResourceStatus.FAILED -> stateView?.showRetry()
                ResourceStatus.EMPTY -> stateView?.showEmpty()
                ResourceStatus.FINISH -> {
                    stateView?.showContent()
                    // A finished first page replaces the whole list, which also covers retry and
                    // reload.
                    adapter.setNewData(d.data)
                    // After the first page, load-more is marked as complete, so further pages can
                    // still be requested.
                    adapter.loadMoreComplete()
                }
                ResourceStatus.FAILED_MORE -> adapter.loadMoreFail()
                ResourceStatus.FINISH_MORE -> {
                    d.data?.run {
                        adapter.addData(this)
                        adapter.loadMoreComplete()
                    }
                }
                // Once there are no more pages, the NoMoreLoadMoreView footer shows its end text
                // and paging stops.
                ResourceStatus.NO_MORE -> adapter.loadMoreEnd()
                else -> {
                }
            }
        })
        viewModel.result.observe(this, Observer { d ->
            when(d.extra) {
                // On success, the row is updated, FollowStateManager is told about the new
                // relationship, and "refresh_follow" is posted so other follow lists reload.
                ResourceStatus.FINISH -> {
                    d.data?.run {
                        adapter.updateRelationship(this)
                        FollowStateManager.notify(memberId, relationship)
                    }
                    LiveEventBus.post2("refresh_follow", true)
                }
                else -> d.data?.run {
                    adapter.updateRelationship(this)
                }
            }
        })
    }

    override fun initEventSubscribe(bus: LiveEventBus) {
    }

    override fun initView() {
        // The share dialog is created here because the share buttons below need it, and onResume
        // calls it as well.
        shareDialog = ShareDialog(this, 0, ShareRequestBean("", "", "",
                "http://www.newsportal.example/"), EmptyShareListener)

        setSwipeBackStatusBarColor(AppUtils.getColor2(com.chaychan.uikit.R.color.white))
        tv_title.setBoldText(true)
        ibtn_back.setOnClickListener {
            onBackPressed()
        }

        rv_recommend_relationship_list.layoutManager = LinearLayoutManager(this)
        adapter = FollowListAdapter(null, false)
        adapter.setLoadMoreView(NoMoreLoadMoreView())
        // The current member id is passed to the adapter so that it knows which account is the
        // user's own.
        adapter.setCurrentMemberId(UserSession.getMemberId())
        rv_recommend_relationship_list.adapter = adapter
        // Scrolling near the end asks for the next page. Its results come back as FINISH_MORE,
        // FAILED_MORE or NO_MORE.
        adapter.setOnLoadMoreListener({
            viewModel.loadRecommend(true)
        }, rv_recommend_relationship_list)
        adapter.subscribeStateListObserver()
        adapter.setOnItemChildClickListener { _, view, position ->
            when(view.id) {
                R.id.avatar_view -> adapter.getItem(position)?.run {
                    // memberId is converted to Int because the profile screen takes an Int id.
                    UserDynamicActivity2.launch(this@RelateshipRecommendActivity, memberId.toInt(), 1)
                }
                R.id.btn_follow_state -> adapter.getItem(position)?.run {
                    viewModel.toggleFollow(this)
                }
            }
        }

        ibtn_facebook.setOnClickListener {
            // Each platform button passes its own target code straight to the dialog. The "more"
            // button opens the full dialog instead.
            shareDialog.triggerShareTarget(1)
        }
        ibtn_messager.setOnClickListener {
            shareDialog.triggerShareTarget(9)
        }
        ibtn_wechat.setOnClickListener {
            shareDialog.triggerShareTarget(6)
        }
        ibtn_line.setOnClickListener {
            shareDialog.triggerShareTarget(4)
        }
        ibtn_twitter.setOnClickListener {
            shareDialog.triggerShareTarget(3)
        }
        ibtn_more.setOnClickListener {
            shareDialog.showAtBottom()
        }

        // Retry reloads the first page rather than the next one.
        stateView?.setOnRetryClickListener {
            viewModel.loadRecommend(false)
        }
    }

    override fun onDestroy() {
        // The adapter unsubscribes here, before the base class is destroyed, to match the
        // subscribe call in initView.
        adapter.unsubscribeListObserver()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including when the user comes back after leaving to share, so
        // the dialog's progress is cleared each time.
        shareDialog.dismissProgress()
    }
}

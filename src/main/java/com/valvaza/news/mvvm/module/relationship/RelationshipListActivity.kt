/*
 * Shows either the members the user follows or their fans, chosen by an intent extra that onCreate
 * reads before calling super. initView builds the adapter and wires its clicks to the view model.
 * initData observes the paged list LiveData and maps each ResourceStatus to a state-view change or
 * an adapter load-more call. It also observes follow-toggle results, updating the matching row
 * and, on success, notifying FollowStateManager. A bus refresh event and a retry click both reload
 * from the first page, while scrolling to the end requests the next page.
 */
package com.valvaza.news.mvvm.module.relationship

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.valvaza.news.mctbase.AppLoadMoreView
import com.valvaza.news.mctmine.activity.UserDynamicActivity2
import com.valvaza.news.mctshare.bean.ShareRequestBean
import com.valvaza.news.mctshare.widget.ShareDialog
import com.valvaza.news.mctutils.TextViewUtils
import com.valvaza.news.mctutils.UserSession
import com.valvaza.news.mvvm.common.manager.FollowStateManager
import com.valvaza.news.mvvm.common.ui.AbstractValvazaActivity
import com.valvaza.news.mvvm.module.relationship.adapter.FollowListAdapter
import com.valvaza.news.mvvm.module.relationship.follow.FollowListViewModel
import com.valvaza.newslite.R
import com.chaychan.uikit.R as UiR

import app.event.LiveEventBus
import app.state.ResourceStatus

import kotlinx.android.synthetic.main.activity_relationship.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class RelationshipListActivity : AbstractValvazaActivity<FollowListViewModel>() {
    init {
        // Set in the initializer so the container id is already there when the base class runs
        // onCreate.
        stateViewContainerResId = R.id.fl_container
    }

    override val viewModel: FollowListViewModel by viewModel()

    private lateinit var adapter: FollowListAdapter

    /**
     * Defaults to true and is overwritten in onCreate; it picks the title, whether the add-follow
     * icon shows, and which empty-state action is offered.
     */
    private var isFollowList: Boolean = true

    /**
     * Created in initView; only the fans list's empty-state button opens it.
     */
    private lateinit var shareDialog: ShareDialog

    override val layoutRes: Int =
        R.layout.activity_relationship

    override fun initData() {
        stateView?.showLoading()
        // An argument of false asks for the first page.
        viewModel.loadList(false)
            .observe(this, {
                when (it.extra) {
                    ResourceStatus.LOADING -> stateView?.showLoading()
                    ResourceStatus.FAILED -> stateView?.showRetry()
                    ResourceStatus.EMPTY -> stateView?.showEmpty()
                    // A FINISH result replaces every row through setNewData, so a reload never
                    // appends to stale rows.
                    ResourceStatus.FINISH -> {
                        adapter.setNewData(it.data)
                        stateView?.showContent()
                    }
                    ResourceStatus.FAILED_MORE -> adapter.loadMoreFail()
                    // The page is appended and load-more is marked complete only when data is
                    // non-null; otherwise nothing happens.
                    ResourceStatus.FINISH_MORE -> it.data?.also { d ->
                        adapter.addData(d)
                        adapter.loadMoreComplete()
                    }
                    ResourceStatus.NO_MORE -> adapter.loadMoreEnd()
                    else -> Unit
                }
            })
        // The row is updated for any status that carries a relation, but only a FINISH result is
        // sent to FollowStateManager.
        viewModel.result.observe(this, {
            when (it.extra) {
                ResourceStatus.FINISH -> it.data?.also { relation ->
                    adapter.updateRelationship(relation)
                    FollowStateManager.notify(relation.memberId, relation.relationship)
                }
                else ->
                    it.data?.also { relation -> adapter.updateRelationship(relation) }
            }
        })
    }

    override fun initEventSubscribe(bus: LiveEventBus) {
        bus.getLiveData<Boolean>("refresh_follow", false)
            .observe(this, Observer {
                // A refresh reloads from the first page whether or not rows are already shown.
                viewModel.loadList(false)
            })
    }

    override fun initView() {
        shareDialog = ShareDialog(this, 0L,
            ShareRequestBean("", "", "", "http://www.newsapp.example/"),
            object : ShareDialog.ShareCallback {
                override fun onShow() = Unit
            })
        setSwipeBackStatusBarColor(ContextCompat.getColor(this, UiR.color.white))
        tv_title.setText(if (isFollowList) R.string.follow else R.string.fans)
        TextViewUtils.setBoldText(tv_title, true)
        iv_back.setOnClickListener { onBackPressed() }
        rv_relationship_list.layoutManager = LinearLayoutManager(this)
        // Starts with no rows; the first FINISH result fills it.
        adapter = FollowListAdapter(null, false)
        adapter.setLoadMoreView(NoMoreLoadMoreView())
        adapter.setCurrentMemberId(UserSession.getMemberId())
        rv_relationship_list.adapter = adapter
        // Reaching the end of the list calls loadList(true) to ask for the next page.
        adapter.setOnLoadMoreListener({
            viewModel.loadList(true)
        }, rv_relationship_list)
        // Paired with unsubscribeListObserver in onDestroy.
        adapter.subscribeStateListObserver()
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.btn_follow_state -> adapter.getItem(position)?.also {
                    viewModel.toggleFollow(it)
                }
                R.id.avatar_view -> {
                    adapter.getItem(position)?.also {
                        // The avatar and the whole row both open the same member page.
                        UserDynamicActivity2.launch(this, it.memberId.toInt(), 1)
                    }
                }
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.also {
                UserDynamicActivity2.launch(this, it.memberId.toInt(), 1)
            }
        }
        stateView?.setOnRetryClickListener {
            viewModel.loadList(false)
        }
        // The listener is a single shared object, so it launches the recommendation screen from
        // the clicked view's context rather than from this activity.
        iv_add_follow.setOnClickListener(RecommendClickListener)
        iv_add_follow.setVisibility(if (isFollowList) View.VISIBLE else View.GONE)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        intent?.also {
            // If the extra is missing, the flag stays true and the follow list is shown.
            isFollowList = it.getBooleanExtra("bundle_key_is_follow_list", true)
        }
        emptyViewTextDescResId = R.string.news_list_empty
        // Both fields are assigned before super.onCreate, so any setup the base class runs there
        // already sees them.
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Runs before super.onDestroy so the adapter detaches while the activity is still intact.
        adapter.unsubscribeListObserver()
        super.onDestroy()
    }

    /**
     * An empty follow list offers the recommendation screen, and an empty fans list offers the
     * share dialog.
     */
    override fun onEmptyStateNoDataClickSetUp(textView: TextView) {
        textView.visibility = View.VISIBLE
        if (isFollowList) {
            textView.setText(R.string.add_follow)
            textView.setOnClickListener {
                RelateshipRecommendActivity.launch(this@RelationshipListActivity)
            }
        } else {
            textView.setText(R.string.invite_friend)
            textView.setOnClickListener { shareDialog.showAtBottom() }
        }
    }

    object RecommendClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            RelateshipRecommendActivity.launch(v.context)
        }
    }

    class NoMoreLoadMoreView : AppLoadMoreView() {
        /**
         * Replaces the default end-of-list text.
         */
        override fun getLoadEndText(): Int = R.string.no_more_data_yet
    }

    companion object {
        @JvmStatic
        fun start(context: Context, isFollowList: Boolean, memberId: Int) {
            val intent = Intent(context, RelationshipListActivity::class.java)
            intent.putExtra("bundle_key_is_follow_list", isFollowList)
            intent.putExtra("bundle_key_follow_list_memberId", memberId)
            context.startActivity(intent)
        }
    }

}

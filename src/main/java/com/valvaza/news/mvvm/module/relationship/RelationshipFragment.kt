/*
 * Shows a list of users matching a search keyword, each with an avatar and a follow button, loaded
 * page by page through load-more. initView sets up the adapter, reads the keyword from the
 * arguments and wires the click and retry handlers. lazyLoadData then observes the search
 * LiveData, turning each ResourceStatus into a state-view change or an adapter paging call. It
 * also observes viewModel.result, which carries follow-toggle outcomes back into the list. The
 * adapter's state-list subscription starts in initView and ends in onDestroy.
 */
package com.valvaza.news.mvvm.module.relationship

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.event.LiveEventBus
import app.state.ResourceStatus
import com.valvaza.news.mctbase.AppLoadMoreView
import com.valvaza.news.mctmine.activity.UserDynamicActivity2
import com.valvaza.news.mctutils.UserSession
import com.valvaza.news.mvvm.common.manager.FollowStateManager
import com.valvaza.news.mvvm.common.ui.AbsValvazaLazyFragment
import com.valvaza.news.mvvm.module.login.SmsLoginActivity
import com.valvaza.news.mvvm.module.relationship.adapter.FollowListAdapter
import com.valvaza.news.mvvm.module.relationship.follow.SearchViewModel
import com.valvaza.newslite.R
import kotlinx.android.synthetic.main.fragment_tab_relationship.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 关注/粉丝列表
 *
 */
class RelationshipFragment : AbsValvazaLazyFragment<SearchViewModel>() {

    /**
     * The layout provides rv_relationship_list and fl_container, which this class reaches through
     * synthetic view accessors and findViewById.
     */
    override val layoutRes: Int = R.layout.fragment_tab_relationship

    private lateinit var adapter: FollowListAdapter

    companion object {
        @JvmStatic
        fun newInstance(keyword: String): Fragment = RelationshipFragment().apply {
            // The keyword goes under "search_keyword", the key initView reads back.
            arguments = Bundle().apply { putString("search_keyword", keyword) }
        }
    }

    override fun initView(rootView: View) {
        rv_relationship_list.layoutManager = LinearLayoutManager(activity)
        adapter = FollowListAdapter(null, true)
        adapter.setLoadMoreView(MineLoadMoreView())
        rv_relationship_list.adapter = adapter
        // The LiveData returned by this next-page call is not observed here. The paging statuses
        // FINISH_MORE, FAILED_MORE and NO_MORE are handled by the observer registered in
        // lazyLoadData.
        adapter.setOnLoadMoreListener({
            viewModel.search(true)
        }, rv_relationship_list)

        //  读取搜索关键字
        arguments?.getString("search_keyword")?.run {
            // The keyword is passed to the adapter only when the argument exists.
            adapter.setKeyword(this)
        }

        // Pairs with unsubscribeListObserver in onDestroy.
        adapter.subscribeStateListObserver()

        // 头像/关注按钮 点击事件
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.avatar_view -> {
                    // position indexes adapter.data directly, and the memberId is narrowed with
                    // toInt before the launch.
                    UserDynamicActivity2.launch(view.context, adapter.data[position].memberId.toInt(), 0)
                }
                R.id.btn_follow_state -> {
                    // Logged-out users are sent to SMS login instead of toggling.
                    if (UserSession.isLoggedIn()) {
                        adapter.getItem(position)?.run {
                            // If getItem returns null, nothing happens. The toggle outcome comes
                            // back through viewModel.result.
                            viewModel.toggleFollow(this)
                        }
                    } else {
                        activity?.run {
                            SmsLoginActivity.launch(this)
                        }
                    }
                }
            }
        }

        // 重试点击事件
        stateView?.setOnRetryClickListener {
            // Retry reruns the first-page search, the same call lazyLoadData makes.
            viewModel.search(false)
        }

        // item 跳转
        adapter.setOnItemClickListener { _, view, position ->
            UserDynamicActivity2.launch(view.context, adapter.data[position].memberId.toInt(), 0)
        }
    }

    override fun lazyLoadData() {
        // The fragment is the lifecycle owner, so updates stop once it is destroyed.
        viewModel.search(false).observe(this, Observer { resourceState ->
            when(resourceState.extra) {
                ResourceStatus.LOADING -> {
                    stateView?.showLoading()
                }
                ResourceStatus.FINISH -> {
                    stateView?.showContent()
                    // FINISH replaces the whole list with the first page.
                    adapter.setNewData(resourceState.data)
                }
                ResourceStatus.FAILED -> {
                    stateView?.showRetry()
                }
                ResourceStatus.EMPTY -> {
                    stateView?.showEmpty()
                }

                ResourceStatus.FINISH_MORE -> {
                    // When FINISH_MORE arrives with null data, nothing is appended and
                    // loadMoreComplete is not called.
                    resourceState.data?.run {
                        adapter.addData(this)
                        adapter.loadMoreComplete()
                    }
                }
                ResourceStatus.FAILED_MORE -> {
                    adapter.loadMoreFail()
                }
                ResourceStatus.NO_MORE -> {
                    adapter.loadMoreEnd()
                }
                else -> {
                }
            }
        })
        // FINISH writes the new relationship into the list and broadcasts it through
        // FollowStateManager. Every other status only writes whatever data it carries into this
        // adapter.
        viewModel.result.observe(this, Observer {
            when(it.extra) {
                ResourceStatus.FINISH -> {
                    it.data?.let { data ->
                        // 同步到数据列表
                        adapter.updateRelationship(data)
                        // 通知全局
                        FollowStateManager.notify(data.memberId, data.relationship, adapter)
                    }
                }
                else -> {
                    // No global notify here, so other screens are not told about this state.
                    it.data?.let { data ->
                        adapter.updateRelationship(data)
                    }
                }
            }
        })
    }

    /**
     * No bus events are subscribed.
     */
    override fun initEventSubscribe(bus: LiveEventBus) {
    }

    private class MineLoadMoreView : AppLoadMoreView() {
        /**
         * Replaces the end-of-list text shown by loadMoreEnd.
         */
        override fun getLoadEndText(): Int = R.string.load_data_more_complete
    }

    override fun onDestroy() {
        adapter.unsubscribeListObserver()
        super.onDestroy()
    }

    override fun bindStateViewContainer(rootView: View): View? {
        // Loading, empty and retry states are drawn inside fl_container.
        return rootView.findViewById(R.id.fl_container)
    }

    override fun setEmptyImage(ivEmptyImage: ImageView) {
        // 不设置空状态图片
    }

    /**
     * Resolved through Koin on first access.
     */
    override val viewModel: SearchViewModel by viewModel()
}

/*
 * Lists notices page by page, with pull-to-refresh and load-more, and opens a notice's detail
 * screen on tap. initView sets up the refresh header and the layout manager, and initData creates
 * the adapter that initListeners uses. Both load paths share the page field: loadData, retry and
 * load-more request the current page, while a refresh resets page to 1 and requests page 1.
 * Results come back through showNotices and failures through showLoadResult; a page of fewer than
 * 10 items ends paging.
 */
package com.valvaza.news.mctmine.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaychan.uikit.refreshlayout.BGANewsRefreshHolder;
import com.chaychan.uikit.refreshlayout.BGARefreshLayout;
import com.valvaza.news.mctbase.AppLoadMoreView;
import com.valvaza.news.mctbase.BaseFragment3;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctmine.activity.NoticeDetailActivity;
import com.valvaza.news.mctmine.model.NoticeListEntity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.adapter.NoticeAdapter;
import com.valvaza.news.mine.presenter.NoticeListPresenter;
import com.valvaza.news.favorite.view2.NoticeListView;
import com.valvaza.newslite.R;

public class NoticeFragment extends BaseFragment3<NoticeListPresenter> implements NoticeListView, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_notice)
    RecyclerView recyclerNotice;
    @BindView(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;

    private NoticeAdapter adapter;
    /**
     * Next page to request; it advances only after a non-empty refresh or after a page of at least
     * 10 items.
     */
    private int page = 1;

    public static NoticeFragment newInstance() {
        NoticeFragment noticeFragment = new NoticeFragment();
        return noticeFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notice;
    }

    @Override
    public void initListeners() {
        // Reports the tap, then starts NoticeDetailActivity with the notice id under
        // key_notice_id.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的/作品管理/公告", NoticeFragment.this.adapter.getItem(position).getId() + "");
                BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
                long id = NoticeFragment.this.adapter.getItem(position).getId();
                Intent noticeDetailIntent = new Intent();
                noticeDetailIntent.setClass(getActivity(), NoticeDetailActivity.class);
                noticeDetailIntent.putExtra("key_notice_id", id);
                startActivity(noticeDetailIntent);
            }
        });
        recyclerNotice.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scroll offset is estimated as the first visible position times that row's
                // height, minus its top. For example, position 2, height 100 and top -30 give 230,
                // and the result is 0 at the top of the list.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                View child = layoutManager.findViewByPosition(firstPosition);
                if (null != child) {
                    int scrollY = firstPosition * child.getHeight() - child.getTop();
                    // While a refresh is running, each scroll shows and then hides the header, and
                    // shows it again once the list is back at the top.
                    if (refreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
                        refreshLayout.show();
                        refreshLayout.hide();
                        if (scrollY == 0) {
                            refreshLayout.show();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // The adapter exists only after initData runs, so initListeners and showNotices depend on
        // that call having happened first.
        adapter = new NoticeAdapter();
        recyclerNotice.setAdapter(adapter);
        adapter.setLoadMoreView(new AppLoadMoreView());
        adapter.setOnLoadMoreListener(this, recyclerNotice);
    }

    @Override
    public void initView(View rootView) {
        refreshLayout.setDelegate(this);
        BGANewsRefreshHolder viewHolder = new BGANewsRefreshHolder(getActivity(), true);
        viewHolder.setRefreshViewBackgroundColorRes(R.color.refresh_head_bg);
        viewHolder.setPullDownRefreshText(AppUtils.getString2(R.string.works_drop));
        viewHolder.setReleaseRefreshText(AppUtils.getString2(R.string.works_release));
        viewHolder.setRefreshingText(AppUtils.getString2(R.string.works_refreshing));
        refreshLayout.setRefreshViewHolder(viewHolder);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerNotice.setLayoutManager(layoutManager);
    }

    @Override
    protected void loadData() {
        // The first load requests the current page, which is 1 until a page has been counted.
        stateView.showLoading();
        presenter.loadNoticeList(page, false);
    }

    @Override
    protected NoticeListPresenter createPresenter() {
        return new NoticeListPresenter(this);
    }

    @Override
    public void showLoadResult(boolean refresh) {
        // A failed refresh just closes the header. A failed load-more marks the adapter's footer
        // when rows exist; otherwise the retry view reloads the current page.
        if (refresh) {//刷新失败
            refreshLayout.show();
            refreshLayout.endRefreshing();
        } else {//加载更多数据失败
            if (adapter.getData() != null && adapter.getData().size() > 0) {
                adapter.loadMoreFail();
            } else {
                //请求数据失败
                stateView.showRetry().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stateView.showLoading();
                        presenter.loadNoticeList(page, false);
                    }
                });
            }
        }
    }

    @Override
    public void showNotices(NoticeListEntity noticeListEntity, boolean refresh) {
        // A refresh with no rows only shows the header and keeps the old data. Otherwise the list
        // is replaced and page becomes 2, since the refresh fetched page 1.
        if (refresh) {//下拉刷新
            if (noticeListEntity.getList() == null || noticeListEntity.getList().size() == 0) {//数据为空 走显示刷新结果接口
                refreshLayout.show();
            } else {
                refreshLayout.show();
                refreshLayout.endRefreshing();
                adapter.setNewData(noticeListEntity.getList());
                page++;
            }
        } else {//加载更多
            // The load-more path also handles the first load. A short page (fewer than 10 items)
            // ends paging without advancing page, and a full page advances it. For example, 10
            // items and then 4 items take page from 1 to 2, then leave it at 2 with loading ended.
            stateView.showContent();
            adapter.loadMoreComplete();
            if (noticeListEntity.getList() != null) {
                // An empty adapter means this is the first page, so the results either replace the
                // data or lead to the empty view.
                if (adapter.getData() == null || adapter.getData().size() == 0) {//首次加载
                    if (noticeListEntity.getList().size() == 0) {//数据为空为空状态页面
                        stateView.showEmpty();
                    } else {
                        if (noticeListEntity.getList().size() < 10) {
                            adapter.setNewData(noticeListEntity.getList());
                            adapter.loadMoreEnd();
                        } else {
                            page++;
                            adapter.setNewData(noticeListEntity.getList());
                        }
                    }
                } else {
                    if (noticeListEntity.getList().size() == 0) {
                        adapter.loadMoreEnd();
                    } else {
                        if (noticeListEntity.getList().size() < 10) {
                            adapter.loadMoreEnd();
                            adapter.addData(noticeListEntity.getList());
                        } else {
                            page++;
                            adapter.addData(noticeListEntity.getList());
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false so the refresh layout never starts its own load-more; paging goes through the
     * adapter and onLoadMoreRequested.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * Offline, a running refresh is closed and no request is sent. Online, page is reset to 1 and
     * page 1 is loaded as a refresh.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            if (refreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
                refreshLayout.endRefreshing();
            }
        } else {
            page = 1;
            presenter.loadNoticeList(1, true);
        }
    }

    /**
     * Requests the current page; the null check covers calls made before initData has created the
     * adapter.
     */
    @Override
    public void onLoadMoreRequested() {
        if (adapter != null) {
            presenter.loadNoticeList(page, false);
        }
    }
}

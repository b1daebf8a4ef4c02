/*
 * Shows a list of works with pull-to-refresh and adapter-driven paging. loadData and the retry
 * view call presenter.loadWorks with a cursor, and a pull-down calls loadAllWorks. Results arrive
 * through showWorks, which replaces the data, and showMoreWorks, which fills the first page or
 * appends. Tapping a row opens a detail screen chosen by its approval status. The more icon opens
 * a shared WorksManagerPopup whose edit, delete, release and retract actions act on currentNewsId
 * and currentPosition, with outcomes returned via onWorkDeleted, onWorkApproved and
 * onWorkRejected.
 */
package com.valvaza.news.mctmine.fragment;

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
import com.valvaza.news.mctmine.activity.AddEditArticleActivity;
import com.valvaza.news.mctmine.activity.WorksDetailActivity;
import com.valvaza.news.mctmine.model.WorksEntity;
import com.valvaza.news.mctmine.widget.WorksManagerPopup;
import com.valvaza.news.mctnews.detail.activity.NewsDetailActivity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.adapter.WorksAdapter;
import com.valvaza.news.mine.presenter.WorksPresenter;
import com.valvaza.news.mine.view.WorksView;
import com.valvaza.newslite.R;

import java.util.List;

public class WorksFragment extends BaseFragment3<WorksPresenter> implements WorksView, BaseQuickAdapter
        .RequestLoadMoreListener,
        BGARefreshLayout.BGARefreshLayoutDelegate {
    private BGANewsRefreshHolder refreshHolder;
    @BindView(R.id.recycler_works)
    RecyclerView recyclerWorks;
    private WorksAdapter adapter;
    private LinearLayoutManager layoutManager;
    @BindView(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    /**
     * Created once and reused; its listener reads currentNewsId and currentPosition at click time,
     * so showMoreOptions must set both before showing it.
     */
    private WorksManagerPopup optionDialog;
    /**
     * Set by showMoreOptions; reset to 0, and currentPosition to -1, after a refresh reset or a
     * deletion.
     */
    private int currentNewsId;
    private int currentPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_works;
    }

    public static WorksFragment newInstance() {
        WorksFragment fragment = new WorksFragment();
        return fragment;
    }

    /**
     * 初始化监听器
     */
    @Override
    public void initListeners() {

        // Only the more icon is handled; clicks on other child views do nothing.
        adapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            switch (view.getId()) {
                case R.id.iv_more: //更多
                {
                    showMoreOptions(position);
                    break;
                }
                default: {

                }
            }
        });

        // Logs a behaviour, then routes by approval status. Statuses 0, 2 and 3 open
        // WorksDetailActivity with the id and news type, and 1 opens NewsDetailActivity in a new
        // task. Any other value only logs.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的/作品管理/作品", ((WorksEntity.ListBean) adapter.getItem(position)).getId() + "");
                BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
                //进详情
                switch (((WorksEntity.ListBean) adapter.getItem(position)).getIsApprove()) {
                    case 0:
                    case 2:
                    case 3: {
                        WorksDetailActivity.start(getContext(), ((WorksEntity.ListBean) adapter.getItem(position)).getId(), ((WorksEntity.ListBean) adapter.getItem(position)).getNewsType());
                        break;
                    }
                    case 1: {
                        NewsDetailActivity.startDetailInNewTask(getContext(), ((WorksEntity.ListBean) adapter.getItem(position)).getId(), "", 99);

                        break;
                    }
                }
            }
        });
        // While a refresh is running, each scroll hides the refresh layout and shows it again only
        // when the estimated offset is 0. The estimate assumes equal row heights: position 0 with
        // top 0 gives 0, and position 2 with height 300 and top -50 gives 650.
        recyclerWorks.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int pos = linearManager.findFirstVisibleItemPosition();
                View v = linearManager.findViewByPosition(pos);
                if (v != null) {
                    int top = (pos * v.getHeight()) - v.getTop();
                    if (refreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
                        refreshLayout.show();
                        refreshLayout.hide();
                        if (top == 0) {
                            refreshLayout.show();
                        }
                    }
                }
            }
        });
    }


    private void showMoreOptions(final int position) {
        currentPosition = position;
        WorksEntity.ListBean listBean;
        // A missing row leaves the status at 0 and the news id at 0, so the popup falls back to
        // the status 0 buttons.
        int isApprove = 0;
        if (adapter != null && adapter.getItem(position) != null) {
            listBean = adapter.getItem(position);
            isApprove = listBean.getIsApprove();
            currentNewsId = listBean.getId();
        } else {
            currentNewsId = 0;
        }
        if (optionDialog == null) {
            optionDialog = new WorksManagerPopup(getActivity());
            optionDialog.setmOnOptionClickListener(new WorksManagerPopup.OnWorksOptionClickListener() {
                @Override
                public void onUpdate() {
                    BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的/作品管理/作品/{newsId}/更多".replace("{newsId}", currentNewsId + ""), "修改");
                    BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
                    // The news type is read from the row at currentPosition when the edit option
                    // is chosen, not when the popup was opened.
                    int newsType = adapter.getItem(currentPosition).getNewsType();
                    AddEditArticleActivity.startEdit(getActivity(), newsType, currentNewsId);
                }

                @Override
                public void onDelete() {
                    BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的/作品管理/作品/{newsId}/更多".replace("{newsId}", currentNewsId + ""), "删除");
                    BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
                    presenter.deleteWorks2(currentNewsId, currentPosition);
                }

                @Override
                public void onRelease() {
                    BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的/作品管理/作品/{newsId}/更多".replace("{newsId}", currentNewsId + ""), "发布");
                    BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
                    presenter.releaseWorks2(currentNewsId, currentPosition);
                }

                @Override
                public void onRetract() {
                    BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的/作品管理/作品/{newsId}/更多".replace("{newsId}", currentNewsId + ""), "撤回草稿");
                    BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
                    presenter.reDraftWorks2(currentNewsId, currentPosition);//撤回草稿操作
                }
            });
        }
        // The approval status picks which popup buttons appear; values outside 0 to 3 leave the
        // buttons as they were last set.
        switch (isApprove) {
            case 1: {
                optionDialog.updateButtonsForStatus(1);
                break;
            }
            case 2: {
                optionDialog.updateButtonsForStatus(2);
                break;
            }
            case 3: {
                optionDialog.updateButtonsForStatus(3);
                break;
            }
            case 0: {
                optionDialog.updateButtonsForStatus(0);
                break;
            }
        }

        optionDialog.show();
    }

    @Override
    public void initData() {
        // The adapter is created here, and initListeners dereferences it, so this must run before
        // the listeners are installed.
        adapter = new WorksAdapter();
        recyclerWorks.setAdapter(adapter);
        adapter.setLoadMoreView(new AppLoadMoreView());
        adapter.setOnLoadMoreListener(this, recyclerWorks);
    }

    @Override
    public void initView(View view) {
        // With this fragment as delegate, a pull-down calls onBGARefreshLayoutBeginRefreshing; the
        // header texts come from string resources.
        refreshLayout.setDelegate(this);
        refreshHolder = new BGANewsRefreshHolder(getActivity(), true);
        refreshHolder.setRefreshViewBackgroundColorRes(R.color.refresh_head_bg);
        refreshHolder.setPullDownRefreshText(AppUtils.getString2(R.string.works_drop));
        refreshHolder.setReleaseRefreshText(AppUtils.getString2(R.string.works_release));
        refreshHolder.setRefreshingText(AppUtils.getString2(R.string.works_refreshing));
        refreshLayout.setRefreshViewHolder(refreshHolder);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerWorks.setLayoutManager(layoutManager);
    }

    @Override
    protected WorksPresenter createPresenter() {
        return new WorksPresenter(this);
    }

    @Override
    protected void loadData() {
        // The empty cursor asks for the first page.
        stateView.showLoading();
        presenter.loadWorks("");
    }

    /**
     * 重置刷新状态
     */
    @Override
    public void resetRefreshState() {
        // Clears the popup's target and shows the refresh layout before ending the refresh.
        currentNewsId = 0;
        currentPosition = -1;
        refreshLayout.show();
        refreshLayout.endRefreshing();
    }

    /**
     * 显示刷新后的列表
     *
     * @param list
     */
    @Override
    public void showWorks(List<WorksEntity.ListBean> list) {
        // A null or empty list keeps the current rows and returns before endRefreshing; a
        // non-empty list replaces all rows.
        if (list == null || list.size() == 0) {
            refreshLayout.show();
            return;
        }
        refreshLayout.show();
        refreshLayout.endRefreshing();
        adapter.setNewData(list);
    }

    @Override
    public void showMoreWorks(List<WorksEntity.ListBean> list) {
        stateView.showContent();
        adapter.loadMoreComplete();
        if (list == null) {
            return;
        }
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            if (list.size() == 0) {
                stateView.showEmpty();
            } else if (list.size() < 15) {
                adapter.setNewData(list);
                adapter.loadMoreEnd();
            } else {
                adapter.setNewData(list);
            }
        } else {
            if (list.size() == 0) {
                adapter.loadMoreEnd();
            } else if (list.size() < 15) {
                adapter.loadMoreEnd();
                adapter.addData(list);
            } else {
                adapter.addData(list);
            }
        }
    }

    @Override
    public void onRefreshFinished() {
    }

    /**
     * 作品被删除后移除该项
     *
     * @param index
     */
    @Override
    public void onWorkDeleted(int index) {
        // Clears the popup's target before removing the row by index; an emptied list switches to
        // the empty view.
        currentNewsId = 0;
        currentPosition = -1;
        adapter.getData().remove(index);
        adapter.notifyDataSetChanged();
        if (adapter.getData().size() <= 0) {
            stateView.showEmpty();
        }
    }

    @Override
    public void showLoadError() {
        // The refresh is ended first. With rows present only the footer fails; otherwise the retry
        // view reloads the first page when clicked.
        refreshLayout.endRefreshing();
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            adapter.loadMoreFail();
        } else {
            stateView.showRetry().setOnClickListener(v -> {
                stateView.showLoading();
                presenter.loadWorks("");
            });
        }
    }

    @Override
    public void onWorkApproved(int index) {
        // Status 1 matches the value that row taps route to NewsDetailActivity.
        adapter.getData().get(index).setIsApprove(1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onWorkRejected(int index) {
        // Status 3 matches a value that row taps route to WorksDetailActivity.
        adapter.getData().get(index).setIsApprove(3);
        adapter.notifyDataSetChanged();
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout 刷新的控制类
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Without a network it only stops an active refresh spinner and returns without a request.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            if (refreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
                refreshLayout.endRefreshing();
            }
            return;
        }
        presenter.loadAllWorks();
    }

    @Override
    public void showProgressDialog2() {

    }

    @Override
    public void hideProgressDialog2() {

    }

    /**
     * 上拉加载更多
     *
     * @param refreshLayout 刷新的控制类
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines the layout's own load-more; paging goes through the adapter's
        // onLoadMoreRequested instead.
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        // Stays empty when there is no adapter, which requests the first page.
        String lastId = "";
        if (adapter != null) {
            // The cursor is the last item's approval time. When a listed last item has no approval
            // time, paging ends instead of requesting the first page again.
            WorksEntity.ListBean data = adapter.getItem(adapter.getData().size() > 0 ? adapter.getData().size() - 1 : 0);
            // A nonzero approval time such as 12345 becomes the cursor "12345".
            if (data.getApproveTime() != 0) {
                lastId = String.valueOf(data.getApproveTime());
            } else if (adapter.getData().size() > 0) {
                adapter.loadMoreEnd();
                return;
            }
        }
        presenter.loadWorks(lastId);
    }


}

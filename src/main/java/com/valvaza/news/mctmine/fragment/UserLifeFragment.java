/*
 * Shows a member's life posts in a paged vertical list. It loads the signed-in user's own list or
 * another member's list, depending on whether the memberId argument equals the session member id.
 * The presenter fetches pages keyed by the last item's release time. The view callbacks fill or
 * extend the adapter, switch the state view between loading, content, empty and retry, and remove
 * deleted rows. Row children open a delete dialog whose choices log a behaviour record and call
 * the presenter, and row taps route through LinkRouter. EventBus events update comment counts,
 * redraw rows or reload the list from the first page.
 */
package com.valvaza.news.mctmine.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvaza.news.event.UpdateHeadEvent;
import com.valvaza.news.event.UserInfoEvent;
import com.valvaza.news.link.LinkRouter;
import com.valvaza.news.mctbase.AppLoadMoreView;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BaseFragment;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctmine.model.UserLifeEntity;
import com.valvaza.news.mctmine.model.UserLifeListEntity;
import com.valvaza.news.mctmine.widget.DeleteDialog;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.adapter.UserLifeAdapter;
import com.valvaza.news.event3.ProgressEvent;
import com.valvaza.news.mine.presenter.DynamicPresenter2;
import com.valvaza.news.mine.view.DynamicView2;
import com.valvaza.news.release.IndexHolder;
import com.valvaza.newslite.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserLifeFragment extends BaseFragment<DynamicPresenter2> implements DynamicView2, BaseQuickAdapter
        .RequestLoadMoreListener {
    /**
     * When true, load-more requests only mark the list end instead of calling the presenter; every
     * full reload sets it back to false.
     */
    private boolean isLoadMoreEnd = false;//当前列表是否加载到最后一页
    /**
     * Set in initData by comparing the argument memberId with the session member id; it picks
     * loadUserLifeList or loadOtherUserLifeList on every load and is handed to the adapter as the
     * owner flag.
     */
    private boolean isSelf;//当前页面是否是自己
    private int memberId;
    /**
     * Used as the first segment of the behaviour paths logged on dialog options and row taps, such
     * as nickName + "/生活/" + item id.
     */
    private String nickName;
    private UserLifeAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;//列表
    /**
     * Optional; notified only after a delete result has removed a row.
     */
    private OnLifeStateListener lifeStateListener;

    public void setOnLifeStateListener(OnLifeStateListener lifeStateListener){
        this.lifeStateListener=lifeStateListener;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_life;
    }

    /**
     * Stores both values in the argument bundle under the keys "memberId" and "nickName", which
     * initData reads back, so they survive the fragment being recreated.
     */
    public static UserLifeFragment newInstance(int memberId, String nickName) {
        UserLifeFragment fragment = new UserLifeFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("memberId",memberId);
        bundle.putString("nickName",nickName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected DynamicPresenter2 createPresenter() {
        return new DynamicPresenter2(this);
    }

    /**
     * The page size of 10 decides whether more pages exist. Example: a first load of 7 items
     * replaces the data and ends paging; a later page of 10 is appended and keeps paging open; a
     * following page of 3 ends paging and is appended. A null result or list changes nothing
     * beyond showing content and completing the footer.
     */
    @Override
    public void showUserLifeList(BaseBean<UserLifeListEntity> userLifeListEntity) {
        stateView.showContent();
        // The footer leaves its loading state before any end marker is set below, so each response
        // settles the footer exactly once.
        adapter.loadMoreComplete();
        UserLifeListEntity data = userLifeListEntity.getResult();
        if (data != null && data.getList() != null) {
            // An empty adapter means this is the first page or a reload after clearing, so the
            // data is replaced; otherwise the page is appended.
            if (adapter.getData() == null || adapter.getData().size() == 0) {
                if (data.getList().size() == 0) {
                    stateView.showEmpty();
                } else if (data.getList().size() < 10) {
                    adapter.setNewData(data.getList());
                    adapter.loadMoreEnd();
                } else {
                    adapter.setNewData(data.getList());
                }
            } else {
                if (data.getList().size() == 0) {
                    adapter.loadMoreEnd();
                } else if (data.getList().size() < 10) {
                    adapter.loadMoreEnd();
                    adapter.addData(data.getList());
                } else {
                    adapter.addData(data.getList());
                }
            }
        }
    }

    @Override
    protected void loadData() {
        // The empty cursor asks for the first page.
        stateView.showLoading();
        if (isSelf) {
            presenter.loadUserLifeList("");
        } else {
            presenter.loadOtherUserLifeList(memberId,"");
        }
    }

    @Override
    public void showDeleteFailed() {
        AppUtils.showToast(AppUtils.getString2(R.string.delete_dynamic_fail));
    }

    /**
     * The index is the position that was passed to presenter.deleteLife. It is removed by index,
     * so the list must not have shifted between the request and this result. An emptied list
     * switches to the empty view, and the listener is told that the list changed.
     */
    @Override
    public void onItemDeleted(String id, int index) {
        adapter.getData().remove(index);
        adapter.notifyDataSetChanged();
        AppUtils.showToast(AppUtils.getString2(R.string.delete_dynamic_success));
        if (adapter.getData().size() <= 0) {
            stateView.showEmpty();
        }
        if(lifeStateListener!=null){
            lifeStateListener.onLifeStateChanged();
        }
    }

    /**
     * With rows on screen, only the footer shows the failure, so the user can retry paging. With
     * no rows, the retry view is shown, and clicking it reloads the first page with the same
     * member choice as loadData.
     */
    @Override
    public void onLoadError() {
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            adapter.loadMoreFail();
        } else {
            stateView.showRetry().setOnClickListener(v -> {
                stateView.showLoading();
                if (isSelf) {
                    presenter.loadUserLifeList("");
                } else {
                    presenter.loadOtherUserLifeList(memberId,"");
                }
            });
        }
    }

    @Override
    public void onRequestError(String msg) {
        hideProgressDialog();
        AppUtils.showToast(msg);
    }

    /**
     * 初始化监听器
     */
    @Override
    public void initListeners() {
        // The delete icon opens a DeleteDialog with its refresh option hidden. Option 2 deletes, 3
        // refreshes and republishes, and 6 cancels; each first logs a behaviour with the path
        // nickName/生活/item id and an action label.
        adapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
                switch (view.getId()) {
                    case R.id.iv_delete: {
                        DeleteDialog dialog = new DeleteDialog(getActivity());
                        ((UserLifeEntity) adapter.getItem(position)).getForwardObjectId();
                        dialog.setRefreshVisible(false);
                        dialog.setListener(new DeleteDialog.DeleteListener() {
                            @Override
                            public void onOptionSelected(int type) {
                                switch (type) {
                                    case 2: //删除
                                        BehaviourManager.getInstance().getMineBehaviour().initData(1, nickName+"/生活/"+((UserLifeEntity) adapter.getItem(position)).getId(), "删除");
                                        BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
                                        UserLifeEntity data = (UserLifeEntity) adapter.getItem(position);
                                        if (data != null) {
                                            // The position travels through the presenter and comes
                                            // back as the index in onItemDeleted.
                                            presenter.deleteLife(data.getId(), data.getSourceType(), position);
                                        }
                                        break;
                                    case 3: { //刷新发布
                                        BehaviourManager.getInstance().getMineBehaviour().initData(1, nickName+"/生活/"+((UserLifeEntity) adapter.getItem(position)).getId(), "刷新发布");
                                        BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());

                                        // This progress dialog is hidden again by
                                        // refreshAfterClear or onRequestError.
                                        showProgressDialog();
                                        UserLifeEntity dataRefresh = (UserLifeEntity) adapter.getItem(position);
                                        if (dataRefresh != null) {
                                            presenter.refreshDynamic3(dataRefresh.getId(), dataRefresh.getSourceType(), position);
                                        }
                                        break;
                                    }
                                    case 6: //取消
                                        BehaviourManager.getInstance().getMineBehaviour().initData(1, nickName+"/生活/"+((UserLifeEntity) adapter.getItem(position)).getId(), "取消");
                                        BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
                                        break;
                                }
                            }
                        });
                        dialog.show();
                        break;
                    }
                }
         });
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Without a stored value getInt yields 0. isSelf holds only when the value equals the
            // session member id, and it stays false when there is no bundle.
            memberId = bundle.getInt("memberId");
            nickName=bundle.getString("nickName");
            if(memberId==UserSession.getMemberId()){
                isSelf=true;

            }else {
                isSelf=false;
            }
        }
        // The owner flag is set before the adapter is attached, so the first bind already knows
        // whose list it shows.
        adapter = new UserLifeAdapter();
        adapter.setOwner(isSelf);
        mRecyclerView.setAdapter(adapter);
        // Binding the listener to the RecyclerView makes scrolling to the footer call
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setLoadMoreView(new AppLoadMoreView());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The object id, forward object id, source type and forward source type of the
                // tapped row are passed to LinkRouter with the position. Then a behaviour with
                // path nickName/生活 and the object id is logged.
                String objectId = ((UserLifeEntity) adapter.getItem(position)).getId();
                String forwardObjectId = ((UserLifeEntity) adapter.getItem(position)).getForwardObjectId();
                String type = ((UserLifeEntity) adapter.getItem(position)).getSourceType();
                String forwardSourceType = ((UserLifeEntity) adapter.getItem(position)).getForwardSourceType();
                LinkRouter.open(getActivity(),type,forwardSourceType,objectId,forwardObjectId,position);

                BehaviourManager.getInstance().getMainBehaviour().initData(1, nickName+"/生活", objectId);
                BehaviourManager.getInstance().getMainBehaviour().postBehaviour(getContext());
            }
        });
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Custom layouts replace the state view's loading, empty and retry screens for this list.
        stateView.setLoadingResource(R.layout.view_loading_content_up);
        stateView.setEmptyResource(R.layout.layout_news_empty_content_up);
        stateView.setRetryResource(R.layout.layout_no_net_retry_content_up);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart.
        unregisterEventBus(this);
    }

    @Override
    public void onLoadMoreRequested() {
        if (!isLoadMoreEnd) {
            String lastId = "";
            int size;
            if (adapter != null) {
                 // The cursor is the release time of the last row; the index falls back to 0 when
                 // the adapter holds nothing.
                 size = adapter.getData().size() > 0 ? adapter.getData().size() - 1 : 0;
                lastId = adapter.getItem(size).getReleaseTime();
            }
            if (isSelf) {
                presenter.loadUserLifeList(lastId);
            } else {
                presenter.loadOtherUserLifeList(memberId,lastId);
            }
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * 刷新评论数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshComment(final ProgressEvent progressEvent) {
        // The event's count is used as the adapter position and its status as the new comment
        // count, stored as a string. Example: count 2 and status 5 set row 2's count to "5".
        adapter.getItem(progressEvent.getCount()).setLeaveMessageCount(progressEvent.getStatus() + "");
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseSuccessRefresh(IndexHolder indexHolder) {
        // Clears every row, resets the end flag and reloads the first page behind the loading
        // view.
        stateView.showLoading();
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        isLoadMoreEnd = false;
        if (isSelf) {
            presenter.loadUserLifeList("");
        } else {
            presenter.loadOtherUserLifeList(memberId,"");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribing here lets the sticky subscribers below receive the last posted
        // UpdateHeadEvent and UserInfoEvent as soon as registration happens.
        registerEventBus(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateHeadEvent(UpdateHeadEvent updateHeadEvent) {
        // The event's contents are not read; every row is simply redrawn.
        adapter.notifyDataSetChanged();
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInfoEvent userInfoEvent) {
        adapter.notifyDataSetChanged();
    }

    /**
     * 清空列表并重新加载
     */
    @Override
    public void refreshAfterClear(String clear, int index) {
        // Hides the progress dialog shown by the refresh option, then clears the list, resets the
        // end flag and reloads from the first page, as onReleaseSuccessRefresh does.
        hideProgressDialog();
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        isLoadMoreEnd = false;
        if (isSelf) {
            presenter.loadUserLifeList("");
        } else {
            presenter.loadOtherUserLifeList(memberId,"");
        }
    }
    /**
     * Lets a host react when a deletion has changed this list.
     */
    public interface OnLifeStateListener{
        void onLifeStateChanged();
    }
}

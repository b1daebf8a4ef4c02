/*
 * Shows the user's saved news in a paged list, with an edit mode for selecting and deleting
 * several entries. The presenter made in createPresenter fetches pages and answers through
 * onFavoritesLoaded, onMoreFavoritesLoaded, onDeleteSuccess and the empty and retry callbacks.
 * Each favorite entry is converted to a ChannelListBean before it goes into FavoriteAdapter, which
 * also holds the selection. A row tap either toggles selection or opens the article, and the
 * delete bar (tvDelete, tv_select_all, rlDelete) follows the adapter's selection count. EventBus
 * subscriptions, registered in onStart and removed in onDestroy, refresh the list and update image
 * mode and comment counts.
 */
package com.valvaza.news.mctmine.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.socks.library.KLog;
import com.valvaza.news.event.FavoriteChangedEvent;
import com.valvaza.news.event.LoginEvent;
import com.valvaza.news.event.NetworkStateEvent;
import com.valvaza.news.mctbase.BaseFragment3;
import com.valvaza.news.mctbase.AppLoadMoreView;
import com.valvaza.news.mctbase.ViewClickTouchListener;
import com.valvaza.news.mctchannel.bean.ChannelListBean;
import com.valvaza.news.mctmine.widget.SmoothCheckBox;
import com.valvaza.news.mctnews.list.model.NewsFavoritesBean;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.NewsRouter;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.adapter.FavoriteAdapter;
import com.valvaza.news.favorite.EditCallback;
import com.valvaza.news.favorite.SelectableCallback;
import com.valvaza.news.mine.presenter.NewsFavoritesPresenter;
import com.valvaza.news.favorite.view2.NewsFavoritesView;
import com.valvaza.news.event3.ReloadEvent;
import com.valvaza.news.readtrack.ThemeChangeEvent;
import com.valvaza.news.mvvm.module.news.OuterChainActivity;
import com.valvaza.news.video.event.VideoProgressEvent;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新闻收藏列表Fragment
 */
public class NewsFavoriteFragment extends BaseFragment3<NewsFavoritesPresenter> implements NewsFavoritesView, BaseQuickAdapter.RequestLoadMoreListener, SelectableCallback {
    /**
     * Adapter index of the last row opened through NewsRouter, used by onRefreshListCommentCount
     * to update that row; it is 0 until a row is opened.
     */
    private int position;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.rlDelete)
    RelativeLayout rlDelete;
    @BindView(R.id.tv_select_all)
    TextView tv_select_all;
    private FavoriteAdapter adapter;
    /**
     * Set in onAttach by casting the host context; it stays null if the host is not an
     * EditCallback, so every use checks for null.
     */
    private EditCallback listener;

    //初始化RecyclerView
    private void setupRecyclerView() {
        // Needs the bound views, so it runs from initView; passing recyclerView to
        // setOnLoadMoreListener lets the adapter call onLoadMoreRequested when the list scrolls to
        // its end.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new FavoriteAdapter();
        adapter.setLoadMoreView(new AppLoadMoreView());
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the checkbox child is handled: toggleSelection returns the new checked
                // state, which is animated onto the SmoothCheckBox, then the delete button is
                // refreshed; with 3 selected it is enabled, shows delete_format filled with 3 and
                // takes the primary color, and with none it falls back to the plain disabled
                // label.
                if (view.getId() == R.id.checkBox) {
                    boolean isChecked = NewsFavoriteFragment.this.adapter.toggleSelection(position);
                    ((SmoothCheckBox) view).setChecked(isChecked, true);
                    boolean isEmpty = NewsFavoriteFragment.this.adapter.getSelectedPositions().isEmpty();
                    tvDelete.setEnabled(!isEmpty);
                    tvDelete.setText(isEmpty ? AppUtils.getString2(R.string.delete) : String.format(AppUtils.getString2(R.string.delete_format), NewsFavoriteFragment.this.adapter.getSelectedCount()));
                    tvDelete.setTextColor(isEmpty ? AppUtils.getColor2(R.color.fav_title) : AppUtils.getColor2(com.norredor.mpaysdk.R.color.colorPrimary));
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode a tap anywhere on the row does the same as a checkbox tap, finding
                // the checkbox inside the row view.
                if (NewsFavoriteFragment.this.adapter.isEditMode()) {
                    boolean isChecked = NewsFavoriteFragment.this.adapter.toggleSelection(position);
                    ((SmoothCheckBox) view.findViewById(R.id.checkBox)).setChecked(isChecked, true);
                    boolean isEmpty = NewsFavoriteFragment.this.adapter.getSelectedPositions().isEmpty();
                    tvDelete.setEnabled(!isEmpty);
                    tvDelete.setText(isEmpty ? AppUtils.getString2(R.string.delete) : String.format(AppUtils.getString2(R.string.delete_format), NewsFavoriteFragment.this.adapter.getSelectedCount()));
                    tvDelete.setTextColor(isEmpty ? AppUtils.getColor2(R.color.fav_title) : AppUtils.getColor2(com.norredor.mpaysdk.R.color.colorPrimary));
                } else {
                    // Show type 2 opens OuterChainActivity with the source URL (empty if null),
                    // the first thumbnail (empty if there are none) and the news id passed twice;
                    // every other type goes through NewsRouter.
                    if (NewsFavoriteFragment.this.adapter.getNewsItem(position).getShowType() == 2) {

                        OuterChainActivity.Companion.start(getActivity(), null == NewsFavoriteFragment.this.adapter.getNewsItem(position).getSourceUrl() ?
                                "" : NewsFavoriteFragment.this.adapter.getNewsItem(position).getSourceUrl(), NewsFavoriteFragment.this.adapter.getNewsItem(position).getNews_id(), NewsFavoriteFragment.this.adapter.getNewsItem(position).getNews_type(),
                                NewsFavoriteFragment.this.adapter.getNewsItem(position).getNews_id(), NewsFavoriteFragment.this.adapter.getNewsItem(position).getThumbs().isEmpty() ? "" : NewsFavoriteFragment.this.adapter.getNewsItem(position).getThumbs().get(0), NewsFavoriteFragment.this.adapter.getNewsItem(position).getTitle(),
                                NewsFavoriteFragment.this.adapter.getNewsItem(position).getSummary(), NewsFavoriteFragment.this.adapter.getNewsItem(position).getReview_count(), position, 2, -1);
                    } else {
                        String title = "我的收藏/资讯";
                        // Records a behaviour event with the news id as text, then remembers the
                        // position for comment-count updates and marks the row read before
                        // routing.
                        BehaviourManager.getInstance().getMineBehaviour().initData(1, title, NewsFavoriteFragment.this.adapter.getNewsItem(position).getNews_id() + "");
                        BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
                        NewsFavoriteFragment.this.position = position;
                        NewsFavoriteFragment.this.adapter.markAsRead(position);
                        NewsRouter.openChannelListItem(NewsFavoriteFragment.this.adapter.getNewsItem(position), activity, false, 2);

                    }
                }

            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 返回收藏列表实列对象
     */
    public static NewsFavoriteFragment newInstance() {
        return new NewsFavoriteFragment();
    }

    @Override
    protected NewsFavoritesPresenter createPresenter() {
        return new NewsFavoritesPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_favorite;
    }

    @Override
    public void onMoreFavoritesLoaded(NewsFavoritesBean favoriteList) {
        // The load-more footer is released first whatever the result; a null result switches the
        // footer to its failed state instead of appending.
        adapter.loadMoreComplete();
        if (null != favoriteList) {
            List<ChannelListBean> channelListBeans = new ArrayList<>();
            for (NewsFavoritesBean.FavoriteListBean favoriteListBean : favoriteList.getFavorite_list()) {
                channelListBeans.add(favoriteListBean.getFormatFavoriteListBean());
            }
            adapter.appendNews(channelListBeans);
            // While select-all is on, selectAll is applied again so the appended rows join the
            // selection, and the label shows the new count.
            if (tv_select_all.isSelected()) {
                adapter.selectAll();
                tvDelete.setText(String.format(AppUtils.getString2(R.string.delete_format), adapter.getSelectedCount()));
            }
            // An empty page ends paging, so no more load-more requests follow.
            if (channelListBeans.size() == 0) {
                adapter.loadMoreEnd();
            }
        } else {
            adapter.loadMoreFail();
        }
    }

    // 把新闻收藏对象装换成自定义对象
    @Override
    public void onFavoritesLoaded(NewsFavoritesBean favoriteList) {
        // Expects a non-null result; the converted first page replaces the adapter data, dropping
        // any pages loaded before, and the host is notified through its showEmpty callback.
        List<ChannelListBean> channelListBeans = new ArrayList<>();
        for (NewsFavoritesBean.FavoriteListBean favoriteListBean : favoriteList.getFavorite_list()) {
            channelListBeans.add(favoriteListBean.getFormatFavoriteListBean());
        }
        adapter.setNewData(channelListBeans);
        if (null != this.listener) {
            this.listener.showEmpty();
        }

        // An empty first page ends paging at once, while the content view is still shown.
        if (channelListBeans.size() == 0) {
            adapter.loadMoreEnd();
        }
        stateView.showContent();
    }

    @Override
    public void showEmptyState() {
        // Tapping the empty view retries only when the network is available, showing the loading
        // state before refreshFavorites; with no network the tap does nothing.
        stateView.showEmpty().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    stateView.showLoading();
                    presenter.refreshFavorites();
                }
            }
        });
        if (null != this.listener) {
            this.listener.showProgress();
        }
    }

    @Override
    public void showRetryState() {
        // Same network-gated retry as the empty state, but the host is not notified.
        stateView.showRetry().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    stateView.showLoading();
                    presenter.refreshFavorites();
                }

            }
        });

    }

    @Override
    public void onDeleteSuccess() {
        // Runs once the presenter reports the deletion: removes the selected rows, leaves edit
        // mode, hides the delete bar and clears leftover selected positions, then notifies the
        // host. An empty list shows the empty state before loadData reloads from the first page.
        adapter.removeSelectedItems();
        tvDelete.setText(AppUtils.getString2(R.string.delete));
        rlDelete.setVisibility(View.GONE);
        adapter.setEditMode(false);
        adapter.getSelectedPositions().clear();
        if (null != this.listener) {
            this.listener.showError();
        }

        if (adapter.getData().isEmpty()) {
            showEmptyState();
        }
        loadData();

    }

    // 设置点击监听
    @Override
    public void initListeners() {
        super.initListeners();
        // Deletion needs confirmation in a dialog; its positive button sends the adapter's
        // selected favorite ids to the presenter, which answers through onDeleteSuccess.
        tvDelete.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(AppUtils.getString2(R.string.delete_chock_favorite));
                builder.setPositiveButton(AppUtils.getString2(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.cancelFavorites2(adapter.getSelectedFavoriteIds());
                    }
                });
                builder.setNegativeButton(AppUtils.getString2(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        tv_select_all.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View v) {
                // The selected flag of tv_select_all is the select-all state: it is flipped first,
                // then it drives selectAll or deselectAll and the label, which reads cancel while
                // everything is selected. The delete button is then rebuilt from the adapter's
                // actual selection.
                tv_select_all.setSelected(!tv_select_all.isSelected());
                if (tv_select_all.isSelected()) {
                    adapter.selectAll();
                    tv_select_all.setText(R.string.cancel);
                } else {
                    adapter.deselectAll();
                    tv_select_all.setText(R.string.select_all);
                }
                boolean isEmpty = adapter.getSelectedPositions().isEmpty();
                tvDelete.setEnabled(!isEmpty);
                tvDelete.setText(isEmpty ? AppUtils.getString2(R.string.delete) : String.format(AppUtils.getString2(R.string.delete_format), adapter.getSelectedCount()));
                tvDelete.setTextColor(AppUtils.getColor2(isEmpty ? R.color.fav_title : com.norredor.mpaysdk.R.color.colorPrimary));
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // The adapter is created here, so it is null before initView; getMode allows for that.
        setupRecyclerView();
    }

    @Override
    public int getMode() {
        // Returns the number of loaded rows, or 0 before the adapter exists.
        return adapter == null ? 0 : adapter.getData().size();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFavoriteEvent(FavoriteChangedEvent event) {
        // A favorite change elsewhere reloads the first page without showing the loading state.
        this.presenter.refreshFavorites();
    }

    // 宿主Activity需实现编辑回调
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement EditCallback the cast throws; the error is only logged
        // and listener stays null.
        try {
            this.listener = ((EditCallback) context);
        } catch (Exception e) {
            KLog.e("Activity must be implements FavoriteFragmentListener");
        }
    }

    //注销EventBus
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in onStart.
        unregisterEventBus(this);
    }

    // 加载更多接口回调，这里是加载更多数据
    @Override
    public void onLoadMoreRequested() {
        presenter.loadMoreFavorites();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // After login the list reloads from the first page behind the loading indicator.
        stateView.showLoading();
        presenter.refreshFavorites();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkStateChangeEvent(NetworkStateEvent event) {
        // On Wi-Fi the image mode is always 3; otherwise the saved not_wifi_image_mode preference
        // is used, defaulting to 3.
        int mModel = event.isWifi() ? 3 : PreferenceUtils.getNoClearInt(activity, "not_wifi_image_mode", 3);
        adapter.setImageMode(mModel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshListCommentCount(VideoProgressEvent onRefreshCommentCount) {
        // Only the row last opened is touched: if its news id equals the event's getTimestamp(),
        // its review count is set from getChannelId() and the whole list is redrawn.
        if (position >= 0 && adapter.getItem(position) != null && adapter.getItem(position).getNews_id() == onRefreshCommentCount.getTimestamp()) {
            adapter.getItem(position).setReview_count(onRefreshCommentCount.getChannelId());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEditStateChangeEvent(ReloadEvent event) {
        // A ReloadEvent forces edit mode off.
        setEnabled(false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Switching edit mode either way resets the delete bar: delete label, muted color,
        // disabled, all selections cleared and select-all unset; enabled only decides whether the
        // bar is visible.
        adapter.setEditMode(enabled);
        tvDelete.setText(AppUtils.getString2(R.string.delete));
        tvDelete.setTextColor(AppUtils.getColor2(R.color.fav_title));
        tvDelete.setEnabled(false);
        rlDelete.setVisibility(enabled ? View.VISIBLE : View.GONE);
        adapter.deselectAll();
        tv_select_all.setText(R.string.select_all);
        tv_select_all.setSelected(false);
    }

    @Override
    public boolean setEmptyViewTextGuideDesc(TextView guideDescTextView) {
        // The guide text under the empty view posts a ThemeChangeEvent and closes the host
        // activity when tapped.
        guideDescTextView.setText(R.string.look_like_life_news);
        guideDescTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThemeChangeEvent.post();
                activity.finish();
            }
        });
        return true;
    }


    @Override
    protected void loadData() {
        // Starts a fresh load: loading indicator first, then the presenter's first-page refresh,
        // whose result comes back through the view callbacks above.
        stateView.showLoading();
        presenter.refreshFavorites();
    }

    @Override
    public void onEmptyTextInflated(TextView emptyText) {
        emptyText.setText(R.string.life_favorite_empty);
    }

}

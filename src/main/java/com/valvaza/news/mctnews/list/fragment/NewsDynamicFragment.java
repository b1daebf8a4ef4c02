/*
 * Shows a pull-to-refresh, load-more list of feed items whose data comes from a
 * UserDynamicPresenter, which answers through the DynamicView callbacks below. Content first comes
 * from a JSON cache in user preferences, keyed per language code; the presenter then fetches fresh
 * data, successful loads rewrite that cache, and praise and comment-count changes patch it. Taps
 * route items to news, post, video or comment screens, and long presses open one of two menus.
 * Praise taps go through the presenter, and pendingPraisePositions blocks repeat taps until a
 * callback clears the position. EventBus subscribers react to login, font size, network,
 * like-state, release and tab events, while needsRefresh and showingEmptyState decide how a tab
 * event reloads.
 */
package com.valvaza.news.mctnews.list.fragment;

import android.Manifest;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaychan.uikit.refreshlayout.BGANewsRefreshHolder;
import com.chaychan.uikit.refreshlayout.BGARefreshLayout;
import com.github.nukc.stateview.StateView;
import com.socks.library.KLog;
import com.valvaza.news.event3.CommentCountEvent;
import com.valvaza.news.event3.StatusEvent;
import com.valvaza.news.event.FontSizeChangeEvent;
import com.valvaza.news.event.LoginEvent;
import com.valvaza.news.event.NetworkStateEvent;
import com.valvaza.news.event.UpdateHeadEvent;
import com.valvaza.news.base.adapter.UserDynamicAdapter;
import com.valvaza.news.feed.presenter.UserDynamicPresenter;
import com.valvaza.news.dynamic.view.DynamicView;
import com.valvaza.news.dynamic.view.SimpleView;
import com.valvaza.news.link.LinkRouter;
import com.valvaza.news.mctbase.AppLoadMoreView;
import com.valvaza.news.mctbase.BaseCacheBean;
import com.valvaza.news.mctbase.BaseFragment3;
import com.valvaza.news.mctbase.widget.OnItemClickListener;
import com.valvaza.news.mctbase.widget.TipView;
import com.valvaza.news.mctchannel.bean.ChannelListBean;
import com.valvaza.news.mctcomment.activity.CommentDetailFragment;
import com.valvaza.news.mctdownload.entity.DownloadImageConfigUtils;
import com.valvaza.news.mctforward.activity.ForwardActivity;
import com.valvaza.news.mctmine.activity.UserDynamicActivity2;
import com.valvaza.news.mctmine.model.UserDynamicBean;
import com.valvaza.news.mctnews.list.model.DynamicListCacheBean;
import com.valvaza.news.mctnews.list.widget.DynamicItemDialog;
import com.valvaza.news.mctnews.list.widget.NewsItemDialog;
import com.valvaza.news.mctshare.bean.ShareRequestBean;
import com.valvaza.news.mctshare.widget.ShareDialog;
import com.valvaza.news.mctutils.AppInitializer;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.CustomToast;
import com.valvaza.news.mctutils.JsonUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.NewsRouter;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.ScreenUtils;
import com.valvaza.news.mctutils.ScrollUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.permission.WarnPermissionStore;
import com.valvaza.news.release.IndexHolder;
import com.valvaza.news.report.dialog.ReportDialog;
import com.valvaza.news.video.event.VisibilityEvent;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, as the refresh layout's delegate and as the adapter's load-more
 * listener; stateView, activity, presenter, checkPermissions and the event bus helpers come from
 * BaseFragment3.
 */
public class NewsDynamicFragment extends BaseFragment3<UserDynamicPresenter> implements DynamicView, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_news)
    RecyclerView             mRecyclerView;
    @BindView(R.id.refresh_layout)
    BGARefreshLayout         mRefreshLayout;
    @BindView(R.id.tip_view)
    TipView                  mTipView;
    /**
     * Created in initView; almost every callback below reads it, so they rely on initView having
     * run first.
     */
    private UserDynamicAdapter    adapter;
    private DynamicItemDialog     itemDialog;
    /**
     * Set on each long press; the report and dislike callbacks remove the row at this stored
     * index, not at the position their dialog captured.
     */
    private int                   longPressPosition;
    /**
     * The host activity cast in onAttach; it stays null when the host is not a SimpleView, and a
     * pull refresh then skips notifying it.
     */
    private SimpleView            listener;
    private NewsItemDialog        actionDialog;
    /**
     * Index of the last praise tap; setCommentCount and setState copy praise state from this row
     * into the cache.
     */
    private int                   praisePosition;
    /**
     * True after showLoading puts up the empty view and false once showUserList runs; a tab event
     * then reloads through stateView instead of a pull refresh.
     */
    private boolean               showingEmptyState;
    /**
     * Praise flag read at tap time; it picks between likeDynamic and cancelLikeDynamic.
     */
    private boolean isPraised                                                    = false;
    /**
     * Starts false and is only ever set to true here; while it is false, onTabDynamicRefreshEvent
     * does nothing.
     */
    private boolean needsRefresh = false;
    /**
     * Rows with a praise request in flight; taps on these rows are ignored until setLikeCount,
     * showPageNumber, setCommentCount or setState removes the position.
     */
    private ArrayList<Integer>    pendingPraisePositions = new ArrayList<>();
    /**
     * Stays -1 until an item is clicked, child-clicked or long-pressed; onDynamicLikeStateEvent
     * only acts on a position of 0 or more.
     */
    private int                   currentPosition                                = -1;

    /**
     * Nothing is sent and the row is not marked pending when the network is down, so the user can
     * tap again once online.
     */
    private void likeDynamic(int position) { // 点赞动态帖子
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            onError(AppUtils.getString2(R.string.net_error));
            return;
        }

        // An is_dynamic value of 0 praises through the review id; any other value goes through the
        // action id and member id with true as the like flag.
        if (adapter.getIsDynamic(position) == 0) { // 动态评论
            long review_id = adapter.getReviewId(position);
            presenter.praiseNews(review_id, position);

        } else { // 用户发表动态
            long dynamic_action_id = adapter.getDynamicActionId(position);
            presenter.likeDynamic(dynamic_action_id, adapter.getDynamicListBean(position).getMember_id(), true, 5, position);
        }

        // Marked only after the request is issued; the contains check keeps the list free of
        // duplicates.
        if (!pendingPraisePositions.contains(position)) {
            pendingPraisePositions.add(position);
        }
    }

    /**
     * Mirrors likeDynamic, with cancelLike for review rows and false as the like flag for other
     * rows.
     */
    private void cancelLikeDynamic(int position) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            onError(AppUtils.getString2(R.string.net_error));
            return;
        }

        if (adapter.getIsDynamic(position) == 0) { // 动态评论
            long review_id = adapter.getReviewId(position);
            presenter.cancelLike(review_id, position);

        } else { // 用户发表动态
            long dynamic_action_id = adapter.getDynamicActionId(position);
            presenter.likeDynamic(dynamic_action_id, adapter.getDynamicListBean(position).getMember_id(), false, 5, position);

        }

        if (!pendingPraisePositions.contains(position)) {
            pendingPraisePositions.add(position);
        }
    }

    /**
     * Removes the row through the adapter, then also drops the adapter's current item and notifies
     * row 0 when getCurrentPosition returns 0.
     */
    private void removeItem(int position) {
        adapter.removeItemAndCheckEmpty(position);
        if (adapter.getCurrentPosition() == 0) {
            adapter.removeCurrentItem();
            adapter.notifyItemRemoved(0);
        }
    }

    /**
     * Asks for both storage permissions when the share dialog shows; both callbacks only log the
     * outcome.
     */
    private void requestStoragePermission() {
        checkPermissions( //申请动态权限
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new WarnPermissionStore() {
                    @Override
                    public void onWarnPermissionsLoaded(List<String> deniedPermissions) {
                        Log.v("Permission", "onDenied");
                    }

                    @Override
                    public void onWarnPermissionsCleared() {
                        Log.v("Permission", "onGranted");
                    }
                });
    }

    /**
     * Overwrites any earlier cache with this list and the current time; for language code "en" the
     * key is "news_list_dynamic_bean_en", so each language keeps its own copy.
     */
    private void cacheDynamicList(List<UserDynamicBean.DynamicListBean> listBeans) { // 首页动态列表缓存
        BaseCacheBean dynamicListCacheBean = new DynamicListCacheBean(listBeans);
        dynamicListCacheBean.setSaveTime(System.currentTimeMillis());
        PreferenceUtils.putUserString(getContext(), "news_list_dynamic_bean_" + LanguageUtils.getLanguageCode(), JsonUtils.toJson(dynamicListCacheBean));

    }

    /**
     * Dismisses an open menu before building a new one, so only one item menu shows at a time; the
     * actions use the captured position.
     */
    private void showItemMenu(final int position) {
        if (itemDialog != null && itemDialog.isShowing()) {
            itemDialog.dismiss();
        }
        itemDialog = new DynamicItemDialog(getContext(), adapter.getDynamicListBean(position).getDynamic_action_id());
        itemDialog.setListener(new DynamicItemDialog.ActionListener() {
            @Override
            public void onShareClick() { // 点击分享
                shareItem(position);
            }

            @Override
            public void onForwardClick() { // 点击转发
                ForwardActivity.startForwardDynamic(getContext(), adapter.getDynamicListBean(position));
            }

            @Override
            public void onReportClick() { // 点击举报
                // The report targets the post's action id as a string, and a successful report
                // removes the long-pressed row.
                ReportDialog reportDialog = new ReportDialog(getContext(), 5, false, "" + adapter.getDynamicListBean(position).getDynamic_action_id());
                reportDialog.setCallback(new ReportDialog.ReportSuccessListener() {
                    @Override
                    public void onReportSuccess() {
                        removeItem(longPressPosition);
                    }
                });
                reportDialog.setCancelable(true);
                reportDialog.showDialog();
            }

            @Override
            public void onCollectClick() { // 点击收藏
                // Requests the opposite of the dialog's current collected state; the reply arrives
                // in setHasMore, which dismisses this dialog.
                presenter.toggleCollect(adapter.getDynamicListBean(position).getDynamic_action_id(), !itemDialog.isCollected());
            }
        });
        itemDialog.show();
    }

    /**
     * Menu for rows with is_dynamic 0; share and forward both call shareItem, report and dislike
     * remove the long-pressed row, and favorite changes are ignored.
     */
    private void showNewsMenu(final int position, UserDynamicBean.DynamicListBean dynamicListBean) {
        if (actionDialog != null && actionDialog.isDialogShowing()) {
            actionDialog.dismissDialog();
        }
        actionDialog = new NewsItemDialog(getActivity(), new NewsItemDialog.NewsItemListener() {

            @Override
            public void onDislikeSuccess() {
                removeItem(longPressPosition);
            }

            @Override
            public void onShare() { // 点击分享
                shareItem(position);
            }

            @Override
            public void onForward() { // 点击转发
                shareItem(position);
            }

            @Override
            public void onReport() { // 点击举报
                removeItem(longPressPosition);
            }

            @Override
            public void onFavoriteChanged(boolean isFavorite) { // 收藏状态更变
            }
        }, dynamicListBean);
        actionDialog.showDialog();
    }

    @Override
    public void hideLoading() {
        adapter.loadMoreFail();
        mRefreshLayout.endLoadingMore();
    }

    @Override
    public void showPageNumber(int position) {
        // Only clears the pending praise mark for this position; removing
        // Integer.valueOf(position) removes by value, whereas remove(int) would remove by index.
        if (pendingPraisePositions.contains(position)) {
            pendingPraisePositions.remove(Integer.valueOf(position));
        }
    }

    @Override
    protected UserDynamicPresenter createPresenter() {
        return new UserDynamicPresenter(this);
    }

    /**
     * Requests the page after the adapter's last index; onLoadMoreRequested calls this after
     * marking the adapter as loading.
     */
    public void loadMoreData() {

        presenter.loadMoreDynamics(adapter.getLastIndex());
    }

    @Override
    public void showRefreshedList(List<UserDynamicBean.DynamicListBean> listBeans) {
        // An empty or null result only shows the layout and leaves both the adapter and the cache
        // as they were.
        if (listBeans == null || listBeans.isEmpty()) {
            mRefreshLayout.show();
            return;
        }
        mRefreshLayout.show();
        // The adapter gets the full list, while the cache is written from a filtered copy.
        adapter.setNewData(listBeans);
        List<UserDynamicBean.DynamicListBean> cacheBeans = new ArrayList<>(listBeans);
        // Walks backwards so removing index i never shifts an index still to be visited; with rows
        // [RP, RP, A], i=2 keeps A, i=1 and then i=0 remove, leaving [A].
        int i = cacheBeans.size() - 1;
        // Rows titled "RP" are dropped from a copy before caching; the adapter keeps its own list.
        for (; i >= 0; i--) {
            if (cacheBeans.get(i).getNews_title().equals("RP")) {
                cacheBeans.remove(i);
            }
        }
        cacheDynamicList(cacheBeans);
    }

    /**
     * Uses the first thumbnail as the share image, or an empty string when the item has none,
     * along with the review content and the share link.
     */
    public void shareItem(int position) {
        UserDynamicBean.DynamicListBean item = adapter.getDynamicItem(position);
        String img = "";
        if (item.getDynamic_thumbArr().size() > 0) {
            img = item.getDynamic_thumbArr().get(0);
        }
        ShareRequestBean shareRequestBean = new ShareRequestBean(AppUtils.getString2(R.string.dynamic_share), item.getReview_content(), img, item.getShare_link());
        new ShareDialog(getActivity(), item.getNews_id(), shareRequestBean, new ShareDialog.ShareCallback() {
            @Override
            public void onShow() {
                requestStoragePermission();
            }
        }).show();
    }

    @Override
    public void showEmpty() {
        adapter.loadMoreEnd();
        mRefreshLayout.endLoadingMore();
    }

    @Override
    public void showRetry() {
        needsRefresh = true;
    }

    @Override
    public void setPageCount(int count) {
        mRefreshLayout.show();
        mRefreshLayout.endRefreshing();
        if (count == -1 || count == 0) {
            mTipView.showTip(AppUtils.getString2(R.string.no_more_dynamic));
        } else {
            mTipView.showTip(AppUtils.getString2(R.string.refresh_dynamic_list_success));
        }
    }

    @Override
    public void showLoading() {
        stateView.showEmpty().setOnClickListener(view -> {
            stateView.showLoading();
            presenter.loadDynamicList(true, 0);
        });
        showingEmptyState = true;
        needsRefresh = true;
    }

    @Override
    public void showMoreList(List<UserDynamicBean.DynamicListBean> dynamicListBeans) {
        if ((dynamicListBeans == null) || dynamicListBeans.isEmpty()) {
            showLoading();
        } else {
            adapter.setDynamicList(dynamicListBeans);
            stateView.showContent();
        }
        needsRefresh = true;
    }

    @Override
    public void setLikeCount(int position) {
        if (pendingPraisePositions.contains(position)) {
            pendingPraisePositions.remove(Integer.valueOf(position));
        }
    }

    @Override
    public void initListeners() {

        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // With a network, reloads from offset 0; without one, stays on the retry view and
                // flags a later reload.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    stateView.showLoading();
                    presenter.loadDynamicList(true, 0);
                } else {
                    mTipView.hide();
                    stateView.showRetry();
                    needsRefresh = true;
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Estimates the scroll offset as firstVisible times row height minus row top,
                // which treats all rows as equally tall; for position 2, height 300 and top -50,
                // the offset is 600 + 50 = 650.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                View itemView = layoutManager.findViewByPosition(firstVisibleItemPosition);
                if (itemView != null) {
                    int i = firstVisibleItemPosition * itemView.getHeight();
                    int top = itemView.getTop();
                    int offset = i - top;
                    // During a refresh, any scroll hides the header, and it shows again only when
                    // the offset is 0, for example position 0 with top 0.
                    if (mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
                        mRefreshLayout.hide();
                        if (offset == 0) {
                            mRefreshLayout.show();
                        }
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onDebouncedItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position >= 0) {
                    // A row of item type 99 does not open anything; it scrolls to the top and
                    // starts a pull refresh.
                    if (NewsDynamicFragment.this.adapter.getDynamicListBean(position).getItemType() == 99) { // 点击刷新
                        mRecyclerView.scrollToPosition(0);
                        mRefreshLayout.beginRefreshing();
                    } else {
                        // Records the row so a later StatusEvent updates it, and marks it read
                        // before opening.
                        currentPosition = position;
                        NewsDynamicFragment.this.adapter.markItemRead(position);
                        UserDynamicBean.DynamicListBean item = NewsDynamicFragment.this.adapter.getDynamicListBean(position);
                        if (item.getIs_dynamic() == 0) { // 是新闻评论
                            // For is_dynamic 0, opens a ChannelListBean built from the item's news
                            // id, type and title.
                            NewsRouter.openChannelListItem(new ChannelListBean(item.getNews_id(), item.getNews_type(), item.getNews_title(), -1L, ""), getActivity(), false, 6);
                        } else { // 是动态
                            // Dynamic type 11 opens the tracked post page and 12 opens the video;
                            // any other type does nothing.
                            switch (item.getDynamic_type()) {
                                case 11:
                                    LinkRouter.openDynamicTracked(getActivity(), item.getDynamic_action_id(), false, position);
                                    break;
                                case 12:
                                    boolean r = false;
                                    // r is true for a square item or one wider than tall: 1920
                                    // wide by 1080 high gives true, 1080 by 1920 gives false.
                                    if (item.getHeight() <= item.getWidth()) { r = true; } else { r = false; }
                                    LinkRouter.openVideo(getActivity(), item.getDynamic_action_id() + "", false, position, r);
                                    break;
                            }
                        }
                    }
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                UserDynamicBean.DynamicListBean item = NewsDynamicFragment.this.adapter.getDynamicListBean(position);
                // The type 99 row consumes the long press without opening a menu.
                if (item.getItemType() == 99) { // 点击刷新
                    return true;
                }
                longPressPosition = position;
                currentPosition = position;
                // is_dynamic 0 opens the news menu and 1 opens the item menu; any other value
                // opens nothing, but the press is still consumed.
                if (item.getIs_dynamic() == 0) {
                    showNewsMenu(position, item);
                } else if (item.getIs_dynamic() == 1) {
                    showItemMenu(position);
                }
                return true;
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded before the switch, so every child tap, including portrait and share,
                // updates the row that like-state events target.
                currentPosition = position;
                int id = view.getId();
                switch (id) {
                    case R.id.civPortrait:
                        UserDynamicActivity2.launch(getActivity(), NewsDynamicFragment.this.adapter.getDynamicListBean(position).getMember_id(), 0);
                        break;
                    case R.id.ivPraise:
                    case R.id.tvPraiseCount:
                        // When isLegacyLoginEnabled is true, a toast shows and no praise is sent.
                        if (UserSession.isLegacyLoginEnabled()) {
                            AppUtils.showToastRes(R.string.account_prohibited);
                            return;
                        }
                        // Ignores taps on a row whose previous request is unanswered, so only one
                        // request per row is in flight.
                        if (pendingPraisePositions.contains(position)) {
                            return;
                        }
                        praisePosition = position;
                        // The row's current praise flag decides whether this tap cancels or adds
                        // praise.
                        isPraised = NewsDynamicFragment.this.adapter.getDynamicListBean(position).isIs_praise();
                        if (isPraised) {
                            cancelLikeDynamic(position);
                        } else {
                            likeDynamic(position);
                        }
                        break;
                    case R.id.ivShare: // 分享
                        shareItem(position);
                        break;
                    case R.id.ivComment:
                    case R.id.tvCommentCount:  // 评论
                        if (NewsDynamicFragment.this.adapter.getIsDynamic(position) == 0) {
                            UserDynamicBean.DynamicListBean item = NewsDynamicFragment.this.adapter.getDynamicListBean(position);
                            // The review count passed on is raised to 1 when the item is praised
                            // or the count is 0: count 0 becomes 1, and a praised item with count
                            // 5 also becomes 1.
                            if (item.isIs_praise() || item.getReview_count() == 0) {
                                item.setReview_count(1);
                            }
                            // Shown as a child dialog, using the signed-in user's head image,
                            // nickname and certification together with the item's review and news
                            // fields.
                            CommentDetailFragment fragment = CommentDetailFragment.newInstanceFromParams(item.getReview_id(),
                                    UserSession.getHeadImg(),
                                    UserSession.getNickname(),
                                    UserSession.getCertification(),
                                    item.getReview_content(),
                                    item.getAction_timestamp(),
                                    item.getReview_count(),
                                    item.isIs_praise(),
                                    item.getNews_id(),
                                    item.getNews_type(),
                                    item.getNews_title(),
                                    item.getThumb(),
                                    item.getMember_name(),
                                    item.getMedia_status()
                                    );
                            fragment.show(getChildFragmentManager());
                        } else { // 点击动态的评论图标进入视频详情或者帖子详情
                            // Opens the same destinations as an item click, but passes true as the
                            // third argument instead of false.
                            switch (NewsDynamicFragment.this.adapter.getDynamicListBean(position).getDynamic_type()) {
                                case 11:
                                    LinkRouter.openDynamicTracked(getActivity(), NewsDynamicFragment.this.adapter.getDynamicListBean(position).getDynamic_action_id(), true, position);
                                    break;
                                case 12:
                                    boolean r = false;
                                    if (NewsDynamicFragment.this.adapter.getDynamicListBean(position).getHeight() <= NewsDynamicFragment.this.adapter.getDynamicListBean(position).getWidth()) { r = true; } else { r = false; }
                                    LinkRouter.openVideo(getActivity(), NewsDynamicFragment.this.adapter.getDynamicListBean(position).getDynamic_action_id() + "", true, position, r);
                                    break;
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void showNewList(List<UserDynamicBean.DynamicListBean> newItems) {
        adapter.prependDynamics(newItems);
        // If no cache was stored under this key, the cache is left as it is.
        DynamicListCacheBean listCacheBean = JsonUtils.fromJson(PreferenceUtils.getUserString(getContext(), "news_list_dynamic_bean_" + LanguageUtils.getLanguageCode()), DynamicListCacheBean.class);
        if (listCacheBean == null) {
            return;
        }
        // Keeps the new items ahead of the older ones: cached [A, B] plus new [X, Y] becomes [X,
        // Y, A, B].
        listCacheBean.getListBeans().addAll(0, newItems);
        listCacheBean.setSaveTime(System.currentTimeMillis());
        PreferenceUtils.putUserString(getContext(), "news_list_dynamic_bean_" + LanguageUtils.getLanguageCode(), JsonUtils.toJson(listCacheBean));
    }

    @Override // 更新点赞后的图标及点赞数据
    public void setCommentCount(int position) {
        adapter.addPraise(position);
        if (pendingPraisePositions.contains(position)) {
            pendingPraisePositions.remove(Integer.valueOf(position));
        }
        DynamicListCacheBean dynamicListCacheBean = JsonUtils.fromJson(PreferenceUtils.getUserString(getContext(), "news_list_dynamic_bean_" + LanguageUtils.getLanguageCode()), DynamicListCacheBean.class);
        if (dynamicListCacheBean != null && dynamicListCacheBean.getListBeans().size() > position) {
            dynamicListCacheBean.getListBeans().get(praisePosition).setIs_praise(adapter.getDynamicListBean(praisePosition).isIs_praise());
            dynamicListCacheBean.getListBeans().get(praisePosition).setPraise_count(adapter.getDynamicListBean(praisePosition).getPraise_count());
            dynamicListCacheBean.setSaveTime(System.currentTimeMillis());
            PreferenceUtils.putUserString(getContext(), "news_list_dynamic_bean_" + LanguageUtils.getLanguageCode(), JsonUtils.toJson(dynamicListCacheBean));
        }
    }

    @Override
    public void showUserList(List<UserDynamicBean.DynamicListBean> listBeans) {
        showingEmptyState = false;
        if ((listBeans == null) || listBeans.isEmpty()) {
            presenter.loadMoreDynamics(0);
        } else {
            stateView.showContent();
            adapter.setNewData(listBeans);
            needsRefresh = true;
            cacheDynamicList(listBeans);
        }
    }

    @Override
    public void initView(View view) {
        ScreenUtils.getDefault(getContext());
        mRefreshLayout.setDelegate(this);
        BGANewsRefreshHolder holder = new BGANewsRefreshHolder(activity, true);
        holder.setRefreshViewBackgroundColorRes(R.color.refresh_head_bg);
        holder.setPullDownRefreshText(AppUtils.getString2(R.string.refresh_pull_down_text));
        holder.setReleaseRefreshText(AppUtils.getString2(R.string.refresh_release_text));
        holder.setRefreshingText(AppUtils.getString2(R.string.refreshing_dynamic_text));
        mRefreshLayout.setRefreshViewHolder(holder);
        DownloadImageConfigUtils.changeConfigImage(mRefreshLayout, holder);
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(mRecyclerView);

        // The font size defaults to 1 when none is stored, and a stored 0 is applied as 2.
        int fontSize = PreferenceUtils.getNoClearInt(getContext(), "font_size", 1);
        if (fontSize == 0) {
            fontSize = 2;
        }
        adapter = new UserDynamicAdapter();
        adapter.setLoadMoreView(new AppLoadMoreView());
        // Attaches load-more to the recycler view, so reaching the end of the list calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.refreshData(fontSize);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_nykx_dynamic;
    }

    @Override
    public void showNoMore() {
        stateView.showRetry();
        needsRefresh = true;
    }

    @Override
    public void onAttach(Context context) {
        try {
            AppInitializer.prepareActivity(getActivity());
        } catch (Exception ignored) {
        }
        super.onAttach(context);
        try {
            listener = (SimpleView) context;
        } catch (Exception e) {
            KLog.e("Activity must be implements NewsDynamicFragmentListener");
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            mTipView.hide();
            if (mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
                mRefreshLayout.endRefreshing();
            }
            return;
        }
        presenter.loadDynamicList(false, 0);
        if (listener != null) {
            listener.refresh();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicLikeStateEvent(StatusEvent event) {
        if (currentPosition >= 0) {
            int count = adapter.getDynamicListBean(currentPosition).getPraise_count();
            if (event.isApproved()) {
                adapter.getDynamicListBean(currentPosition).setPraise_count(count + 1);
                adapter.getDynamicListBean(currentPosition).setIs_praise(true);
            } else {
                adapter.getDynamicListBean(currentPosition).setPraise_count(count > 0 ? count - 1 : 0);
                adapter.getDynamicListBean(currentPosition).setIs_praise(false);
            }
            adapter.notifyItemChanged(currentPosition, "updateState");
        }
    }

    @Override
    public void onError(String e) {
        AppUtils.showToast(e);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFontSizeChangeEvent(FontSizeChangeEvent event) {
        // Re-reads the stored font size, defaulting to 1, and reapplies it to every row.
        adapter.refreshData(PreferenceUtils.getNoClearInt(getContext(), "font_size", 1));
    }

    @Override
    public void onLoadMoreRequested() {
        if (adapter.isLoading()) {
            return;
        }
        adapter.notifyLoadMoreToLoading();
        loadMoreData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        adapter.clearData();
        stateView.showLoading();
        presenter.loadDynamicList(true, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkStateChangeEvent(NetworkStateEvent event) {
        // On Wi-Fi the mode is 3; otherwise the stored "not_wifi_image_mode" value is used,
        // defaulting to 3. Every row then rebinds.
        int noWifiImgMode = 3;
        if (!event.isWifi()) {
            noWifiImgMode = PreferenceUtils.getNoClearInt(getContext(), "not_wifi_image_mode", 3);
        }
        adapter.showLoadingMore(noWifiImgMode);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDynamicListEvent(CommentCountEvent event) {
        adapter.updateReviewCount(event.getPosition(), event.getReviewCount());
        DynamicListCacheBean dynamicListCacheBean = JsonUtils.fromJson(PreferenceUtils.getUserString(getContext(), "news_list_dynamic_bean_" + LanguageUtils.getLanguageCode()), DynamicListCacheBean.class);
        // Uses the event position as an index into the cache when it is stored and large enough.
        if (dynamicListCacheBean == null || dynamicListCacheBean.getListBeans().size() <= event.getPosition()) {
            return;
        }
        dynamicListCacheBean.getListBeans().get(event.getPosition()).setReview_count(event.getReviewCount());
        dynamicListCacheBean.setSaveTime(System.currentTimeMillis());
        PreferenceUtils.putUserString(getContext(), "news_list_dynamic_bean_" + LanguageUtils.getLanguageCode(), JsonUtils.toJson(dynamicListCacheBean));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseSuccessEvent(IndexHolder event) {
        presenter.loadNewDynamics(adapter.getFirstIndex()); // 刷新动态列表
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mTipView.isShowing()) {
            mTipView.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabDynamicRefreshEvent(VisibilityEvent event) {
        if (event.isVisible()) { // 回到顶部
            if (!ScrollUtils.isAtTop(mRecyclerView)) {
                return;
            }
        }

        if (mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            mTipView.hide();
            return;
        }
        if (!needsRefresh) {
            return;
        }
        mRecyclerView.scrollToPosition(0);

        // The empty view reloads through stateView, since no pull refresh is possible there;
        // otherwise a pull refresh starts and its delegate fetches the data.
        if (showingEmptyState) {
            stateView.showLoading();
            presenter.loadDynamicList(true, 0);
        } else {
            mRefreshLayout.beginRefreshing();
        }
        // Stores the time of this automatic refresh under a key separate from the list cache.
        PreferenceUtils.putNoClearLong(getContext(), "list_auto_refresh_time_millis_dynamic", System.currentTimeMillis());
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpdateHeadEvent(UpdateHeadEvent event) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setState(int position) {
        adapter.cancelPraise(position);
        if (pendingPraisePositions.contains(position)) {
            pendingPraisePositions.remove(Integer.valueOf(position));
        }
        DynamicListCacheBean dynamicListCacheBean = JsonUtils.fromJson(PreferenceUtils.getUserString(getContext(), "news_list_dynamic_bean_" + LanguageUtils.getLanguageCode()), DynamicListCacheBean.class);
        if (dynamicListCacheBean != null && dynamicListCacheBean.getListBeans().size() > position) {
            dynamicListCacheBean.getListBeans().get(praisePosition).setIs_praise(adapter.getDynamicListBean(praisePosition).isIs_praise());
            dynamicListCacheBean.getListBeans().get(praisePosition).setPraise_count(adapter.getDynamicListBean(praisePosition).getPraise_count());
            dynamicListCacheBean.setSaveTime(System.currentTimeMillis());
            PreferenceUtils.putUserString(getContext(), "news_list_dynamic_bean_" + LanguageUtils.getLanguageCode(), JsonUtils.toJson(dynamicListCacheBean));
        }
    }

    @Override
    public void setHasMore(boolean isCollected) {
        itemDialog.dismiss();
        if (isCollected) {
            CustomToast.showSuccessToast(getContext(), R.string.add_favorite_success);
        } else {
            CustomToast.showSuccessToast(getContext(), R.string.cancel_favorite_success);
        }
    }

    @Override
    protected void loadData() {
        DynamicListCacheBean dynamicListCacheBean = JsonUtils.fromJson(PreferenceUtils.getUserString(getContext(), "news_list_dynamic_bean_" + LanguageUtils.getLanguageCode()), DynamicListCacheBean.class);
        if (dynamicListCacheBean == null) {
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                stateView.showLoading();
                presenter.loadDynamicList(true, 0);
            } else {
                stateView.showRetry();
                needsRefresh = true;
            }
        } else {
            adapter.setDynamicList(dynamicListCacheBean.getListBeans());
            stateView.showContent();
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                presenter.loadLatestDynamics();
            }
        }
    }

    @Override
    public void onEmptyTextInflated(TextView mEmptyTextView) {
        mEmptyTextView.setText(R.string.like_no_dynamic);
    }

    @Override
    public void showDynamicList(List<UserDynamicBean.DynamicListBean> listBeans) {
        if (listBeans.isEmpty() && adapter.getData().isEmpty()) {
            showLoading();
        } else {
            adapter.addDynamicList(listBeans);
            adapter.loadMoreComplete();
            mRefreshLayout.endLoadingMore();
        }
    }
}

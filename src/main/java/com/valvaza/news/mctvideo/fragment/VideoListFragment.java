/*
 * Shows one channel's video feed in a RecyclerView inside a pull-to-refresh layout. Pages are
 * requested through LivePresenter and come back through the LiveView callbacks onDataLoaded and
 * onLoadError, which both branch on the integer request type passed to loadLiveNews. The first
 * load shows the per-channel JSON cache at once and then asks for fresh data, while first loads
 * and refreshes rewrite that cache along with a timestamp used for a five-minute expiry. Scroll
 * gestures and new data report which rows were seen, and clicks open detail or outer-chain pages
 * and remember the row in currentPosition, so later bus events can patch that row's praise,
 * comment and play counts. Inline playback is released before loads, on visibility changes and
 * when the playing row scrolls away, and a finished video can scroll the list on and start the
 * next one.
 */
package com.valvaza.news.mctvideo.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.event.LiveEventBus;

import butterknife.BindView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaychan.uikit.refreshlayout.BGARefreshLayout;
import com.github.nukc.stateview.StateView;
import com.google.gson.reflect.TypeToken;
import com.jaeger.statusbar.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;
import com.socks.library.KLog;
import com.valvaza.news.event.AppExitEvent;
import com.valvaza.news.event.FontSizeChangeEvent;
import com.valvaza.news.event.NetworkStateEvent;
import com.valvaza.news.mctbase.AppLoadMoreView;
import com.valvaza.news.mctbase.BaseFragment3;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctbase.widget.TipView;
import com.valvaza.news.mctnews.detail.behaviour.NewsDetailBehaviour;
import com.valvaza.news.mctnews.list.behaviour.NewsShowListBehaviour;
import com.valvaza.news.mctshare.widget.ShareDialog;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ChannelUtils;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.IntRangeCollector;
import com.valvaza.news.mctutils.JsonUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctvideo.activity.VideoDetailActivity;
import com.valvaza.news.mctvideo.activity.VideoLiveDetailActivity;
import com.valvaza.news.mctvideo.behaviour.VideoActionBehaviour;
import com.valvaza.news.mctvideo.entity.VideoLive;
import com.valvaza.news.mctvideo.entity.VideoLiveNewsStatus;
import com.valvaza.news.mctvideo.entity.VideoLiveStatus;
import com.valvaza.news.mctvideo.entity.VideoNews;
import com.valvaza.news.mctvideo.widget.NewsVideoJZVideoPlayer;
import com.valvaza.news.mvvm.common.widget.ValvazaRefreshHeader;
import com.valvaza.news.mvvm.module.news.OuterChainActivity;
import com.valvaza.news.video.adapter.VideoNewsAdapter;
import com.valvaza.news.video.event.ExitEvent;
import com.valvaza.news.video.event.IndexEvent;
import com.valvaza.news.video.event.PositionEvent;
import com.valvaza.news.video.event.ReloadEvent;
import com.valvaza.news.video.event.VideoPraiseEvent;
import com.valvaza.news.video.event.VideoProgressEvent;
import com.valvaza.news.video.presenter.LivePresenter;
import com.valvaza.news.video.util.CountFormatter;
import com.valvaza.news.video.view.LiveView;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Needs a parent fragment of type VideoFragment, because a pull refresh casts getParentFragment()
 * to it. Paging is driven by the adapter through RequestLoadMoreListener, while the refresh
 * layout's own load more stays disabled.
 */
public class VideoListFragment extends BaseFragment3<LivePresenter> implements LiveView, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.tip_view)
    TipView mTipView;

    @BindView(R.id.rv_video_news)
    RecyclerView mRvVideoNews;

    /**
     * Owns the row data, and every position-based handler reads items through it, so the positions
     * used throughout are adapter positions.
     */
    private VideoNewsAdapter adapter;
    /**
     * Read from the arguments, -1 when absent. It keys both cache entries and the last-visible
     * time, and it goes with every presenter request.
     */
    private int channelId;
    private String channelName;
    /**
     * Sent with every request. ChannelUtils.isEnabledFlag on it decides whether a refresh replaces
     * the list or inserts into it, and whether an empty page ends load more or switches to the
     * fallback request.
     */
    private int recommendType = 0;
    private ShareDialog shareDialog;
    /**
     * Row last opened in a detail page, -1 until a click sets it. The praise, comment-count and
     * play-count handlers update only this row, and only when its news id matches the event.
     */
    private int currentPosition = -1;
    /**
     * Collects the visible ranges of one scroll gesture. It is created lazily on the first state
     * change and dropped at idle, so each gesture starts with an empty recorder.
     */
    private IntRangeCollector scrollRecorder;
    private boolean autoPlayPending;

    /**
     * Stores the three values under the keys that initView reads back, so they travel with the
     * fragment's arguments bundle.
     */
    public static VideoListFragment newInstance(int channelId, String channelName, int recommendType) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putInt("channelId", channelId);
        args.putString("channelName", channelName);
        args.putInt("recommendType", recommendType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected LivePresenter createPresenter() {
        return new LivePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_list;
    }

    @Override
    public void onLoadStart(int type) {
        // Every load first releases all inline players. Only types 1 and 5 replace the list with
        // the loading view, so refreshes and page loads keep the current rows on screen.
        JZVideoPlayer.releaseAllVideos();
        if (type == 1 || type == 5) {
            stateView.showLoading();
        }
    }

    /**
     * Called when the list becomes visible; asks for a top refresh when one is due.
     */
    public void requestBackgroundRefresh() {
        // Runs only when rows are already shown and CountFormatter reports the channel's
        // last-visible time as over an hour old. The type 100 result replaces rows only if it is
        // non-empty; see onDataLoaded.
        if (adapter != null && adapter.getData().size() > 0 && CountFormatter.isLastVisibleOverHour(activity, channelId)) {
            presenter.loadLiveNews(100, channelId, -1, recommendType, -1);
        }
    }

    /**
     * Loads from scratch when the list is empty, otherwise jumps to the top and pull-to-refreshes.
     */
    public void scrollToTopAndRefresh() {
        // A null data list falls through to the else branch. autoRefresh there reaches
        // onBGARefreshLayoutBeginRefreshing through the multi-listener's onRefresh.
        if (adapter.getData() != null && adapter.getData().isEmpty()) {
            loadData();
        } else {
            mRvVideoNews.scrollToPosition(0);
            mRefreshLayout.autoRefresh();
        }
    }

    public void postVideoListBehaviour() {
        // Sends the accumulated list behaviour stamped with this channel, then a
        // VideoActionBehaviour with code 3 and id "0". The refresh path resets the list behaviour
        // right after calling this.
        BehaviourManager.getInstance().getVideoListBehaviour().setChanel_no(channelId);
        BehaviourManager.getInstance().getVideoListBehaviour().postBehaviour(activity);

        VideoActionBehaviour.postNewBehaviour(activity, 3
                , String.format("视频/%s", channelName), "0");
    }

    @Override
    public void initView(View view) {
        // Defaults are channel -1, an empty name and recommend type 0. getArguments() returning
        // null would throw here; newInstance always sets the arguments.
        channelId = getArguments().getInt("channelId", -1);
        channelName = getArguments().getString("channelName", "");
        recommendType = getArguments().getInt("recommendType", 0);

        // The smart layout only handles pull-to-refresh, and paging comes from the adapter's
        // load-more view set further down.
        mRefreshLayout.setRefreshHeader(new ValvazaRefreshHeader(activity));
        mRefreshLayout.setRefreshContent(mRvVideoNews);
        mRefreshLayout.setEnableLoadMore(false);

        mRvVideoNews.setLayoutManager(new LinearLayoutManager(activity));

        // Turning off change animations makes the frequent notifyItemChanged calls for counts
        // rebind a row in place instead of crossfading it.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRvVideoNews.getItemAnimator();
        if (itemAnimator != null) itemAnimator.setSupportsChangeAnimations(false);

        mRvVideoNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, image requests that were paused during a fast move are
                // resumed, but only while the host activity is still alive.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        if (ImageLoadUtils.isActivityAlive(getActivity())) {
                            Glide.with(recyclerView.getContext()).resumeRequests();
                        }
                    } catch (Exception e) {
                        KLog.e(e);
                    }
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (scrollRecorder == null) {
                    scrollRecorder = new IntRangeCollector();
                }

                // Idle closes the gesture. The resting range is stored as the third range, all
                // collected positions are reported as shown, and the recorder is cleared for the
                // next gesture.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollRecorder.setThirdRange(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());

                    postShowBehaviour(scrollRecorder.collectValues());

                    scrollRecorder = null;
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // A first drag records the starting range in the first slot. A later drag in
                    // the same gesture, detected by a non-negative first lower bound, writes into
                    // the second slot instead.
                    if (scrollRecorder.getLowerBound1() >= 0) {
                        scrollRecorder.setSecondRange(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                    } else {
                        scrollRecorder.setFirstRange(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // A vertical move larger than AppUtils.defaultTimeout in one callback pauses
                    // Glide, and smaller moves resume it, so images load only while scrolling is
                    // slow.
                    if (Math.abs(dy) > AppUtils.defaultTimeout) {
                        Glide.with(recyclerView.getContext()).pauseRequests();
                    } else {
                        if (ImageLoadUtils.isActivityAlive(getActivity())) {
                            Glide.with(recyclerView.getContext()).resumeRequests();
                        }
                    }
                } catch (Exception e) {
                    KLog.e(e);
                }
            }
        });

        adapter = new VideoNewsAdapter(activity);
        adapter.setChannelNo(channelId);
        adapter.setLoadMoreView(new AppLoadMoreView());

        int fontSize = PreferenceUtils.getNoClearInt(activity, "font_size", 1);
        // A stored size of 0 is applied as 2, and an absent value reads as 1.
        fontSize = fontSize == 0 ? 2 : fontSize;
        adapter.setTitleTextSize(fontSize);

        mRvVideoNews.setAdapter(adapter);

        // Observed with this fragment as lifecycle owner, so updates stop with its lifecycle. Only
        // the currentPosition row is touched, and only if its news id equals the event's.
        LiveEventBus
                .<VideoPraiseEvent>getLiveData("keyUpdateVideoPraiseEvent", false)
                .observe(this, new Observer<VideoPraiseEvent>() {

                    @Override
                    public void onChanged(VideoPraiseEvent event) {
                        if (currentPosition >= 0) {
                            // A row that no longer exists at that position gives null here, and
                            // the event is dropped.
                            if (adapter.getItem(currentPosition) == null) {
                                return;
                            }
                            if (adapter.getItem(currentPosition).getNews_id() == event.getNewsId()) {
                                adapter.getItem(currentPosition).setIs_praise(event.getIsPraise());
                                adapter.getItem(currentPosition).setIs_tread(event.getIsTread());
                                adapter.getItem(currentPosition).setPraise_count(event.getPraiseCount());
                                adapter.notifyItemChanged(currentPosition);
                            }
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        // Flushes the accumulated list behaviour when the app-exit event arrives.
        postVideoListBehaviour();
    }

    /**
     * Reached from the refresh listener with a null argument. When offline it closes the tip and
     * any running spinner and requests nothing. Otherwise it sends a type 2 request, posts and
     * resets the behaviour, and notifies the parent, whose cast throws if the parent is not a
     * VideoFragment.
     */
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            mTipView.dismiss();
            if (mRefreshLayout.getState() == RefreshState.Refreshing) mRefreshLayout.finishRefresh();
            return;
        }

        // A null presenter is rebuilt here so the request still goes out, unlike loadData, which
        // returns early in that case.
        if (presenter == null) {
            presenter = createPresenter();
        }
        presenter.loadLiveNews(2, channelId, -1, recommendType, -1);
        postVideoListBehaviour();
        BehaviourManager.getInstance().resetVideoListBehaviour();

        ((VideoFragment) getParentFragment()).onChildRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bus registration spans onCreate to onDestroy, so the @Subscribe handlers stay
        // registered across view re-creation.
        registerEventBus(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    public void onDestroyView() {
        // Ads and live-status polling stop before the view is torn down, because polling results
        // are written into the adapter through updateLiveStatus.
        adapter.releaseAds();
        presenter.stopLiveStatusPolling();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitVideoFullScreen(ReloadEvent event) {
        // A ReloadEvent closes every open dialog: the fragment's own share dialog, the adapter's
        // share dialog and its video-play dialog.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        if (adapter != null) {
            if (adapter.getShareDialog() != null && adapter.getShareDialog().isShowing()) {
                adapter.getShareDialog().dismiss();
            }
            if (adapter.getVideoPlayDialog() != null && adapter.getVideoPlayDialog().isShowing()) {
                adapter.getVideoPlayDialog().dismiss();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFontSizeChangeEvent(FontSizeChangeEvent event) {
        adapter.setTitleTextSize(PreferenceUtils.getNoClearInt(activity, "font_size", 1));
    }

    @Override
    public void onLoadMoreRequested() {
        // The adapter's loading flag blocks a second page request while one is in flight.
        // loadMoreComplete, loadMoreEnd or loadMoreFail in the result callbacks clear it.
        if (!adapter.isLoading()) {
            adapter.loadMoreLoading();
            requestMoreVideos();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the tip and resets the playing row. Polling stops here, and onResume restarts it
        // only when the fragment is visible.
        if (mTipView.isShowing()) {
            mTipView.dismiss();
            mTipView.setVisibility(View.GONE);
        }
        adapter.resetPlayingView();
        presenter.stopLiveStatusPolling();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshVideoListCommentCount(VideoProgressEvent event) {
        // The event fields are used by value: getTimestamp is compared with the news id, and
        // getChannelId is written as the new comment count, both in the row and in the cached
        // list.
        if (currentPosition >= 0 && adapter.getItem(currentPosition) != null && adapter.getItem(currentPosition).getNews_id() == event.getTimestamp()) {
            adapter.getItem(currentPosition).setReview_count(event.getChannelId());
            // Keep the cached list in sync with the new comment count
            updateCachedCommentCount(adapter.getItem(currentPosition).getNews_id(), event.getChannelId());
            adapter.notifyItemChanged(currentPosition);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible() is true when the fragment is added, shown and attached; only in that state
        // does resume do the UI and polling work below.
        if (!isVisible()) return;

        if (adapter != null && adapter.getShareDialog() != null) {
            adapter.getShareDialog().dismissProgress();
        }

        // System UI is restored unless the current player is in full screen, so returning to a
        // full-screen player leaves its UI state unchanged.
        if (JZVideoPlayerManager.getCurrentJzvd() != null) {
            if (JZVideoPlayerManager.getCurrentJzvd().currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                NewsVideoJZVideoPlayer.showSystemUi(activity);
            }
        } else {
            NewsVideoJZVideoPlayer.showSystemUi(activity);
        }

        StatusBarUtil.setTranslucentForImageViewInFragment(activity, 0, null);

        // Resume live status polling
        presenter.startLiveStatusPolling(adapter.getPrependedNewsIds());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollPositionEvent(final IndexEvent event) {
        // Posted to the RecyclerView's queue so the scroll runs after any pending layout pass.
        // onAutoPlayNext posts one of these events with its state value as the index.
        mRvVideoNews.post(new Runnable() {
            @Override
            public void run() {
                mRvVideoNews.scrollToPosition(event.getIndex());
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // On stop, the adapter's video-play dialog is closed if it is showing.
        if (adapter != null && adapter.getVideoPlayDialog() != null && adapter.getVideoPlayDialog().isShowing()) {
            adapter.getVideoPlayDialog().dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateVideoPlayTimes(PositionEvent event) {
        // Follows the same pattern as the comment-count handler: getTime is matched against the
        // news id, and getPosition becomes the play count.
        if (currentPosition >= 0 && adapter.getItem(currentPosition) != null && adapter.getItem(currentPosition).getNews_id() == event.getTime()) {
            adapter.getItem(currentPosition).setPlay_count(event.getPosition());
            adapter.notifyItemChanged(currentPosition);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFragmentHideEvent(ExitEvent event) {
        // Stops all inline playback and clears the adapter's playing view when an ExitEvent
        // arrives.
        adapter.resetPlayingView();
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Each branch matches the type given to loadLiveNews: 100 is the background check, 5 the
     * cached list, 1 the first load, 2 a pull refresh, 3 the next page by cursor and 4 the
     * fallback page. Whatever the type, the channel's last-visible time is saved at the end.
     */
    @Override
    public void onDataLoaded(int type, List<VideoNews> bean) {
        if (type == 100) {
            // A background result replaces the list and scrolls to the top only when it is
            // non-empty, and it does not rewrite the cache. An empty result leaves the current
            // rows alone.
            if (!bean.isEmpty()) {
                adapter.setNewData(bean);
                mRvVideoNews.scrollToPosition(0);
                reportVisibleItems();
            }
            loadNewsIfNeeded();
        }
        if (type == 5) {
            if (bean.isEmpty()) {
                // An empty cached list moves on to a type 1 request with index 0.
                presenter.loadLiveNews(1, channelId, 0, recommendType, -1);
            } else {
                adapter.setNewData(bean);
                stateView.showContent();
                reportVisibleItems();
            }
        }
        if (type == 1) {
            if (bean.isEmpty()) {
                // An empty first load retries as a page request from index 0. If that is also
                // empty, the empty view appears with a tap-to-reload handler.
                presenter.loadLiveNews(3, channelId, 0, recommendType, -1);
            } else {
                // The fresh list is cached and the auto-refresh time stamped before the content
                // view is shown.
                cacheVideoList(bean);
                adapter.setNewData(bean);
                stateView.showContent();
                PreferenceUtils.putNoClearLong(activity, "list_auto_refresh_time_millis_video", System.currentTimeMillis());
                reportVisibleItems();
            }
            loadNewsIfNeeded();
        }
        if (type == 2) {
            mRefreshLayout.finishRefresh();
            if (bean.isEmpty()) {
                // With no items, the tip shows the refresh text formatted with 0, and a "no news"
                // toast follows.
                mTipView.showText(String.format(AppUtils.getString(R.string.news_refresh_text), bean.size()));
                AppUtils.showToastRes(R.string.no_news_now);
            } else {
                // With the flag on, the new list replaces the old one and the tip shows the
                // "today" text. Otherwise insertRecommend merges it in and the tip counts one less
                // than returned, so 8 items read as 7. In both cases only the returned items are
                // cached, not the merged list.
                if (ChannelUtils.isEnabledFlag(recommendType)) {
                    adapter.setNewData(bean);
                    mTipView.showText(AppUtils.getString(R.string.news_refresh_text_today));
                } else {
                    adapter.insertRecommend(bean);
                    mTipView.showText(String.format(AppUtils.getString(R.string.news_refresh_text), bean.size() - 1));
                }
                cacheVideoList(bean);
                PreferenceUtils.putNoClearLong(activity, "list_auto_refresh_time_millis_video", System.currentTimeMillis());
                reportVisibleItems();
            }
            loadNewsIfNeeded();
        }
        if (type == 3) {
            if (bean.isEmpty()) {
                // An empty page on an empty list shows the empty view. On a non-empty list, the
                // flag decides: when on, load more ends; when off, loadMoreFallback is set and a
                // type 4 request goes out at once.
                if (adapter.getData().isEmpty()) {
                    stateView.showEmpty().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                } else {
                    if (ChannelUtils.isEnabledFlag(recommendType)) {
                        adapter.loadMoreEnd();
                        mRefreshLayout.finishLoadMore();
                    } else {
                        loadMoreFallback = true;
                        requestMoreVideos();
                    }
                }
            } else {
                // A page that arrives into an empty list acts as a first load: it is cached,
                // stamped and the content view replaces the loading one before the rows are
                // appended.
                if (adapter.getData().isEmpty()) {
                    cacheVideoList(bean);
                    stateView.showContent();
                    PreferenceUtils.putNoClearLong(activity, "list_auto_refresh_time_millis_video", System.currentTimeMillis());
                }
                adapter.appendData(bean);
                adapter.loadMoreComplete();
                mRefreshLayout.finishLoadMore();
            }
        }
        if (type == 4) {
            // Fallback pages end load more on an empty result and otherwise append the items and
            // complete.
            if (bean.isEmpty()) {
                adapter.loadMoreEnd();
                mRefreshLayout.finishLoadMore();
            } else {
                adapter.appendData(bean);
                adapter.loadMoreComplete();
                mRefreshLayout.finishLoadMore();
            }
        }

        CountFormatter.saveLastVisibleTime(activity, channelId);
    }

    private List<VideoNews> loadCachedVideoList() {
        // Reads the JSON stored by cacheVideoList for this channel. Every caller treats null and
        // an empty list alike as no cache.
        String json = PreferenceUtils.getUserString(activity, "video_list_bean_json_" + channelId);
        return (List<VideoNews>) JsonUtils.fromJsonType(json, new TypeToken<List<VideoNews>>() {
        }.getType());
    }

    private long getCacheTime() {
        return PreferenceUtils.getUserLong(activity, "video_list_bean_time_json_" + channelId);
    }

    private boolean isCacheExpired() {
        long cacheTime = getCacheTime();
        // Age is measured from the last cacheVideoList write. Five minutes is 300,000 ms, so a
        // list written 4 minutes ago (240,000 ms) is still fresh and one written 6 minutes ago is
        // expired.
        long elapsed = System.currentTimeMillis() - cacheTime;

        long cacheDuration = 5 * 60 * 1000;

        return elapsed > cacheDuration;
    }

    // --- LiveView interface ---

    @Override
    public void showLiveNewsStatus(List<VideoLiveNewsStatus> statusList) {
        // Live-status polling results are handed straight to the adapter.
        adapter.updateLiveStatus(statusList);
    }

    public void requestMoreVideos() {
        // Normal paging sends the adapter's last index and last release timestamp as the cursor.
        // After the fallback switch, type 4 requests send -1 for both, and nothing in this class
        // clears the switch again.
        if (loadMoreFallback) {
            presenter.loadLiveNews(4, channelId, -1, recommendType, -1);
        } else {
            presenter.loadLiveNews(3, channelId, adapter.getLastIndex(), recommendType, adapter.getLastReleaseTimestamp());
        }
    }

    /** Set once a load-more returned empty; later load-more requests then use the fallback request. */
    private boolean loadMoreFallback = false;

    /**
     * Updates the comment count of a news item in the cached video list.
     */
    public void updateCachedCommentCount(long newsId, int newCount) {
        // Rewrites the whole cached list after the first matching id. This also stamps a new cache
        // time, so the five-minute expiry restarts from this edit. With no cache or no match,
        // storage is left unchanged.
        List<VideoNews> cached = loadCachedVideoList();
        if (cached == null || cached.isEmpty()) return;
        for (VideoNews news : cached) {
            if (news.getNews_id() == newsId) {
                news.setReview_count(newCount);
                cacheVideoList(cached);
                break;
            }
        }
    }

    private void cacheVideoList(List<VideoNews> beanList) {
        // Writes two per-channel keys; channel 12, for example, uses video_list_bean_json_12 and
        // video_list_bean_time_json_12. The time key is what isCacheExpired measures.
        PreferenceUtils.putUserString(activity, "video_list_bean_json_" + channelId, JsonUtils.toJson(beanList));
        PreferenceUtils.putUserLong(activity, "video_list_bean_time_json_" + channelId, System.currentTimeMillis());
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // While the tip animates, the refresh layout's top margin follows the tip's offset, so the
        // list sits just below the tip.
        mTipView.setOnTipViewListenenr(new TipView.OnTipViewListener() {
            @Override
            public void onProgress(float offset) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRefreshLayout.getLayoutParams();
                layoutParams.topMargin = (int) offset;
                mRefreshLayout.setLayoutParams(layoutParams);
            }

            @Override
            public void onTipHidden() {

            }
        });

        mRefreshLayout.setOnMultiListener(new OnMultiListener() {
            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // After a refresh finishes and the header moves back on its own, the margin
                // becomes TIP_HEIGHT minus the header offset. An offset of 10 gives TIP_HEIGHT −
                // 10, so margin plus offset always adds up to TIP_HEIGHT.
                if (mRefreshLayout.getState() == RefreshState.RefreshFinish && !isDragging && offset < TipView.TIP_HEIGHT) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRefreshLayout.getLayoutParams();
                    layoutParams.topMargin = TipView.TIP_HEIGHT - offset;
                    mRefreshLayout.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh goes into the shared refresh handler.
                onBGARefreshLayoutBeginRefreshing(null);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {}
        });

        // The adapter calls onLoadMoreRequested when the list nears its end; the layout's
        // onLoadMore stays empty because its load more is disabled.
        adapter.setOnLoadMoreListener(this, mRvVideoNews);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Pinned rows are those with is_top equal to 1.
                boolean isTop = adapter.getItem(position).getIs_top() == 1;

                if (adapter.getItem(position).getShow_type() == 2
                        && adapter.getItem(position).getNews_type() != 6) {
                    // Items with show type 2, other than news type 6, open in the outer-chain
                    // page. Pinned items pass 98 and others pass 7; the first thumbnail, or an
                    // empty string when there is none.
                    OuterChainActivity.Companion.start(getActivity(), adapter.getItem(position).getSource_url() != null ? adapter.getItem(position).getSource_url() : ""
                            , adapter.getItem(position).getNews_id()
                            , 1
                            , adapter.getItem(position).getNews_id()
                            , adapter.getItem(position).getThumbs() != null && adapter.getItem(position).getThumbs().size() > 0 ? adapter.getItem(position).getThumbs().get(0) : ""
                            , adapter.getItem(position).getTitle()
                            , adapter.getItem(position).getSummary()
                            , adapter.getItem(position).getReview_count()
                            , position
                            , isTop ? 98 : 7
                            , channelId);

                } else {
                    // Item type 5 opens nothing, but the batch number below is still recorded.
                    if (adapter.getItem(position).getItemType() == 5) {
                        // nothing to open for this item type
                    } else if (adapter.getItem(position).getItemType() == 99) {
                        // Item type 99 works as a refresh prompt: it scrolls to the top and starts
                        // the same pull refresh.
                        mRvVideoNews.scrollToPosition(0);
                        mRefreshLayout.autoRefresh();
                    } else if (adapter.getItem(position).getItemType() == 2) {
                        // 直播预告不支持点击
                        if (adapter.getItem(position).getVideoLiveStatus() != null
                                && adapter.getItem(position).getVideoLiveStatus() == VideoLiveStatus.WAIT) {
                            return;
                        }

                        // A live preview in the WAIT state returned above, before currentPosition
                        // or lastBatchNo could change. Only a LIVING item passes its video URL as
                        // the stream; every other state passes null.
                        currentPosition = position;
                        String videoStreamUrl = (adapter.getItem(position).getVideoLiveStatus() != null
                                && adapter.getItem(position).getVideoLiveStatus() == VideoLiveStatus.LIVING)
                                ? adapter.getItem(position).getVideo_url()
                                : null;
                        Long newsId = adapter.getItem(position).getNews_id();
                        VideoLiveDetailActivity.startWithComments(view.getContext(), newsId, videoStreamUrl
                                , adapter.getItem(position).getVideo_size()
                                , null
                                , channelId
                                , false
                                , adapter.getItem(position).getAuthor(), adapter.getItem(position).getTitle()
                                , adapter.getItem(position).getRelease_timestamp()
                                , adapter.getItem(position).getClick_count()
                                , channelName
                                , 8
                        );
                    } else {
                        // Other rows open the video detail page with the URL list and play count,
                        // then post behaviour code 1 with the news id.
                        currentPosition = position;
                        Long newsId = adapter.getItem(position).getNews_id();
                        VideoDetailActivity.startWithUrlList(view.getContext(), newsId, adapter.getItem(position).getVideo_url()
                                , adapter.getItem(position).getVideo_size()
                                , adapter.getItem(position).getVideo_urls()
                                , channelId
                                , false
                                , adapter.getItem(position).getAuthor(), adapter.getItem(position).getTitle()
                                , adapter.getItem(position).getRelease_timestamp()
                                , adapter.getItem(position).getPlay_count()
                                , channelName
                                , 8
                        );

                        VideoActionBehaviour.postNewBehaviour(activity, 1
                                , String.format("视频/%s", channelName), newsId + "");
                    }
                }

                // Recorded for every click except a waiting live preview, which returns earlier.
                NewsDetailBehaviour.lastBatchNo = adapter.getItem(position).getBatch_no();
            }
        });

        adapter.setListener(new VideoNewsAdapter.VideoItemListener() {
            @Override
            public void onPraiseClick(int position, boolean is_tread) {
                // Live items call likeLive with the inverse of is_tread. Other items call
                // cancelLiveLike when is_tread is set and praiseLive otherwise.
                if (adapter.getItem(position).getVideoType() == VideoNews.VideoType.LIVE) {
                    if (is_tread) {
                        presenter.likeLive(adapter.getItem(position).getNews_id(), false);
                    } else {
                        presenter.likeLive(adapter.getItem(position).getNews_id(), true);
                    }
                } else if (is_tread) {
                    presenter.cancelLiveLike(adapter.getItem(position).getNews_id());
                } else {
                    presenter.praiseLive(adapter.getItem(position).getNews_id());
                }
            }

            @Override
            public void onFavoriteClick(int position, boolean is_favorite) {
                // The current favorite flag picks the opposite action: unfavorite when set,
                // favorite when not.
                if (is_favorite) {
                    presenter.unfavoriteLive(adapter.getItem(position).getNews_id());
                } else {
                    presenter.favoriteLive(adapter.getItem(position).getNews_id());
                }
            }

            @Override
            public void onAutoPlayNext(int state) {
                // Posts the state as an IndexEvent, which onScrollPositionEvent then uses as a
                // scroll index.
                IndexEvent.post(state);
                autoPlayPending = true;
            }

            @Override
            public void onPlayerStateChange(int state, int position) {

            }

            @Override
            public void onPlayProgress(int progress, int position) {
                // The first progress report after an adapter-started auto play only clears that
                // flag and returns, so that report cannot trigger a scroll.
                if (adapter != null && adapter.isAutoPlaying()) {
                    adapter.setAutoPlaying(false);
                    return;
                }

                // A progress of 1 moves playback on to the next row after 200 ms, unless the
                // isAutoVideoPlay setting (default true) is off.
                if (progress == 1 && PreferenceUtils.getNoClearBoolean(activity, "isAutoVideoPlay", true)) {
                    scrollAndPlayVideo(position, 200L);
                }
            }

            @Override
            public void onPlayerComplete(int position) {

            }

            @Override
            public void onItemPlay(int position) {
                // Negative positions are ignored, and live rows return before any play count is
                // sent.
                if (position < 0) {
                    return;
                }

                // 直播流不上报播放量
                if (adapter.getItem(position).getVideoType() == VideoNews.VideoType.LIVE) {
                    return;
                }

                // For non-live rows, one play is counted and behaviour code 5 is posted with the
                // news id.
                presenter.addPlayCount(adapter.getItem(position).getNews_id());
                VideoActionBehaviour.postNewBehaviour(activity, 5
                        , String.format("视频/%s", channelName), adapter.getItem(position).getNews_id() + "");
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_close_ad) {
                    // The close button on an ad row removes that ad from the adapter.
                    VideoListFragment.this.adapter.removeAd(position);
                }
            }
        });

        mRvVideoNews.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // While the play dialog is showing, attaching rows are left untouched.
                if (adapter.getVideoPlayDialog() != null && adapter.getVideoPlayDialog().isShowing()) {
                    return;
                }
                JZVideoPlayer videoJzvdStd = view.findViewById(R.id.video_player);
                // A reattached row whose player is still playing keeps its duration label and
                // bottom mask hidden.
                if (videoJzvdStd != null && videoJzvdStd.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING) {
                    if (view.findViewById(R.id.tv_duration) != null) {
                        view.findViewById(R.id.tv_duration).setVisibility(View.GONE);
                    }
                    if (view.findViewById(R.id.v_bottom_mask) != null) {
                        view.findViewById(R.id.v_bottom_mask).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (adapter.getVideoPlayDialog() != null && adapter.getVideoPlayDialog().isShowing()) {
                    return;
                }
                JZVideoPlayer videoJzvdStd = view.findViewById(R.id.video_player);
                // A row leaving the screen releases playback only if its player holds the current
                // data source; the match is by source, not by position.
                if (videoJzvdStd != null && JZUtils.dataSourceObjectsContainsUri(videoJzvdStd.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer.releaseAllVideos();
                }

                View duration = view.findViewById(R.id.tv_duration);
                View liveStatus = view.findViewById(R.id.tv_live_status);
                View bottomView = view.findViewById(R.id.v_bottom_mask);

                // Rows lacking either view are skipped. Rows showing a live-status label keep the
                // duration hidden, and all others get the duration and mask back.
                if (duration == null || liveStatus == null) {
                    return;
                }

                if (liveStatus.getVisibility() == View.VISIBLE) {
                    return;
                }

                duration.setVisibility(View.VISIBLE);
                if (bottomView != null) {
                    bottomView.setVisibility(View.VISIBLE);
                }
            }
        });

        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry on the error view reruns the cache-first load.
                loadData();
            }
        });
    }

    private void reportVisibleItems() {
        // Waits 2500 ms, then reports the first-to-last visible range as shown. It skips the
        // report if the RecyclerView reference is null by then.
        AppUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                RecyclerView rv = mRvVideoNews;
                if (rv != null) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                    IntRangeCollector collector = new IntRangeCollector();
                    List<Integer> range = collector.buildRange(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                    postShowBehaviour(range);
                }
            }
        }, 2500);
    }

    private void loadNewsIfNeeded() {
        // Only home channels request the live list; onLiveListLoaded prepends its result.
        if (ChannelUtils.isHomeChannelId(channelId)) {
            presenter.loadLiveList();
        }
    }

    private void postShowBehaviour(List<Integer> range) {
        // An empty range sends nothing. Otherwise the ids and batch numbers at those positions go
        // out as a show behaviour with module type 2.
        if (!range.isEmpty()) {
            String new_ids = adapter.getNewsIds(range);
            NewsShowListBehaviour behaviour = new NewsShowListBehaviour(new_ids, channelId);
            behaviour.setBatch_no_list(adapter.getBatchNos(range));
            behaviour.setModule_type(2);
            behaviour.setIs_search_page(false);
            behaviour.postBehaviour(activity);
        }
    }

    @Override
    protected void loadData() {
        if (presenter == null) {
            return;
        }

        List<VideoNews> cachedBeanList = loadCachedVideoList();
        if (cachedBeanList != null && !cachedBeanList.isEmpty()) {
            onDataLoaded(5, cachedBeanList);
            presenter.loadLiveNews(100, channelId, -1, recommendType, -1);
        } else {
            presenter.loadLiveNews(1, channelId, -1, recommendType, -1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkStateChangeEvent(NetworkStateEvent event) {
    }

    @Override
    public void onLoadMoreFinished() {

    }

    @Override
    public void onLoadMoreFailed() {

    }

    @Override
    public void onLiveListLoaded(List<VideoLive> liveList) {
        // Each live entry is turned into a news row and put in front of the list. Polling then
        // restarts with the ids of all prepended rows.
        List<VideoNews> newsList = new ArrayList<>();
        for (VideoLive live : liveList) {
            newsList.add(live.initVideoNews());
        }
        adapter.prependData(newsList);
        // Poll the live status of the prepended items
        presenter.startLiveStatusPolling(adapter.getPrependedNewsIds());
    }

    @Override
    public void onShowEmpty() {

    }

    @Override
    public void onShowRetry() {

    }

    @Override
    public void onRefreshFinished() {

    }

    @Override
    public void onShowContent() {

    }

    /**
     * Stops the finished video, scrolls the following row to the top and starts its player after
     * delay ms. For example, position 3 targets row 4, or row 5 when row 4 is the type 99 refresh
     * item.
     */
    private void scrollAndPlayVideo(int position, long delay) {
        RecyclerView.ViewHolder target;

        // Playback is released only if the finished row's player holds the current data source.
        target = mRvVideoNews.findViewHolderForAdapterPosition(position);
        if (target != null && target.itemView != null && target.itemView.findViewById(R.id.video_player) != null) {
            JZVideoPlayer currentVideo = target.itemView.findViewById(R.id.video_player);
            
            if (currentVideo != null
                    && JZUtils.dataSourceObjectsContainsUri(currentVideo.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                JZVideoPlayer.releaseAllVideos();
            }
        }
        
        int scrollPosition = position + 1;
        if (adapter.getItem(scrollPosition) != null
                && adapter.getItem(scrollPosition).getItemType() == 99) {
            // skip the refresh item when scrolling on automatically
            scrollPosition++;
        }

        // The scroll is measured from the finished item, so nothing moves once its row is no
        // longer laid out.
        if (target == null) return;
        int targetHeight = target.itemView.getHeight();

        Rect rect = new Rect();
        mRvVideoNews.getGlobalVisibleRect(rect);
        int lastVisiblePosition = rect.bottom - rect.top - targetHeight;

        int firstVisiblePosition = ((LinearLayoutManager) mRvVideoNews.getLayoutManager()).findFirstVisibleItemPosition();
        int difHeight;
        // Child views are indexed from the first visible row. With first visible 2 and target 4,
        // child 2 is the target and its top is the scroll distance. If the target is not laid out,
        // the distance is the finished row's height plus its top, which is its bottom edge.
        if (mRvVideoNews.getChildAt(scrollPosition - firstVisiblePosition) != null) {
            difHeight = mRvVideoNews.getChildAt(scrollPosition - firstVisiblePosition).getTop();
        } else {
            difHeight = targetHeight + mRvVideoNews.getChildAt(position - firstVisiblePosition).getTop();
        }
        lastVisiblePosition /= 2;

        mRvVideoNews.smoothScrollBy(0, difHeight);
        final int currentPosition = scrollPosition;

        // After the delay, the target row is looked up again. If it has a player, the finished row
        // is rebound and the target's player is started; if the row has left the layout, nothing
        // starts.
        mRvVideoNews.postDelayed(new Runnable() {
            @Override
            public void run() {
                RecyclerView.ViewHolder viewHolder = mRvVideoNews.findViewHolderForAdapterPosition(currentPosition);
                if (viewHolder != null && viewHolder.itemView != null
                        && viewHolder.itemView.findViewById(R.id.video_player) != null) {
                    adapter.notifyItemChanged(position);
                    JZVideoPlayer videoPlayer = viewHolder.itemView.findViewById(R.id.video_player);
                    NewsVideoJZVideoPlayer player = (NewsVideoJZVideoPlayer) videoPlayer;
                    player.startVideo();
                }
            }
        }, delay);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Showing and hiding both release all players. The tip and playing-row reset run only once
        // rootView2 exists, and becoming visible may trigger the background refresh.
        super.onVisibilityChanged(visible);
        if (rootView2 != null) {
            if (mTipView.isShowing()) {
                mTipView.dismiss();
                mTipView.setVisibility(View.GONE);
            }
            adapter.resetPlayingView();
        }

        // 在显示或者隐藏的时候都停止视频播放
        JZVideoPlayer.releaseAllVideos();

        if (visible) {
            requestBackgroundRefresh();
        }
    }

    @Override
    public void onLoadError(int type) {
        // Uses the same type table as onDataLoaded. A failed cache-backed load shows the retry
        // view.
        if (type == 5) {
            stateView.showRetry();
        }
        if (type == 1) {
            // A failed first load falls back to the cache only if it was written within the last
            // five minutes, whereas loadData shows a cache of any age.
            List<VideoNews> cachedBeanList = loadCachedVideoList();
            if (cachedBeanList != null && !cachedBeanList.isEmpty() && !isCacheExpired()) {
                onDataLoaded(5, cachedBeanList);
            } else {
                stateView.showRetry();
            }
        }
        if (type == 2) {
            // A failed refresh closes the spinner and tip and shows a network-error toast, leaving
            // the current rows in place.
            mRefreshLayout.finishRefresh();
            mTipView.dismiss();
            AppUtils.showErrorToast(getString(R.string.net_error));
        }
        if (type == 3) {
            // A failed page on an empty list shows the empty view with tap to reload. On a
            // non-empty list, the adapter switches to its failed load-more footer.
            if (adapter.getData().isEmpty()) {
                stateView.showEmpty().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            } else {
                adapter.loadMoreFail();
                mRefreshLayout.finishLoadMore();
            }
        }
        if (type == 4) {
            // A failed fallback page always shows the failed load-more footer, because it only
            // runs when rows are already present.
            adapter.loadMoreFail();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onEmptyTextInflated(TextView emptyView) {
        // Sets the channel's empty-list message once the empty view is inflated.
        emptyView.setText(R.string.video_list_empty);
    }
}

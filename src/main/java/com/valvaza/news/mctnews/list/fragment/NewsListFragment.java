/*
 * Shows one channel's news feed, fed by NewsListPresenter through the ChannelListView callbacks,
 * and keeps a per-channel JSON copy of the rows in preferences. loadData shows that cache or asks
 * the presenter for page 1. Pull-to-refresh, RefreshEvent and expiry checks reload the list, and
 * the adapter's load-more hook pages from the last non-pinned index. Row taps route to detail
 * screens by item type and collect the clicked ids that postExitBehaviour reports. One autoplaying
 * video is tracked in playingPosition, which the scroll, pause, removal and data-reset paths all
 * keep in step, while EventBus subscribers keep praise, favorite and comment counts in sync.
 */
package com.valvaza.news.mctnews.list.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaychan.uikit.refreshlayout.BGARefreshLayout;
import com.github.nukc.stateview.StateView;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;
import com.socks.library.KLog;
import com.valvaza.news.event2.NewsIdEvent;
import com.valvaza.news.g.event.CommentEvent;
import com.valvaza.news.g.event.LongEvent;
import com.valvaza.news.event3.CommentCountEvent;
import com.valvaza.news.event.AppExitEvent;
import com.valvaza.news.event.ChannelListShowEvent;
import com.valvaza.news.event.DisplaySummaryEvent;
import com.valvaza.news.event.ExpireRefreshNewsEvent;
import com.valvaza.news.event.FontSizeChangeEvent;
import com.valvaza.news.event.HomeChannelRefreshEvent;
import com.valvaza.news.event.NetworkStateEvent;
import com.valvaza.news.event.RefreshEvent;
import com.valvaza.news.event.basic.StatusEvent;
import com.valvaza.news.readtrack.IdEvent;
import com.valvaza.news.event4.ArticleFlagEvent;
import com.valvaza.news.event4.ArticleMarkEvent;
import com.valvaza.news.event4.ArticleStateEvent;
import com.valvaza.news.event4.NewsIdPositionEvent;
import com.valvaza.news.event4.SimpleEvent;
import com.valvaza.news.base.adapter.NewsListAdapter2;
import com.valvaza.news.feed.presenter.NewsListPresenter;
import com.valvaza.news.dynamic.view.ChannelListView;
import com.valvaza.news.link.LinkRouter;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctbase.AppLoadMoreView;
import com.valvaza.news.mctbase.BaseFragment3;
import com.valvaza.news.mctbase.UrlManager;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctbase.widget.OnItemClickListener;
import com.valvaza.news.mctbase.widget.TipView;
import com.valvaza.news.mctchannel.bean.ChannelListAd;
import com.valvaza.news.mctchannel.bean.ChannelListBean3_5;
import com.valvaza.news.mctlife.activity.LifeItemActivity;
import com.valvaza.news.mctmine.activity.UserDynamicActivity2;
import com.valvaza.news.mctnews.bean.ExtraNewsTopData;
import com.valvaza.news.mctnews.detail.behaviour.NewsDetailBehaviour;
import com.valvaza.news.mctnews.list.behaviour.NewsShowListBehaviour;
import com.valvaza.news.mctnews.list.widget.WrapContentLinearLayoutManager;
import com.valvaza.news.mctnews.list.widget.DislikeDialog;
import com.valvaza.news.mctnews.utils.GuidePopManager;
import com.valvaza.news.mctnews.utils.NewsTopCache;
import com.valvaza.news.mctshare.bean.MoreDialogBean;
import com.valvaza.news.mctshare.widget.MoreDialog;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ChannelUtils;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.IntRangeCollector;
import com.valvaza.news.mctutils.JsonUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.NewsRouter;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctvideo.activity.VideoDetailActivity;
import com.valvaza.news.mctvideo.entity.VideoNews;
import com.valvaza.news.mctvideo.widget.AutoPlayNewsVideoJZVideoPlayer;
import com.valvaza.news.mctvideo.widget.NewsVideoJZVideoPlayer;
import com.valvaza.news.mvvm.common.behaviour.ClickActionBehaviour;
import com.valvaza.news.mvvm.common.behaviour.ClickSpecialActionValue;
import com.valvaza.news.mvvm.common.behaviour.DynamicReadBehaviour;
import com.valvaza.news.mvvm.common.data.model.CommonModel;
import com.valvaza.news.mvvm.common.data.model.ShortVideo;
import com.valvaza.news.mvvm.common.widget.ValvazaRefreshHeader;
import com.valvaza.news.mvvm.common.widget.component.LifecycleHandler;
import com.valvaza.news.mvvm.module.hottopics.HotTopicRankActivity;
import com.valvaza.news.mvvm.module.hottopics.widget.LikeView;
import com.valvaza.news.mvvm.module.news.NewsMoreMenuDialog;
import com.valvaza.news.mvvm.module.news.OuterChainActivity;
import com.valvaza.news.mvvm.module.news.RecommendDynamicActivity;
import com.valvaza.news.mvvm.module.shortvideo.RecommendShortVideoActivity;
import com.valvaza.news.mvvm.module.video.VideoRecommendActivity;
import com.valvaza.news.video.event.VideoProgressEvent;
import com.valvaza.newslite.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, the adapter's load-more listener and the callback for the
 * dislike and more-menu dialogs, so removal and favorite results from those dialogs arrive through
 * the overridden methods below.
 */
public class NewsListFragment extends BaseFragment3<NewsListPresenter> implements ChannelListView, BaseQuickAdapter.RequestLoadMoreListener,
        DislikeDialog.DislikeCallback,
        NewsMoreMenuDialog.OnMenuActionListener {

    @BindView(R.id.rv_news)
    protected RecyclerView mRvNews;

    /**
     * Hosts the refresh header. Its own load-more is switched off in initView, so paging comes
     * from the adapter's listener instead.
     */
    @BindView(R.id.refresh_layout)
    protected SmartRefreshLayout mRefreshLayout;

    /**
     * Banner that shows the refresh count. While it animates, its onProgress callback moves the
     * refresh layout's top margin along with it.
     */
    @BindView(R.id.tip_view)
    protected TipView mTipView;

    /**
     * Built in initView around cachedNewsList, so most methods below assume initView has run.
     * getData() is the live list whose positions every click and event handler indexes.
     */
    protected NewsListAdapter2 newsAdapter;

    /**
     * 频道id
     */
    protected String channelId = "-1";

    /**
     * Once true, onLoadMoreRequested stops normal paging: a non-recommend channel asks
     * loadChannelList again, and a recommend channel just ends load-more.
     */
    protected boolean loadMoreEnded;

    /**
     * Backing list handed to the adapter at construction. It starts empty, and this class does
     * nothing else with it.
     */
    protected ArrayList<ChannelListBean3_5> cachedNewsList = new ArrayList<>();

    /**
     * 频道名称
     */
    protected String categoryName;
    /**
     * News ids tapped since the last full list load, each kept once. showChannelList replaces it
     * with a new list, and postExitBehaviour sends it as a comma-separated string.
     */
    protected ArrayList<Long> clickedNewsIds = new ArrayList<>();
    /**
     * Holds the cache-reading and cache-writing subscriptions. onDestroy clears it, which disposes
     * any that are still pending.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * True when this class started the refresh itself, through a tap on a refresh row or a
     * RefreshEvent. onBGARefreshLayoutBeginRefreshing then keeps the refresh_animation_need
     * preference and resets the flag.
     */
    private boolean showRefreshAnimation = false;
    /**
     * Last share dialog built. showShareDialog toggles it, and onResume hides its progress view.
     */
    private MoreDialog moreDialog = null;

    /**
     * Position of the last row opened by handleItemClick. It defaults to 0, and
     * onNewsDetailDislikeEvent compares the news id at that position before removing the row.
     */
    protected int lastClickedPosition;

    /**
     * Topic data from the presenter. Its topic version is sent with every load request, and 0 is
     * sent while it is null. For channels 82 and 83 it is also persisted by showTopData and
     * restored in initData.
     */
    ExtraNewsTopData extraTopData = null;

    /**
     * Adapter position of the row whose video is playing, or -1 for none. Every stop path shows
     * that row's cover again and then resets this to -1.
     */
    private int playingPosition = -1;
    /**
     * Follows onResume and onPause. While it is false, the adapter's play-state listener releases
     * all players.
     */
    private boolean isResumed = false;

    /**
     * Position at which the more menu was opened. onDislikeSuccess removes the row at this
     * position.
     */
    protected int clickedPosition;

    /**
     * Set by showEmptyView and cleared by showSubscribed. When it is true, onRefreshEvent reloads
     * through the state view instead of calling autoRefresh.
     */
    protected boolean isEmptyState;

    /**
     * Collects the visible ranges during one scroll gesture. The scroll listener creates it lazily
     * and sets it to null when scrolling goes idle.
     */
    protected IntRangeCollector scrollRecorder;

    /**
     * Read from the recommend_type argument. ChannelUtils.isEnabledFlag on this value selects
     * recommend behaviour for the refresh tip and for paging.
     */
    int recommendType;
    /**
     * Same instance that initView sets on mRvNews. showDislikeGuide returns early while it is
     * null.
     */
    private WrapContentLinearLayoutManager layoutManager;

    /**
     * Two-step delay for auto-play. Message 100 queues message 101 after 800 ms, and message 101
     * runs autoPlayVisibleVideo only if the list view and adapter exist and the adapter holds
     * rows. onResume sends 100, and onPause removes every pending message, so nothing starts after
     * pausing.
     */
    private LifecycleHandler handler = new LifecycleHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 100:
                    handler.sendEmptyMessageDelayed(101, 800);
                    break;
                case 101:
                    if (mRvNews != null && newsAdapter != null && !newsAdapter.getData().isEmpty()) {
                        // 延迟后自动播放可视区域视频
                        autoPlayVisibleVideo();
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback as
            // well.
            return false;
        }
    }, this);


    /**
     * @param id           频道id
     * @param categoryName 频道名称
     * @param recommType   推荐类型
     */
    public static NewsListFragment newInstance(int id, String categoryName, int recommType) {
        // Packs the channel id, name and recommend type into the arguments. initView reads id into
        // channelId, and initData reads name and recommend_type.
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("name", categoryName);
        bundle.putInt("recommend_type", recommType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nykx_news_list;
    }

    /**
     * 频道可见时间过期后刷新列表
     */
    private void reloadIfStale() {
        // Reloads only a list that already has rows and whose last visible time for this channel
        // has expired according to NewsTopCache; markChannelVisited stores that time. channelId
        // always parses, because initView builds it from an int argument.
        if (newsAdapter != null && newsAdapter.getData().size() > 0 && NewsTopCache.isVisibleTimeExpired(activity, channelId)) {
            presenter.refreshChannelNews(1, Integer.valueOf(channelId), 0L, 0, 1, recommendType, -1, extraTopData == null ? 0 : extraTopData.getTopicVersion());
        }
    }

    private void postChannelEvent() {
        // Only home channels fire HomeChannelRefreshEvent. It is fired after every showChannelList
        // and every onError.
        if (ChannelUtils.isHomeChannelCode(channelId)) {
            EventBus.getDefault().post(new HomeChannelRefreshEvent());
        }
    }

    /**
     * 停止视频播放
     */
    private void stopVideoPlayback() {
        // Releases every JZ player, not only the one at playingPosition, then restores the cover
        // of the recorded row before clearing the position.
        JZVideoPlayer.releaseAllVideos();
        newsAdapter.showOverlayAt(playingPosition);
        playingPosition = -1;
    }

    /**
     * 自动播放可视区域视频
     */
    private void autoPlayVisibleVideo() {
        // Runs first so that a player already scrolled partly out of view is stopped before a new
        // candidate is picked.
        releaseInvisibleVideo();

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }

        // 移动网络下是否自动播放视频
        if (NetworkUtils.isNetworkAvailable(getActivity()) && !JZUtils.isWifiConnected(getActivity())) {
            // On a non-Wi-Fi connection, playback continues only when the isAutoVideoPlayWifi
            // preference is true, and that preference defaults to false.
            if (!PreferenceUtils.getNoClearBoolean(getActivity(), "isAutoVideoPlayWifi", false)) {
                return;
            }
        }

        // The cast below requires a LinearLayoutManager. A null manager ends the call with nothing
        // played.
        if (mRvNews.getLayoutManager() == null) {
            return;
        }
        LinearLayoutManager llm = (LinearLayoutManager) mRvNews.getLayoutManager();

        // 1.自动播放可视区域第1个遇到的视频
        int first = llm.findFirstVisibleItemPosition();
        int last = llm.findLastVisibleItemPosition();
        // Scans the visible rows from top to bottom and stops at the first one whose player is at
        // least half shown. Rows without a video_player view are skipped, and a video_player that
        // is not an AutoPlayNewsVideoJZVideoPlayer would fail the cast.
        for (int i = first; i <= last; i++) {
            if (llm.findViewByPosition(i) != null && llm.findViewByPosition(i).findViewById(R.id.video_player) != null) {
                AutoPlayNewsVideoJZVideoPlayer videoPlayer = (AutoPlayNewsVideoJZVideoPlayer) llm.findViewByPosition(i).findViewById(R.id.video_player);
                Rect rect = new Rect();
                videoPlayer.getLocalVisibleRect(rect);
                int windowHeight = videoPlayer.getMeasuredHeight();
                // getLocalVisibleRect gives the visible part in the player's own coordinates, and
                // both edges must lie within 0..height. For a player measured at 400 px with its
                // top 150 px clipped, rect is 150..400 and the visible height is 250, which is at
                // least 200, so the row is chosen. With 250 px clipped, 150 is under 200 and the
                // scan moves on.
                if (rect.top >= 0 && rect.top <= windowHeight && rect.bottom >= 0 && rect.bottom <= windowHeight) {
                    int videoHeight = rect.bottom - rect.top;
                    if (videoHeight >= windowHeight / 2) {
                        // 2.播放前停掉其它视频
                        if (playingPosition != i) {
                            // Only a different row causes a release. If the chosen row is already
                            // playingPosition, nothing is torn down here.
                            JZVideoPlayer.releaseAllVideos();
                            // 重置之前正在播放的封面
                            newsAdapter.showOverlayAt(playingPosition);

                            // 记录当前视频位置
                            playingPosition = i;
                        }
                        break;
                    }
                }
            }
        }

        // 3.当前视频没有在播放时开始播放
        if (playingPosition >= 0 && llm.findViewByPosition(playingPosition) != null && llm.findViewByPosition(playingPosition).findViewById(R.id.video_player) != null) {
            // Starts the recorded player only if it is not already current, so repeated calls
            // while scrolling do not restart a running video. The cover is hidden only when
            // playback is started here.
            AutoPlayNewsVideoJZVideoPlayer videoPlayer = (AutoPlayNewsVideoJZVideoPlayer) llm.findViewByPosition(playingPosition).findViewById(R.id.video_player);
            if (!videoPlayer.isCurrentPlay()) {
                videoPlayer.startVideo();

                // 隐藏封面
                newsAdapter.hideOverlayAt(playingPosition);
            }
        }
    }

    /**
     * 上报可见item展示行为
     */
    private void reportVisibleItems() {
        // After a 2.5 s delay, reports every position from first to last visible. The mRvNews
        // check skips the report if the view binding is gone by then.
        AppUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {

                if (mRvNews != null) {
                    LinearLayoutManager lm = (LinearLayoutManager) mRvNews.getLayoutManager();
                    IntRangeCollector rangeCollector = new IntRangeCollector();
                    List<Integer> positions = rangeCollector.buildRange(lm.findFirstVisibleItemPosition(), lm.findLastVisibleItemPosition());
                    postListShowBehaviour(positions);
                }
            }
        }, 2500);
    }

    /**
     * 记录列表页列表展示行为
     *
     */
    private void postListShowBehaviour(List<Integer> positions) {
        // An empty position list sends nothing. Otherwise the adapter joins the news ids and the
        // batch numbers of those positions into one NewsShowListBehaviour, marked as module type 1
        // and not a search page.
        if (!positions.isEmpty()) {
            String newsId = newsAdapter.joinNewsIds(positions);
            NewsShowListBehaviour underline = new NewsShowListBehaviour(newsId, Integer.valueOf(channelId));
            underline.setBatch_no_list(newsAdapter.joinBatchNos(positions));
            underline.setModule_type(1);
            underline.setIs_search_page(false);
            underline.postBehaviour(activity);
        }
    }

    private void showShareDialog(final int position) {
        // position is captured when the share button is tapped and reused by the report callback
        // below, which removes that row later.
        final ChannelListBean3_5 item = newsAdapter.getItem(position);
        // Tapping share while the dialog is open only hides it, and no new dialog is built.
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.hide();
        } else {
            String urlLink = "";
            // Outer-link rows (show_type 2 with a news_type other than 6) share their source URL,
            // and every other row shares share_link. If the chosen link is empty, no dialog is
            // shown.
            if (item.getShow_type() == 2 && item.getNews_type() != 6) {
                urlLink = item.getSource_url();
            } else {
                urlLink = item.getShare_link();
            }
            if (TextUtils.isEmpty(urlLink)) {
                return;
            }
            String imageUrl = "";
            if (item.getThumbs() != null && item.getThumbs().size() > 0) {
                imageUrl = item.getThumbs().get(0);
            }

            MoreDialogBean moreDialogBean;
            // Rows with news_type 5 get an empty summary plus a forward title, while other rows
            // carry their summary. Both branches mark outer links the same way.
            if (item.getNews_type() == 5) {
                moreDialogBean = new MoreDialogBean(item.getTitle(), "", imageUrl, urlLink, item.getNews_id(), item.getNews_type(), item.isIs_favorite());
                moreDialogBean.setAuthorName(item.getAuthor());
                moreDialogBean.setForwordTitle(item.getTitle());
                moreDialogBean.setOriginalNewsType(item.getNews_type());
                if (item.getShow_type() == 2 && item.getNews_type() != 6) {//外链
                    moreDialogBean.setOuterChain(true);
                }
            } else {
                moreDialogBean = new MoreDialogBean(item.getTitle(), item.getSummary(), imageUrl, urlLink, item.getNews_id(), item.getNews_type(), item.isIs_favorite());
                moreDialogBean.setAuthorName(item.getAuthor());
                moreDialogBean.setOriginalNewsType(item.getNews_type());
                if (item.getShow_type() == 2 && item.getNews_type() != 6) {//外链
                    moreDialogBean.setOuterChain(true);
                }
            }
            // A new dialog is built on each open. The previous instance is replaced, not reused.
            moreDialog = new MoreDialog(getActivity(), moreDialogBean, item.getNews_id());
            moreDialog.setButtonsVisible(true, true, true);
            moreDialog.showAtBottom();
            moreDialog.setCallbackEnabled(true);


            moreDialog.setOnMoreDialogButtonClickListener(new MoreDialog.ButtonClickListener() {
                @Override
                public void onFavoriteToggled(boolean b) {

                }

                @Override
                public void onRepublishRequested() {

                }

                @Override
                public void onReportRequested() {
                    // Reporting removes the row at the captured position and stops its video if
                    // that row was the one playing.
                    newsAdapter.removeItem(position);
                    if (position == playingPosition) {//关闭视频
                        stopVideoPlayback();
                    }
                }
            });
        }
    }


    /**
     * 普通列表点击
     *
     */
    private void handleItemClick(View view, final int position, final boolean isComment) {
        // Pinned rows (is_top 1) report source code 98 and all others report 7. The same value is
        // passed to every detail screen below.
        boolean top = newsAdapter.getItemAt(position).isIs_top() == 1 ? true : false;
        DynamicReadBehaviour.Companion.postDynamicReadBehaviour(view.getContext(), newsAdapter.getItemAt(position).getNews_id(),
                newsAdapter.getItemAt(position).getBatch_no() == null ? "" : newsAdapter.getItemAt(position).getBatch_no(),
                Integer.valueOf(channelId), DynamicReadBehaviour.Companion.getACTION_CLICKINTO(), top ? 98 : 7);

        // Outer-link items open in OuterChainActivity. This branch passes the first thumbnail, or
        // an empty string when there is none. It marks the row read but does not record
        // a click id.
        if (newsAdapter.getItemAt(position).getShow_type() == 2 && newsAdapter.getItemAt(position).getNews_type() != 6) {
            int source = Integer.valueOf(channelId);
            String source_url = "";
            if (newsAdapter.getItemAt(position).getSource_url() != null) {
                source_url = newsAdapter.getItemAt(position).getSource_url();
            }
            OuterChainActivity.Companion.start(getActivity(), source_url, newsAdapter.getItemAt(position).getNews_id(), 1, newsAdapter.getItemAt(position).getNews_id(),
                    (newsAdapter.getItemAt(position).getThumbs() != null && newsAdapter.getItemAt(position).getThumbs().size() > 0 ? newsAdapter.getItemAt(position).getThumbs().get(0) : ""),
                    newsAdapter.getItemAt(position).getTitle(), newsAdapter.getItemAt(position).getContent(),
                    (int) newsAdapter.getItemAt(position).getReview_count(),
                    position, top ? 98 : 7, source);
            newsAdapter.markAsRead(position);
        } else {

            // Rows of type 99 act as a refresh trigger. The list jumps to the top and refreshes
            // with showRefreshAnimation set, and the early return skips the click-id and read
            // bookkeeping at the end of the method.
            if (newsAdapter.getItemAt(position).getItemTypeExcludeTop() == 99) {
                //刷新列表
                mRvNews.scrollToPosition(0);
                showRefreshAnimation = true;
                mRefreshLayout.autoRefresh();
                return;
            } else if (newsAdapter.getItemAt(position).getItemTypeExcludeTop() == 7) {
                // Type 7 rows open the dynamic detail screen from the comment button, using
                // item_id when news_id is 0, and open the recommend-dynamic screen otherwise.
                if (isComment) {
                    long newsId = newsAdapter.getItemAt(position).getNews_id();
                    long dynamicId = newsId == 0L ? newsAdapter.getItemAt(position).getItem_id() : newsId;
                    LinkRouter.openDynamicDetail(getActivity(), dynamicId, true, position, newsAdapter.getItemAt(position).getBatch_no());
                } else {
                    RecommendDynamicActivity.Companion.start(getActivity(), newsAdapter.getItemAt(position).getNews_id());
                }
            } else if (newsAdapter.getItemAt(position).getItemTypeExcludeTop() == 11) {
                //跳转到专题详情页
                String urlSuffix = "?device_id=" + ApiSession.deviceId;
                // The URL is the topic base URL, then the news id, then the device-id query. For
                // example, news id 123 gives the topic URL followed by 123?device_id= and the
                // session's device id.
                String urlTopic = UrlManager.getInstance().getTopicUrl() + newsAdapter.getItemAt(position).getNews_id() + urlSuffix;
                LifeItemActivity.start2(getActivity(), urlTopic);
                ClickActionBehaviour.postBehaviour(getActivity(), "clickIntoSpecialDetail", new ClickSpecialActionValue(5), newsAdapter.getItemAt(position).getNews_id() + "");

            } else if (newsAdapter.getItemAt(position).getItemTypeExcludeTop() == 18) { //短视频
                openShortVideo(newsAdapter.getItemAt(position));
            } else {
                // In home channels, video news (news_type 3) opens the full video detail screen
                // from the comment button and the recommend video screen otherwise. Video news in
                // other channels falls through to NewsRouter.
                if (ChannelUtils.isHomeChannelCode(channelId) && newsAdapter.getItemAt(position).getNews_type() == 3) {
                    // 视频
                    if (isComment) {
                        // Each video URL entry is copied into a VideoNews bean, with the id
                        // narrowed to int. A null or empty video_urls list gives an empty
                        // converted list.
                        ArrayList<VideoNews.VideoUrlListBean> videoUrlList = new ArrayList<>();
                        if (newsAdapter.getItemAt(position).getVideo_urls() != null && newsAdapter.getItemAt(position).getVideo_urls().size() > 0) {
                            for (ChannelListBean3_5.VideoUrls videoUrl : newsAdapter.getItemAt(position).getVideo_urls()) {
                                VideoNews.VideoUrlListBean videoUrlListBean = new VideoNews.VideoUrlListBean();
                                videoUrlListBean.setId((int) videoUrl.getId());
                                videoUrlListBean.setName(videoUrl.getName());
                                videoUrlListBean.setVideo_size(videoUrl.getVideo_size());
                                videoUrlListBean.setVideo_url(videoUrl.getVideo_url());
                                videoUrlList.add(videoUrlListBean);
                            }
                        }
                        VideoDetailActivity.startWithUrlList(getActivity(), newsAdapter.getItemAt(position).getNews_id(), newsAdapter.getItemAt(position).getVideo_url()
                                , newsAdapter.getItemAt(position).getVideo_size(), videoUrlList, -1, true, newsAdapter.getItemAt(position).getAuthor()
                                , newsAdapter.getItemAt(position).getTitle(), newsAdapter.getItemAt(position).getRelease_timestamp(), (int) newsAdapter.getItemAt(position).getPlay_count()
                                , "", top ? 98 : 7);
                    } else {
                        VideoRecommendActivity.Companion.start(activity, newsAdapter.getItemAt(position).getNews_id(), newsAdapter.getItemAt(position).getHead_img_url(),
                                newsAdapter.getItemAt(position).getAuthor(), newsAdapter.getItemAt(position).getTitle(), newsAdapter.getItemAt(position).getThumbs(),
                                newsAdapter.getItemAt(position).getVideo_url(), newsAdapter.getItemAt(position).getVideo_size(), newsAdapter.getItemAt(position).getVideo_urls(),
                                newsAdapter.getItemAt(position).getDuration(), newsAdapter.getItemAt(position).getMember_id(), newsAdapter.getItemAt(position).getRelationship(),
                                newsAdapter.getItemAt(position).getIs_certification(), channelId);
                    }
                } else if (newsAdapter.getItemAt(position).getNews_type() == 6 && newsAdapter.getItemAt(position).getShow_type() == 1
                        && newsAdapter.getItemAt(position).getAd_link().contains("special")) {
                    // Ads whose link contains "special" first post a special-detail click with the
                    // link's last path segment, then route like any other row. getAd_link must
                    // return non-null for this test to run.
                    ClickActionBehaviour.postBehaviour(getActivity(), "clickIntoSpecialDetail", new ClickSpecialActionValue(6), LinkRouter.getLastPathSegment(newsAdapter.getItemAt(position).getAd_link()));
                    NewsRouter.openChannelListItem3_5(newsAdapter.getItemAt(position), getActivity(), channelId, top ? 98 : 7, isComment);
                } else {
                    NewsRouter.openChannelListItem3_5(newsAdapter.getItemAt(position), getActivity(), channelId, top ? 98 : 7, isComment);
                }
            }

            // Each news id is kept once, even if it is tapped again. This list feeds
            // postExitBehaviour.
            if (!clickedNewsIds.contains(newsAdapter.getItemAt(position).getNews_id())) {
                clickedNewsIds.add(newsAdapter.getItemAt(position).getNews_id());
            }

            // Every routed click (every branch except type 99) posts a main behaviour with action
            // 1, marks the row read, remembers the position for onNewsDetailDislikeEvent and
            // stores the batch number in NewsDetailBehaviour.lastBatchNo.
            BehaviourManager.getInstance().getMainBehaviour().initData(1, "资讯/" + categoryName, newsAdapter.getItemAt(position).getNews_id() + "");
            BehaviourManager.getInstance().getMainBehaviour().postBehaviour(getContext());
            markItemRead(position);
            lastClickedPosition = position;
            NewsDetailBehaviour.lastBatchNo = newsAdapter.getItemAt(position).getBatch_no();
        }
    }


    /**
     * 将短视频数据转换为统一格式数据并加载
     *
     */
    private void openShortVideo(ChannelListBean3_5 item) {
        // The play count is raised on the list item itself before the conversion, so both the row
        // and the ShortVideo passed on carry the new value.
        item.setPlay_count(item.getPlay_count() + 1);//播放数加1
        //将列表数据转换为短视频的数据
        CommonModel videoNewsList = new ShortVideo(
                item.getAuthor(),
                item.getBatch_no(),
                item.getDefinition(),
                item.getDuration(),
                item.getFormat(),
                item.getHead_img_url(),
                (int) item.getIndex(),
                item.getIs_certification(),
                (int) item.getMember_id(),
                item.getMember_name(),
                item.getItem_id(),
                item.getItem_type(),
                (int) item.getPlay_count(),
                item.isIs_praise(),
                (int) item.getPraise_count(),
                item.getRelease_timestamp(),
                (int) item.getReview_count(),
                item.getShare_link(),
                item.getSummary(),
                item.getList_tag(),
                item.getThumbs(),
                item.getTitle(),
                item.getVideo_size(),
                item.getVideo_url(),
                item.getMember_id(),
                item.getRelationship(),
                item.isIs_favorite(),
                false,
                (int) item.getShare_count(),
                -1,
                null,
                item.isIs_original()
        );
        //动态短视频
        Intent intent = new Intent();

        // The short video travels as JSON under short_video_object, together with source 7 and the
        // channel id as a string.
        intent.setClass(getActivity(), RecommendShortVideoActivity.class);
        intent.putExtra("short_video_object", videoNewsList.toJson());
        intent.putExtra("source", 7);//列表来源
        intent.putExtra("CHANNEL_ID", channelId);//频道id
        startActivity(intent);
    }

    private void releaseInvisibleVideo() {
        // Stops the recorded video in three cases: part of the player lies outside its bounds,
        // less than half of it is visible, or its row is outside the visible range. A row whose
        // view is not laid out only gets the range check.
        if (mRvNews.getLayoutManager() == null) {
            return;
        }
        LinearLayoutManager llm = (LinearLayoutManager) mRvNews.getLayoutManager();

        int first = llm.findFirstVisibleItemPosition();
        int last = llm.findLastVisibleItemPosition();

        // 正在播放的视频可见部分不足一半时也要停止
        if (playingPosition >= 0) {
            if (llm.findViewByPosition(playingPosition) != null && llm.findViewByPosition(playingPosition).findViewById(R.id.video_player) != null) {
                AutoPlayNewsVideoJZVideoPlayer videoPlayer = (AutoPlayNewsVideoJZVideoPlayer) llm.findViewByPosition(playingPosition).findViewById(R.id.video_player);
                Rect rect = new Rect();
                videoPlayer.getLocalVisibleRect(rect);
                int windowHeight = videoPlayer.getMeasuredHeight();
                int videoHeight = rect.bottom - rect.top;
                // With height 400 and a rect of 150..400, neither condition holds and playback
                // continues. A rect of 250..400 leaves 150 visible, which is under 200, so the
                // second branch stops it.
                if (rect.top < 0 || rect.top > windowHeight || rect.bottom < 0 || rect.bottom > windowHeight) {
                    JZVideoPlayer.releaseAllVideos();
                    newsAdapter.showOverlayAt(playingPosition);
                    playingPosition = -1;
                } else if (videoHeight < windowHeight / 2) {
                    JZVideoPlayer.releaseAllVideos();
                    newsAdapter.showOverlayAt(playingPosition);
                    playingPosition = -1;
                }
            }
            // Checked again because the branch above may already have cleared the position.
            if (playingPosition >= 0) {
                if (playingPosition < first || playingPosition > last) {
                    // 关闭不需要继续播放的播放器
                    JZVideoPlayer.releaseAllVideos();
                    // 重置之前正在播放的封面
                    newsAdapter.showOverlayAt(playingPosition);
                    playingPosition = -1;
                }
            }
        }
    }


    @Override
    public void onLoadMoreFailed() {
        // Marks the adapter's load-more as failed and ends the refresh layout's load-more state.
        newsAdapter.loadMoreFail();
        mRefreshLayout.finishLoadMore();
    }

    /**
     * 删除成功后提示用户
     *
     */
    @Override
    public void onDislikeSuccess() {
        // Removes the row where the more menu was opened; removeItemAndStopVideo already stops a
        // video playing there. When removal returns true, showEmptyView is called.
        boolean success = removeItemAndStopVideo(clickedPosition);
        if (clickedPosition == playingPosition) {//关闭视频
            stopVideoPlayback();
        }
        if (success) {
            showEmptyView();
        }
    }

    @Override
    public void showSubscribed(List<ChannelListBean3_5> items) {
        // Clears the empty flag before deciding. A null or empty result shows the empty view,
        // which sets the flag again. A non-empty result replaces the rows and is cached under
        // cacheNewsList's size rules.
        isEmptyState = false;
        if (items != null && !items.isEmpty()) {
            showNewsList(items, true);
            cacheNewsList(items);
        } else {
            showEmptyView();
        }
        // SimpleEvent is posted whether or not rows arrived.
        EventBus.getDefault().post(new SimpleEvent());
    }

    @Override
    public List<ChannelListBean3_5> getChannelList() {
        // Returns the adapter's live list, not a copy.
        return newsAdapter.getData();
    }

    /**
     * 删除指定位置的条目，必要时停止视频
     */
    private boolean removeItemAndStopVideo(int position) {
        // Playback is stopped only when the removed row is the playing one. The boolean from
        // removeItem is passed back to the caller.
        if (position == playingPosition) {
            stopVideoPlayback();
        }
        return newsAdapter.removeItem(position);
    }

    /**
     * 获取列表中最后一条非置顶新闻的index
     *
     */
    private long getLastNewsIndex() {
        // Walks from the end and returns the index of the last row that is not pinned and has a
        // non-zero content_type. It returns 0 when there is no such row or the adapter is null.
        // For rows [pinned index 50, normal index 40, content_type 0 index 0] it returns 40. The
        // value is the paging cursor for loadMoreChannelNews.
        long index = 0;
        if (newsAdapter != null) {
            for (int i = newsAdapter.getData().size() - 1; i >= 0; i--) {
                ChannelListBean3_5 itemData = newsAdapter.getData().get(i);
                if (itemData.getContent_type() != 0 && itemData.isIs_top() != 1) {
                    index = itemData.getIndex();
                    break;
                }
            }
        }
        return index;
    }

    private String joinClickedIds() {
        // Builds a comma-separated string with no trailing comma. Ids [11, 22, 33] give
        // "11,22,33", and an empty list gives an empty string.
        String ids = "";
        for (int i = 0; i < clickedNewsIds.size(); i++) {
            if (i == clickedNewsIds.size() - 1) {
                ids += String.valueOf(clickedNewsIds.get(i));
            } else {
                ids += String.valueOf(clickedNewsIds.get(i)) + ",";
            }
        }
        return ids;
    }

    @Override
    protected NewsListPresenter createPresenter() {
        return new NewsListPresenter(this);
    }

    @Override
    public void onReported(int position) {
        // Same removal flow as onDisliked and onDislikeSuccess, applied to the position the dialog
        // reports.
        boolean success = removeItemAndStopVideo(position);
        if (position == playingPosition) {
            stopVideoPlayback();
        }
        if (success) {
            showEmptyView();
        }
    }

    /**
     * 加载缓存
     *
     */
    public List<ChannelListBean3_5> loadCachedNews() {
        // Reads the JSON cached for this channel from the news_cache preferences. A null parse
        // result becomes a new empty ArrayList, so callers never get null. It is called from the
        // io-thread chains in loadData, cacheNewsList and updateVideoCommentCount.
        String json = (String) PreferenceUtils.getPreference(getContext(), "news_cache", "news_list_bean_json_" + channelId, "");
        List<ChannelListBean3_5> cache = (List<ChannelListBean3_5>) JsonUtils.fromJsonType(json, new TypeToken<List<ChannelListBean3_5>>() {
        }.getType());
        if (cache == null) {
            return new ArrayList<>(0);
        }
        return cache;
    }


    /**
     * 显示频道新闻列表
     *
     */
    @Override
    public void showChannelList(List<ChannelListBean3_5> items) {
        if (items != null) {
            items.size();
        }

        // A full list load starts a fresh click session, so ids collected before are dropped here
        // without being reported.
        clickedNewsIds = new ArrayList<>();

        if (items != null && items.size() > 0) {
            // Playback stops before the adapter is reset, and auto-play is tried again 500 ms
            // later.
            stopVideoPlayback();

            newsAdapter.resetData(items);

            mRvNews.postDelayed(new Runnable() {
                @Override
                public void run() {
                    autoPlayVisibleVideo();
                }
            }, 500);
        } else { //数据为空时清空列表
            newsAdapter.resetData(new ArrayList<ChannelListBean3_5>());
        }
        postChannelEvent();
        // Items titled "RP" are dropped before caching, the first item too. The adapter was already
        // reset with its own copy of the list beforehand.
        for (int i = items == null ? -1 : items.size() - 1; i >= 0; i--) {
            // Walking backwards lets items.remove(i) drop a row without skipping the one after it.
            // The removal edits the caller's list, which is then cached. A null list starts the
            // loop at -1 and does nothing.
            ChannelListBean3_5 item = items.get(i);
            if (item.getTitle() != null && item.getTitle().equals("RP")) {
                items.remove(i);
            }
        }
        if (items != null) {
            cacheNewsList(items);
        }
        KLog.v("sendListShowBehaviour " + "sendListShowBehaviour1");
        // Visible rows are reported after the 2.5 s delay, and the event below announces that the
        // list is shown.
        reportVisibleItems();
        KLog.v("sendListShowBehaviour " + "sendListShowBehaviour end");
        EventBus.getDefault().post(new ChannelListShowEvent());
    }

    @Override
    public int getCurrentPage() {
        // Returns the raw id argument, or -1 if it is absent. getArguments() must be non-null
        // here.
        return getArguments().getInt("id", -1);
    }

    @Override
    public void showToast(String msg) {
        if (msg != null) {
            AppUtils.showToastMessage(msg);
        }
    }

    @Override
    public void showRecommended(List<ChannelListBean3_5> items) {
        // Behaves like showSubscribed for non-empty rows, plus a jump to the top. Empty results
        // leave the list untouched, and SimpleEvent is posted in both cases.
        if (items != null && !items.isEmpty()) {
            showNewsList(items, true);
            cacheNewsList(items);
            mRvNews.scrollToPosition(0);
        }
        EventBus.getDefault().post(new SimpleEvent());
    }


    @Override
    public void onLoadMoreEnd() {
        newsAdapter.loadMoreEnd();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showTopData(ExtraNewsTopData data) {
        // The latest topic data replaces extraTopData even when it is null. Only channels 82 and
        // 83 persist a non-null value for initData to restore.
        extraTopData = data;
        //保存顶栏缓存，作为下次打开页面直接显示
        if (channelId.equals("82") || channelId.equals("83")) {
            if (extraTopData != null) {
                PreferenceUtils.putNoClearString(getActivity(), "extra_data", JSON.toJSONString(extraTopData));
            }
        }
    }

    @Override
    public void showSearchResult(List<ChannelListBean3_5> items) {
        // Non-empty results go through refreshData and complete load-more, while empty results end
        // load-more. Both cases close the refresh layout's load-more.
        if (items != null && !items.isEmpty()) {
            newsAdapter.refreshData(items);
            newsAdapter.loadMoreComplete();
            mRefreshLayout.finishLoadMore();
        } else {
            newsAdapter.loadMoreEnd();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showRefreshTip(int tipNum) {
        mRefreshLayout.finishRefresh();
        // The refresh is finished first. A count of -1 or 0 hides the tip. Other counts show
        // news_refresh_text formatted with the count in non-recommend channels (8 gives the text
        // with 8) and the fixed today text in recommend channels.
        if (tipNum == -1 || tipNum == 0) {
            mTipView.dismiss();
        } else if (!ChannelUtils.isEnabledFlag(recommendType)) {
            String text = String.format(AppUtils.getString2(R.string.news_refresh_text), tipNum);
            mTipView.show(text);
        } else {
            mTipView.show(AppUtils.getString2(R.string.news_refresh_text_today));
        }
    }

    public void postExitBehaviour() {
        // Nothing is sent when no row was tapped. The list tag is read from the adapter's first
        // row, so the adapter must hold at least one row here.
        if (clickedNewsIds.isEmpty()) {
            return;
        }
        BehaviourManager.getInstance().getNewsListBehaviour().setChanel_no(Integer.valueOf(channelId));
        BehaviourManager.getInstance().getNewsListBehaviour().setList_tag(newsAdapter.getItemAt(0).getList_tag());
        BehaviourManager.getInstance().getNewsListBehaviour().setHits_item_id_list(joinClickedIds());
        BehaviourManager.getInstance().getNewsListBehaviour().postBehaviour(getContext());
    }


    @Override
    public void markChannelVisited() {
        // Stores the visible time that reloadIfStale later compares against.
        NewsTopCache.saveVisibleTime(activity, channelId);
    }


    /**
     * 更新缓存中的评论数
     */
    public void updateVideoCommentCount(long timestamp, int channelIdInt, int count) {
        // Loads the cache on an io thread, updates the first cached row whose news id equals
        // timestamp, and saves the whole list back. An empty cache or no match writes nothing. The
        // adapter row is updated separately by the caller.
        disposables.add(
                Observable.just("")
                        .map(ignored -> loadCachedNews())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(r -> {
                            if (!r.isEmpty()) {
                                for (ChannelListBean3_5 itemData : r) {
                                    if (itemData.getNews_id() == timestamp) {
                                        itemData.setReview_count(channelIdInt);
                                        itemData.setClick_count(count);
                                        saveCachedNews(r);
                                        break;
                                    }
                                }
                            }
                        })
        );
    }

    @Override
    public void onFavoriteChanged(int pos, boolean success) {
        // Updates the favorite mark on the row and redraws the whole list. It then posts a collect
        // or cancel-collect read behaviour for the row, with source 98 for pinned rows and 7
        // otherwise.
        newsAdapter.getItem(pos).setCollect(success);
        newsAdapter.notifyDataSetChanged();
        if (success) {
            DynamicReadBehaviour.Companion.postDynamicReadBehaviour(getActivity(), newsAdapter.getItemAt(pos).getNews_id(),
                    newsAdapter.getItemAt(pos).getBatch_no(), Integer.valueOf(getCurrentPage()), DynamicReadBehaviour.Companion.getACTION_COLLECT(),
                    newsAdapter.getItemAt(pos).isIs_top() == 1 ? 98 : 7);
        } else {
            DynamicReadBehaviour.Companion.postDynamicReadBehaviour(getActivity(), newsAdapter.getItemAt(pos).getNews_id(),
                    newsAdapter.getItemAt(pos).getBatch_no(), Integer.valueOf(getCurrentPage()), DynamicReadBehaviour.Companion.getACTION_CANCELCOLLECT(),
                    newsAdapter.getItemAt(pos).isIs_top() == 1 ? 98 : 7);
        }
    }

    /**
     * 保存到缓存
     *
     */
    public void saveCachedNews(List<ChannelListBean3_5> items) {
        // Writes nothing when the fragment has no context. Otherwise it stores the list JSON and
        // the save time, both keyed by channel id.
        if (getContext() != null) {
            PreferenceUtils.putPreference(getContext(), "news_cache", "news_list_bean_json_" + channelId, JsonUtils.toJson(items));
            PreferenceUtils.putUserLong(getContext(), "news_list_bean_time_json_" + channelId, System.currentTimeMillis());
        }
    }

    @Override
    public void showEmptyView() {
        // The empty view doubles as a retry button. Tapping it shows loading and requests page 1
        // again with the last argument true, the same request loadData and onRetryClick make.
        stateView.showEmpty().setOnClickListener(v -> {
            stateView.showLoading();
            presenter.loadChannelNews(1, Integer.valueOf(channelId), 0, 0, 1, recommendType, -1, extraTopData == null ? 0 : extraTopData.getTopicVersion(), true);
        });
        isEmptyState = true;
    }

    /**
     * 保存或添加到缓存
     *
     */
    protected void cacheNewsList(List<ChannelListBean3_5> newsList) {
        // Runs on an io thread. Fewer than 5 new rows are put in front of the old cache, so 3 new
        // rows over 20 cached rows saves 23 with the new ones first. Five or more rows replace the
        // cache with a copy. Repeated small updates therefore make the cache grow.
        disposables.add(
                Observable.just("")
                        .map(ignored -> {
                            List<ChannelListBean3_5> saved = newsList;
                            if (newsList.size() < 5) {//如果新增列表小于5条，就把新增的数据加入到旧的列表中。
                                List<ChannelListBean3_5> old = loadCachedNews();
                                old.addAll(0, newsList);
                                saved = old;
                            } else {
                                saved = new ArrayList<>(newsList);
                            }
                            saveCachedNews(saved);
                            // The stored "last_one_news_index" is the index of the last element of
                            // what was just saved. It is stored only when the saved list is
                            // non-empty.
                            if (!saved.isEmpty()) {
                                PreferenceUtils.putNoClearLong(getContext(), "last_one_news_index", saved.get(saved.size() - 1).getIndex());
                            }

                            return ignored;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(r -> {
                        })
        );

    }


    @Override
    public void onRefreshNewsList(List<ChannelListBean3_5> items) {
        // A non-empty refresh replaces the rows. An empty one shows the empty view and leaves the
        // old rows in the adapter.
        if (items != null && !items.isEmpty()) {
            showNewsList(items, false);
        } else {
            showEmptyView();
        }
    }

    protected void showNewsList(List<ChannelListBean3_5> items, boolean showAll) {
        // playingPosition returns to -1 before resetData, so the auto-play 500 ms later picks a
        // video from the new rows. stateView.showContent also clears any loading or retry view
        // left from earlier.
        stopVideoPlayback();

        if (items != null && items.size() > 0) {
            newsAdapter.resetData(items);
        } else {
            newsAdapter.resetData(new ArrayList<ChannelListBean3_5>());
        }

        stateView.showContent();//取消加载失败视图

        EventBus.getDefault().post(new ChannelListShowEvent());

        reportVisibleItems();
        mRvNews.postDelayed(new Runnable() {
            @Override
            public void run() {
                autoPlayVisibleVideo();
            }
        }, 500);
    }

    @Override
    public void initListeners() {
        //同步短视频状态到列表
        app.event.LiveEventBus.<List<ShortVideo>>getLiveData("update_short_video_info", false).observe(getViewLifecycleOwner(), shortVideoStates -> {
            // Short-video state changes from other screens are applied to matching rows. Any
            // exception is logged and not rethrown.
            if (newsAdapter != null) {
                try {
                    newsAdapter.syncShortVideoStates(shortVideoStates);
                } catch (Exception e) {
                    KLog.e(e);
                }
            }
        });

        mTipView.setOnTipViewListenenr(new TipView.OnTipViewListener() {
            @Override
            public void onProgress(float offset) {
                // The list's top margin follows the tip's animation offset, in pixels.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRefreshLayout.getLayoutParams();
                params.topMargin = (int) offset;
                mRefreshLayout.setLayoutParams(params);
            }

            @Override
            public void onHidden() {

            }
        });

        mRefreshLayout.setOnMultiListener(new OnMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                if (mRefreshLayout != null) {
                    if (mRefreshLayout.getState() == RefreshState.RefreshFinish) {
                        // After a refresh finishes and the header springs back, the list's top
                        // margin follows the header offset. This keeps room for the tip view, up
                        // to TipView.TIP_HEIGHT. For example, with MAX_OFFSET 100 and offset 30,
                        // the margin is 70.
                        if (!isDragging && offset < TipView.TIP_HEIGHT) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRefreshLayout.getLayoutParams();
                            params.topMargin = TipView.TIP_HEIGHT - offset;
                            mRefreshLayout.setLayoutParams(params);
                        }
                    }
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh and autoRefresh() both land here and call the method named after
                // the BGA layout, passing a null layout.
                onBGARefreshLayoutBeginRefreshing(null);
            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }
        });

        mRvNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading resumes whenever scrolling stops, as long as the activity is
                // alive.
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
                // A scroll that reaches idle without a recorded drag still gets a recorder here
                // and reports only its final range.
                if (scrollRecorder == null) {
                    scrollRecorder = new IntRangeCollector();
                }
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // At idle, the final visible range is added, all collected positions are
                        // reported once, the recorder is dropped and auto-play picks a video.
                        scrollRecorder.setThirdRange(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                        postListShowBehaviour(scrollRecorder.collectValues());
                        scrollRecorder = null;

                        autoPlayVisibleVideo();

                        break;

                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // A non-negative first lower bound is taken to mean the first range was
                        // already filled in this gesture, so the next drag fills the second range.
                        if (scrollRecorder.getLowerBound1() >= 0) {
                            scrollRecorder.setSecondRange(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                        } else {
                            scrollRecorder.setFirstRange(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                        }
                        break;

                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Every scroll step stops a video that has dropped below half visible or left the
                // visible range. Starting a new one waits until scrolling is idle.
                releaseInvisibleVideo();
                try {
                    //快速滚动时暂停加载图片
                    if (Math.abs(dy) > AppUtils.defaultTimeout) {
                        // Pauses when a single callback's dy exceeds AppUtils.defaultTimeout,
                        // which is used here as a pixel threshold.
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
        newsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onDebouncedItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击item进入新闻详情
                if (!(newsAdapter.getItemAt(position) instanceof ChannelListAd)) {
                    // Ad rows (ChannelListAd) ignore taps on the row itself.
                    handleItemClick(view, position, false);
                }
            }
        });
        newsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Same pinned rule as handleItemClick: source 98 for pinned rows and 7 otherwise.
                boolean top = newsAdapter.getItemAt(position).isIs_top() == 1 ? true : false;
                switch (view.getId()) {
                    case R.id.rlComment://评论
                        handleItemClick(view, position, true);
                        break;
                    case R.id.rlShare:
                        showShareDialog(position);
                        DynamicReadBehaviour.Companion.postDynamicReadBehaviour(view.getContext(), newsAdapter.getItem(position).getNews_id(),
                                newsAdapter.getItem(position).getBatch_no(), Integer.valueOf(getCurrentPage()), DynamicReadBehaviour.Companion.getACTION_TRYSHARE(),
                                top ? 98 : 7);
                        break;
                    case R.id.rlPraise:
                        // The praise toggle only asks the presenter. The row itself changes when
                        // onPraised or onUnpraised comes back.
                        if (newsAdapter.getItemAt(position).isIs_praise()) {
                            cancelPraiseItem(position);
                            DynamicReadBehaviour.Companion.postDynamicReadBehaviour(view.getContext(), newsAdapter.getItem(position).getNews_id(),
                                    newsAdapter.getItem(position).getBatch_no(), Integer.valueOf(getCurrentPage()),
                                    DynamicReadBehaviour.Companion.getACTION_CANCELPRAISE(), top ? 98 : 7);
                        } else {
                            praiseItem(position);
                            DynamicReadBehaviour.Companion.postDynamicReadBehaviour(view.getContext(), newsAdapter.getItem(position).getNews_id(),
                                    newsAdapter.getItem(position).getBatch_no(), Integer.valueOf(getCurrentPage()),
                                    DynamicReadBehaviour.Companion.getACTION_PRAISE(), top ? 98 : 7);
                        }
                        break;
                    case R.id.ivMore:
                    case R.id.ivClose:
                    case R.id.ivDelete://关闭
                        // Types 16, 8 and 11 are removed at once. Every other type opens the more
                        // menu, records the position for onDislikeSuccess and marks the delete
                        // guide as shown.
                        if (newsAdapter.getItemAt(position).getItemTypeExcludeTop() != 16
                                && newsAdapter.getItemAt(position).getItemTypeExcludeTop() != 8
                                && newsAdapter.getItemAt(position).getItemTypeExcludeTop() != 11) {
                            NewsMoreMenuDialog newsMoreMenuDialog = NewsMoreMenuDialog
                                    .newInstance(newsAdapter.getItemAt(position).getNews_type(), newsAdapter.getItemAt(position).getNews_id(), newsAdapter.getItemAt(position).getMember_id(), position, NewsListFragment.this);
                            newsMoreMenuDialog.show(getChildFragmentManager());
                            clickedPosition = position;
                            // 关闭引导显示
                            GuidePopManager.getInstance().markGuideShown(getActivity(), R.id.ivDelete, false, "guide_pop_news_list");
                        } else {
                            newsAdapter.removeItem(position);
                        }
                        break;
                    case R.id.iv_close_ad://关闭
                        newsAdapter.removeItem(position);
                        break;
                    case R.id.llMoreHotTopic:
                        HotTopicRankActivity.Companion.open(getActivity());
                        break;
                    case R.id.tvAuthor:
                    case R.id.tvNickName:
                    case R.id.tvRecommendTopic:
                    case R.id.tvPromotionTitle:
                    case R.id.civPortrait:
                    case R.id.tv_time:
                    case R.id.tvTime:
                        if (newsAdapter.getItemAt(position).getItemTypeExcludeTop() == 16) {
                            HotTopicRankActivity.Companion.open(getActivity());
                            return;
                        }
                        // Maps the row type to the profile tab: 13 and 14 give 1, 15 gives 2, 18
                        // gives 3 and anything else gives 0. Type 16 opened the hot topic ranking
                        // above instead.
                        int type = 0;
                        switch (newsAdapter.getItemAt(position).getItemTypeExcludeTop()) {
                            case 13:
                            case 14:
                                type = 1;
                                break;
                            case 15:
                                type = 2;
                                break;
                            case 18:
                                type = 3;
                                break;
                        }
                        UserDynamicActivity2.launch(getActivity(), (int) newsAdapter.getItemAt(position).getMember_id(),
                                type);
                        break;
                    default:
                        break;
                }
            }
        });


        // Load-more requests come from the adapter through onLoadMoreRequested, because the
        // refresh layout's own load-more is off.
        newsAdapter.setOnLoadMoreListener(this, mRvNews);


        newsAdapter.setLoadMoreView(new AppLoadMoreView());
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Without a network, retry only hides the tip and shows the retry view again.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    stateView.showLoading();
                    presenter.loadChannelNews(1, Integer.valueOf(channelId), 0, 0, 1, recommendType, -1, extraTopData == null ? 0 : extraTopData.getTopicVersion(), true);
                } else {
                    mTipView.dismiss();
                    stateView.showRetry();
                }
            }
        });
    }

    public void showDislikeGuide() {
        // Needs the layout manager and at least one row.
        if (layoutManager == null || newsAdapter.getData().size() <= 0) {
            return;
        }
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        if (newsAdapter == null || firstVisibleItem == -1 || lastVisibleItem == -1) {
            return;
        }
        // Only the first visible non-pinned row is examined. For types 7, 13, 14, 15 and 18 the
        // guide pop is shown over that row's rlParent, and any other type ends the search without
        // a pop.
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            final ChannelListBean3_5 item = newsAdapter.getItem(i);
            if (item.isIs_top() == 1) {
                // 置顶条目跳过
                continue;
            }
            switch (item.getItemTypeExcludeTop()) {
                case 7:
                case 13:
                case 14:
                case 15:
                case 18:
                    View itemView = layoutManager.findViewByPosition(i);
                    if (itemView != null) {
                        RelativeLayout rootView = itemView.findViewById(R.id.rlParent);
                        // -2 is WRAP_CONTENT for both sides. The pop sits 48 dp from the top and
                        // 11 dp from the right, aligned to the parent's right edge.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                        params.setMargins(0, AppUtils.dpToPx(48), AppUtils.dpToPx(11), 0);
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                        GuidePopManager.getInstance().showAutoDismissPop(getActivity(), rootView, params, 1002, AppUtils.getString2(R.string.dislike_guide));
                    }
                    return;
                default:
                    return;
            }
        }
    }


    /**
     * 点赞动态
     *
     */
    private void praiseItem(int position) {
        // Offline taps show the network error and send nothing. The presenter's third argument is
        // true here, while cancelPraiseItem sends false with the same fields.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            onError(AppUtils.getString2(R.string.net_error));
            return;
        }
        long checkId = newsAdapter.getItemAt(position).getNews_id();
        presenter.likeNews(checkId, (int) newsAdapter.getItemAt(position).getMember_id(), true, newsAdapter.getItemAt(position).getNews_type(), position);
    }

    private void markItemRead(int position) {
        newsAdapter.markAsRead(position);
    }

    /**
     * 取消点赞动态
     */
    private void cancelPraiseItem(int position) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            onError(AppUtils.getString2(R.string.net_error));
            return;
        }
        long checkId = newsAdapter.getItemAt(position).getNews_id();
        presenter.likeNews(checkId, (int) newsAdapter.getItemAt(position).getMember_id(), false, newsAdapter.getItemAt(position).getNews_type(), position);
    }

    @Override
    public void onPraised(final int position) {
        // Marks the row not praised and lowers its count without going below 0, so 1 becomes 0 and
        // 0 stays 0.
        newsAdapter.getItemAt(position).setIs_praise(false);
        long praise_count = newsAdapter.getItemAt(position).getPraise_count();
        newsAdapter.getItemAt(position).setPraise_count(praise_count > 0 ? praise_count - 1 : 0);
        final long newsId = newsAdapter.getItemAt(position).getNews_id();
        final long praiseCount = newsAdapter.getItemAt(position).getPraise_count();

        int pos = position;
        // With a header view, the adapter's view positions are one ahead of data positions, so
        // data row 4 is view row 5.
        if (newsAdapter.getHeaderLayout() != null) {
            pos++;
        }

        LikeView viewByPosition = (LikeView) newsAdapter.getViewByPosition(pos, R.id.lvPraise);
        if (viewByPosition != null) {
            viewByPosition.playLikeAnimation();
        }

        // The events are posted after the current frame and carry the updated flag and count, so
        // other screens and this fragment's subscribers see the same values.
        mRvNews.post(new Runnable() {
            @Override
            public void run() {
                ArticleMarkEvent.post(newsId, false, praiseCount);
                NewsIdPositionEvent.post(newsId, (int) praiseCount, false);
            }
        });
    }

    @Override
    public void onUnpraised(final int position) {
        // Mirror of onPraised: marks the row praised and adds one to its count before the
        // animation and the events.
        newsAdapter.getItemAt(position).setIs_praise(true);
        long praise_count = newsAdapter.getItemAt(position).getPraise_count();
        newsAdapter.getItemAt(position).setPraise_count(praise_count + 1);
        final long newsId = newsAdapter.getItemAt(position).getNews_id();
        final long praiseCount = newsAdapter.getItemAt(position).getPraise_count();

        int pos = position;
        if (newsAdapter.getHeaderLayout() != null) {
            pos++;
        }

        LikeView viewByPosition = (LikeView) newsAdapter.getViewByPosition(pos, R.id.lvPraise);
        if (viewByPosition != null) {
            viewByPosition.playLikeAnimation();
        }

        mRvNews.post(new Runnable() {
            @Override
            public void run() {
                ArticleMarkEvent.post(newsId, true, praiseCount);
                NewsIdPositionEvent.post(newsId, (int) praiseCount, true);
            }
        });
    }


    @Override
    public void initData() {
        // Uses channelId, so initView must already have set it; otherwise the default "-1" reaches
        // the adapter.
        categoryName = getArguments().getString("name");
        recommendType = getArguments().getInt("recommend_type", 0);
        newsAdapter.setRecommendFlag(ChannelUtils.isEnabledFlag(recommendType));
        newsAdapter.setChannelId(channelId);
        // Channels 82 and 83 restore the topic data saved by showTopData, so their first request
        // can send its topic version. An empty preference skips parsing.
        if (channelId.equals("82") || channelId.equals("83")) {
            String json = PreferenceUtils.getNoClearString(getActivity(), "extra_data");
            if (!json.equals("")) {
                ExtraNewsTopData data = JSON.parseObject(json, ExtraNewsTopData.class);
                if (data != null) {
                    extraTopData = data;
                }
            }
        }
    }

    @Override
    public void initView(View view) {
        // The header drives pull-to-refresh, and load-more on this layout is turned off because
        // paging comes from the adapter's load-more listener.
        mRefreshLayout.setRefreshHeader(new ValvazaRefreshHeader(activity));
        mRefreshLayout.setRefreshContent(mRvNews);
        mRefreshLayout.setEnableLoadMore(false);
        // channelId is set here from the id argument, or -1 if it is missing, before the adapter
        // is built with it.
        channelId = "" + getArguments().getInt("id", -1);
        newsAdapter = new NewsListAdapter2(cachedNewsList, channelId);
        newsAdapter.setAutoPlayEnabled(true);
        // Orientation 1 is vertical, and the layout is not reversed.
        layoutManager = new WrapContentLinearLayoutManager(getContext(), 1, false);
        mRvNews.setLayoutManager(layoutManager);
        newsAdapter.setOnVideoPlayStateListener(new NewsListAdapter2.OnVideoPlayStateListener() {
            @Override
            public void onPlayStateChanged(NewsVideoJZVideoPlayer player, int state) {
                // Any play-state change while the fragment is paused or not user-visible releases
                // all players. For states 1 and 3, the adapter's playing position is copied into
                // playingPosition so the stop paths can find the row.
                if (!isResumed || !getUserVisibleHint()) {
                    JZVideoPlayer.releaseAllVideos();
                }
                if (state == 3 || state == 1) {
                    playingPosition = newsAdapter.getPlayingPosition();
                }
            }
        });
        mRvNews.setAdapter(newsAdapter);
        mRvNews.setItemAnimator(new DefaultItemAnimator());
        BehaviourManager.getInstance().resetNewsListBehaviour();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // Becoming visible reloads only if the list is stale, and hiding stops any playing video.
        if (isVisible) {
            reloadIfStale();
        } else {
            if (newsAdapter != null) {
                stopVideoPlayback();
            }
        }
    }


    @Override
    protected void loadData() {
        // Loading shows until the cache read on the io thread returns on the main thread.
        stateView.showLoading();


        disposables.add(
                Observable.just("")
                        .map(ignored -> loadCachedNews())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(r -> {
                            // An empty cache loads page 1 from the network, or shows retry when
                            // offline. A non-empty cache is shown at once, and LoadNewsTask is
                            // scheduled 100 ms later.
                            if (r.isEmpty()) {
                                if (NetworkUtils.isNetworkAvailable(getContext())) {
                                    presenter.loadChannelNews(1, Integer.valueOf(channelId), 0, 0, 1, recommendType, -1, extraTopData == null ? 0 : extraTopData.getTopicVersion(), true);
                                } else {
                                    stateView.showRetry();
                                }
                            } else {
                                showNewsList(r, false);
                                AppUtils.postDelayed2(new LoadNewsTask(this), 100);
                            }
                        })
        );
    }

    @Override
    public void onLoadMoreResult(boolean result) {
        // Non-recommend channels treat any result as the end of paging and request the channel
        // list. Recommend channels mark load-more failed when result is true and ended when it is
        // false.
        if (!ChannelUtils.isEnabledFlag(recommendType)) {
            loadMoreEnded = true;
            presenter.loadChannelList(1, Integer.valueOf(channelId), 0, 0, 0, recommendType, -1, extraTopData == null ? 0 : extraTopData.getTopicVersion());
        } else {
            if (result) {
                newsAdapter.loadMoreFail();
            } else {
                loadMoreEnded = true;
                newsAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onError(String msg) {
        // Errors show a toast and still fire the home-channel refresh event.
        AppUtils.showToastMessage(msg);
        postChannelEvent();
    }


    @Override
    public void onEmptyTextInflated(TextView tvEmpty) {
        tvEmpty.setText(R.string.news_list_empty_list);
    }

    @Override
    public void onMoreNewsLoaded(List<ChannelListBean3_5> items) {
        // Empty results on an empty adapter show the empty view. Otherwise the rows are appended,
        // and when the adapter held 3 rows or fewer before appending, the new rows are also passed
        // to the cache.
        if (items.isEmpty() && newsAdapter.getData().isEmpty()) {
            showEmptyView();
        } else {
            if (newsAdapter.getData().size() <= 3) {
                cacheNewsList(items);
            }

            newsAdapter.loadMoreData(items);
            newsAdapter.loadMoreComplete();
            mRefreshLayout.finishLoadMore();
        }
    }


    @Override
    public void showError() {
        stateView.showRetry();
    }

    @Override
    public void showErrorToast(String msg) {
        if (msg != null) {
            AppUtils.showToastMessage(msg);
        }
    }

    @Override
    public void onDisliked(int position) {
        boolean success = removeItemAndStopVideo(position);
        if (position == playingPosition) {//关闭视频
            stopVideoPlayback();
        }
        if (success) {
            showEmptyView();
        }
    }

    @Override
    public void onFollowChanged(int result, int position) {
    }


    /******************************************************** subscribe ********************************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkStateChangeEvent(NetworkStateEvent event) {
        // Wi-Fi always uses mode 3, and other connections use the saved not_wifi_image_mode, which
        // also defaults to 3.
        int mode = 3;
        if (!event.isWifi()) {//非WIFI下动态设置下图片的显示模式
            mode = PreferenceUtils.getNoClearInt(getContext(), "not_wifi_image_mode", 3);
        }
        newsAdapter.setImageLoadMode(mode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCommentSuccessEvent(CommentEvent event) {
        newsAdapter.incrementReviewCount(event.getReviewId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCommentCountEvent(LongEvent event) {
        newsAdapter.decrementReviewCount(event.getValue());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        postExitBehaviour();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshVideoListCommentCount(VideoProgressEvent event) {
        // The adapter row and the cached copy are updated with the same timestamp, channel id and
        // state values.
        newsAdapter.updateReviewCount(event.getTimestamp(), event.getChannelId(), event.getState());
        updateVideoCommentCount(event.getTimestamp(), event.getChannelId(), event.getState());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Ignored while rootView2 is null.
        if (rootView2 == null) {
            return;
        }
        String cid = "" + channelId;
        // Acts only for this channel and not while a refresh is already running. Offline, only the
        // tip is hidden. Online, the list scrolls to the top, then either reloads through the
        // state view when empty or auto-refreshes with showRefreshAnimation set, and the time is
        // saved under list_auto_refresh_time_millis_news.
        if (event.getChannelId().equals(cid) && mRefreshLayout.getState() != RefreshState.Refreshing) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                mTipView.dismiss();
            } else {
                mRvNews.scrollToPosition(0);
                if (isEmptyState) {
                    stateView.showLoading();
                    presenter.loadChannelNews(1, Integer.valueOf(channelId), 0, 0, 1, recommendType, -1, extraTopData == null ? 0 : extraTopData.getTopicVersion(), true);
                } else {
                    showRefreshAnimation = true;
                    mRefreshLayout.autoRefresh();
                }
                PreferenceUtils.putNoClearLong(getContext(), "list_auto_refresh_time_millis_news", System.currentTimeMillis());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoPraiseEvent(NewsIdPositionEvent event) {
        // Applies praise changes by news id, including those posted by onPraised and onUnpraised.
        newsAdapter.updatePraiseState(event.getNewsId(), event.getChecked(), event.getPosition());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsCollectEvent(ArticleStateEvent event) {
        newsAdapter.updateFavoriteState(event.getNewsId(), event.getState());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsDetailDislikeEvent(IdEvent event) {
        // lastClickedPosition starts at 0, so the news id at that position must equal the event's
        // value before anything happens. Pinned rows are never removed here.
        if (lastClickedPosition >= 0 && event.getValue() == newsAdapter.getItem(lastClickedPosition).getNews_id()) {
            if (newsAdapter.getItem(lastClickedPosition).isIs_top() != 1) {//置顶文章不处理
                if (lastClickedPosition == playingPosition) {//关闭视频
                    stopVideoPlayback();
                }
                removeItemAndStopVideo(lastClickedPosition);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (newsAdapter != null) {
            // Shows the cover of the playing row and cancels pending auto-play messages. This
            // method does not release the player itself.
            newsAdapter.showOverlayAt(playingPosition);
        }
        isResumed = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming hides any tip and the share dialog's progress view, then sends message 100, so
        // auto-play runs about 800 ms later if rows exist.
        if (mTipView != null) {
            if (mTipView.isShowing()) {
                mTipView.dismiss();
            }
        }
        if (moreDialog != null) {
            moreDialog.hideProgressDialog();
        }
        isResumed = true;
        //触发自动播放视频
        if (mRvNews != null && newsAdapter != null && !newsAdapter.getData().isEmpty()) {
            handler.sendEmptyMessage(100);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration happens in onStart and unregistration in onDestroy, so subscribers stay
        // active while the fragment is stopped.
        registerEventBus(this);

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        // Pending cache subscriptions are disposed before the base teardown.
        disposables.clear();
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoreFavoriteEvent(StatusEvent event) {
        newsAdapter.updateCollectState(event.isEnabled(), event.getId());
    }


    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Offline, the tip is hidden and a running refresh is finished at once.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            mTipView.dismiss();
            if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                mRefreshLayout.finishRefresh();
            }
        } else {
            // Online, the clicks collected so far are reported, page 1 is requested with the last
            // argument false, and the parent is cast to HomeFragment for onSearchTick. The parent
            // must be a HomeFragment. A main behaviour with action 3 follows.
            postExitBehaviour();
            presenter.loadChannelNews(1, Integer.valueOf(channelId), 0, 0, 1, recommendType, -1, extraTopData == null ? 0 : extraTopData.getTopicVersion(), false);
            ((HomeFragment) getParentFragment()).onSearchTick();
            BehaviourManager.getInstance().getMainBehaviour().initData(3, "资讯/" + categoryName, "0");
            BehaviourManager.getInstance().getMainBehaviour().postBehaviour(getContext());
            //如果是自动刷新，那么不重置动画标记
            if (!showRefreshAnimation) {
                // A manual pull clears refresh_animation_need, while refreshes started by this
                // class keep it. The flag is reset either way.
                PreferenceUtils.putNoClearBoolean(getActivity(), "refresh_animation_need", false);
            }
            showRefreshAnimation = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFontSizeChangeEvent(FontSizeChangeEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDisplaySummaryEvent(DisplaySummaryEvent event) {
        // Redraws every row so the new summary setting is applied.
        newsAdapter.notifyDataSetChanged();
    }

    //更新动态点赞状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDynamicPraiseStatusEvent(ArticleMarkEvent event) {
        // Praise state from ArticleMarkEvent, including those posted by onPraised and onUnpraised,
        // is applied by news id with the event's timestamp value.
        newsAdapter.updatePraiseState(event.getNewsId(), event.getFlag(), event.getTimestamp());
    }

    //更新收藏状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCollectStatusEvent(ArticleFlagEvent event) {
        newsAdapter.updateFavoriteState(event.getNewsId(), event.getState());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCommentCountEvent(NewsIdEvent event) {
        newsAdapter.incrementReviewCount(event.getNewsId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDynamicCommentCountEvent(CommentCountEvent event) {
        if (newsAdapter == null || newsAdapter.getData().size() <= 0) {
            return;
        }
        // Acts only for an in-range position whose review count differs from the event's. It then
        // increments the count by news id and passes the event's count to updateReviewCount.
        if (event.getPosition() >= 0 && event.getPosition() < newsAdapter.getData().size() && newsAdapter.getItemAt(event.getPosition()).getReview_count() != event.getCount()) {
            newsAdapter.incrementReviewCount(event.getNewsId());
            newsAdapter.updateReviewCount(event.getNewsId(), event.getCount(), -1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExpireRefreshNewsEvent(ExpireRefreshNewsEvent event) {
        // Only this channel's expire event triggers reloadIfStale.
        if (event.getChannelId().equals(channelId)) {
            reloadIfStale();
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // A missing presenter is recreated before paging.
        if (this.presenter == null)
            this.presenter = new NewsListPresenter(this);

        // Ignored while the adapter is already loading. Once loadMoreEnded is set, non-recommend
        // channels request the channel list again and recommend channels end load-more. Otherwise
        // the next page is requested after the last non-pinned index and the adapter's last
        // release timestamp.
        if (!newsAdapter.isLoading()) {
            if (loadMoreEnded) {
                if (!ChannelUtils.isEnabledFlag(recommendType)) {
                    presenter.loadChannelList(1, Integer.valueOf(channelId), 0, 0, 0, recommendType, -1, extraTopData == null ? 0 : extraTopData.getTopicVersion());
                } else {
                    newsAdapter.loadMoreEnd();
                }

            } else {
                presenter.loadMoreChannelNews(2, Integer.valueOf(channelId), getLastNewsIndex(), 0, 0, recommendType, newsAdapter.getLastReleaseTimestamp(), extraTopData == null ? 0 : extraTopData.getTopicVersion());
            }
        }
    }

}

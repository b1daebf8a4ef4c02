/*
 * Shows one video news item. It plays the video in a JZVideoPlayer-based player and fills an
 * inflated header with the title, topics, counts, and like, dislike and favorite controls, with
 * related videos and a comment fragment below. The launchers put the item id and optional URLs
 * into an Intent. initData, or onNewIntent when the instance is reused, reads them, starts
 * playback if a URL came along, and asks NewsDetailPresenter for the detail, related videos and
 * favorite state, whose results return through the NewsDetailView callbacks. Like and dislike
 * counts live in view tags, which the header, the bottom bar and the full-screen dialog all edit
 * before the presenter is called. EventBus subscribers react to comments, network changes and
 * player events, and a behaviour record is posted when the page changes or is released.
 */
package com.valvaza.news.mctvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.billy.android.swipe.f;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.jaeger.statusbar.StatusBarUtil;
import com.socks.library.KLog;
import com.valvaza.news.event4.ArticleMarkEvent;
import com.valvaza.news.event4.ArticleFlagEvent;
import com.valvaza.news.g.event.CommentEvent;
import com.valvaza.news.g.event.LongEvent;
import com.valvaza.news.g.event.RefreshEvent;
import com.valvaza.news.g.event.StateEvent;
import com.valvaza.news.comment.util.CommentDialogs;
import com.valvaza.news.di.KoinHolder;
import com.valvaza.news.event.NetworkStateEvent;
import com.valvaza.news.mctbase.AppApplication;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.LazyLoadFragment;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctbase.behaviour.PageEventLogger;
import com.valvaza.news.mctcomment.activity.CommentPopEmojiActivity;
import com.valvaza.news.mctcomment.entity.Comment;
import com.valvaza.news.mctcomment.fragment.NewsCommentFragment;
import com.valvaza.news.mctcomment.fragment.VideoCommentDetailFragment;
import com.valvaza.news.mctcomment.widget.NewsBottomBarLayout;
import com.valvaza.news.mctcomment.widget.TipPopupWindow;
import com.valvaza.news.mctmine.activity.UserDynamicActivity2;
import com.valvaza.news.mctmine.widget.VideoDetailAuthHeaderView;
import com.valvaza.news.mctnews.bean.PopGuideEntity;
import com.valvaza.news.mctnews.detail.behaviour.NewsDetailBehaviour;
import com.valvaza.news.mctnews.detail.model.ActionValueEntity;
import com.valvaza.news.mctnews.detail.widget.CompletedView;
import com.valvaza.news.mctnews.detail.widget.ReadNewsSuccessDialog;
import com.valvaza.news.mctnews.utils.GuidePopManager;
import com.valvaza.news.mctnews.utils.NewsReadTask;
import com.valvaza.news.mctshare.bean.MoreDialogBean;
import com.valvaza.news.mctshare.bean.ShareRequestBean;
import com.valvaza.news.mctshare.widget.MoreDialog;
import com.valvaza.news.mctutils.AppInitializer;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ClipboardUtils;
import com.valvaza.news.mctutils.CustomToast;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.TextViewUtils;
import com.valvaza.news.mctutils.TimeUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mctvideo.behaviour.VideoActionBehaviour;
import com.valvaza.news.mctvideo.entity.VideoDetail;
import com.valvaza.news.mctvideo.entity.VideoNews;
import com.valvaza.news.mctvideo.entity.VideoRelated;
import com.valvaza.news.mctvideo.widget.NewsVideoJZVideoPlayer;
import com.valvaza.news.mctvideo.widget.NewsVideoJZVideoPlayerMore;
import com.valvaza.news.mctvideo.widget.VideoPlayVideoDialog;
import com.valvaza.news.mvvm.common.data.model.Topic;
import com.valvaza.news.mvvm.common.data.repository.RelationshipRepository;
import com.valvaza.news.mvvm.common.widget.FollowStateButton;
import com.valvaza.news.mvvm.common.widget.TopicTextView;
import com.valvaza.news.mvvm.module.hottopics.TopicDetailListActivity;
import com.valvaza.news.permission.WarnPermissionStore;
import com.valvaza.news.share.event.MoreSkipEvent;
import com.valvaza.news.event.basic.StatusEvent;
import com.valvaza.news.video.adapter.VideoRelatedAdapter;
import com.valvaza.news.video.event.DismissEvent;
import com.valvaza.news.video.event.PlaceholderEvent;
import com.valvaza.news.video.event.PositionEvent;
import com.valvaza.news.video.event.ReloadEvent;
import com.valvaza.news.video.event.ResetEvent;
import com.valvaza.news.video.event.VideoPraiseEvent;
import com.valvaza.news.video.event.VideoProgressEvent;
import com.valvaza.news.video.presenter.NewsDetailPresenter;
import com.valvaza.news.video.util.CountFormatter;
import com.valvaza.news.video.view.NewsDetailView;
import com.valvaza.newslite.R;

import app.event.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class VideoDetailActivity extends BaseActivity<NewsDetailPresenter> implements NewsDetailView,
    NewsCommentFragment.CommentListener, NewsCommentFragment.OnReplyItemClickListener {

    /**
     * Guide bubbles loaded in initData. showGuidePop returns at once when this is null or empty.
     */
    private List<PopGuideEntity> guideList;

    /**
     * Boxed id of the shown item, -1 when the intent has none. It is replaced in onNewIntent and
     * keys every presenter call and most event filters.
     */
    private Long newsId;

    /**
     * Single play URL and its size from the launcher. When both this URL and videoUrlList are
     * empty, showVideoDetail sets up playback from the loaded detail instead.
     */
    private String videoUrl, videoSize;

    /**
     * Quality list, passed only by startWithUrlList. When it has entries it takes priority over
     * videoUrl in every setup path.
     */
    private List<VideoNews.VideoUrlListBean> videoUrlList;

    /**
     * When true, the comment fragment is created with this flag, and showRelatedVideos scrolls to
     * the comment list once related videos arrive.
     */
    private boolean isToComment;

    /**
     * -1 when the launcher passed null or a negative id, or when the extra is missing.
     */
    private int channelId;

    //频道名
    private String channelName;

    /**
     * Passed unchanged to loadVideoDetail and to every comment screen. No method in this class
     * assigns it.
     */
    private Integer sourceType = 3;

    /**
     * Created in initData. initListener registers its item click and the network handler updates
     * its thumbnail style, so it must exist before either runs.
     */
    private VideoRelatedAdapter relatedAdapter;

    /**
     * Found by LazyLoadFragment.TAG or created in showVideoDetail, so it is null until the first
     * detail arrives. Most callers check it first.
     */
    private NewsCommentFragment commentFragment;

    /**
     * In-player options dialog, filled from videoDetail when the more button is used in full
     * screen. It is dismissed on onStop and on ReloadEvent.
     */
    private VideoPlayVideoDialog playVideoDialog;

    /**
     * Last detail from the presenter, and may be null. The share, more and full-screen option
     * paths do nothing while it is null.
     */
    private VideoDetail videoDetail;

    /**
     * Header views inflated apart from the activity layout. getHeaderView returns its root.
     */
    private VideoDetailContentHolder contentHolder;

    /**
     * Read-progress timer drawn on mReadProgressView and observing this activity's lifecycle. It
     * is retargeted with reset and setTaskId for each new item.
     */
    private NewsReadTask readTask;

    /**
     * Most recent share or more dialog. Each show method replaces it, and orientation changes and
     * ReloadEvent dismiss the current one.
     */
    private MoreDialog moreDialog;

    /**
     * Handlers for the bottom bar. The header's share and favorite icons forward to the same
     * handlers, so both places behave alike.
     */
    private NewsBottomBarLayout.OnButtonClickListener bottomBarListener;

    /**
     * Set by onPlayComplete and cleared whenever a new item loads. While true, readPercent is
     * forced to 100.
     */
    private boolean playedToEnd = false;

    /**
     * 图片加载模式
     */
    private int imageMode = 3;

    // 进入页面时的登录状态
    private boolean isWifi = false;

    // 是否有新留言，启动behaviour记录使用
    private boolean hasNewComment = false;

    // 是否有尝试分享，启动behaviour记录使用
    private boolean hasShared = false;

    // 点赞+1气泡
    private TipPopupWindow likeEffect;

    // 是否从通知中启动
    private boolean startByNotification = false;

    //当前页面的阅读比例
    private int readPercent;

    /**
     * Entry source from the intent, default 1, copied into the behaviour record.
     */
    private int source;

    //评论列表记录最大位移
    private int maxScrollY = 0;

    /**
     * 头像
     */
    @BindView(R.id.iv_header)
    VideoDetailAuthHeaderView mIvHeader;
    /**
     * 当前用户关注按钮
     */
    @BindView(R.id.fsb)
    FollowStateButton mFollowStateButton;
    /**
     * 用户名
     */
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    /**
     * 发布时间
     */
    @BindView(R.id.tv_release_time)
    TextView mTvReleaseTime;
    /**
     * 用户名左侧竖线
     */
    @BindView(R.id.v_author_line)
    View mViewAuthorLine;
    /**
     * Author row. It is hidden until showVideoDetail fills it and again at the start of each
     * onNewIntent.
     */
    @BindView(R.id.rl_video_info)
    RelativeLayout mRlVideoInfo;

    /**
     * Status-bar spacer sized in initView. It is hidden for landscape-type orientations and shown
     * for portrait.
     */
    @BindView(R.id.fake_status_bar)
    View mFakeStatusBar;

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.rl_video_content)
    RelativeLayout mRlVideoContent;

    /**
     * Player sized to 16:9 of the screen width in initView.
     */
    @BindView(R.id.video_detail_player)
    NewsVideoJZVideoPlayerMore mVideoDetailPlayer;

    @BindView(R.id.read_progress_view)
    CompletedView mReadProgressView;

    /**
     * Holds the comment count and the favorite and like state that behaviour records and release
     * events read back.
     */
    @BindView(R.id.layout_news_bottom)
    NewsBottomBarLayout mLayoutNewsBottomBar;

    /**
     * Comment fragment container. Its visible rectangle feeds the scroll-depth estimate in
     * getRelationNewsIds.
     */
    @BindView(R.id.fl_video_comment)
    FrameLayout mFlVideoComment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected boolean isBlackStatusBarTextColor() {
        return false;
    }

    /**
     * 结束页面
     */
    private void exitPage() {
        // Leaving is handed to CommentDialogs.confirmExitComment. Both the back arrow and a back
        // press with an empty fragment back stack come here, and this method does not call finish
        // itself.
        CommentDialogs.confirmExitComment(this, true);
    }

    /**
     * 获取空间内的相关阅读的新id
     */
    private String getRelationNewsIds() {

        // Estimates how many related rows were scrolled past. It adds maxScrollY to the comment
        // container's visible bottom, subtracts the list's top and the player height, and divides
        // the result by the first visible row's height. For example, 600 + 1800 − 400 − 600 = 1400
        // pixels, and with 200-pixel rows that gives 7, which is passed to getNewsIdsJoined.
        // Integer division drops any partial row.
        RecyclerView.LayoutManager layoutManager = contentHolder.mRvRecommendVideo.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

            View firstView = linearLayoutManager.findViewByPosition(linearLayoutManager.findFirstVisibleItemPosition());
            if (firstView != null) {
                Rect rect = new Rect();
                mFlVideoComment.getGlobalVisibleRect(rect);
                int firstViewTop = maxScrollY + rect.bottom - contentHolder.mRvRecommendVideo.getTop() - mVideoDetailPlayer.getMeasuredHeight();

                if (relatedAdapter != null) {
                    return relatedAdapter.getNewsIdsJoined(firstViewTop / firstView.getMeasuredHeight());
                }
            }
        }
        // Returned when the layout manager is not linear, no row is laid out yet, or the adapter
        // is null.
        return "";
    }

    // 拼接话题txt
    private String buildTopicText(List<Topic> topicList) {
        // A null list gives "", and so does an empty list because the loop never runs.
        // showVideoDetail hides the topic view for "".
        if (topicList == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Topic topicBean : topicList) {
            // Each title is wrapped in '#' with no separator, so titles A and B give "#A##B#".
            String topicStr = "#" + topicBean.getTitle() + "#";
            sb.append(topicStr);
        }
        return sb.toString();
    }

    /**
     * 绑定主播信息
     *
     * @param intent
     */
    private void bindAuthorFromIntent(Intent intent) {

        // Only the author is shown from the intent. An empty or missing author makes the name
        // INVISIBLE rather than GONE, so the row keeps its layout space until showVideoDetail sets
        // the loaded author and makes it visible.
        String author = intent.getStringExtra("author");
        intent.getStringExtra("title");
        intent.getStringExtra("date");
        intent.getIntExtra("playCount", -1);

        if (!TextUtils.isEmpty(author)) {
            mTvAuthor.setText(author);
            mTvAuthor.setVisibility(View.VISIBLE);
        } else {
            mTvAuthor.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 视频详情
     * @param newsId 视频ID
     * @param videoUrl 视频地址
     * @param channelId 频道ID
     * @param author 作者
     * @param title 标题
     * @param date 发布时间
     * @param playCount 播放次数
     * @param source 来源
     */
    public static void startVideoDetail(Context context, Long newsId, String videoUrl, Integer channelId,
                               String author, String title, long date, int playCount, int source) {
        // Basic launcher. initData reads each extra back with matching defaults: newsId -1,
        // channelId -1 and source 1.
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("newsId", newsId);
        intent.putExtra("videoUrl", videoUrl);
        // A null or negative channel id collapses to -1, the same default initData uses when the
        // extra is absent.
        intent.putExtra("channelId", (channelId == null || channelId < 0) ? -1 : channelId);
        intent.putExtra("author", author);
        intent.putExtra("title", title);
        // The date is stored as a decimal string, so it must be read with getStringExtra and not
        // getLongExtra.
        intent.putExtra("date", date + "");
        intent.putExtra("playCount", playCount);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    /**
     * 视频详情
     * @param newsId 视频ID
     * @param videoUrl 视频地址
     * @param channelId 频道ID
     * @param author 作者
     * @param title 标题
     * @param date 发布时间
     * @param playCount 播放次数
     * @param source 来源
     * @param channelName 频道名字
     */
    public static void startWithChannelName(Context context, Long newsId, String videoUrl, Integer channelId, String author,
                                       String title, long date, int playCount, String channelName, int source) {
        // Same extras as startVideoDetail plus channelName, which the play-start behaviour label
        // includes. The related-item click uses this launcher with a null URL and channel.
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("newsId", newsId);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("channelId", (channelId == null || channelId < 0) ? -1 : channelId);
        intent.putExtra("author", author);
        intent.putExtra("title", title);
        intent.putExtra("date", date + "");
        intent.putExtra("playCount", playCount);
        intent.putExtra("channelName", channelName);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    /**
     * 视频详情(去评论)
     * @param newsId 视频ID
     * @param videoUrl 视频地址
     * @param channelId 频道ID
     * @param author 作者
     * @param title 标题
     * @param date 发布时间
     * @param playCount 播放次数
     * @param channelName 频道名字
     * @param source 来源
     * @param isToComment 是否去评论
     */
    public static void startToComment(Context context, Long newsId, String videoUrl, Integer channelId, String author,
                                       String title, long date, int playCount, String channelName, int source, boolean isToComment) {
        // Adds isToComment, which is handed to the comment fragment and triggers the scroll to
        // comments in showRelatedVideos.
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("newsId", newsId);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("channelId", (channelId == null || channelId < 0) ? -1 : channelId);
        intent.putExtra("isToComment", isToComment);
        intent.putExtra("author", author);
        intent.putExtra("title", title);
        intent.putExtra("date", date + "");
        intent.putExtra("playCount", playCount);
        intent.putExtra("channelName", channelName);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    /**
     * 视频详情
     * @param newsId 视频ID
     * @param videoUrl 视频地址
     * @param videoSize 视频大小
     * @param videoUrlList 视频清晰度列表
     * @param channelId 频道ID
     * @param isToComment 是否去评论
     * @param author 作者
     * @param title 标题
     * @param date 发布时间
     * @param playCount 播放次数
     * @param channelName 频道名字
     * @param source 来源
     */
    public static void startWithUrlList(Context context, Long newsId, String videoUrl, String videoSize,
                                        ArrayList<VideoNews.VideoUrlListBean> videoUrlList, Integer channelId,
                                        boolean isToComment, String author, String title, long date, int playCount,
                                        String channelName, int source) {
        // The only launcher that passes videoSize and the quality list. The list travels as a
        // Serializable under "video_urls" and is cast back to ArrayList in initData and
        // onNewIntent, so its elements must be serializable.
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("newsId", newsId);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("videoSize", videoSize);
        intent.putExtra("video_urls", videoUrlList);
        intent.putExtra("isToComment", isToComment);
        intent.putExtra("channelId", (channelId == null || channelId < 0) ? -1 : channelId);
        intent.putExtra("author", author);
        intent.putExtra("title", title);
        intent.putExtra("date", date + "");
        intent.putExtra("playCount", playCount);
        intent.putExtra("channelName", channelName);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    /**
     * 从通知启动视频详情
     * @param newsId 视频ID
     * @param videoUrl 视频地址
     * @param channelId 频道ID
     * @param author 作者
     * @param title 标题
     * @param date 发布时间
     * @param playCount 播放次数
     * @param source 来源
     */
    public static void startFromNotification(Context context, Long newsId, String videoUrl, Integer channelId,
                                             String author, String title, long date, int playCount, int source) {
        // Sets start_by_notification. For a logged-in user, showVideoDetail then asks the
        // presenter once to mark the item read and clears the flag.
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("start_by_notification", true);
        intent.putExtra("newsId", newsId);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("channelId", (channelId == null || channelId < 0) ? -1 : channelId);
        intent.putExtra("author", author);
        intent.putExtra("title", title);
        intent.putExtra("date", date + "");
        intent.putExtra("playCount", playCount);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    @Override
    protected NewsDetailPresenter createPresenter() {
        // The presenter gets this activity as its NewsDetailView, so its results arrive in the
        // show* and update* callbacks.
        return new NewsDetailPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();

        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        mRlVideoInfo.setVisibility(View.GONE);
        AppUtils.setStatusBarHeight(this, mFakeStatusBar);

        //设置播放器高度
        ViewGroup.LayoutParams layoutParams = mVideoDetailPlayer.getLayoutParams();
        // Integer 16:9 height. For example, a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607,
        // with the fraction dropped.
        layoutParams.height = AppUtils.getScreenWidthPx(this) * 9 / 16;
        mVideoDetailPlayer.setLayoutParams(layoutParams);

        // The header must exist before initListener and showVideoDetail touch its views.
        contentHolder = new VideoDetailContentHolder(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        contentHolder.mRvRecommendVideo.setLayoutManager(linearLayoutManager);
        // The "+1" bubble shown above mViewPraise only when the header like is switched on.
        likeEffect = new TipPopupWindow(this);
        likeEffect.setStyledText(AppUtils.getString(R.string.like_plus_one),
            AppUtils.getColor(R.color.comment_text_red), 12);

        playedToEnd = false;
        playVideoDialog = new VideoPlayVideoDialog(this);
        playVideoDialog.setAutoPlayVisible(false);

        PreferenceUtils.getNoClearInt(this, "font_size", 1);
        contentHolder.title_comment.getPaint().setFakeBoldText(true);

        // Despite the name, this keeps the login state at entry. onAddCommentSuccessEvent compares
        // it with the current state to start the read timer after a login made on this page, and
        // onNewIntent refreshes it.
        isWifi = UserSession.isLoggedIn();
        // The follow button gets its repository from Koin before any click can use it.
        mFollowStateButton.setRelationshipRepository(KoinHolder.get(RelationshipRepository.class));
        mFollowStateButton.setOnClickListener(v -> mFollowStateButton.onStateClick());

    }

    @Override
    protected void initStateView() {
        super.initStateView();
    }

    @Override
    public void initListener() {
        super.initListener();

        // Forwards to the bottom-bar handler with the bar's own share view, so both icons share
        // one code path. bottomBarListener is assigned further down this method, before any click
        // can arrive.
        contentHolder.mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLayoutNewsBottomBar.getIvShare() != null
                    && bottomBarListener != null) {
                    bottomBarListener.onShareClick(mLayoutNewsBottomBar.getIvShare());
                }
            }
        });

        // Forwards the header favorite icon to the bar's favorite handler with the bar's view.
        // That view, not this icon, is the one the handler disables.
        contentHolder.mIvFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLayoutNewsBottomBar.getIvFavorite() != null
                    && bottomBarListener != null) {
                    bottomBarListener.onFavoriteClick(mLayoutNewsBottomBar.getIvFavorite());

                }
            }
        });

        // Player state drives the read timer. Nothing happens before initData has created
        // readTask.
        mVideoDetailPlayer.setOnStateListener(new NewsVideoJZVideoPlayer.OnStateListener() {
            @Override
            public void onStateChanged(int state) {
                if (readTask == null) {
                    return;
                }
                // State 3 gives the timer the video duration as its delay and starts it. States 5
                // and 7 stop its timers, and any other state leaves it as it is.
                if (state == 3) {
                    readTask.setDelayMillis(mVideoDetailPlayer.getDuration());
                    readTask.start();
                } else if (state == 5 || state == 7) {
                    readTask.stopTimers();
                }
            }
        });

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });

        // Pauses playback and opens the author's page for videoDetail's member. Any exception from
        // the pause is swallowed so navigation still happens. The click needs videoDetail to be
        // loaded.
        mIvHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JZVideoPlayer.goOnPlayOnPause();
                } catch (Exception ignore) {
                }
                UserDynamicActivity2.launch(VideoDetailActivity.this, videoDetail.getMember_id(), 2);

                VideoActionBehaviour.postNewBehaviour(v.getContext(), 1, newsId + "", mTvAuthor.getText().toString());
            }
        });

        contentHolder.mTvLikeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accounts for which isLegacyLoginEnabled is true get a prohibited toast, and
                // nothing changes.
                if (UserSession.isLegacyLoginEnabled()) {
                    AppUtils.showToastRes(R.string.account_prohibited);
                    return;
                }

                // Like and dislike are exclusive: while the dislike is selected, the like is
                // refused with a toast.
                if (contentHolder.mTvDislikeCount.isSelected()) {
                    AppUtils.showToastRes(R.string.already_dislike);
                    return;
                } else {
                    int num;
                    // The true count lives in the view tag, because the text may be a formatted
                    // number or the placeholder string. For example, unliking with tag 5 shows the
                    // formatted 4, and with tag 1 it drops to 0 and shows R.string.praise.
                    if (contentHolder.mTvLikeCount.isSelected()) {

                        contentHolder.mTvLikeCount.setSelected(false);
                        num = Integer.valueOf(contentHolder.mTvLikeCount.getTag().toString()) - 1;
                        if (num > 0) {
                            contentHolder.mTvLikeCount.setText(CountFormatter.format(num, 1));
                        } else {
                            contentHolder.mTvLikeCount.setText(R.string.praise);
                        }
                        contentHolder.mTvLikeCount.setTag(num);

                        presenter.cancelNewsLike(newsId);
                        mLayoutNewsBottomBar.updateLikeState(false, num);
                    } else {
                        // Turning the like on shows the +1 bubble. Both branches push the new
                        // state and count to the bottom bar so the two views agree.
                        likeEffect.showAboveView(contentHolder.mViewPraise);
                        contentHolder.mTvLikeCount.setSelected(true);
                        num = Integer.valueOf(contentHolder.mTvLikeCount.getTag().toString()) + 1;
                        if (num > 0) {
                            contentHolder.mTvLikeCount.setText(CountFormatter.format(num, 1));
                        } else {
                            contentHolder.mTvLikeCount.setText(R.string.praise);
                        }
                        contentHolder.mTvLikeCount.setTag(num);
                        presenter.likeNews(newsId);
                        mLayoutNewsBottomBar.updateLikeState(true, num);
                    }
                }
                // Reached after a like or unlike, but not after a refused click. Guide 4097 is
                // recorded with markGuideShown and false.
                GuidePopManager.getInstance().markGuideShown(VideoDetailActivity.this, 4097, false, "guide_pop_video_detail");
            }
        });
        // Dislike only updates its tag and selection, and its text is never rewritten here. The
        // behaviour record's is_tread follows the new selection, and the presenter is called after
        // the view changes.
        contentHolder.mTvDislikeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.isLegacyLoginEnabled()) {
                    AppUtils.showToastRes(R.string.account_prohibited);
                    return;
                }

                // While the like is selected, the dislike is refused with a toast.
                if (contentHolder.mTvLikeCount.isSelected()) {
                    AppUtils.showToastRes(R.string.already_praise);
                } else {
                    int num;
                    if (contentHolder.mTvDislikeCount.isSelected()) {
                        BehaviourManager.getInstance().getVideoDetailBehaviour().setIs_tread(false);
                        contentHolder.mTvDislikeCount.setSelected(false);
                        num = Integer.valueOf(contentHolder.mTvDislikeCount.getTag().toString()) - 1;
                        contentHolder.mTvDislikeCount.setTag(num);
                        presenter.cancelNewsDislike(newsId);
                    } else {
                        BehaviourManager.getInstance().getVideoDetailBehaviour().setIs_tread(true);
                        contentHolder.mTvDislikeCount.setSelected(true);
                        num = Integer.valueOf(contentHolder.mTvDislikeCount.getTag().toString()) + 1;
                        contentHolder.mTvDislikeCount.setTag(num);
                        presenter.dislikeNews(newsId);
                    }
                }
            }
        });
        // Rows of item type 1 restore the adapter data instead of navigating.
        relatedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (relatedAdapter.getData().get(position).getItemType() == 1) {

                    relatedAdapter.restoreData();
                    return;
                }
                // This local newsId shadows the field, which is why the behaviour below uses
                // VideoDetailActivity.this.newsId for the current item. The relaunch passes no
                // URL, so the next page starts playback from its loaded detail.
                Long newsId = relatedAdapter.getData().get(position).getNews_id();
                relatedAdapter.getData().get(position).getVideo_url();
                VideoDetailActivity.startWithChannelName(view.getContext(), newsId, null, null,
                    relatedAdapter.getItem(position).getAuthor(),
                    relatedAdapter.getItem(position).getTitle(),
                    relatedAdapter.getItem(position).getRelease_timestamp(),
                    relatedAdapter.getItem(position).getPlay_count(),
                    "-",
                    4);

                //保存相关推荐的batch_no
                NewsDetailBehaviour.lastBatchNo = relatedAdapter.getData().get(position).getBatch_no();
                // The main behaviour records the current id and the tapped id, then posts at once.
                BehaviourManager.getInstance().getMainBehaviour().initData(1, VideoDetailActivity.this.newsId + "", newsId + "");
                BehaviourManager.getInstance().getMainBehaviour().postBehaviour(VideoDetailActivity.this);
            }
        });
        // Retry reloads only the detail, not the related videos or the favorite state. Exceptions
        // are logged with KLog and not rethrown.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                if (presenter == null) {
                    return;
                }
                try {
                    presenter.loadVideoDetail(newsId, sourceType);
                } catch (Exception e) {
                    KLog.e(e);
                }
            }
        });

        bottomBarListener = new NewsBottomBarLayout.OnButtonClickListener() {
            @Override
            public void onCommentIconClick(View v) {
                // Does nothing until showVideoDetail has created the comment fragment.
                if (commentFragment != null) {
                    commentFragment.onCommentIconClicked();
                    PageEventLogger.logPageEvent(VideoDetailActivity.this, "btn_article_bottom_comments");
                }
            }

            @Override
            public void onVoiceClick(View v) {

                // Voice and face both open CommentPopEmojiActivity, with show-view 1 or 2 for this
                // item and sourceType.
                CommentPopEmojiActivity.startWithShowView(VideoDetailActivity.this, 1, newsId, sourceType);
            }

            @Override
            public void onFaceClick(View v) {
                CommentPopEmojiActivity.startWithShowView(VideoDetailActivity.this, 2, newsId, sourceType);
            }

            @Override
            public void onCommentInputClick(View v) {
                // The comment input opens the news comment screen and records guide 4099 with
                // markGuideShown and false.
                CommentPopEmojiActivity.startForNews(VideoDetailActivity.this, newsId);
                GuidePopManager.getInstance().markGuideShown(VideoDetailActivity.this, 4099, false, "guide_pop_video_detail");
            }

            @Override
            public void onReleaseClick(View v, String context) {
            }

            // Toggle direction comes from the clicked bar view's selection. The count is read from
            // and written back to the header tag, then pushed to the bar. There is no prohibition
            // or dislike check on this path.
            @Override
            public void onLikeClick(View v) {
                int num;
                if (v.isSelected()) {

                    contentHolder.mTvLikeCount.setSelected(false);
                    num = Integer.valueOf(contentHolder.mTvLikeCount.getTag().toString()) - 1;
                    if (num > 0) {
                        contentHolder.mTvLikeCount.setText(CountFormatter.format(num, 1));
                    } else {
                        contentHolder.mTvLikeCount.setText(R.string.praise);
                    }
                    contentHolder.mTvLikeCount.setTag(num);

                    presenter.cancelNewsLike(newsId);
                    mLayoutNewsBottomBar.updateLikeState(false, num);
                } else {
                    contentHolder.mTvLikeCount.setSelected(true);
                    num = Integer.valueOf(contentHolder.mTvLikeCount.getTag().toString()) + 1;
                    if (num > 0) {
                        contentHolder.mTvLikeCount.setText(CountFormatter.format(num, 1));
                    } else {
                        contentHolder.mTvLikeCount.setText(R.string.praise);
                    }
                    contentHolder.mTvLikeCount.setTag(num);
                    presenter.likeNews(newsId);
                    mLayoutNewsBottomBar.updateLikeState(true, num);
                }
            }

            @Override
            public void onShareClick(final View v) {
                // The permission outcome does not matter here: loaded, cleared and updated all end
                // in showShareDialog(-1).
                checkPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new WarnPermissionStore() {
                    @Override
                    public void onWarnPermissionsLoaded(List<String> warnPermissions) {
                        onWarnPermissionsCleared();
                    }

                    @Override
                    public void onWarnPermissionsCleared() {
                        showShareDialog(-1);
                    }

                    @Override
                    public void onWarnPermissionsUpdated(List<String> updatedWarnPermissions) {
                        onWarnPermissionsCleared();
                    }
                });
            }

            // Calls the presenter first, then flips both icons and disables the clicked view and
            // the header icon. showFavoriteSuccess and showFavoriteError re-enable the header icon
            // and the bar's favorite container.
            @Override
            public void onFavoriteClick(View v) {
                if (UserSession.isLegacyLoginEnabled()) {
                    AppUtils.showToastRes(R.string.account_prohibited);
                    return;
                }

                if (mLayoutNewsBottomBar.getIvFavorite().isSelected()) {
                    presenter.unfavoriteNews(newsId);
                    v.setEnabled(false);

                    mLayoutNewsBottomBar.getIvFavorite().setSelected(false);
                    contentHolder.mIvFavorite.setEnabled(false);
                    contentHolder.mIvFavorite.setSelected(false);
                    PageEventLogger.logPageEvent(VideoDetailActivity.this, "btn_article_bottom_uncollect");
                } else {
                    presenter.favoriteNews(newsId);
                    v.setEnabled(false);

                    mLayoutNewsBottomBar.getIvFavorite().setSelected(true);
                    contentHolder.mIvFavorite.setEnabled(false);
                    contentHolder.mIvFavorite.setSelected(true);
                    PageEventLogger.logPageEvent(VideoDetailActivity.this, "btn_article_bottom_collect");
                }
            }
        };

        mLayoutNewsBottomBar.setOnButtonClickListener(bottomBarListener);
    }

    @Override
    public void initData() {
        // Off Wi-Fi, the thumbnail style comes from the stored not_wifi_image_mode, default 3. On
        // Wi-Fi it stays at the field's initial 3.
        if (!NetworkUtils.isWifi(this)) {
            imageMode = PreferenceUtils.getNoClearInt(this, "not_wifi_image_mode", 3);
        }
        // Every extra falls back to a default when absent: ids to -1, source to 1, isToComment to
        // false, and the strings and list to null.
        newsId = getIntent().getLongExtra("newsId", -1);
        videoUrl = getIntent().getStringExtra("videoUrl");
        videoSize = getIntent().getStringExtra("videoSize");
        isToComment = getIntent().getBooleanExtra("isToComment", false);
        channelId = getIntent().getIntExtra("channelId", -1);
        channelName = getIntent().getStringExtra("channelName");
        startByNotification = getIntent().getBooleanExtra("start_by_notification", false);
        source = getIntent().getIntExtra("source", 1);
        // Unchecked cast of the Serializable extra written by startWithUrlList. It is null for
        // every other launcher.
        videoUrlList = (ArrayList<VideoNews.VideoUrlListBean>) getIntent().getSerializableExtra("video_urls");

        // The timer is configured before it is added as a lifecycle observer, so lifecycle
        // callbacks drive it from that point on. setResumeOnStart(false) leaves restarting to the
        // player state listener.
        readTask = new NewsReadTask(mReadProgressView, newsId);
        readTask.setWeights(1.0f, 0.0f);
        readTask.setResumeOnStart(false);
        readTask.setProgressListener(new NewsReadTask.ProgressListener() {
            @Override
            public void onProgress(float arg0) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public float getTimeProgress() {
                return 100f;
            }
        });
        getLifecycle().addObserver(readTask);

        //bind author
        bindAuthorFromIntent(getIntent());

        // resetVideoDetailBehaviour starts a fresh record for this visit. onNewIntent repeats the
        // same six steps for a reused instance.
        BehaviourManager.getInstance().resetVideoDetailBehaviour().setArticle_no(newsId);
        BehaviourManager.getInstance().getVideoDetailBehaviour().setChanel_no(channelId);
        BehaviourManager.getInstance().getVideoDetailBehaviour().setNews_type(NewsDetailBehaviour.NewsType.VIDEO.getType());
        BehaviourManager.getInstance().getVideoDetailBehaviour().setEntry_datetime(TimeUtils.getCurrentDateTime());
        BehaviourManager.getInstance().getVideoDetailBehaviour().setLastBatchNoToBatch_no();
        BehaviourManager.getInstance().getVideoDetailBehaviour().setLastSpecialIdToSpecial_id();

        mVideoDetailPlayer.setOnStateChangeListener(new NewsVideoJZVideoPlayer.OnStateChangeListener() {
            @Override
            public void onPlayStart() {
                // The label is "视频/" plus the channel name, so channel "Sports" gives "视频/Sports",
                // and a null name is formatted as "null".
                VideoActionBehaviour.postNewBehaviour(VideoDetailActivity.this, 5, String.format("视频/%s", channelName), newsId + "");
            }

            @Override
            public void onStateChanged(int state) {
            }

            @Override
            public void onPlayComplete(int state) {
                // Only completion sets this. It makes onPause and onNewIntent report 100 percent.
                playedToEnd = true;
            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoResume() {

            }
        });
        // Setup order: a non-empty quality list wins, then a non-empty single URL. With neither,
        // the player shows its preparing UI and showVideoDetail starts it once the detail arrives.
        if (videoUrlList != null && videoUrlList.size() > 0) {
            mVideoDetailPlayer.setUpWithUrlList(videoUrlList, 0, "");
            mVideoDetailPlayer.startVideo();
        } else if (!TextUtils.isEmpty(videoUrl)) {
            mVideoDetailPlayer.setUpSingleUrl(videoUrl, videoSize, 0, "");
            mVideoDetailPlayer.startVideo();
        } else {
            mVideoDetailPlayer.showPreparingUi();
        }
        // The more button asks for storage permission, and every outcome continues the same way.
        // Nothing happens until videoDetail has loaded.
        mVideoDetailPlayer.setOnVideoPlayMoreClickListener(new NewsVideoJZVideoPlayer.VideoMoreClickListener() {
            @Override
            public void onMoreClick() {
                checkPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new WarnPermissionStore() {
                    @Override
                    public void onWarnPermissionsLoaded(List<String> warnPermissions) {
                        onWarnPermissionsCleared();
                    }

                    @Override
                    public void onWarnPermissionsCleared() {
                        if (videoDetail != null) {
                            // Outside full screen the share dialog opens directly. In full screen
                            // the in-player dialog is rebound from videoDetail, but only while it
                            // is not already showing.
                            if (!(JZVideoPlayerManager.getCurrentJzvd() != null && JZVideoPlayerManager.getCurrentJzvd().currentScreen == 2)) {
                                //不是全屏时直接分享
                                showShareDialog(-1);
                            } else {
                                if (!playVideoDialog.isShowing()) {
                                    // Dislike, praise, count and favorite state come from
                                    // videoDetail, which onLikeDislikeSuccess and the favorite
                                    // callbacks keep up to date.
                                    playVideoDialog.setDisliked(videoDetail.isIs_tread());
                                    playVideoDialog.bindState(videoDetail.isIs_praise(), videoDetail.getPraise_count(), videoDetail.isIs_favorite());
                                    playVideoDialog.setOnButtonClickListener(new VideoPlayVideoDialog.OnButtonClickListener() {
                                        @Override
                                        public void onMoreClick(TextView ivMore) {
                                            showShareMoreDialog();
                                        }

                                        @Override
                                        public void onFavoriteClick(TextView ivCollect, boolean isSelected) {
                                            //更新底部图标状态
                                            mLayoutNewsBottomBar.getIvFavorite().setSelected(!isSelected);
                                            //更新头部图标状态
                                            contentHolder.mIvFavorite.setSelected(!isSelected);

                                            if (isSelected) {
                                                presenter.unfavoriteNews(videoDetail.getNews_id());
                                            } else {
                                                presenter.favoriteNews(videoDetail.getNews_id());
                                            }
                                        }

                                        @Override
                                        public void onLikeClick(TextView loveAndHateView, boolean selected) {

                                            // selected is the pre-click state. For example,
                                            // selected with tag 3 deselects the header like, calls
                                            // cancelNewsLike, and leaves tag 2 with the formatted
                                            // text 2.
                                            contentHolder.mTvLikeCount.setSelected(!selected);
                                            int num;
                                            if (selected) {

                                                presenter.cancelNewsLike(videoDetail.getNews_id());
                                                num = Integer.valueOf(contentHolder.mTvLikeCount.getTag().toString()) - 1;
                                                if (num > 0) {
                                                    contentHolder.mTvLikeCount.setText(CountFormatter.format(num, 1));
                                                } else {
                                                    contentHolder.mTvLikeCount.setText(R.string.praise);
                                                }
                                                contentHolder.mTvLikeCount.setTag(num);
                                                mLayoutNewsBottomBar.updateLikeState(false, num);
                                            } else {

                                                presenter.likeNews(videoDetail.getNews_id());
                                                num = Integer.valueOf(contentHolder.mTvLikeCount.getTag().toString()) + 1;
                                                if (num > 0) {
                                                    contentHolder.mTvLikeCount.setText(CountFormatter.format(num, 1));
                                                } else {
                                                    contentHolder.mTvLikeCount.setText(R.string.praise);
                                                }
                                                contentHolder.mTvLikeCount.setTag(num);
                                                mLayoutNewsBottomBar.updateLikeState(true, num);
                                            }
                                        }

                                        @Override
                                        public void onDislikeClick(TextView ivDislike) {
                                        }

                                        @Override
                                        public void onCopyLinkClick(TextView textView) {
                                            // The copied link is videoDetail's share link passed
                                            // through ShareRequestBean.getShareLink.
                                            ClipboardUtils.copyToClipboard(textView.getContext(), ShareRequestBean.getShareLink(videoDetail.getShare_link()));
                                            CustomToast.showSuccessToast(textView.getContext(), R.string.copy_link_success);
                                        }

                                        @Override
                                        public void onBackClick(TextView ivBack) {
                                            // The dialog's back button opens the republish variant
                                            // of the more dialog.
                                            showMoreDialog();
                                        }

                                        @Override
                                        public void onShareClick(TextView ivBack, int type) {
                                            showShareDialog(type);
                                        }

                                    });
                                }
                            }

                        }
                    }

                    @Override
                    public void onWarnPermissionsUpdated(List<String> updatedWarnPermissions) {
                        onWarnPermissionsCleared();
                    }
                });
            }
        });
        mVideoDetailPlayer.setOnVideoShareListener(new NewsVideoJZVideoPlayer.OnVideoShareListener() {
            @Override
            public void onShareTo(int type) {
                // Player share types 1 to 4 pass through unchanged, 5 becomes dialog type 9, and
                // any other value is ignored.
                switch (type) {
                    case 1:
                        showShareDialog(1);
                        break;
                    case 2:
                        showShareDialog(2);
                        break;
                    case 3:
                        showShareDialog(3);
                        break;
                    case 4:
                        showShareDialog(4);
                        break;
                    case 5:
                        showShareDialog(9);
                        break;
                }
            }
        });

        // The adapter's thumbnail style follows imageMode, and the network handler updates it
        // later.
        relatedAdapter = new VideoRelatedAdapter();
        relatedAdapter.setThumbStyle(imageMode);
        contentHolder.mRvRecommendVideo.setAdapter(relatedAdapter);

        guideList = GuidePopManager.getInstance().getVideoDetailGuides(this);

        // Three independent requests. Their results come back through the view callbacks in
        // whatever order they finish.
        presenter.loadVideoDetail(newsId, sourceType);
        presenter.loadRelatedVideos(newsId);
        presenter.checkFavorite(newsId + "");
    }

    /**
     * Runs on the poster's thread. Any added comment sets hasNewComment, which saveBehaviour
     * reports.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onAddCommentSuccessEvent(CommentEvent event) {
        hasNewComment = true;
        // A reply with a target opens that comment's detail over the video content and puts it on
        // the back stack, so back pops it. commitAllowingStateLoss avoids the exception a plain
        // commit throws after state has been saved.
        if (event.getTarget() != null) {

            VideoCommentDetailFragment fragmentDetail = VideoCommentDetailFragment.newInstance(event.getTarget(), newsId, sourceType);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.anim_from_bottom_in, R.anim.anim_to_bottom_out,
                R.anim.anim_from_bottom_in, R.anim.anim_to_bottom_out);
            transaction.replace(R.id.rl_video_content, fragmentDetail);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();

            StateEvent.postStateOne();

        } else if (event.getReviewId() == newsId) {
            if (commentFragment != null) {
                commentFragment.addComment(event.getReview());
            }
            if (commentFragment != null) {
                commentFragment.scrollToCommentList();
            }
            mLayoutNewsBottomBar.getEtComment().setHint(AppUtils.getString(R.string.detail_write_comment));
            mLayoutNewsBottomBar.incrementCommentCount();
            BehaviourManager.getInstance().getVideoDetailBehaviour().setIs_reply(true);
        }
        //进入页面时未登录、现在已登录，重新启动记时器
        if (!isWifi && UserSession.isLoggedIn()) {
            // Playing media restarts the timer. A paused but current player only calls
            // fetchTimerForeground.
            if (JZMediaManager.isPlaying()) {
                readTask.start();
            } else if (mVideoDetailPlayer.isCurrentPlay()) {
                readTask.fetchTimerForeground();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // JZVideoPlayer.backPress gets the first chance, for example to leave full screen. Next a
        // comment-detail fragment on the back stack is popped, and only an empty stack leads to
        // exitPage.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            exitPage();
        }
    }

    //评论加载完成后展示引导气泡
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentsLoadComplete(PlaceholderEvent event) {
        // Fired when comment loading completes, so guide bubbles are placed after the comment
        // views exist.
        showGuidePop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // prepareActivity runs before super handles the change.
        AppInitializer.prepareActivity(this);
        super.onConfigurationChanged(newConfig);
        // System UI is shown again unless the current player is in full screen (currentScreen 2).
        // With no current player it is always shown.
        if (JZVideoPlayerManager.getCurrentJzvd() != null) {
            if (JZVideoPlayerManager.getCurrentJzvd().currentScreen != 2) {
                NewsVideoJZVideoPlayer.showSystemUi(this);
            }
        } else {
            NewsVideoJZVideoPlayer.showSystemUi(this);
        }
        StatusBarUtil.setTranslucentForImageView(this, 0, null);

        //切换横竖屏的时候把dialog干掉
        if (moreDialog != null) {
            if (moreDialog.isShowing()) {
                moreDialog.dismiss();
            }
        }
        // Configuration orientation 1 (portrait) shows the status-bar spacer and calls f.j with
        // true. 0 (undefined), 2 (landscape) and 8 hide the spacer and pass false.
        switch (newConfig.orientation) {
            case 0:
            case 8:
            case 2:
                mFakeStatusBar.setVisibility(View.GONE);
                f.j(this, false, 1);
                break;

            case 1:
                mFakeStatusBar.setVisibility(View.VISIBLE);
                f.j(this, true, 1);
                break;
        }

    }

    //关闭弹窗
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitVideoFullScreen(ReloadEvent event) {
        // Closes both the more dialog and the in-player dialog whenever they are showing.
        if (moreDialog != null) {
            if (moreDialog.isShowing()) {
                moreDialog.dismiss();
            }
        }
        if (playVideoDialog != null) {
            if (playVideoDialog.isShowing()) {
                playVideoDialog.dismiss();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMinusReplyCountEvent(LongEvent event) {
        // Only removals for this item lower the bar's comment count.
        if (event.getValue() == newsId)
            mLayoutNewsBottomBar.decrementCommentCount();
    }

    //暂停播放
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoreButtonSkipClickEvent(MoreSkipEvent event) {
        // Pauses playback when the more dialog navigates elsewhere. Failures are printed and
        // otherwise ignored.
        try {
            JZVideoPlayer.goOnPlayOnPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoreFavoriteEvent(StatusEvent event) {
        // Events for other items are ignored. Both icons take the event's state, and videoDetail
        // copies it so later dialogs show it; this needs the detail to be loaded.
        if (newsId != event.getId()) {
            return;
        }
        if (event.isEnabled()) {
            mLayoutNewsBottomBar.getIvFavorite().setSelected(true);
            contentHolder.mIvFavorite.setSelected(true);
        } else {
            mLayoutNewsBottomBar.getIvFavorite().setSelected(false);
            contentHolder.mIvFavorite.setSelected(false);
        }
        videoDetail.setIs_favorite(mLayoutNewsBottomBar.getIvFavorite().isSelected());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkStateChangeEvent(NetworkStateEvent event) {
        // submitIfComplete is told the connectivity on every change, before the return for a
        // disconnect.
        readTask.submitIfComplete(event.isConnected());
        if (!event.isConnected()) {
            return;
        }
        // On reconnect the read timer resumes only for a loaded detail with a video URL: it starts
        // when media is playing, and fetchTimerForeground is used when the player is current but
        // paused.
        if (videoDetail != null) {
            if (videoDetail.getVideo_url() != null) {

                if (JZMediaManager.isPlaying()) {
                    readTask.start();
                } else if (mVideoDetailPlayer.isCurrentPlay()) {
                    readTask.fetchTimerForeground();
                }
            }
        }
        // Wi-Fi restores thumbnail style 3. Otherwise the stored mode is used, default 3, and it
        // is applied to the related list.
        if (event.isWifi()) {
            imageMode = 3;
        } else {
            imageMode = PreferenceUtils.getNoClearInt(this, "not_wifi_image_mode", 3);
        }
        relatedAdapter.setThumbStyle(imageMode);
    }

    /**
     * A reused instance first closes out the previous item's behaviour record, then reloads
     * everything for the new id. The old record is posted before resetVideoDetailBehaviour
     * replaces it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        //保存behaviour
        if (BehaviourManager.getInstance().getVideoDetailBehaviour() != null) {
            readPercent = 0;
            try {
                // Play to the end gives 100. Otherwise the percentage is position * 100 /
                // duration, so position 45 of duration 180 gives 25; multiplying before dividing
                // keeps it from truncating to 0. A duration of 0 or less leaves 0, and exceptions
                // are ignored.
                if (playedToEnd) {
                    readPercent = 100;
                } else if (mVideoDetailPlayer != null && mVideoDetailPlayer.getDuration() > 0) {
                    readPercent = (int) (mVideoDetailPlayer.getCurrentPositionWhenPlaying() * 100 / mVideoDetailPlayer.getDuration());
                }
            } catch (Exception ignore) {
            }
            BehaviourManager.getInstance().getVideoDetailBehaviour().setReaded_percent(readPercent);
            BehaviourManager.getInstance().getVideoDetailBehaviour().setIs_praise(contentHolder.mTvLikeCount.isSelected());
            BehaviourManager.getInstance().getVideoDetailBehaviour().setIs_collect(mLayoutNewsBottomBar.getIvFavorite().isSelected());
            BehaviourManager.getInstance().getVideoDetailBehaviour().setLeave_datetime(TimeUtils.getCurrentDateTime());
            BehaviourManager.getInstance().getVideoDetailBehaviour().setRelation_news_ids(getRelationNewsIds());
            BehaviourManager.getInstance().getVideoDetailBehaviour().setReview_count(mLayoutNewsBottomBar.getCommentCount());
            BehaviourManager.getInstance().getVideoDetailBehaviour().setIs_review(hasNewComment);
            BehaviourManager.getInstance().getVideoDetailBehaviour().setSource(source);
            BehaviourManager.getInstance().getVideoDetailBehaviour().setIs_try_share(hasShared);
            BehaviourManager.getInstance().getVideoDetailBehaviour().postBehaviour(this);
        }
        //reset video view state and info
        mRlVideoInfo.setVisibility(View.GONE);


        // The new intent's extras replace every per-item field, with the same defaults as
        // initData.
        newsId = intent.getLongExtra("newsId", -1);
        videoUrl = intent.getStringExtra("videoUrl");
        videoSize = intent.getStringExtra("videoSize");
        isToComment = intent.getBooleanExtra("isToComment", false);
        channelId = intent.getIntExtra("channelId", -1);
        channelName = intent.getStringExtra("channelName");
        source = intent.getIntExtra("source", 1);
        // The timer is cleared and retargeted before new playback can start it.
        readTask.reset();
        readTask.setTaskId(newsId);
        videoUrlList = (ArrayList<VideoNews.VideoUrlListBean>) intent.getSerializableExtra("video_urls");

        bindAuthorFromIntent(intent);
        playedToEnd = false;
        // Stops the old player before the new setup, so two videos never play at once.
        JZVideoPlayer.releaseAllVideos();
        BehaviourManager.getInstance().resetVideoDetailBehaviour().setArticle_no(newsId);
        BehaviourManager.getInstance().getVideoDetailBehaviour().setChanel_no(channelId);
        BehaviourManager.getInstance().getVideoDetailBehaviour().setNews_type(NewsDetailBehaviour.NewsType.VIDEO.getType());
        BehaviourManager.getInstance().getVideoDetailBehaviour().setEntry_datetime(TimeUtils.getCurrentDateTime());
        BehaviourManager.getInstance().getVideoDetailBehaviour().setLastBatchNoToBatch_no();
        BehaviourManager.getInstance().getVideoDetailBehaviour().setLastSpecialIdToSpecial_id();

        if (videoUrlList != null && videoUrlList.size() > 0) {
            mVideoDetailPlayer.setUpWithUrlList(videoUrlList, 0, "");
            mVideoDetailPlayer.startVideo();
        } else if (!TextUtils.isEmpty(videoUrl)) {
            mVideoDetailPlayer.setUpSingleUrl(videoUrl, videoSize, 0, "");
            mVideoDetailPlayer.startVideo();
        } else {
            mVideoDetailPlayer.showPreparingUi();
        }

        //reset video data
        presenter.loadVideoDetail(newsId, sourceType);
        presenter.loadRelatedVideos(newsId);

        // The login state is retaken so that a login on the previous item does not trigger the
        // restart in onAddCommentSuccessEvent.
        isWifi = UserSession.isLoggedIn();
        // Both favorite icons are cleared until checkFavorite answers for the new id.
        mLayoutNewsBottomBar.getIvFavorite().setSelected(false);
        contentHolder.mIvFavorite.setSelected(false);
        presenter.checkFavorite(newsId + "");
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stores readPercent for saveBehaviour at release, using the current global player.
        // playedToEnd overrides it to 100. With no current player, the previous value is kept.
        if (JZVideoPlayerManager.getCurrentJzvd() != null) {
            readPercent = 0;
            try {
                if (JZVideoPlayerManager.getCurrentJzvd().getDuration() > 0) {
                    readPercent = (int) (JZVideoPlayerManager.getCurrentJzvd().getCurrentPositionWhenPlaying() * 100 / JZVideoPlayerManager.getCurrentJzvd().getDuration());
                }
            } catch (Exception ignore) {
            }
            if (playedToEnd) {
                readPercent = 100;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onPauseVideoEvent(DismissEvent event) {
        // Pauses on DismissEvent on the posting thread, and ignores failures.
        try {
            JZVideoPlayer.goOnPlayOnPause();
        } catch (Exception ignore) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Returning while in full screen hides the system UI again, since it may have been shown
        // while the page was away.
        if (JZVideoPlayerManager.getCurrentJzvd() != null && JZVideoPlayerManager.getCurrentJzvd().currentScreen == 2) {
            NewsVideoJZVideoPlayer.hideSystemUi(this);
        }
        // Clears any progress indicator left on the more dialog when the page comes back.
        if (moreDialog != null) {
            moreDialog.hideProgressDialog();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscribers are registered here, and releaseResources unregisters them.
        registerEventBus(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Releases every player and dismisses the in-player dialog when the page is no longer
        // visible.
        try {
            JZVideoPlayer.releaseAllVideos();
        } catch (Exception ignore) {
        }
        if (playVideoDialog != null) {
            if (playVideoDialog.isShowing()) {
                playVideoDialog.dismiss();
            }
        }
    }

    // 立即执行一次，延时100ms再执行一次
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFullScreen(ResetEvent event) {
        LanguageUtils.updateLocale();

        // The second update runs on the main handler 100 ms later, after the immediate one.
        AppApplication.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LanguageUtils.updateLocale();
            }
        }, 100);
    }


    /**
     * 展示引导气泡
     */
    private void showGuidePop() {
        // pickGuide returns one guide, or null. Guide ids not handled below show nothing.
        if (guideList == null || guideList.size() <= 0) {
            return;
        }
        PopGuideEntity guide = GuidePopManager.getInstance().pickGuide(guideList);
        if (guide == null) {
            return;
        }
        switch (guide.getId()) {
            case 4097:

                // Guide 4097 sits just under rlOption and is right-aligned to flLike's right edge.
                // For example, a screen width of 1080 and flLike right at 1000 give a right margin
                // of 80.
                RelativeLayout mainView = (RelativeLayout) contentHolder.getRootView().findViewById(R.id.rl_main_content);

                View viewOption = mainView.findViewById(R.id.rlOption);
                View viewLike = mainView.findViewById(R.id.flLike);

                int bottom = viewOption.getBottom();
                int marginEnd = viewLike.getRight();

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                params.setMargins(0, bottom, AppUtils.getScreenWidth() - marginEnd, 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                GuidePopManager.getInstance().showAutoDismissPop(this, mainView, params, 1002, AppUtils.getString(R.string.like_guide));
                GuidePopManager.getInstance().markGuideShown(this, 4097, true, "guide_pop_video_detail");
                break;
            case 4098:
                // Guide 4098 is delegated to the comment fragment and skipped while the fragment
                // is null.
                if (commentFragment != null) {
                    commentFragment.showLeaveCommentGuide(true);
                }
                break;
            case 4099:

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                // Guide 4099 is pinned 22 dp from the left and 48 dp above the bottom of the video
                // content area.
                layoutParams.setMargins(AppUtils.dpToPx(22), 0, 0, AppUtils.dpToPx(48));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                GuidePopManager.getInstance().showAutoDismissPop(this, mRlVideoContent, layoutParams, 1003, AppUtils.getString(R.string.write_comment_guide));
                GuidePopManager.getInstance().markGuideShown(this, 4099, true, "guide_pop_video_detail");
                break;
        }
    }

    @Override
    public View getStateViewContainer() {
        return mRlVideoContent;
    }

    @Override
    protected void releaseResources() {
        // Teardown releases the follow button and the bus subscription, clears CommentDialogs'
        // stored state for this page, then posts the final state.
        mFollowStateButton.destroy(true);
        unregisterEventBus(this);
        CommentDialogs.clearLastComment(this, true);
        // Reports the comment count, like selection and tagged like count only once
        // showVideoDetail has set the like tag.
        if (contentHolder.mTvLikeCount.getTag() != null) {
            VideoProgressEvent.post(mLayoutNewsBottomBar.getCommentCount(), newsId, contentHolder.mTvLikeCount.isSelected(),
                Integer.valueOf(contentHolder.mTvLikeCount.getTag().toString()));
        }

        // The play-times tag holds a string, which is parsed here. It is set only in
        // showVideoDetail; without it no position is posted.
        int position = contentHolder.mTvVideoPlayTimes.getTag() != null
            ? Integer.valueOf(contentHolder.mTvVideoPlayTimes.getTag() + "") : -1;
        // A play-times tag of 0 is still posted. Only the -1 case, with no tag, is skipped.
        if (position >= 0) {
            PositionEvent.post(position, newsId);
        }
        //记录behaviour
        saveBehaviour();
        RefreshEvent.postRefresh();
        // The praise event is posted only after a detail has loaded, because that is when the like
        // tag gets its value.
        if (videoDetail != null) {
            int praiseTag = Integer.valueOf(contentHolder.mTvLikeCount.getTag() + "");
            LiveEventBus.post2("keyUpdateVideoPraiseEvent", new VideoPraiseEvent(
                newsId, contentHolder.mTvLikeCount.isSelected(), contentHolder.mTvDislikeCount.isSelected(),
                praiseTag, mLayoutNewsBottomBar.getCommentCount()
            ));
        }
    }

    /**
     * 保存behaviour
     */
    private void saveBehaviour() {
        // readPercent comes from the last onPause or onNewIntent. The leave time and related ids
        // are taken at the moment of the call.
        BehaviourManager.getInstance().getVideoDetailBehaviour().setReaded_percent(readPercent);
        BehaviourManager.getInstance().getVideoDetailBehaviour().setIs_praise(contentHolder.mTvLikeCount.isSelected());
        BehaviourManager.getInstance().getVideoDetailBehaviour().setIs_collect(mLayoutNewsBottomBar.getIvFavorite().isSelected());
        BehaviourManager.getInstance().getVideoDetailBehaviour().setReview_count(mLayoutNewsBottomBar.getCommentCount());
        BehaviourManager.getInstance().getVideoDetailBehaviour().setIs_review(hasNewComment);
        BehaviourManager.getInstance().getVideoDetailBehaviour().setSource(source);
        BehaviourManager.getInstance().getVideoDetailBehaviour().setIs_try_share(hasShared);
        BehaviourManager.getInstance().getVideoDetailBehaviour().setLeave_datetime(TimeUtils.getCurrentDateTime());
        // getRelationNewsIds uses the current layout, so calling this while the views are still
        // attached gives a real estimate.
        BehaviourManager.getInstance().getVideoDetailBehaviour().setRelation_news_ids(getRelationNewsIds());
        BehaviourManager.getInstance().getVideoDetailBehaviour().postBehaviour(this);
    }

    @Override
    public void showLoadError() {
        // The player shows its retry state only when no URL and no list came with the intent.
        // Otherwise the playback already started continues.
        stateView.showRetry();
        if (TextUtils.isEmpty(videoUrl) && videoUrlList == null) {
            mVideoDetailPlayer.showRetryState();
        }
    }

    @Override
    public void showLoadingView() {
        stateView.showLoading();
    }

    public void setRetry404Text(TextView retry404View) {
        // Gives the retry view the 404 text.
        retry404View.setText(R.string.news_404);
    }

    @Override
    public void showVideoDetail(VideoDetail detail) {
        this.videoDetail = detail;
        // 没有详情信息时展示空页面
        if (detail == null) {
            stateView.showEmpty();
            mVideoDetailPlayer.showRetryState();
            return;
        } else if (detail.getVideo_url() == null) {
            stateView.showEmpty();
            mVideoDetailPlayer.showRetryState();
            return;
        }
        // Playback is set up here only when the intent carried no URL and no list, as with a
        // related-item launch. The detail's quality list again wins over its single URL.
        if (TextUtils.isEmpty(videoUrl) && (videoUrlList == null || videoUrlList.isEmpty())) {
            if (detail.getVideo_urls() != null && detail.getVideo_urls().size() > 0) {
                mVideoDetailPlayer.setUpWithUrlList(detail.getVideo_urls(), 0, "");
            } else {
                mVideoDetailPlayer.setUpSingleUrl(detail.getVideo_url(), detail.getVideo_size(), 0, "");
            }
            mVideoDetailPlayer.startVideo();
        }
        mVideoDetailPlayer.titleTextView.setText(detail.getTitle());

        // The text shows a formatted count or the placeholder when the count is 0 or less. The tag
        // keeps the raw count that every toggle adjusts.
        if (detail.getPraise_count() > 0) {
            contentHolder.mTvLikeCount.setText(CountFormatter.format(detail.getPraise_count(), 1));
        } else {
            contentHolder.mTvLikeCount.setText(R.string.praise);
        }
        contentHolder.mTvLikeCount.setTag(detail.getPraise_count());
        mLayoutNewsBottomBar.updateLikeState(detail.isIs_praise(), detail.getPraise_count());
        contentHolder.mTvDislikeCount.setTag(detail.getTread_count());

        mVideoDetailPlayer.titleTextView.setText(detail.getTitle());

        if (detail.getThumbs() != null && !detail.getThumbs().isEmpty()) {
            // Off Wi-Fi with stored mode 1, the thumbnail loads without cache. Every other case
            // uses the placeholder loader.
            if (!NetworkUtils.isWifi(this) && PreferenceUtils.getNoClearInt(this, "not_wifi_image_mode", 3) == 1) {
                ImageLoadUtils.loadWithoutCache(this, detail.getThumbs().get(0), mVideoDetailPlayer.thumbImageView, R.drawable.ic_shape_rectangle_default);
            } else {
                ImageLoadUtils.loadWithPlaceholder(this, detail.getThumbs().get(0), mVideoDetailPlayer.thumbImageView, R.drawable.ic_shape_rectangle_default);

            }
        }
        contentHolder.mTvVideoTitle.getPaint().setFakeBoldText(true);
        contentHolder.mTvVideoTitle.setText(detail.getTitle());

        //话题  多个话题
        String topicTxt = buildTopicText(detail.getTopicList());
        if (topicTxt.equals("")) {
            contentHolder.ttvTopic.setVisibility(View.GONE);
        } else {
            contentHolder.ttvTopic.setVisibility(View.VISIBLE);
            contentHolder.ttvTopic.setAtColor(AppUtils.getColor(R.color.cFF1a88ee));
            contentHolder.ttvTopic.setTopicColor(AppUtils.getColor(R.color.cFF1a88ee));

            // A null topic list is replaced by an empty list. The third argument is always empty
            // here.
            contentHolder.ttvTopic.setText(topicTxt, detail.getTopicList() == null ? new ArrayList<>() : detail.getTopicList(), new ArrayList<>());
            contentHolder.ttvTopic.setOnTextClickListener(new TopicTextView.OnTextClickListener() {
                @Override
                public void onAtClick(@NotNull String atText, long atMemberId) {
                    UserDynamicActivity2.launch(VideoDetailActivity.this, (int) atMemberId, 0);
                }

                @Override
                public void onTopicClick(@NotNull Topic topic) {
                    TopicDetailListActivity.Companion.start(VideoDetailActivity.this, topic.getId(),
                        "#" + topic.getTitle() + "#");
                    BehaviourManager.getInstance().getClickActionBehaviour().
                        initData(
                            "clickIntoTopicDetail",
                            new ActionValueEntity(
                                9,
                                "",
                                String.valueOf(newsId),
                                ""
                            ),
                            String.valueOf(topic.getId())
                        ).postBehaviour(VideoDetailActivity.this);
                    saveBehaviour();
                    //重新记录进入时间
                    BehaviourManager.getInstance().getVideoDetailBehaviour().setEntry_datetime(TimeUtils.getCurrentDateTime());
                }
            });
        }
        //作者，原创，发布时间
        mTvAuthor.setText(detail.getAuthor());
        mTvAuthor.setVisibility(View.VISIBLE);
        mIvHeader.setHeaderPic(detail.getHead_img_url());
        mIvHeader.setHeaderAhthPic(detail.getIs_certification());
        mTvAuthor.setText(detail.getAuthor());
        mTvAuthor.getPaint().setFakeBoldText(true);
        mTvReleaseTime.setText(TimeUtils.formatTimestamp(detail.getRelease_timestamp()));
        mRlVideoInfo.setVisibility(View.VISIBLE);


        // Stored as a string. releaseResources parses it back with Integer.valueOf.
        contentHolder.mTvVideoPlayTimes.setTag(detail.getPlay_count() + "");
        contentHolder.mTvVideoPlayTimes.setText(CountFormatter.format(detail.getPlay_count(), 1));
        contentHolder.mTvVideoRelaseDate.setText(
            getString(R.string.video_relase_date, TimeUtils.formatTimestamp(detail.getRelease_timestamp())));

        contentHolder.mTvLikeCount.setSelected(detail.isIs_praise());
        contentHolder.mTvDislikeCount.setSelected(detail.isIs_tread());

        mLayoutNewsBottomBar.setCommentCount(detail.getReview_count());

        // Looking up by tag first reuses an existing fragment, whether restored or from an earlier
        // detail, through reloadForNews, so a second one is never added.
        commentFragment = (NewsCommentFragment) getSupportFragmentManager().findFragmentByTag(
            LazyLoadFragment.TAG);

        if (commentFragment != null) {
            commentFragment.reloadForNews(newsId);
        } else {
            commentFragment = NewsCommentFragment.newInstance(newsId, sourceType, isToComment);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.anim_mask_enter, 0);
            transaction.add(R.id.fl_video_comment, commentFragment, LazyLoadFragment.TAG);
            transaction.commit();
        }
        stateView.showContent();
        // Marking read happens once per notification launch, and only for a logged-in user.
        if (startByNotification && UserSession.isLoggedIn()) {
            presenter.markNewsRead(newsId);
            startByNotification = false;
        }
        mFollowStateButton.setUpRelationShip(detail.getMember_id(), true);
        mFollowStateButton.updateRelationShip(detail.getRelationship(), true);
        // The original badge is shown only for original content.
        contentHolder.mTvOriginState.setVisibility(detail.isOriginal() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRelatedVideos(VideoRelated related) {
        // The recommendation title stays hidden unless the list has entries.
        contentHolder.mTvTitleRecommend.setVisibility(View.GONE);
        if (related.getRelated_video_list() != null && !related.getRelated_video_list().isEmpty()) {

            relatedAdapter.setVideos(related.getRelated_video_list());
            contentHolder.mTvTitleRecommend.setVisibility(View.VISIBLE);

            // Scrolling to comments waits for the related list, so the offset takes it into
            // account.
            if (isToComment && commentFragment != null) {
                commentFragment.scrollToCommentList();
            }
        }
    }

    @Override
    public void showFavorited() {
        // The presenter reports the item as favorited, and both icons follow.
        mLayoutNewsBottomBar.getIvFavorite().setSelected(true);
        contentHolder.mIvFavorite.setSelected(true);
    }

    @Override
    public void showFavoriteError(int statusCode) {
        // Rolls back the optimistic flip by inverting both icons, then re-enables the bar
        // container and the header icon.
        if (mLayoutNewsBottomBar.getIvFavorite().isSelected()) {
            mLayoutNewsBottomBar.getIvFavorite().setSelected(false);
            contentHolder.mIvFavorite.setSelected(false);
        } else {
            mLayoutNewsBottomBar.getIvFavorite().setSelected(true);
            contentHolder.mIvFavorite.setSelected(true);
        }
        mLayoutNewsBottomBar.getFlFavorite().setEnabled(true);
        contentHolder.mIvFavorite.setEnabled(true);
    }

    @Override
    public void showFavoriteSuccess(int statusCode) {
        // Re-enables both favorite controls and copies the bar state into a loaded detail.
        // ArticleFlagEvent carries true only when statusCode is 1.
        mLayoutNewsBottomBar.getFlFavorite().setEnabled(true);
        contentHolder.mIvFavorite.setEnabled(true);
        // Updated only when videoDetail has been loaded.
        if (videoDetail != null) {
            videoDetail.setIs_favorite(mLayoutNewsBottomBar.getIvFavorite().isSelected());
        }
        if (statusCode == 1) {
            ArticleFlagEvent.post(newsId, true);
        } else {
            ArticleFlagEvent.post(newsId, false);
        }
    }

    /**
     * 切换点赞或踩的状态
     *
     * @param likeType 1 点赞，2 踩
     */
    @Override
    public void updateLikeDislikeState(int likeType) {
        TextView likeView = contentHolder.mTvLikeCount;
        // likeType 1 is like and 2 is dislike. Both views get the new count in their tag, but only
        // the like view gets its text rewritten and the bottom bar updated.
        if (likeType == 2) {
            likeView = contentHolder.mTvDislikeCount;
        }
        // Flips whichever view likeType picked and moves its tag by one. For example, a selected
        // dislike with tag 7 becomes unselected with tag 6, and its text is left alone.
        int num;
        if (likeView.isSelected()) {
            likeView.setSelected(false);
            num = Integer.valueOf(likeView.getTag().toString()) - 1;

            if (likeType == 1) {
                if (num > 0) {
                    likeView.setText(CountFormatter.format(num, 1));
                } else {
                    likeView.setText(R.string.praise);
                }
                mLayoutNewsBottomBar.updateLikeState(false, num);
            }
            likeView.setTag(num);
        } else {
            likeView.setSelected(true);
            num = Integer.valueOf(likeView.getTag().toString()) + 1;

            if (likeType == 1) {
                if (num > 0) {
                    likeView.setText(CountFormatter.format(num, 1));
                } else {
                    likeView.setText(R.string.praise);
                }
                mLayoutNewsBottomBar.updateLikeState(true, num);
            }
            likeView.setTag(num);
        }
    }

    @Override
    public View getHeaderView() {
        // The inflated header root from VideoDetailContentHolder.
        return contentHolder.getRootView();
    }

    @Override
    public void refreshCommentList() {
        commentFragment.refreshComments();
    }

    @Override
    public void onCommentListScrolled(RecyclerView view, int scrollY, int dy, boolean isBottom, int state) {
        // High-water mark of comment-list scroll, kept across callbacks, which getRelationNewsIds
        // adds to its depth estimate.
        if (scrollY > maxScrollY) {
            maxScrollY = scrollY;
        }
    }

    @Override
    public void showReadNewsSuccess(int score) {
        // Shows the coins earned for reading, centred.
        ReadNewsSuccessDialog dialog = new ReadNewsSuccessDialog(this);
        dialog.setCoins(score);
        dialog.showCentered();
    }

    @Override
    public void onLoadFinished() {
    }

    @Override
	public void onReplyItemClick(Comment.ReviewListBean reviewBean) {
		// With replies, the detail fragment replaces the video content and goes on the back stack,
		// so back pops it. This path uses a plain commit.
		if (reviewBean.getReview_count() == 0) {
			CommentPopEmojiActivity.startWithComment(this, sourceType, reviewBean);   //没有回复时直接打开评论
		} else {
			VideoCommentDetailFragment fragmentDetail = VideoCommentDetailFragment.newInstance(reviewBean, newsId, sourceType);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.anim_from_bottom_in, R.anim.anim_to_bottom_out,
					R.anim.anim_from_bottom_in, R.anim.anim_to_bottom_out);
			transaction.replace(R.id.rl_video_content, fragmentDetail);
			transaction.addToBackStack(null);
			transaction.commit();
		}
	}

    public void showShareMoreDialog() {
        // Builds the share request from the first thumbnail (null when there is none), the
        // summary, the share link and the title. It replaces moreDialog and opens it in report
        // mode. Nothing happens before the detail loads.
        if (videoDetail != null) {
            String icon = null;
            if (videoDetail.getThumbs() != null && !videoDetail.getThumbs().isEmpty()) {
                icon = videoDetail.getThumbs().get(0);
            }
            String desc = videoDetail.getSummary(), link = videoDetail.getShare_link(), title = videoDetail.getTitle();
            ShareRequestBean shareRequestBean = new ShareRequestBean(title, desc, icon, link);
            moreDialog = new MoreDialog(this, new MoreDialogBean(shareRequestBean, videoDetail.getNews_id(), mLayoutNewsBottomBar.getIvFavorite().isSelected()), newsId);
            moreDialog.setOnMoreDialogListener(new MoreDialog.MoreDialogListener() {
                @Override
                public void onRepublishClicked(View view) {
                    try {
                        JZVideoPlayer.goOnPlayOnPause();
                    } catch (Exception ignore) {
                    }
                }
            });
            moreDialog.triggerReport();
        }
    }

    public void showMoreDialog() {
        // Same dialog setup as showShareMoreDialog, but opened in republish mode. Choosing
        // republish pauses playback first.
        if (videoDetail != null) {
            String icon = null;
            if (videoDetail.getThumbs() != null && !videoDetail.getThumbs().isEmpty()) {
                icon = videoDetail.getThumbs().get(0);
            }
            String desc = videoDetail.getSummary(), link = videoDetail.getShare_link(), title = videoDetail.getTitle();
            ShareRequestBean shareRequestBean = new ShareRequestBean(title, desc, icon, link);
            moreDialog = new MoreDialog(this, new MoreDialogBean(shareRequestBean, videoDetail.getNews_id(), mLayoutNewsBottomBar.getIvFavorite().isSelected()), newsId);
            moreDialog.setOnMoreDialogListener(new MoreDialog.MoreDialogListener() {
                @Override
                public void onRepublishClicked(View view) {
                    try {
                        JZVideoPlayer.goOnPlayOnPause();
                    } catch (Exception ignore) {
                    }
                }
            });
            moreDialog.triggerRepublish();
        }
    }

    @Override
    public void onLikeDislikeSuccess(int type) {
        // Runs after the server confirms. videoDetail takes the view's selection, and its count
        // moves by one in that direction, so a tread count of 4 with dislike selected becomes 5.
        if (type == 2) {
            videoDetail.setIs_tread(contentHolder.mTvDislikeCount.isSelected());
            if (contentHolder.mTvDislikeCount.isSelected()) {
                videoDetail.setTread_count(videoDetail.getTread_count() + (1));
            } else {
                videoDetail.setTread_count(videoDetail.getTread_count() - (1));
            }
        }
        // For likes the new praise state and count are also broadcast with ArticleMarkEvent, for
        // example 10 to 11 when selected.
        if (type == 1) {
            videoDetail.setIs_praise(contentHolder.mTvLikeCount.isSelected());
            if (contentHolder.mTvLikeCount.isSelected()) {
                videoDetail.setPraise_count(videoDetail.getPraise_count() + (1));
                ArticleMarkEvent.post(videoDetail.getNews_id(), videoDetail.isIs_praise(), videoDetail.getPraise_count());

            } else {
                videoDetail.setPraise_count(videoDetail.getPraise_count() - (1));
                ArticleMarkEvent.post(videoDetail.getNews_id(), videoDetail.isIs_praise(), videoDetail.getPraise_count());

            }
        }
    }

    public void showShareDialog(int type) {
        // The share attempt is recorded even when no detail has loaded and no dialog opens.
        hasShared = true;
        if (videoDetail != null) {
            String icon = null;
            if (videoDetail.getThumbs() != null && !videoDetail.getThumbs().isEmpty()) {
                icon = videoDetail.getThumbs().get(0);
            }
            String desc = videoDetail.getSummary(), link = videoDetail.getShare_link(), title = videoDetail.getTitle();
            ShareRequestBean shareRequestBean = new ShareRequestBean(title, desc, icon, link);
            MoreDialogBean moreDialogBean = new MoreDialogBean(shareRequestBean, videoDetail.getNews_id(), mLayoutNewsBottomBar.getIvFavorite().isSelected());
            // Unlike the other dialog builders, the bean also gets the news id, type and author.
            // type is -1 from the bottom bar and the more button, and 1 to 4 or 9 from the player.
            moreDialogBean.setNewsId(videoDetail.getNews_id());
            moreDialogBean.setNewsType(videoDetail.getNews_type());
            moreDialogBean.setAuthorName(videoDetail.getAuthor());
            moreDialog = new MoreDialog(this, moreDialogBean, newsId);
            moreDialog.setOnMoreDialogListener(new MoreDialog.MoreDialogListener() {
                @Override
                public void onRepublishClicked(View view) {
                    try {
                        JZVideoPlayer.goOnPlayOnPause();
                    } catch (Exception ignore) {
                    }
                }
            });
            moreDialog.shareOrShow(type);
        }
    }


    /**
     * Header of the video page. It is inflated from layout_video_detail_content and bound through
     * ButterKnife. The activity reads and updates these views throughout, and its root is returned
     * by getHeaderView.
     */
    class VideoDetailContentHolder {
        @BindView(R.id.rl_main_content)
        RelativeLayout mRlMainContent;
        @BindView(R.id.tv_video_title)
        TextView mTvVideoTitle;
        @BindView(R.id.ttvTopic)
        TopicTextView ttvTopic;
        @BindView(R.id.tv_video_release_date)
        TextView mTvVideoRelaseDate;
        @BindView(R.id.tv_video_play_times)
        TextView mTvVideoPlayTimes;
        @BindView(R.id.tv_like_count)
        TextView mTvLikeCount;
        @BindView(R.id.tv_dislike_count)
        TextView mTvDislikeCount;
        @BindView(R.id.iv_share)
        ImageView mIvShare;
        @BindView(R.id.iv_favorite)
        ImageView mIvFavorite;
        @BindView(R.id.tv_title_recommend)
        TextView mTvTitleRecommend;
        @BindView(R.id.rv_recommend_video)
        RecyclerView mRvRecommendVideo;
        @BindView(R.id.title_comment)
        TextView title_comment;
        @BindView(R.id.tv_origin_state)
        TextView mTvOriginState;
        @BindView(R.id.v_praise)
        View mViewPraise;

        /**
         * Inflated with no parent, so the root layout's XML layout params are not applied until
         * the view is added to a parent.
         */
        View rootView;

        public View getRootView() {
            return rootView;
        }

        public VideoDetailContentHolder(Context context) {
            rootView = LayoutInflater.from(context).inflate(R.layout.layout_video_detail_content, null);
            initViews();
        }

        private void initViews() {

            ButterKnife.bind(this, rootView);

            TextViewUtils.setBoldText(mTvTitleRecommend, true);
            // Simplified Chinese centres the like text; every other language aligns it to the
            // bottom.
            if (LanguageUtils.getLanguage().equals("zh-Hans")) {
                mTvLikeCount.setGravity(Gravity.CENTER);
            } else {
                mTvLikeCount.setGravity(Gravity.BOTTOM);
            }
        }
    }
}

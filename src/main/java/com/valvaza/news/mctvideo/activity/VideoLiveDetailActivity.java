/*
 * Shows a live video's detail page: a player sized from the screen width, an author row, a content
 * header with like, dislike and play counts, a comment fragment and a bottom action bar. initData
 * reads the intent extras, wires the player callbacks and asks the presenter for the detail.
 * showVideoDetail then fills the page, attaches the comment fragment and requests the counts,
 * which renderCount writes into the views. The like, dislike and play counts live in the tags of
 * their TextViews, and each like click path adjusts the tag and mirrors the like state into the
 * bottom bar before calling the presenter. Status polling runs from onResume to onStop, and event
 * bus subscriptions run from onStart to releaseResources, which also posts the final counts.
 */
package com.valvaza.news.mctvideo.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextPaint;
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.billy.android.swipe.f;
import com.github.nukc.stateview.StateView;
import com.jaeger.statusbar.StatusBarUtil;
import com.valvaza.news.g.event.CommentEvent;
import com.valvaza.news.g.event.LongEvent;
import com.valvaza.news.g.event.StateEvent;
import com.valvaza.news.comment.util.CommentDialogs;
import com.valvaza.news.di.KoinHolder;
import com.valvaza.news.event.basic.RefreshEvent;
import com.valvaza.news.event.basic.StatusEvent;
import com.valvaza.news.mctbase.AppApplication;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.LazyLoadFragment;
import com.valvaza.news.mctbase.behaviour.PageEventLogger;
import com.valvaza.news.mctcomment.activity.CommentPopEmojiActivity;
import com.valvaza.news.mctcomment.entity.Comment;
import com.valvaza.news.mctcomment.fragment.NewsCommentFragment;
import com.valvaza.news.mctcomment.fragment.VideoCommentDetailFragment;
import com.valvaza.news.mctcomment.widget.NewsBottomBarLayout;
import com.valvaza.news.mctcomment.widget.TipPopupWindow;
import com.valvaza.news.mctmine.activity.UserDynamicActivity2;
import com.valvaza.news.mctmine.widget.VideoDetailAuthHeaderView;
import com.valvaza.news.mctshare.bean.ShareRequestBean;
import com.valvaza.news.mctshare.widget.ShareDialog;
import com.valvaza.news.mctutils.AppInitializer;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ClipboardUtils;
import com.valvaza.news.mctutils.CustomToast;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.TimeUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mctvideo.behaviour.VideoActionBehaviour;
import com.valvaza.news.mctvideo.entity.VideoLiveDetail;
import com.valvaza.news.mctvideo.entity.VideoLiveDetailCount;
import com.valvaza.news.mctvideo.entity.VideoLiveNewsStatus;
import com.valvaza.news.mctvideo.entity.VideoLiveStatus;
import com.valvaza.news.mctvideo.entity.VideoNews;
import com.valvaza.news.mctvideo.widget.NewsVideoJZVideoPlayer;
import com.valvaza.news.mctvideo.widget.NewsVideoLiveJZVideoPlayerMore;
import com.valvaza.news.mctvideo.widget.VideoPlayVideoDialog;
import com.valvaza.news.mvvm.common.data.repository.RelationshipRepository;
import com.valvaza.news.mvvm.common.widget.FollowStateButton;
import com.valvaza.news.event.NetworkStateEvent;
import com.valvaza.news.permission.WarnPermissionStore;
import com.valvaza.news.video.event.DismissEvent;
import com.valvaza.news.video.event.PositionEvent;
import com.valvaza.news.video.event.ReloadEvent;
import com.valvaza.news.video.event.ResetEvent;
import com.valvaza.news.video.event.VideoProgressEvent;
import com.valvaza.news.video.presenter.LiveDetailPresenter;
import com.valvaza.news.video.util.CountFormatter;
import com.valvaza.news.video.view.LiveDetailView;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view and as listener for the comment fragment's callbacks;
 * createPresenter builds the presenter with this activity.
 */
public class VideoLiveDetailActivity extends BaseActivity<LiveDetailPresenter> implements LiveDetailView, NewsCommentFragment.CommentListener, NewsCommentFragment.OnReplyItemClickListener {
    /**
     * Taken from the isToComment extra and passed to the comment fragment only when that fragment
     * is first created.
     */
    private boolean isToComment;
    private boolean playStarted;
    /**
     * This default is replaced in initData by the channelId extra, which falls back to -1 when it
     * is absent.
     */
    private Integer channelId = 9;
    private String channelName;
    /**
     * Read from the intent with -1 as the default; it keys every presenter call, the comment
     * fragment and the event filters below.
     */
    private Long newsId;
    /**
     * When this is empty, the player waits in its preparing state and gets its URL from the loaded
     * detail instead.
     */
    private String videoUrl;
    /**
     * A new dialog is built on every shareVideo call; the field is kept so that rotation, resume
     * and full-screen exit can dismiss it or clear its progress.
     */
    private ShareDialog shareDialog;
    /**
     * Options dialog set up from the player's more button while the player is full screen.
     */
    private VideoPlayVideoDialog videoPlayDialog;
    /**
     * Null until showVideoDetail either finds a restored fragment or creates a new one.
     */
    private NewsCommentFragment commentFragment;
    /**
     * Created in initView; its root view is what getContentView returns.
     */
    private VideoLiveDetailContentHolder contentHolder;
    /**
     * Built in initListener; the header share icon reuses its onShareClick, so that icon does
     * nothing while this is null.
     */
    private NewsBottomBarLayout.OnButtonClickListener bottomBarListener;
    /**
     * Popup that shows the +1 text above the praise anchor view when a like is added.
     */
    private TipPopupWindow praiseAnimator;
    /**
     * Latest detail from the presenter, or null before loading and after an empty result; sharing
     * and the more menu do nothing while it is null.
     */
    private VideoLiveDetail videoLiveDetail;
    @BindView(R.id.video_detail_player)
    NewsVideoLiveJZVideoPlayerMore mVideoDetailPlayer;
    @BindView(R.id.rl_video_info)
    RelativeLayout mRlVideoInfo;
    @BindView(R.id.iv_header)
    VideoDetailAuthHeaderView mIvHeader;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    @BindView(R.id.fsb)
    FollowStateButton mFollowStateButton;
    @BindView(R.id.v_author_line)
    View mViewAuthorLine;
    @BindView(R.id.tv_release_time)
    TextView mTvReleaseTime;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.layout_news_bottom)
    NewsBottomBarLayout mLayoutNewsBottomBar;
    @BindView(R.id.fl_video_comment)
    FrameLayout mFlVideoComment;
    @BindView(R.id.rl_video_content)
    RelativeLayout mRlVideoContent;
    @BindView(R.id.fake_status_bar)
    View mFakeStatusBar;

    /**
     * Opens the page without a URL list or a jump to comments. A null or negative channel id is
     * stored as -1, and the date is passed as a decimal string.
     */
    public static void start(Context context, Long articleId, String videoUrl, Integer channelId, String author, String title, long date, int play_count, int source) {
        Intent intent = new Intent(context, VideoLiveDetailActivity.class);
        intent.putExtra("newsId", articleId);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("channelId", ((channelId == null) || (channelId < 0)) ? Integer.valueOf(-1) : channelId);
        intent.putExtra("author", author);
        intent.putExtra("title", title);
        intent.putExtra("date", "" + date);
        intent.putExtra("playCount", play_count);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }


    /**
     * Takes the same extras as start, plus video size, URL list, comment-jump flag and channel
     * name. The ArrayList goes in through the Serializable overload of putExtra, so its elements
     * must be serializable.
     */
    public static void startWithComments(Context context, Long articleId, String videoUrl, String videoSize,
                                         ArrayList<VideoNews.VideoUrlListBean> videoUrlListBeans, Integer channelId,
                                         boolean isToComment, String author, String title, long date, int play_count,
                                         String channelName, int source) {
        Intent intent = new Intent(context, VideoLiveDetailActivity.class);
        intent.putExtra("newsId", articleId);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("videoSize", videoSize);
        intent.putExtra("video_urls", videoUrlListBeans);
        intent.putExtra("isToComment", isToComment);
        intent.putExtra("channelId", ((channelId == null) || (channelId < 0)) ? Integer.valueOf(-1) : channelId);
        intent.putExtra("author", author);
        intent.putExtra("title", title);
        intent.putExtra("date", "" + date);
        intent.putExtra("playCount", play_count);
        intent.putExtra("channelName", channelName);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    @Override
    protected boolean isBlackStatusBarTextColor() {
        // Returning false tells the base class not to use black status-bar text.
        return false;
    }

    /**
     * Shows the author name from the intent right away, before the counts arrive. An empty name
     * uses INVISIBLE rather than GONE, so the row keeps its space.
     */
    private void readAuthorFromIntent(Intent intent) {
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

    @Override
    public void initData() {
        // Reads the extras first, then hooks up the player, then starts the detail load, whose
        // result arrives in showVideoDetail or showError.
        newsId = getIntent().getLongExtra("newsId", -1);
        videoUrl = getIntent().getStringExtra("videoUrl");
        getIntent().getStringExtra("videoSize");
        isToComment = getIntent().getBooleanExtra("isToComment", false);
        channelId = getIntent().getIntExtra("channelId", -1);
        channelName = getIntent().getStringExtra("channelName");
        getIntent().getBooleanExtra("start_by_notification", false);

        getIntent().getIntExtra("source", 1);
        readAuthorFromIntent(getIntent());

        // Of these player callbacks, only the start and auto-complete callbacks act.
        mVideoDetailPlayer.setOnStateChangeListener(new NewsVideoJZVideoPlayer.StateChangeListener() {
            @Override
            public void onPlayStarted() {
                // Each time playback starts, the presenter reloads the live data and a behaviour
                // record is posted, using the channel name in its label and the article id as a
                // string.
                presenter.reloadLive(newsId);
                VideoActionBehaviour.postNewBehaviour(VideoLiveDetailActivity.this, 5, String.format("视频/%s", channelName), newsId + "");
            }

            @Override
            public void onAutoCompleteState(int currentState) {
                playStarted = true;
            }

            @Override
            public void onPlayError(int currentState) {

            }

            @Override
            public void onPlayCompleted() {

            }

            @Override
            public void onBufferingEnd() {

            }

        });
        // With a URL from the caller, playback starts at once without waiting for the detail;
        // otherwise showVideoDetail supplies the URL later.
        if (!TextUtils.isEmpty(videoUrl)) {
            mVideoDetailPlayer.setUpSingleUrl(videoUrl, "0", 0, "");
            mVideoDetailPlayer.startVideo();
        } else {
            mVideoDetailPlayer.showPreparingUi();
        }
        mVideoDetailPlayer.setOnVideoPlayMoreClickListener(new NewsVideoJZVideoPlayer.VideoMoreClickListener() {
            @Override
            public void onMoreClick() {

                // The more button asks for storage permission first. All three permission
                // callbacks end in onWarnPermissionsCleared, so the action runs whatever the
                // outcome.
                checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new WarnPermissionStore() {
                    @Override
                    public void onWarnPermissionsLoaded(List<String> permissions) {
                        onWarnPermissionsCleared();
                    }

                    @Override
                    public void onWarnPermissionsCleared() {

                        // There is nothing to share or configure until the detail has loaded.
                        if (videoLiveDetail == null) {
                            return;
                        }
                        // In fullscreen the in-player options dialog is shown instead of the share dialog
                        if (JZVideoPlayerManager.getCurrentJzvd() != null && JZVideoPlayerManager.getCurrentJzvd().currentScreen == JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                            // A dialog that is already showing is left as it is. The counts must
                            // be loaded, because the dialog's like and dislike state comes from
                            // them.
                            if (!videoPlayDialog.isShowing()) {
                                if (videoLiveDetail.getVideoLiveDetailCount() == null) return;
                                videoPlayDialog.setDisliked(videoLiveDetail.getVideoLiveDetailCount().getTread());
                                videoPlayDialog.bindState(videoLiveDetail.getVideoLiveDetailCount().getLike(), videoLiveDetail.getVideoLiveDetailCount().getLikeCount(), false);
                                videoPlayDialog.setShareItemsVisible(false, false, false, false);
                                videoPlayDialog.setOnButtonClickListener(new VideoPlayVideoDialog.OnButtonClickListener() {
                                    @Override
                                    public void onPraiseClick(TextView view, boolean like) {
                                        // like is the state before the click. When true, the like
                                        // is removed and the tag count drops by one (tag 5 gives
                                        // 4); a result of 0 shows the praise label instead of a
                                        // number.
                                        contentHolder.mTvLikeCount.setSelected(!like);
                                        if (like) {
                                            presenter.likeLiveDetail(newsId, false);
                                            int likeCount = Integer.valueOf(contentHolder.mTvLikeCount.getTag().toString()) - 1;
                                            if (likeCount > 0) {
                                                contentHolder.mTvLikeCount.setText(CountFormatter.format(likeCount, 1));
                                            } else {
                                                contentHolder.mTvLikeCount.setText(R.string.praise);
                                            }
                                            contentHolder.mTvLikeCount.setTag(likeCount);
                                            mLayoutNewsBottomBar.updateLikeState(false, likeCount);
                                        } else {
                                            // Adding a like moves the tag up by one, so 5 becomes
                                            // 6, and the bottom bar is set to liked with the same
                                            // count.
                                            presenter.likeLiveDetail(newsId, true);
                                            int likeCount = Integer.valueOf(contentHolder.mTvLikeCount.getTag().toString()) + 1;
                                            if (likeCount > 0) {
                                                contentHolder.mTvLikeCount.setText(CountFormatter.format(likeCount, 1));
                                            } else {
                                                contentHolder.mTvLikeCount.setText(R.string.praise);
                                            }
                                            contentHolder.mTvLikeCount.setTag(likeCount);
                                            mLayoutNewsBottomBar.updateLikeState(true, likeCount);
                                        }
                                    }

                                    @Override
                                    public void onFavoriteClick(TextView view, boolean favorite) {
                                    }

                                    @Override
                                    public void onReportClick(TextView view) {
                                    }

                                    @Override
                                    public void onCopyLinkClick(TextView view) {
                                        // Copies the detail's share link after it passes through
                                        // ShareRequestBean.getShareLink, then shows a success
                                        // toast.
                                        ClipboardUtils.copyToClipboard(view.getContext(), ShareRequestBean.getShareLink(videoLiveDetail.getShareLink()));
                                        CustomToast.showSuccessToast(view.getContext(), R.string.copy_link_success);
                                    }

                                    @Override
                                    public void onShareClick(TextView view, int type) {
                                        shareVideo(type);
                                    }

                                    @Override
                                    public void onForwardClick(TextView view) {
                                    }

                                    @Override
                                    public void onAutoPlayClick(TextView view) {
                                    }
                                });
                            }
                        } else {
                            shareVideo(-1);
                        }
                    }

                    @Override
                    public void onWarnPermissionsUpdated(List<String> permissions) {
                        onWarnPermissionsCleared();
                    }
                });
            }
        });
        mVideoDetailPlayer.setOnVideoShareListener(new NewsVideoJZVideoPlayer.VideoShareListener() {
            @Override
            public void onShareTo(int platformFlag) {
                // Maps the player's share flags to shareVideo platforms: flags 1 to 4 pass through
                // unchanged, 5 becomes 9, and any other flag is ignored.
                switch (platformFlag) {
                    case 1:
                        shareVideo(1);
                        break;
                    case 2:
                        shareVideo(2);
                        break;
                    case 3:
                        shareVideo(3);
                        break;
                    case 4:
                        shareVideo(4);
                        break;
                    case 5:
                        shareVideo(9);
                        break;
                }
            }
        });
        // First detail load; the state view's retry button calls the same method.
        presenter.loadLiveDetail(newsId);
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        // The author row stays hidden until showVideoDetail has data.
        mRlVideoInfo.setVisibility(View.GONE);
        AppUtils.setStatusBarHeight(this, mFakeStatusBar);
        ViewGroup.LayoutParams layoutParams = mVideoDetailPlayer.getLayoutParams();
        // The player is 16:9 at full width, using integer math; for example, 1080 px wide gives
        // 9720 / 16 = 607 px tall.
        layoutParams.height = AppUtils.getScreenWidthPx(this) * 9 / 16;
        mVideoDetailPlayer.setLayoutParams(layoutParams);

        // The holder inflates and binds its own layout, so it must exist before initListener
        // attaches click handlers to its views.
        this.contentHolder = new VideoLiveDetailContentHolder(this);
        praiseAnimator = new TipPopupWindow(this);
        // Sets the popup's styled +1 text in the comment red colour at size 12.
        praiseAnimator.setStyledText(AppUtils.getString2(R.string.like_plus_one), AppUtils.getColor2(R.color.comment_text_red), 12);

        videoPlayDialog = new VideoPlayVideoDialog(this);
        // The auto-play option is hidden in the options dialog.
        videoPlayDialog.setAutoPlayVisible(false);
        // Favorites are not offered on this page.
        mLayoutNewsBottomBar.getFlFavorite().setVisibility(View.GONE);
        TextPaint paint = mTvAuthor.getPaint();
        // Fake bold makes the author name bold without switching to a bold typeface.
        paint.setFakeBoldText(true);
        // The follow button gets its relationship repository from the DI holder, and its clicks go
        // to the button's own state handling.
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
        // The header share icon forwards to the bottom bar's share handler, so both share entry
        // points go through the same permission check.
        contentHolder.mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLayoutNewsBottomBar.getIvShare() != null && bottomBarListener != null) {
                    bottomBarListener.onShareClick(mLayoutNewsBottomBar.getIvShare());
                }
            }
        });

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow uses the same exit path as the back key when no fragment is
                // stacked.
                exitPage();
            }
        });

        mIvHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pauses playback before leaving for the author page; any exception from the
                // player is ignored.
                try {
                    JZVideoPlayer.goOnPlayOnPause();
                } catch (Exception e) {
                }
                // Opens the author page only after the counts, which carry the member, have
                // loaded.
                if (videoLiveDetail.getVideoLiveDetailCount() != null && videoLiveDetail.getVideoLiveDetailCount().getMember() != null) {
                    UserDynamicActivity2.launch(VideoLiveDetailActivity.this, videoLiveDetail.getVideoLiveDetailCount().getMember().getId(), 1);
                    VideoActionBehaviour.postNewBehaviour(view.getContext(), 1, newsId + "", mTvAuthor.getText().toString());
                }
            }
        });

        contentHolder.mTvLikeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When UserSession.isLegacyLoginEnabled returns true, the click only shows a toast
                // and changes nothing.
                if (UserSession.isLegacyLoginEnabled()) {
                    AppUtils.showToastRes(R.string.account_prohibited);
                    return;
                }
                // Like and dislike exclude each other: a selected dislike blocks liking until it
                // is removed.
                if (contentHolder.mTvDislikeCount.isSelected()) {
                    AppUtils.showToastRes(R.string.already_dislike);
                    return;
                }
                // Turning a like off lowers the tag count by one; for example, 1 becomes 0 and the
                // label goes back to the praise text.
                if (contentHolder.mTvLikeCount.isSelected()) {
                    contentHolder.mTvLikeCount.setSelected(false);
                    int likeCount = Integer.valueOf(contentHolder.mTvLikeCount.getTag().toString()) - 1;
                    if (likeCount > 0) {
                        contentHolder.mTvLikeCount.setText(CountFormatter.format(likeCount, 1));
                    } else {
                        contentHolder.mTvLikeCount.setText(R.string.praise);
                    }
                    contentHolder.mTvLikeCount.setTag(likeCount);
                    // The UI and the tag change before the presenter call, so the screen does not
                    // wait on the server.
                    presenter.likeLiveDetail(newsId, false);
                    mLayoutNewsBottomBar.updateLikeState(false, likeCount);
                } else {
                    // Turning a like on shows the +1 popup above the praise anchor, then raises
                    // the tag count by one.
                    praiseAnimator.showAboveView(contentHolder.mViewPraise);
                    contentHolder.mTvLikeCount.setSelected(true);
                    int likeCount = Integer.valueOf(contentHolder.mTvLikeCount.getTag().toString()) + 1;
                    if (likeCount > 0) {
                        contentHolder.mTvLikeCount.setText(CountFormatter.format(likeCount, 1));
                    } else {
                        contentHolder.mTvLikeCount.setText(R.string.praise);
                    }
                    contentHolder.mTvLikeCount.setTag(likeCount);
                    presenter.likeLiveDetail(newsId, true);
                    mLayoutNewsBottomBar.updateLikeState(true, likeCount);
                }
            }
        });

        contentHolder.mTvDislikeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserSession.isLegacyLoginEnabled()) {
                    AppUtils.showToastRes(R.string.account_prohibited);
                    return;
                }
                // Mirror of the like rule: an existing like blocks disliking.
                if (contentHolder.mTvLikeCount.isSelected()) {
                    AppUtils.showToastRes(R.string.already_praise);
                    return;
                }
                if (contentHolder.mTvDislikeCount.isSelected()) {
                    contentHolder.mTvDislikeCount.setSelected(false);
                    // Dislikes change only the selection and the tag; the dislike text and the
                    // bottom bar are not updated here.
                    int tread = Integer.valueOf(contentHolder.mTvDislikeCount.getTag().toString()) - 1;
                    contentHolder.mTvDislikeCount.setTag(tread);
                    presenter.dislikeLive(newsId, false);
                } else {
                    contentHolder.mTvDislikeCount.setSelected(true);
                    int tread = Integer.valueOf(contentHolder.mTvDislikeCount.getTag().toString()) + 1;
                    contentHolder.mTvDislikeCount.setTag(tread);
                    presenter.dislikeLive(newsId, true);
                }
            }

        });

        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                presenter.loadLiveDetail(newsId);
            }
        });

        // The bottom bar's listener, kept in a field so that the header share icon can call it
        // too.
        this.bottomBarListener = new NewsBottomBarLayout.OnButtonClickListener() {

            @Override
            public void onShareClick(View v) {
                // Same permission flow as the more button, and every outcome ends in
                // shareVideo(-1).
                checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new WarnPermissionStore() {
                    @Override
                    public void onWarnPermissionsLoaded(List<String> permissions) {
                        onWarnPermissionsCleared();
                    }

                    @Override
                    public void onWarnPermissionsCleared() {
                        shareVideo(-1);
                    }

                    @Override
                    public void onWarnPermissionsUpdated(List<String> permissions) {
                        onWarnPermissionsCleared();
                    }
                });
            }

            @Override
            public void onReleaseClick(View v, String content) {
            }

            @Override
            public void onCommentInputClick(View v) {
                // Opens the comment input screen for this article and channel.
                CommentPopEmojiActivity.startForNewsWithType(VideoLiveDetailActivity.this, newsId, channelId);
            }

            @Override
            public void onCommentIconClick(View v) {
                // Scrolling to comments works only after showVideoDetail has attached the
                // fragment.
                if (commentFragment != null) {
                    commentFragment.scrollToComments();
                    PageEventLogger.logPageEvent(VideoLiveDetailActivity.this, "btn_article_bottom_comments");
                }
            }

            @Override
            public void onFaceClick(View v) {
                CommentPopEmojiActivity.startWithShowView(VideoLiveDetailActivity.this, 1, newsId, channelId);
            }

            @Override
            public void onLikeClick(View v) {
                // The bottom bar's own selected state sets the direction here, while the header's
                // like TextView and its tag are what change; updateLikeState keeps the two in
                // step.
                if (v.isSelected()) {
                    contentHolder.mTvLikeCount.setSelected(false);
                    int likeCount = Integer.valueOf(contentHolder.mTvLikeCount.getTag().toString()) - 1;
                    if (likeCount > 0) {
                        contentHolder.mTvLikeCount.setText(CountFormatter.format(likeCount, 1));
                    } else {
                        contentHolder.mTvLikeCount.setText(R.string.praise);
                    }
                    contentHolder.mTvLikeCount.setTag(likeCount);
                    presenter.likeLiveDetail(newsId, false);
                    mLayoutNewsBottomBar.updateLikeState(false, likeCount);
                } else {
                    praiseAnimator.showAboveView(contentHolder.mViewPraise);
                    contentHolder.mTvLikeCount.setSelected(true);
                    int likeCount = Integer.valueOf(contentHolder.mTvLikeCount.getTag().toString()) + 1;
                    if (likeCount > 0) {
                        contentHolder.mTvLikeCount.setText(CountFormatter.format(likeCount, 1));
                    } else {
                        contentHolder.mTvLikeCount.setText(R.string.praise);
                    }
                    contentHolder.mTvLikeCount.setTag(likeCount);
                    presenter.likeLiveDetail(newsId, true);
                    mLayoutNewsBottomBar.updateLikeState(true, likeCount);
                }
            }

            @Override
            public void onVoiceClick(View v) {
                CommentPopEmojiActivity.startWithShowView(VideoLiveDetailActivity.this, 2, newsId, channelId);
            }

            @Override
            public void onFavoriteClick(View v) {
            }
        };
        mLayoutNewsBottomBar.setOnButtonClickListener(bottomBarListener);

    }

    @Override
    public View getContentView() {
        return contentHolder.getView();
    }

    @Override
    public void showVideoDetail(VideoLiveDetail detail) {
        // The detail is stored even when null, so later checks see the empty state; a null detail
        // shows the empty view and puts the player into its retry state.
        this.videoLiveDetail = detail;
        if (detail == null) {
            stateView.showEmpty();
            mVideoDetailPlayer.showRetryState();
            return;
        }
        // Only when the caller gave no URL does the detail's URL set up the player, and playback
        // is not started here.
        if (TextUtils.isEmpty(videoUrl)) {
            mVideoDetailPlayer.setUpSingleUrl(videoLiveDetail.getUrl(), "0", 0, "");
        }
        mVideoDetailPlayer.titleTextView.setText(videoLiveDetail.getTitle());
        mVideoDetailPlayer.titleTextView.setText(videoLiveDetail.getTitle());
        // Off Wi-Fi with the not_wifi_image_mode preference at 1, the cover loads without cache;
        // in every other case it loads with a placeholder. The preference defaults to 3.
        if (!NetworkUtils.isWifi(this) && PreferenceUtils.getInt(this, "not_wifi_image_mode", 3) == 1) {
            ImageLoadUtils.loadWithoutCache(this, detail.getCoverImg(), mVideoDetailPlayer.thumbImageView, R.drawable.ic_shape_rectangle_default);
        } else {
            ImageLoadUtils.loadWithPlaceholder(this, detail.getCoverImg(), mVideoDetailPlayer.thumbImageView, R.drawable.ic_shape_rectangle_default);
        }
        contentHolder.mTvVideoTitle.setText(detail.getTitle());
        mTvReleaseTime.setText(TimeUtils.formatTime(detail.getCreateTime()));
        mRlVideoInfo.setVisibility(View.VISIBLE);
        // Reuses a fragment that the fragment manager restored under this tag and points it at
        // this article, so recreation does not add a second copy.
        commentFragment = (NewsCommentFragment) getSupportFragmentManager().findFragmentByTag(LazyLoadFragment.TAG);
        if (commentFragment != null) {
            commentFragment.setNewsId(newsId);
        } else {
            commentFragment = NewsCommentFragment.newInstance(newsId, channelId, isToComment);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.anim_mask_enter, 0);
            transaction.add(R.id.fl_video_comment, commentFragment, LazyLoadFragment.TAG);
            transaction.commit();
        }
        stateView.showContent();
        // Counts are requested only once a detail has arrived; renderCount receives them.
        presenter.loadLiveDetailCount(newsId);
    }

    @Override
    public void showLoading() {
        stateView.showLoading();
    }

    @Override
    public void toggleLikeState(int type) {
        // type 1 works on the like view and type 2 on the dislike view. Either way the selection
        // flips and a count one above or below the tag is computed; only type 1 writes it as plain
        // text. The tag keeps its old value, and the bottom bar's like state gets the computed
        // count for both types.
        TextView textView = contentHolder.mTvLikeCount;
        if (type == 2) {
            textView = contentHolder.mTvDislikeCount;
        }
        if (textView.isSelected()) {
            textView.setSelected(false);
            int likeCount = Integer.valueOf(textView.getTag().toString()) - 1;
            if (type == 1) {
                textView.setText(likeCount + "");
            }
            mLayoutNewsBottomBar.updateLikeState(false, likeCount);
        } else {
            textView.setSelected(true);
            int likeCount = Integer.valueOf(textView.getTag().toString()) + 1;
            if (type == 1) {
                textView.setText(likeCount + "");
            }
            mLayoutNewsBottomBar.updateLikeState(true, likeCount);
        }
    }

    @Override
    public void renderCount(VideoLiveDetailCount count) {
        // Zero likes show the praise label; any positive count goes through CountFormatter in mode
        // 1.
        if (count.getLikeCount() > 0) {
            contentHolder.mTvLikeCount.setText(CountFormatter.format(count.getLikeCount(), 1));
        } else {
            contentHolder.mTvLikeCount.setText(R.string.praise);
        }
        // Seeds the tags that every later click path parses; each path assumes this ran first.
        contentHolder.mTvLikeCount.setTag(count.getLikeCount());
        contentHolder.mTvDislikeCount.setTag(count.getTreadCount());
        mIvHeader.setHeaderPic(count.getMember().getHeadImg());
        mIvHeader.setHeaderAhthPic(count.getMember().isCertification());
        mTvAuthor.setText(count.getMember().getNickName());
        mTvAuthor.setVisibility(View.VISIBLE);
        contentHolder.mTvVideoPlayTimes.setText(CountFormatter.format(count.getClickCount(), 2));
        // The play count is stored as a string tag, which addPlayCount and releaseResources parse
        // back.
        contentHolder.mTvVideoPlayTimes.setTag(count.getClickCount() + "");
        // Reads the create time from videoLiveDetail, which showVideoDetail stores before it
        // requests the counts.
        contentHolder.mTvVideoRelaseDate.setText(getString(R.string.video_relase_date, TimeUtils.formatTime(videoLiveDetail.getCreateTime())));
        contentHolder.mTvLikeCount.setSelected(count.getLike());
        mLayoutNewsBottomBar.updateLikeState(count.getLike(), count.getLikeCount());
        contentHolder.mTvDislikeCount.setSelected(count.getTread());

        if (videoLiveDetail != null) {
            // Storing the counts on the detail lets the more dialog, the author click,
            // addPlayCount and syncCountToModel read them.
            videoLiveDetail.setVideoLiveDetailCount(count);
        }
        mLayoutNewsBottomBar.setCommentCount(count.getCommentCount());

        // The follow button is set up for the author's member id, then given the relationship from
        // the counts.
        mFollowStateButton.setUpRelationShip(count.getMember().getId(), true);
        mFollowStateButton.updateRelationShip(count.getRelationship(), true);
    }

    @Override
    public void refreshCommentList() {
        // Relies on showVideoDetail having set up the comment fragment.
        commentFragment.reloadComments();
    }

    @Override
    public void updateLiveStatus(List<VideoLiveNewsStatus> result) {
        // Polled status: only the first entry is used, and a null or empty list is ignored.
        if (mVideoDetailPlayer == null || result == null || result.isEmpty()) {
            return;
        }
        VideoLiveNewsStatus status = result.get(0);
        VideoLiveStatus videoLiveStatus = VideoLiveStatus.Companion.getVideoLiveStatus(status.getStatus());
        mVideoDetailPlayer.setVideoLiveTagStatus(videoLiveStatus);
        if (JZVideoPlayerManager.getSecondFloor() != null) {
            JZVideoPlayer secondFloor = JZVideoPlayerManager.getSecondFloor();
            // When the live has ended and a live player on the second floor is in screen mode 2,
            // backPress takes it out of that mode.
            if (secondFloor instanceof NewsVideoLiveJZVideoPlayerMore && secondFloor.currentScreen == 2 && videoLiveStatus == VideoLiveStatus.END) {
                JZVideoPlayer.backPress();
            }
        }
    }

    @Override
    public void openReplyDetail(Comment.ReviewListBean target) {
        // A comment with no replies opens the reply input directly. Otherwise a reply detail
        // fragment replaces the content area, sliding in from the bottom.
        if (target.getReview_count() == 0) {
            CommentPopEmojiActivity.startWithComment(this, channelId, target);
        } else {
            VideoCommentDetailFragment fragment = VideoCommentDetailFragment.newInstance(target, newsId, channelId);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.anim_from_bottom_in, R.anim.anim_to_bottom_out,
                    R.anim.anim_from_bottom_in, R.anim.anim_to_bottom_out);
            transaction.replace(R.id.rl_video_content, fragment);
            //添加到栈中，这样点击返回的时候能回退到原来的fragment中去
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    protected LiveDetailPresenter createPresenter() {
        return new LiveDetailPresenter(this);
    }

    public void shareVideo(int platform) {
        // Does nothing before the detail loads. Each call builds a new ShareDialog from the detail
        // and triggers the given platform; the bottom bar and the non-full-screen more button pass
        // -1.
        if (videoLiveDetail != null) {
            String imgUrl = videoLiveDetail.getCoverImg();
            String shareTitle = videoLiveDetail.getSummary();
            String shareContent = videoLiveDetail.getShareLink();
            String articleTitle = videoLiveDetail.getTitle();

            // The argument order is article title, summary as the share title, cover URL, then
            // share link.
            final ShareRequestBean shareBean = new ShareRequestBean(articleTitle, shareTitle, imgUrl, shareContent);

            shareDialog = new ShareDialog(this, newsId, shareBean, new ShareDialog.ShareCallback() {
                @Override
                public void onShow() {

                }
            });
            shareDialog.setCopyLinkVisible(true);
            shareDialog.triggerShareTarget(platform);
        }
    }


    @Override
    public void addPlayCount(long articleId) {
        // Parses the play-count tag and adds one, so 41 becomes 42, then writes both the tag and
        // the formatted text. A negative tag leaves everything unchanged.
        int playCount = Integer.valueOf(contentHolder.mTvVideoPlayTimes.getTag() + "");
        if (playCount >= 0) {
            playCount++;
            // Keeps the detail's count model in step when the counts have loaded.
            if (videoLiveDetail.getVideoLiveDetailCount() != null) {
                videoLiveDetail.getVideoLiveDetailCount().setClickCount(playCount);
            }
            contentHolder.mTvVideoPlayTimes.setTag(playCount + "");
            contentHolder.mTvVideoPlayTimes.setText(CountFormatter.format(playCount, 2));
        }

    }

    @Override
    public void showError() {
        stateView.showRetry();
        // The player shows its retry state only when it had no caller-supplied URL of its own.
        if (TextUtils.isEmpty(videoUrl)) {
            mVideoDetailPlayer.showRetryState();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onAddCommentSuccessEvent(CommentEvent event) {
        // A target comment opens its reply detail; commitAllowingStateLoss lets this commit even
        // after the activity's state has been saved.
        if (event.getTarget() != null) {
            VideoCommentDetailFragment vcdf = VideoCommentDetailFragment.newInstance(event.getTarget(), newsId, channelId);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.anim_from_bottom_in, R.anim.anim_to_bottom_out,
                    R.anim.anim_from_bottom_in, R.anim.anim_to_bottom_out);
            transaction.replace(R.id.rl_video_content, vcdf);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
            StateEvent.postStateOne();
        } else if (event.getReviewId() == newsId) {
            //对文章回复
            if (commentFragment != null) {
                commentFragment.addComment(event.getReview());
            }
            if (commentFragment != null) {
                commentFragment.onCommentAdded();
            }
            // Resets the input hint to the default write-comment text and raises the bottom bar's
            // comment count by one.
            mLayoutNewsBottomBar.getEtComment().setHint(AppUtils.getString2(R.string.detail_write_comment));
            mLayoutNewsBottomBar.incrementCommentCount();
        }
    }

    private void exitPage() {
        // The back arrow and the back key both end here when nothing else consumes the back
        // action.
        CommentDialogs.confirmExitComment(VideoLiveDetailActivity.this, true);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the player first; when backPress returns true it was consumed. Next a
        // stacked reply fragment is popped, and only then does the page exit.
        if (JZVideoPlayer.backPress()) {
            return;
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                super.onBackPressed();
            } else {
                exitPage();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppInitializer.prepareActivity(this);
        super.onConfigurationChanged(newConfig);
        // The system UI is shown again unless the current player is full screen; with no current
        // player it is always shown.
        if (JZVideoPlayerManager.getCurrentJzvd() != null) {
            if (JZVideoPlayerManager.getCurrentJzvd().currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                NewsVideoJZVideoPlayer.showSystemUi(this);
            }
        } else {
            NewsVideoJZVideoPlayer.showSystemUi(this);
        }
        StatusBarUtil.setTranslucentForImageView(VideoLiveDetailActivity.this, 0, null);
        // An open share dialog is closed on any configuration change.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        // Landscape, undefined and the value 8 hide the fake status bar; portrait shows it. Each
        // branch calls f.j with the matching flag.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
            case Configuration.ORIENTATION_UNDEFINED:
            case 8:
                mFakeStatusBar.setVisibility(View.GONE);
                f.j(this, false, 1);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                mFakeStatusBar.setVisibility(View.VISIBLE);
                f.j(this, true, 1);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitVideoFullScreen(ReloadEvent event) {
        // Both dialogs are closed when this event arrives.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        if (videoPlayDialog != null && videoPlayDialog.isShowing()) {
            videoPlayDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMinusReplyCountEvent(LongEvent event) {
        // Only an event whose value matches this article's id lowers the bottom bar's comment
        // count.
        if (event.getValue() == newsId) {
            mLayoutNewsBottomBar.decrementCommentCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoreButtonSkipClickEvent(RefreshEvent event) {
        try {
            JZVideoPlayer.goOnPlayOnPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoreFavoriteEvent(StatusEvent event) {
        // Events for other articles are ignored; a matching event sets the favorite icon's
        // selection to match isEnabled.
        if (newsId != event.getId()) {
            return;
        }
        if (event.isEnabled()) {
            mLayoutNewsBottomBar.getIvFavorite().setSelected(true);
        } else {
            mLayoutNewsBottomBar.getIvFavorite().setSelected(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkStateChangeEvent(NetworkStateEvent event) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onPauseVideoEvent(DismissEvent event) {
        // Pauses playback on the poster's thread, since the mode is POSTING; any exception is
        // ignored.
        try {
            JZVideoPlayer.goOnPlayOnPause();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the system UI again when returning to a full-screen player.
        if (JZVideoPlayerManager.getCurrentJzvd() != null && JZVideoPlayerManager.getCurrentJzvd().currentScreen == JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
            NewsVideoJZVideoPlayer.hideSystemUi(this);
        }
        if (shareDialog != null) {
            // Clears any progress left on the share dialog when the page comes back.
            shareDialog.dismissProgress();
        }
        // Polling starts here and stops in onStop, so status updates arrive only while the page is
        // in front; the id is passed as a string.
        presenter.startStatusPolling(newsId + "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscriptions stay active from here until releaseResources unregisters them.
        registerEventBus(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Leaving the screen pauses playback, closes the options dialog and stops polling.
            JZVideoPlayer.goOnPlayOnPause();
        } catch (Exception e) {
        }
        if (videoPlayDialog != null && videoPlayDialog.isShowing()) {
            videoPlayDialog.dismiss();
        }
        presenter.stopStatusPolling();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFullScreen(ResetEvent event) {
        // The locale is refreshed now and again 100 ms later on the main handler.
        LanguageUtils.refreshLocale();
        final Handler handler = AppApplication.getMainHandler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LanguageUtils.refreshLocale();
            }
        }, 100);
    }

    @Override
    public View getStateViewContainer() {
        // The base class lays the state view (loading, empty, retry) over this content container.
        return mRlVideoContent;
    }

    @Override
    protected void releaseResources() {
        // Destroys the follow button, unregisters from the event bus, calls
        // CommentDialogs.clearLastComment and releases all players, ignoring exceptions from that
        // release.
        mFollowStateButton.destroy(true);
        unregisterEventBus(this);
        CommentDialogs.clearLastComment(this, true);
        try {
            JZVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
        }
        // Reports the final counts to other screens. It reads the like Tag, so nothing is
        // reported if the counts never loaded.
        if (contentHolder.mTvLikeCount.getTag() != null) {
            // Posts the bottom bar's comment count, the like selection and the like count parsed
            // from the tag; a tag of 12 posts 12.
            VideoProgressEvent.post(mLayoutNewsBottomBar.getCommentCount(), newsId, contentHolder.mTvLikeCount.isSelected(), Integer.valueOf(contentHolder.mTvLikeCount.getTag().toString()));
            int playCount = Integer.valueOf(contentHolder.mTvVideoPlayTimes.getTag() + "");
            // A negative play count is not posted.
            if (playCount >= 0) {
                PositionEvent.post(playCount, newsId);
            }
        }
        // A refresh event is posted every time, whether or not counts loaded.
        com.valvaza.news.g.event.RefreshEvent.postRefresh();
    }

    @Override
    public void syncCountToModel(int type) {
        // Copies the like (type 1) or dislike (type 2) view's selection into the counts model and
        // moves that count one step in the same direction; for example, a selected like with
        // likeCount 7 stores 8. Returns early if the counts never loaded.
        VideoLiveDetailCount count = videoLiveDetail.getVideoLiveDetailCount();
        if (count == null) return;
        if (type == 2) {
            count.setTread(contentHolder.mTvDislikeCount.isSelected());
            if (contentHolder.mTvDislikeCount.isSelected()) {
                count.setTreadCount(count.getTreadCount() + 1);
            } else {
                count.setTreadCount(count.getTreadCount() - 1);
            }
        }
        if (type == 1) {
            count.setLike(contentHolder.mTvLikeCount.isSelected());
            if (contentHolder.mTvLikeCount.isSelected()) {
                count.setLikeCount(count.getLikeCount() + 1);
            } else {
                count.setLikeCount(count.getLikeCount() - 1);
            }
        }
    }

    @Override
    public void onLoadEnd() {
    }

    @Override
    public void onEmptyViewTextInflated(TextView textView) {
        // An empty comment list shows the news_404 text.
        textView.setText(R.string.news_404);
    }

    @Override
    public void onEmptyData() {
    }

    @Override
    public void onListScrolled(RecyclerView listView, int firstVisibleItem, int visibleItemCount, boolean isFirst, int type) {
    }

    /**
     * Header section of the page: it inflates its own layout, and the activity returns its root
     * from getContentView.
     */
    class VideoLiveDetailContentHolder {
        @BindView(R.id.rl_main_content)
        RelativeLayout mRlMainContent;
        @BindView(R.id.tv_video_title)
        TextView mTvVideoTitle;
        @BindView(R.id.tv_video_release_date)
        TextView mTvVideoRelaseDate;
        @BindView(R.id.tv_video_play_times)
        TextView mTvVideoPlayTimes;
        @BindView(R.id.tv_like_count)
        TextView mTvLikeCount;
        @BindView(R.id.tv_dislike_count)
        TextView mTvDislikeCount;
        @BindView(R.id.title_comment)
        TextView title_comment;
        @BindView(R.id.iv_share)
        ImageView mIvShare;
        @BindView(R.id.v_praise)
        View mViewPraise;
        View rootView;

        public VideoLiveDetailContentHolder(Context context) {
            // Inflated with no parent, so the root layout's params take effect only once a parent
            // adds it.
            this.rootView = LayoutInflater.from(context).inflate(R.layout.layout_video_live_detail_content, null);
            bindViews();
        }

        private void bindViews() {
            ButterKnife.bind(this, rootView);
            // The like label is centered for zh-Hans and bottom-aligned for every other language.
            if (LanguageUtils.getLanguage().equals("zh-Hans")) {
                mTvLikeCount.setGravity(Gravity.CENTER);
            } else {
                mTvLikeCount.setGravity(Gravity.BOTTOM);
            }
        }

        public View getView() {
            return rootView;
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout of the activity itself; the header section comes from the holder's separate
        // layout.
        return R.layout.activity_video_live_detail;
    }
}

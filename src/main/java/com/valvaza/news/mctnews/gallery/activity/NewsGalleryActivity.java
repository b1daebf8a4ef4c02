/*
 * Shows one news gallery as a swipeable image pager with a per-image caption, author header,
 * topics, follow button and a bottom bar for comments, likes, favorites and sharing. initView
 * reads the intent and prepares the behaviour record and read timer; initData asks the presenter
 * for the gallery, falling back to a JSON snapshot kept in preferences. The presenter answers
 * through the NewsDetailView callbacks, while EventBus subscriptions keep comment counts,
 * favorites, login and network state in step. releaseResources posts the reading behaviour and
 * broadcasts a refresh.
 */
package com.valvaza.news.mctnews.gallery.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.billy.android.swipe.f;
import com.github.nukc.stateview.StateView;
import com.google.gson.Gson;
import com.jaeger.statusbar.StatusBarUtil;
import com.valvaza.news.g.event.CommentEvent;
import com.valvaza.news.g.event.IntLongEvent;
import com.valvaza.news.g.event.RefreshEvent;
import com.valvaza.news.comment.util.CommentDialogs;
import com.valvaza.news.di.KoinHolder;
import com.valvaza.news.event.FavoriteChangedEvent;
import com.valvaza.news.event.LoginEvent;
import com.valvaza.news.event.NetworkStateEvent;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctbase.behaviour.PageEventLogger;
import com.valvaza.news.mctcomment.activity.CommentPopEmojiActivity;
import com.valvaza.news.mctmine.activity.UserDynamicActivity2;
import com.valvaza.news.mctmine.widget.AuthHeaderView;
import com.valvaza.news.mctnews.detail.activity.MainActivity;
import com.valvaza.news.mctnews.detail.behaviour.NewsDetailBehaviour;
import com.valvaza.news.mctnews.detail.model.ActionValueEntity;
import com.valvaza.news.mctnews.detail.model.NewsRelatedBean;
import com.valvaza.news.mctnews.detail.widget.CompletedView;
import com.valvaza.news.mctnews.detail.widget.GalleryGuideDialog;
import com.valvaza.news.mctnews.detail.widget.ReadNewsSuccessDialog;
import com.valvaza.news.mctnews.gallery.bean.NewsGalleryBean;
import com.valvaza.news.mctnews.gallery.widget.GalleryBottomBarLayout;
import com.valvaza.news.mctnews.gallery.widget.MaxHeightScrollView;
import com.valvaza.news.mctnews.gallery.widget.SaveImageDialog;
import com.valvaza.news.mctnews.utils.NewsReadTask;
import com.valvaza.news.mctshare.bean.MoreDialogBean;
import com.valvaza.news.mctshare.bean.ShareRequestBean;
import com.valvaza.news.mctshare.widget.MoreDialog;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.JsonUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.TimeUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.event.basic.StatusEvent;
import com.valvaza.news.mvvm.common.data.model.Topic;
import com.valvaza.news.mvvm.common.data.repository.RelationshipRepository;
import com.valvaza.news.mvvm.common.widget.FollowStateButton;
import com.valvaza.news.mvvm.common.widget.TopicTextView;
import com.valvaza.news.mvvm.module.hottopics.TopicDetailListActivity;
import com.valvaza.news.event4.ArticleFlagEvent;
import com.valvaza.news.event4.ArticleMarkEvent;
import com.valvaza.news.gallery.adapter.GalleryPagerAdapter;
import com.valvaza.news.newsdetail.presenter.NewsDetailPresenter;
import com.valvaza.news.newsdetail.view.NewsDetailView;
import com.valvaza.news.cache.count.CountInCacheUtil;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Function: 标准的图集库页
 */
public class NewsGalleryActivity extends BaseActivity<NewsDetailPresenter>
        implements NewsDetailView, View.OnClickListener {

    /**
     * Views below are bound by ButterKnife from activity_news_gallery; rlRoot also serves as the
     * container returned by getStateViewContainer.
     */
    @BindView(R.id.rlRoot)
    RelativeLayout rlRoot;
    @BindView(R.id.fake_status_bar)
    View mFakeStatusBar;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvDescriptionBig)
    TextView tvDescriptionBig;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.bottomBar)
    GalleryBottomBarLayout bottomBarLayout;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.ivUser)
    AuthHeaderView ivUser;
    @BindView(R.id.fsb)
    FollowStateButton mFollowStateButton;
    @BindView(R.id.tv_origin_state)
    TextView mTvOriginState;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.read_progress_view)
    CompletedView mReadProgressView;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    /**
     * Shown in place of the author row and share icon only while the pager sits on the page one
     * past the last image, and hidden again on any image page.
     */
    @BindView(R.id.tv_rec_image)
    TextView tv_rec_image;

    /**
     * Scroll box around the caption; initView caps its height at a third of the free screen
     * height, and updatePageInfo scrolls it back to the top on every page change.
     */
    @BindView(R.id.sl_desc)
    MaxHeightScrollView mSlContent;

    @BindView(R.id.tvAuthor)
    TextView tvAuthor;
    @BindView(R.id.ttvTopic)
    TopicTextView ttvTopic;
    @BindView(R.id.llUser)
    LinearLayout llUser;


    /**
     * Whether the top bar, bottom bar and caption are shown; a tap on an image flips it, and
     * reaching the trailing page forces it back to true so the bars return when the user swipes
     * back.
     */
    private boolean barsVisible = true;
    /**
     * Set only by showGallery and only with a non-empty image list; null until then, which is why
     * getTimeProgress, submitBehaviour and the network handler check it.
     */
    private NewsGalleryBean newsGalleryBean;
    /**
     * isCollected, isReviewed and isShared are only read by submitBehaviour when it fills the
     * behaviour record.
     */
    private boolean isCollected = false;
    private boolean isReviewed = false;
    private boolean isShared = false;
    private ArrayList<String> imageUrls = new ArrayList<>();
    private ArrayList<String> imageDescs = new ArrayList<>();
    private NewsDetailBehaviour behaviour;// 行为数据上报
    private GalleryPagerAdapter pagerAdapter;
    /**
     * True at start and after any empty related result; while true, onRelatedAreaClick refuses to
     * request another batch. firstRelatedLoad keeps the first empty answer from showing a toast.
     */
    private boolean relatedLoading = true;
    private boolean firstRelatedLoad = true;
    /**
     * Display mode handed to the pager adapter's related section: 3 on Wi-Fi, otherwise the user's
     * not_wifi_image_mode preference, which also defaults to 3; re-evaluated on each network
     * change event.
     */
    private int imageMode = 3;
    private NewsReadTask readTask;
    private long newsId;
    private String channelId;
    private SaveImageDialog saveImageDialog;
    private MoreDialog moreDialog;
    private int source;
    /**
     * Login state captured once in initView; onAddCommentSuccessEvent compares it with the current
     * state to detect a login made after the gallery opened.
     */
    private boolean isNewsTaskEnabled = false;
    private boolean startByNotification = false;
    /**
     * Starts at 1 for the first image and grows by one on every page selection, forward or back,
     * so it counts selections rather than distinct pages; getTimeProgress turns it into a
     * percentage.
     */
    private int slideCount = 1;
    /**
     * Stops the guide dialog from opening twice in one activity when showGallery runs again, for
     * example after a retry.
     */
    private boolean showSlideGuide = true;
    private int currentPage = 0;
    /**
     * One-based highest page reached, set by updatePageInfo; it only grows and drives
     * calcReadPercent.
     */
    private int maxPageViewed = 1;
    private String releaseTime;
    private String author;

    /**
     * 带栏目id的启动新闻
     */
    public static void launchWithChannel(Activity act, long newsId, String channelId, boolean finishSelf, int source) {
        // When finishSelf is true the calling activity is finished before the gallery starts, so
        // the caller is not left beneath it; the channel id extra later becomes the behaviour
        // channel number in initView.
        Intent intent = new Intent(act, NewsGalleryActivity.class);
        intent.putExtra("news_id", newsId);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("source", source);
        if (finishSelf) {
            act.finish();
        }
        act.startActivity(intent);
        act.overridePendingTransition(R.anim.activity_in_right_2_left, R.anim.activity_out_right_2_left);
    }

    /**
     * 普通启动新闻
     */
    public static void launch(Activity act, long newsId, boolean finishSelf, int source) {
        // Same as launchWithChannel without a channel extra; initView then reads a null channel
        // id, Integer.valueOf throws, and the behaviour channel falls back to -1.
        Intent intent = new Intent(act, NewsGalleryActivity.class);
        intent.putExtra("news_id", newsId);
        intent.putExtra("source", source);
        if (finishSelf) {
            act.finish();
        }
        act.startActivity(intent);
        act.overridePendingTransition(R.anim.activity_in_right_2_left, R.anim.activity_out_right_2_left);
    }

    /**
     * 从基本上下文启动新闻
     */
    public static void launchFromContext(Context context, long newsId, int source) {
        // The context need not be an activity, so FLAG_ACTIVITY_NEW_TASK is required to start from
        // it; CLEAR_TOP clears any activities above an existing gallery in that task. No
        // transition animation is set here.
        Intent intent = new Intent(context, NewsGalleryActivity.class);
        intent.putExtra("news_id", newsId);
        intent.putExtra("source", source);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 通过通知启动显示新闻
     */
    public static void launchFromNotification(Activity act, long newsId, boolean finishSelf, int source) {
        // The start_by_notification extra makes showGallery report the read to the presenter when
        // the user is logged in.
        Intent intent = new Intent(act, NewsGalleryActivity.class);
        intent.putExtra("start_by_notification", true);
        intent.putExtra("news_id", newsId);
        intent.putExtra("source", source);

        if (finishSelf) {
            act.finish();
        }
        act.startActivity(intent);
        act.overridePendingTransition(R.anim.activity_in_right_2_left, R.anim.activity_out_right_2_left);
    }

    @Override
    public View getStateViewContainer() {
        return rlRoot;
    }

    @Override
    public boolean isErrorViewHeaderVisible() {
        return true;
    }

    @Override
    public boolean isEmptyViewHeaderVisible() {
        return true;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    public boolean isLoadingBlackStyle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_gallery;
    }

    @Override
    protected NewsDetailPresenter createPresenter() {
        return new NewsDetailPresenter(this);
    }

    /**
     * Uses the newsId read from the intent in initView. The loading view is shown first; online
     * the presenter is asked for the gallery and answers through showGallery or showGalleryError,
     * offline the preference snapshot is used, and the retry view appears when no snapshot parses.
     * The favorite check runs in both cases.
     */
    @Override
    public void initData() {
        startByNotification = getIntent().getBooleanExtra("start_by_notification", false);
        stateView.showLoading();
        if (NetworkUtils.isNetworkAvailable(this)) {
            presenter.loadGallery(newsId);
        } else {
            if (loadCachedBean() != null)
                showGallery(loadCachedBean(), false);
            else
                stateView.showRetry();
        }
        presenter.checkFavorite("" + newsId);
    }

    /**
     * Routes the header, back and share clicks to onClick, the bottom bar actions to comment,
     * like, favorite and share handling, and the retry button to a fresh load that only starts
     * when the network is available.
     */
    @Override
    public void initListener() {
        ivUser.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        bottomBarLayout.setOnBottomClickListener(new GalleryBottomBarLayout.OnBottomClickListener() {
            @Override
            public void onReplyClick(View v) {
                CommentPopEmojiActivity.startForNews(NewsGalleryActivity.this, newsId);
            }

            @Override
            public void onEmojiCommentClick(View v) {
                CommentPopEmojiActivity
                        .startWithShowView(NewsGalleryActivity.this, 1, newsId, -1);
            }

            // Both the like frame and the clicked view are disabled before the request; the four
            // praise callbacks re-enable mFlLike once the presenter answers, so a second tap
            // cannot race the first. The request direction comes from the bean's is_praise flag,
            // which only those callbacks change.
            @Override
            public void onLikeClick(View v) {
                // 点赞和取消点赞，可点击性取决于请求的回调，防点击速度过快
                bottomBarLayout.mFlLike.setEnabled(false);
                bottomBarLayout.mFlLike.setClickable(false);
                v.setClickable(false);
                v.setEnabled(false);
                if (newsGalleryBean.isIs_praise()) {
                    presenter.cancelPraise(String.valueOf(newsId));
                } else {
                    presenter.praiseNews(String.valueOf(newsId));
                }
            }

            @Override
            public void onVoiceCommentClick(View v) {
                CommentPopEmojiActivity
                        .startWithShowView(NewsGalleryActivity.this, 2, newsId, -1);
            }

            @Override
            public void onFavoriteClick(View v) {
                collectNews(v);
            }

            @Override
            public void onShareClick(View v) {
                showShareDialog();
            }

            @Override
            public void onCommentClick(View v) {
                openComments(false);
            }
        });
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                if (NetworkUtils.isNetworkAvailable(NewsGalleryActivity.this)) {
                    NewsGalleryActivity.this.stateView.showLoading();
                    presenter.loadGallery(newsId);
                } else {
                    NewsGalleryActivity.this.stateView.showRetry();
                }
            }
        });
    }

    /**
     * 收藏新闻相关
     */
    private void collectNews(View v) {
        // Offline or banned accounts stop before any state changes. Otherwise the clicked view's
        // selection and isCollected flip at once, before the presenter replies: a selected view
        // becomes unselected and removeFavorite is sent, and the reverse for an unselected one.
        if (!NetworkUtils.isNetworkAvailable(NewsGalleryActivity.this)) {
            onError(AppUtils.getString(R.string.net_error));
            return;
        }
        if (UserSession.isAccountProhibited()) {
            AppUtils.showToast(R.string.account_prohibited);
            return;
        }
        if (v.isSelected()) {
            isCollected = false;
            presenter.removeFavorite(newsId + "");
            v.setSelected(false);
            PageEventLogger.onEvent(this, "btn_article_bottom_uncollect");
        } else {
            isCollected = true;
            presenter.addFavorite(newsId + "");
            v.setSelected(true);
            PageEventLogger.onEvent(this, "btn_article_bottom_collect");
        }
    }

    /**
     * Caption height is a third of the screen left after the status bar and 110 dp: a 1920 px
     * screen with a 60 px status bar at density 3 gives (1920 - 60 - 330) / 3 = 510 px.
     */
    @Override
    public void initView() {
        int contentH =
                (AppUtils.getScreenHeight() - AppUtils.getStatusBarHeight(this) - AppUtils.dp2px(110)) / 3;
        mSlContent.setMaxHeight(contentH);

        StatusBarUtil.setTranslucentForImageView(this, 0, null);

        AppUtils.setFakeStatusBar(this, mFakeStatusBar);

        // Missing extras default to -1 for the id and 1 for the source.
        newsId = getIntent().getLongExtra("news_id", -1);
        channelId = getIntent().getStringExtra("channel_id");
        source = getIntent().getIntExtra("source", 1);
        PreferenceUtils.getInt(this, "font_size", 1);
        //非WIFI
        if (!NetworkUtils.isWifi(this)) {
            //图片呈现标准
            imageMode = PreferenceUtils.getInt(this, "not_wifi_image_mode", 3);
        }
        // 行为数据上报
        behaviour = new NewsDetailBehaviour();
        // The behaviour record takes the shared last batch and special ids, the channel number (or
        // -1 when the channel id is absent or not an integer), the news id and the entry time;
        // submitBehaviour completes and posts it.
        behaviour.setLastBatchNoToBatch_no();
        behaviour.setLastSpecialIdToSpecial_id();
        try {
            behaviour.setChanel_no(Integer.valueOf(channelId));
        } catch (Exception e) {
            behaviour.setChanel_no(-1);
        }
        behaviour.setArticle_no(newsId);
        behaviour.setEntry_datetime(TimeUtils.now());
        isNewsTaskEnabled = UserSession.isLogin();
        // 初始化视觉、行为数据
        readTask = new NewsReadTask(mReadProgressView, newsId);
        // getTimeProgress reports image progress rather than elapsed time: with 10 images and
        // slideCount 3 it returns 30, once slideCount reaches the image count it returns 100, and
        // before the bean is loaded it returns 0.
        readTask.setProgressListener(new NewsReadTask.ProgressListener() {

            @Override
            public void onFinish() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public float getTimeProgress() {
                if (newsGalleryBean != null) {
                    int count = newsGalleryBean.getImages().size();
                    if (count > 0 && slideCount < count) {
                        return slideCount * 100f / count;
                    } else
                        return 100f;
                }
                return 0;
            }
        });

        // Registered as a lifecycle observer so the read task receives this activity's lifecycle
        // events without explicit calls here.
        getLifecycle().addObserver(readTask);
        mFollowStateButton.darkMode();
        // The follow button gets its repository from KoinHolder and handles its own clicks;
        // showGallery later gives it the author's member id and relationship.
        mFollowStateButton.setRelationshipRepository(KoinHolder.get(RelationshipRepository.class));
        mFollowStateButton.setOnClickListener(v -> mFollowStateButton.onStateClick());
    }

    /**
     * A null bean or empty image list shows the empty view and keeps any earlier bean, so every
     * later step can assume at least one image. The read timer is brought to the foreground at
     * once and started one second later on the main handler. Only beans with fromRemote true
     * overwrite the snapshot and its timestamp; the cached path passes false.
     */
    @Override
    public void showGallery(NewsGalleryBean newsGalleryBean, boolean fromRemote) {
        if (newsGalleryBean == null || newsGalleryBean.getImages() == null
                || newsGalleryBean.getImages().isEmpty()) {
            stateView.showEmpty();
            return;
        }
        // 开始阅读的计时
        readTask.fetchTimerForeground();

        AppUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                readTask.start();
            }
        }, 1000);

        // Stored before the pager is built; the like handler, getTimeProgress and the share dialog
        // read this field.
        this.newsGalleryBean = newsGalleryBean;
        if (fromRemote) {
            // The snapshot is written with fastjson here but read back with Gson in loadCachedBean
            // and with JsonUtils in onNewsCommentCountEvent, all under the same gallery_bean_json_
            // key per news id.
            PreferenceUtils.putString(this, "gallery_bean_json_" + newsId,
                    JSON.toJSONString(newsGalleryBean));
            //成功获取图集内容时间缓存今日时间戳
            PreferenceUtils.putLong(this, "gallery_bean_time_json_" + newsId, System.currentTimeMillis());
        }
        author = newsGalleryBean.getAuthor();
        releaseTime = newsGalleryBean.getRelease_time();
        tvAuthor.setText(author);
        tvTime.setText(TimeUtils.formatTimestamp(newsGalleryBean.getRelease_timestamp()));
        ivUser.setHeaderPic(newsGalleryBean.getHead_img_url());
        ivUser.setHeaderAhthPic(newsGalleryBean.getIs_certification());
        ivUser.setAuthSmallSize();
        // URLs and captions are extracted in the same order, so index i of each list belongs to
        // image i; updatePageInfo relies on that.
        imageUrls = getImageUrls(newsGalleryBean.getImages());
        imageDescs = getImageDescs(newsGalleryBean.getImages());

        // An empty or null topic list yields an empty string and hides the topic view.
        String topicStr = buildTopicText(newsGalleryBean.getTopicList());
        //处理话题
        if (topicStr.equals("")) {
            ttvTopic.setVisibility(View.GONE);
        } else {
            ttvTopic.setVisibility(View.VISIBLE);

            ttvTopic.setAtColor(AppUtils.getColor(R.color.cFF1a88ee));
            ttvTopic.setTopicColor(AppUtils.getColor(R.color.cFF1a88ee));
            ttvTopic.setText(topicStr,
                    newsGalleryBean.getTopicList() == null ? new ArrayList<>() : newsGalleryBean.getTopicList(),
                    new ArrayList<>());
            ttvTopic.setOnTextClickListener(new TopicTextView.OnTextClickListener() {
                @Override
                public void onTopicClick(@NotNull Topic topic) {
                    // Opening a topic posts a click behaviour, submits this article's reading
                    // record so far and then resets its entry time.
                    TopicDetailListActivity.Companion.launch(NewsGalleryActivity.this, topic.getId(),
                            "#" + topic.getTitle() + "#");
                    BehaviourManager.getInstance().getClickActionBehaviour().initData("clickIntoTopicDetail",
                            new ActionValueEntity(10, "", String.valueOf(newsId), ""), String.valueOf(topic.getId()))
                            .postBehaviour(NewsGalleryActivity.this);
                    submitBehaviour();
                    behaviour.setEntry_datetime(TimeUtils.now());
                }

                @Override
                public void onAtClick(@NotNull String nickName, long id) {
                    // The mention id is narrowed from long to int for the profile screen.
                    UserDynamicActivity2.launch(NewsGalleryActivity.this, (int) id, 0);
                }
            });
        }

        // Comment count and like state come from the bean; later changes arrive through
        // IntLongEvent and the praise callbacks.
        bottomBarLayout.setCommentCount(newsGalleryBean.getReview_count());
        bottomBarLayout.setLikeInfo(this.newsGalleryBean.isIs_praise(), this.newsGalleryBean.getPraise_count());

        // The adapter must exist before updatePageInfo(0) and before the related request below,
        // since showRelated and showRelatedError call into pagerAdapter.
        initViewPager();
        updatePageInfo(0);

        stateView.showContent();
        // 加载相关新闻
        presenter.loadRelated(newsId, 0);
        // Related news is requested here with mode 0, while onRelatedAreaClick asks with 1. The
        // notification read report is sent only for notification launches by a logged-in user.
        if (startByNotification && UserSession.isLogin()) {
            presenter.reportNotificationRead(newsId);
        }
        //显示全局新闻滑动
        showSlideGuide();

        // The original badge and the follow button's member and relationship are refreshed each
        // time a bean is shown.
        if (this.newsGalleryBean.isOriginal()) {
            mTvOriginState.setVisibility(View.VISIBLE);
        } else {
            mTvOriginState.setVisibility(View.GONE);
        }

        mFollowStateButton.setUpRelationShip(newsGalleryBean.getMember_id(), true);
        mFollowStateButton.updateRelationShip(newsGalleryBean.getRelationship(), true);
    }

    /**
     * 缓存读取
     */
    private NewsGalleryBean loadCachedBean() {
        // Parses the per-news JSON snapshot with Gson; callers treat a null result as no usable
        // cache and fall back to the retry view.
        String newsGalleryBeanJson = PreferenceUtils.getString(this, "gallery_bean_json_" + newsId);
        return new Gson().fromJson(newsGalleryBeanJson, NewsGalleryBean.class);
    }

    /**
     * Never returns null: a null image list yields an empty list, otherwise one URL per image in
     * list order.
     */
    @NonNull
    private ArrayList<String> getImageUrls(List<NewsGalleryBean.ImagesBean> imageList) {
        ArrayList<String> result = new ArrayList<>();
        if (imageList != null) {
            for (int i = 0; i < imageList.size(); i++) {
                result.add(imageList.get(i).getImage_url());
            }
        }
        return result;
    }

    /**
     * Mirror of getImageUrls for captions, giving a list of the same length and order.
     */
    @NonNull
    private ArrayList<String> getImageDescs(List<NewsGalleryBean.ImagesBean> imageList) {
        ArrayList<String> result = new ArrayList<>();
        if (imageList != null) {
            for (int i = 0; i < imageList.size(); i++) {
                result.add(imageList.get(i).getImage_desc());
            }
        }
        return result;
    }

    /**
     * For topics titled A and B the result is #A##B#, the titles joined without separators; a null
     * list returns an empty string.
     */
    private String buildTopicText(List<Topic> topicList) {
        if (topicList == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();

        for (Topic topic : topicList) {
            sb.append("#" + topic.getTitle() + "#");
        }

        return sb.toString();
    }

    /**
     * 展示相关新闻
     */
    @Override
    public void showRelated(List<NewsRelatedBean> list) {
        // A non-empty list unlocks further batch requests and hands the items to the adapter; an
        // empty or null list locks them again and, except on the very first answer, shows the
        // too-fast toast. firstRelatedLoad is cleared after any answer.
        if (list != null && !list.isEmpty()) {
            relatedLoading = false;
            pagerAdapter.setRelatedList(list);
        } else {
            relatedLoading = true;
            if (!firstRelatedLoad)
                AppUtils.showToast(R.string.operation_too_fast);
        }
        firstRelatedLoad = false;
    }

    /**
     * On a failed related request the adapter hides its related section; relatedLoading keeps its
     * value.
     */
    @Override
    public void showRelatedError() {
        pagerAdapter.hideRelated();
    }

    /**
     * Answer to the favorite check from initData or onLoginEvent; marks the bottom bar's favorite
     * frame selected and sets isCollected for the behaviour record.
     */
    @Override
    public void showFavorited() {
        bottomBarLayout.getFlFavorite().setSelected(true);
        isCollected = true;
    }

    /**
     * Tells other screens through ArticleFlagEvent and FavoriteChangedEvent; onMoreFavoriteEvent
     * calls it too, so a change reported through StatusEvent is broadcast the same way.
     */
    @Override
    public void onFavoriteAdded() {
        ArticleFlagEvent.post(newsId, true);
        EventBus.getDefault().post(new FavoriteChangedEvent());
    }

    @Override
    public void onFavoriteAddFailed() {

    }

    @Override
    public void onFavoriteRemoved() {
        ArticleFlagEvent.post(newsId, false);
        EventBus.getDefault().post(new FavoriteChangedEvent());
    }

    @Override
    public void onFavoriteRemoveFailed() {

    }

    /**
     * Shows the read-reward dialog centred, with the count supplied by the presenter as its coin
     * value.
     */
    @Override
    public void showUnreadCount(int count) {
        ReadNewsSuccessDialog dialog = new ReadNewsSuccessDialog(this);
        dialog.setCoins(count);
        dialog.showCentered();
    }
    @Override
    public void showReadError() {

    }

    /**
     * Same fallback as the offline path in initData: a parsable snapshot is shown without
     * rewriting the cache, otherwise the retry view.
     */
    @Override
    public void showGalleryError() {
        if (loadCachedBean() != null)
            showGallery(loadCachedBean(), false);
        else
            stateView.showRetry();
    }

    /**
     * Dismisses the dialog created in showSaveImageDialog, which onSave had only hidden while the
     * save ran.
     */
    @Override
    public void showSaveSuccess(String msg) {
        AppUtils.showToastMessage(msg);
        saveImageDialog.dismiss();
    }

    @Override
    protected boolean isBlackStatusBarTextColor() {
        return false;
    }

    /**
     * 评论成功回调,如果是评论成功跳转，一律只打开评论列表界面
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onAddCommentSuccessEvent(CommentEvent commentEvent) {
        // Delivered on the posting thread and ignored unless the event's review id equals this
        // news id. The do-news-task flag is true only when the user was logged out at initView but
        // is logged in now. The read task is restarted and the snapshot with the old comment count
        // is dropped.
        if (commentEvent.getReviewId() == newsId) {
            isReviewed = true;
            bottomBarLayout.setEditTextHint(AppUtils.getString(R.string.detail_write_comment));
            bottomBarLayout.clearEditText();
            openComments(!isNewsTaskEnabled && UserSession.isLogin());
            readTask.start();
            clearCachedBean();
        }
    }

    /**
     * Long press opens the save dialog for that image position; a single tap toggles the top bar,
     * bottom bar and caption together.
     */
    private void initViewPager() {
        pagerAdapter = new GalleryPagerAdapter(imageUrls, -1, new GalleryPagerAdapter.GalleryListener() {
            @Override
            public void onImageLoaded() {
            }

            @Override
            public void onImageFail() {

            }

            @Override
            public void onImageLongPress(int position) {
                showSaveImageDialog(position);
            }

            @Override
            public void onRelatedClick(NewsRelatedBean newsRelatedBean) {
                // This article's record is posted first and the related item's batch number stored
                // in the shared static before the new gallery starts, where initView calls
                // setLastBatchNoToBatch_no. Only news_id is passed, so the new screen's channel
                // falls back to -1 and its source to 1.
                submitBehaviour();
                NewsDetailBehaviour.lastBatchNo = newsRelatedBean.getBatch_no();
                Intent intent = new Intent(NewsGalleryActivity.this, NewsGalleryActivity.class);
                intent.putExtra("news_id", newsRelatedBean.getNews_id());
                finish();
                startActivity(intent);
            }

            @Override
            public void onRelatedAreaClick() {
                // Checks in order: network, the relatedLoading lock from showRelated, then the
                // presenter's in-flight flag; only when all pass is a new batch requested with
                // mode 1. The click behaviour is posted in every online case, even when the
                // request is refused.
                if (!NetworkUtils.isNetworkAvailable(NewsGalleryActivity.this)) {
                    AppUtils.showToast(R.string.net_unavailable);
                    return;
                }

                if (relatedLoading) {
                    AppUtils.showToast(R.string.operation_too_fast); //上次没找到，屏蔽
                } else {
                    if (presenter.isRelatedLoading()) {
                        AppUtils.showToast(R.string.operation_too_fast);
                    } else {
                        presenter.loadRelated(newsId, 1);
                    }
                }
                BehaviourManager.getInstance().getMainBehaviour().initData(1, newsId + "", "换一批");
                BehaviourManager.getInstance().getMainBehaviour().postBehaviour(NewsGalleryActivity.this);
            }

            @Override
            public void onClick() {
                barsVisible = !barsVisible;
                rlTop.setVisibility(barsVisible ? View.VISIBLE : View.GONE);
                bottomBarLayout.setVisibility(barsVisible ? View.VISIBLE : View.GONE);
                mSlContent.setVisibility(barsVisible ? View.VISIBLE : View.GONE);
            }
        });

        // The related mode is set before the adapter is attached; onNetWorkStateChangeEvent
        // updates it later.
        pagerAdapter.setRelatedMode(imageMode);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Index imageUrls.size() is the page one past the last image: the caption, share
                // icon, author row and follow button hide, the top bar is forced visible, the
                // pager gets full-size layout params and barsVisible is reset to true. Any other
                // index restores those views and updates the counter and caption.
                if (i == imageUrls.size()) {
                    mSlContent.setVisibility(View.GONE);
                    tv_rec_image.setVisibility(View.VISIBLE);
                    ivShare.setVisibility(View.GONE);
                    llUser.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams
                            (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    viewPager.setLayoutParams(lp);
                    rlTop.setVisibility(View.VISIBLE);
                    mFollowStateButton.setVisibility(View.GONE);
                    barsVisible = true;
                } else {
                    // Caption and bottom bar return only if the user had not hidden the bars by
                    // tapping.
                    if (barsVisible) {
                        mSlContent.setVisibility(View.VISIBLE);
                        bottomBarLayout.setVisibility(View.VISIBLE);
                    }
                    mFollowStateButton.setVisibility(View.VISIBLE);
                    updatePageInfo(i);
                    ivShare.setVisibility(View.VISIBLE);
                    tv_rec_image.setVisibility(View.GONE);
                    llUser.setVisibility(View.VISIBLE);
                }

                if (i == 0) {
                    f.j(NewsGalleryActivity.this, true, 1);
                } else {
                    f.j(NewsGalleryActivity.this, false, 1);
                }

                // Every selection counts toward read progress, and any swipe clears the guide flag
                // so showSlideGuide does not show the guide again.
                slideCount += 1;
                PreferenceUtils.putBoolean(NewsGalleryActivity.this, "gallery_slide_animation_need", false);

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * System back goes through the same exit path as the back icon instead of finishing directly.
     */
    @Override
    public void onBackPressed() {
        exitGallery();
    }

    /**
     * Handles the three views registered in initListener; the author header posts a click
     * behaviour before opening the author's profile and reads newsGalleryBean, so it expects a
     * loaded gallery.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivShare:
                // 分享
                showShareDialog();
                break;
            case R.id.ivBack:
                exitGallery();
                break;
            case R.id.ivUser:
                BehaviourManager.getInstance().getMainBehaviour().initData(1, newsId + "", newsGalleryBean.getAuthor());
                BehaviourManager.getInstance().getMainBehaviour().postBehaviour(NewsGalleryActivity.this);
                UserDynamicActivity2.launch(this, newsGalleryBean.getMember_id(), 1);
                break;
            default:
                break;
        }
    }

    /**
     * Sticky subscription, so a login event posted before registration is delivered as soon as
     * onStart registers; the favorite state is then checked again for the current account.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onLoginEvent(LoginEvent event) {
        presenter.checkFavorite("" + newsId);
    }

    /**
     * Exit is delegated to CommentDialogs.confirmExitComment; finish is not called here.
     */
    private void exitGallery() {
        CommentDialogs.confirmExitComment(this, true);
    }

    /**
     * Passes author, release time and the bottom bar's current comment count to the comment
     * screen; doNewsTask is true only after a comment posted by a user who logged in while here.
     */
    private void openComments(boolean doNewsTask) {
        PageEventLogger.onEvent(this, "btn_article_bottom_comments");
        Intent intent = new Intent(this, GalleryCommentActivity.class);
        intent.putExtra("news_id", newsId);
        intent.putExtra("author", author);
        intent.putExtra("time", releaseTime);
        intent.putExtra("rc", bottomBarLayout.getCommentCount());
        intent.putExtra("do_news_task", doNewsTask);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_in_right_2_left, R.anim.activity_out_right_2_left);
    }

    /**
     * Integer division decides the full case: with 10 images, maxPageViewed 10 gives 10 / 10 = 1
     * and returns 100, while maxPageViewed 4 gives 0 and falls through to 4 / 10f * 100 = 40.
     * submitBehaviour only calls it once a bean with images is shown, so the -1 branch is not
     * reached there.
     */
    private int calcReadPercent() {
        int barCount = imageUrls.size() == 0 ? -1 : imageUrls.size();
        int maxPage = maxPageViewed;
        return maxPage / barCount >= 1 ? 100 : (int) (maxPage / (float) barCount * 100);
    }

    /**
     * Returns at once when behaviour.isPost() is true; callers are the topic click, a related
     * click and releaseResources. Nothing is sent before a gallery has been shown.
     */
    private void submitBehaviour() {
        if (behaviour.isPost())
            return;
        if (newsGalleryBean != null) {
            behaviour.setLeave_datetime(TimeUtils.now());
            behaviour.setReaded_percent(calcReadPercent());
            behaviour.setIs_collect(isCollected);
            behaviour.setSource(source);
            behaviour.setIs_reply(isReviewed);
            behaviour.setReview_count(bottomBarLayout.getCommentCount());
            behaviour.setIs_review(isReviewed);
            behaviour.setIs_try_share(isShared);
            behaviour.setNews_type(NewsDetailBehaviour.NewsType.GALLERY.getType());
            if (pagerAdapter != null)
                behaviour.setRelation_news_ids(pagerAdapter.getRelatedIds());
            behaviour.setIs_praise(newsGalleryBean.isIs_praise());
            behaviour.postBehaviour(this);
        }
    }

    /**
     * Overwrites the snapshot for this news id rather than removing the key; the timestamp key is
     * left as it is.
     */
    private void clearCachedBean() {
        PreferenceUtils.putString(this, "gallery_bean_json_" + newsId, "");
    }

    /**
     * Converts the zero-based pager index to a one-based page number: index 2 of 5 images shows 3
     * / 5 and the caption at list index 2. The caption is trimmed, and the caption view is hidden
     * when nothing remains after trimming.
     */
    private void updatePageInfo(int currentIndex) {
        currentIndex++;
        currentPage = currentIndex;
        maxPageViewed = Math.max(currentIndex, maxPageViewed);
        tvCount.setText(currentIndex + " / " + imageUrls.size());
        tvDescriptionBig.setText(imageDescs.get(currentIndex - 1).trim());
        if (imageDescs.get(currentIndex - 1).trim().isEmpty()) {
            tvDescriptionBig.setVisibility(View.GONE);
        } else {
            tvDescriptionBig.setVisibility(View.VISIBLE);
        }
        mSlContent.scrollTo(0, 0);
    }

    /**
     * isShared is set as soon as the dialog opens, whether or not anything is shared. The
     * thumbnail is the first thumb or null, and an empty summary falls back to the share_text
     * string. A previous MoreDialog has its progress box hidden and is dropped before a new one is
     * built with the current favorite selection.
     */
    private void showShareDialog() {
        String imageThumb = null;
        isShared = true;
        String summary;
        if (newsGalleryBean.getThumbs() != null && !newsGalleryBean.getThumbs().isEmpty()) {
            imageThumb = newsGalleryBean.getThumbs().get(0);
        }

        //描述
        summary = newsGalleryBean.getSummary();
        if (TextUtils.isEmpty(summary)) {
            summary = getString(R.string.share_text);
        }
        String url = newsGalleryBean.getShare_link();
        ShareRequestBean share
                = new ShareRequestBean(newsGalleryBean.getTitle(), summary, imageThumb, url);
        if (moreDialog != null) {
            moreDialog.hideProgressDialog();
            moreDialog = null;
        }
        MoreDialogBean moreDialogBean = new MoreDialogBean(share, newsId, bottomBarLayout.getIvFavorite().isSelected());
        moreDialogBean.setNewsId(newsGalleryBean.getNews_id());
        moreDialogBean.setNewsType(newsGalleryBean.getNews_type());
        moreDialogBean.setAuthorName(newsGalleryBean.getAuthor());
        moreDialog = new MoreDialog(this, moreDialogBean, newsId);
        moreDialog.showAtBottom();
    }

    /**
     * The guide appears only while gallery_slide_animation_need is still true, meaning no gallery
     * page has been swiped, and not on the same day as the last showing; the date is saved before
     * the dialog opens.
     */
    private void showSlideGuide() {
        if (showSlideGuide) {
            boolean animNeeded = PreferenceUtils.getBoolean(this, "gallery_slide_animation_need", true);
            long lastTime = PreferenceUtils.getLong(this, "gallery_slide_animation_date");
            long now = System.currentTimeMillis();

            if (animNeeded && !TimeUtils.isSameDay(now, lastTime)) {
                PreferenceUtils.saveLong(this, "gallery_slide_animation_date", now);
                GalleryGuideDialog dialog = new GalleryGuideDialog(this, new GalleryGuideDialog.GuideClickListener() {
                    @Override
                    public void onClick() {
                    }
                });
                dialog.setGuideAnimation("news_slide.json");
                dialog.setGuideTip(AppUtils.getString(R.string.news_slide_guide));
                dialog.show();
                showSlideGuide = false;
            }
        }
    }

    /**
     * Each long press creates a new dialog held in saveImageDialog. From Android 6.0 the storage
     * write permission is checked at run time; without it the permission is requested with request
     * code 1 and no save starts in that branch. Earlier versions save directly.
     */
    private void showSaveImageDialog(final int position) {
        saveImageDialog = new SaveImageDialog(this, new SaveImageDialog.OnSaveListener() {
            @Override
            public void onSave(SaveImageDialog dialog) {
                final String url = imageUrls.get(position);
                saveImageDialog.hide();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(NewsGalleryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        presenter.saveImage(url);
                    } else {
                        ActivityCompat.requestPermissions(NewsGalleryActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                } else {
                    presenter.saveImage(url);
                }
            }
        });
        saveImageDialog.show();
    }


    /**
     * 更新点赞相关UI
     */
    @Override
    public void onPraiseSuccess() {
        // Updates the bean first, so the flag and count in the ArticleMarkEvent already reflect
        // the new like; a count of 7 becomes 8 and is broadcast with is_praise true.
        newsGalleryBean.setIs_praise(true);
        newsGalleryBean.setPraise_count(newsGalleryBean.getPraise_count() + 1);
        bottomBarLayout.toggleLike(newsGalleryBean.isIs_praise());
        bottomBarLayout.mFlLike.setEnabled(true);
        bottomBarLayout.mFlLike.setClickable(true);
        ArticleMarkEvent articleMarkEvent = new ArticleMarkEvent(
                newsGalleryBean.getNews_id(), newsGalleryBean.isIs_praise(), newsGalleryBean.getPraise_count());
        EventBus.getDefault().post(articleMarkEvent);
    }

    /**
     * A failed like restores the unliked state; the count was never changed, so only the flag and
     * the button are reset.
     */
    @Override
    public void onPraiseError() {
        newsGalleryBean.setIs_praise(false);
        bottomBarLayout.toggleLike(newsGalleryBean.isIs_praise());
        bottomBarLayout.mFlLike.setEnabled(true);
        bottomBarLayout.mFlLike.setClickable(true);
    }

    /**
     * Mirror of onPraiseSuccess: the count drops by one, 8 to 7, before the event is posted.
     */
    @Override
    public void onCancelPraiseSuccess() {
        newsGalleryBean.setIs_praise(false);
        newsGalleryBean.setPraise_count(newsGalleryBean.getPraise_count() - 1);
        bottomBarLayout.toggleLike(newsGalleryBean.isIs_praise());
        bottomBarLayout.mFlLike.setEnabled(true);
        bottomBarLayout.mFlLike.setClickable(true);
        ArticleMarkEvent articleMarkEvent = new ArticleMarkEvent(
                newsGalleryBean.getNews_id(), newsGalleryBean.isIs_praise(), newsGalleryBean.getPraise_count());
        EventBus.getDefault().post(articleMarkEvent);

    }

    /**
     * A failed unlike restores the liked flag and re-enables the button without touching the
     * count.
     */
    @Override
    public void onCancelPraiseError() {
        newsGalleryBean.setIs_praise(true);
        bottomBarLayout.toggleLike(newsGalleryBean.isIs_praise());
        bottomBarLayout.mFlLike.setEnabled(true);
        bottomBarLayout.mFlLike.setClickable(true);
    }

    /**
     * 回到前台时隐藏分享弹窗的进度框
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (moreDialog != null) {
            moreDialog.hideProgressDialog();
        }
    }

    /**
     * EventBus registration happens on every start; the matching unregister is in
     * releaseResources.
     */
    @Override
    public void onStart() {
        super.onStart();
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * When MainActivity is already alive the gallery just finishes; otherwise the parent activity
     * declared for this one is built into a fresh back stack with TaskStackBuilder and started.
     */
    public void closeActivity() {
        if (AppUtils.isActivityExist(this, MainActivity.class)) {
            finish();
        } else {
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            TaskStackBuilder.create(this)
                    .addNextIntentWithParentStack(upIntent)
                    .startActivities();
        }
    }

    /**
     * The comment count is written to the count cache and the behaviour record posted while the
     * bottom bar still holds the latest count; RefreshEvent then asks other screens to refresh.
     */
    @Override
    protected void releaseResources() {
        mFollowStateButton.destroy(true);
        unregisterEventBus(this);
        if (saveImageDialog != null) {
            saveImageDialog.dismiss();
        }
        CommentDialogs.clearLastComment(NewsGalleryActivity.this, true);
        //更新文章评论数
        CountInCacheUtil.updateCommentCount(
                bottomBarLayout.getCommentCount(), newsId, null, 0);
        submitBehaviour();
        RefreshEvent.postRefresh();
    }

    /**
     * Text for the empty view that showGallery shows when no images arrive.
     */
    @Override
    public void onEmptyViewTextInflated(TextView tvEmpty) {
        tvEmpty.setText(R.string.news_404);
    }

    /**
     * For this news id only, and only when the count differs from the bottom bar, the bar is
     * updated and the snapshot's review_count rewritten; a snapshot that does not parse is left
     * untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsCommentCountEvent(IntLongEvent event) {
        if (event.getId() == newsId) {
            if (event.getCount() != bottomBarLayout.getCommentCount()) {
                bottomBarLayout.setCommentCount(event.getCount());
                String newsBoxJson = PreferenceUtils.getString(NewsGalleryActivity.this, "gallery_bean_json_" + newsId);
                NewsGalleryBean newsDetailBean = JsonUtils.fromJson(newsBoxJson, NewsGalleryBean.class);
                if (newsDetailBean != null) {
                    newsDetailBean.setReview_count(event.getCount());
                    PreferenceUtils.putString(NewsGalleryActivity.this, "gallery_bean_json_" + newsId,
                            JsonUtils.toJson(newsDetailBean));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkStateChangeEvent(NetworkStateEvent event) {
        // submitIfComplete runs with the availability flag on every change, including loss of
        // network; the rest only runs once the network is back.
        readTask.submitIfComplete(event.isNetworkAvailable());
        if (!event.isNetworkAvailable()) {
            return;
        }

        if (newsGalleryBean != null && newsGalleryBean.getImages() != null
                && !newsGalleryBean.getImages().isEmpty()) {
            readTask.start();
        }

        //wifi
        if (event.isWifi()) {
            // Wi-Fi always uses mode 3; other networks use the saved preference, default 3, and
            // the adapter is updated once it exists.
            imageMode = 3;
        } else {
            //非WIFI
            //图片呈现标准
            imageMode = PreferenceUtils.getInt(this, "not_wifi_image_mode", 3);
        }
        if (pagerAdapter != null)
            pagerAdapter.setRelatedMode(imageMode);
    }

    /**
     * 监听是否显示已收藏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoreFavoriteEvent(StatusEvent event) {
        // Keeps both favorite views in step with a change reported for this news id and
        // rebroadcasts it through onFavoriteAdded or onFavoriteRemoved; isCollected is not touched
        // here.
        if (newsId != event.getId()) {
            return;
        }
        if (event.isEnabled()) {
            bottomBarLayout.getIvFavorite().setSelected(true);
            bottomBarLayout.getFlFavorite().setSelected(true);
            onFavoriteAdded();
        } else {
            bottomBarLayout.getIvFavorite().setSelected(false);
            bottomBarLayout.getFlFavorite().setSelected(false);
            onFavoriteRemoved();
        }
    }
}

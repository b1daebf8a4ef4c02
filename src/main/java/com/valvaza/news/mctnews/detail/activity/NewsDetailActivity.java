/*
 * Shows a single news article, built from a WebView page plus native views: a header, praise,
 * dislike and favorite controls, tags, a related-articles list and a comment fragment. A static
 * starter puts the article id and other extras on the intent. initView reads them, prepares the
 * behaviour record, content holder, WebView and read timer, and initData then loads the detail.
 * The detail comes from a page-URL extra, from the presenter, or offline from a JSON copy cached
 * in preferences. bindNewsDetail fills the native views, loads the page with display parameters
 * and attaches the comment fragment once, and onPageFinished reveals the content and starts the
 * read timer. Praise and favorite changes update the screen optimistically before presenter
 * callbacks and EventBus events confirm or reverse them. releaseResources posts the behaviour
 * record and refresh events on exit.
 */
package com.valvaza.news.mctnews.detail.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaychan.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import com.github.nukc.stateview.StateView;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.valvaza.news.event4.ArticleFlagEvent;
import com.valvaza.news.event4.ArticleMarkEvent;
import com.valvaza.news.article.detail.adapter.NewsRelatedAdapter;
import com.valvaza.news.readtrack.IdEvent;
import com.valvaza.news.mvp.main.presenter.NewsDetailPresenter;
import com.valvaza.news.detail.view.NewsDetailView;
import com.valvaza.news.g.event.CommentEvent;
import com.valvaza.news.g.event.IntLongEvent;
import com.valvaza.news.g.event.LongEvent;
import com.valvaza.news.g.event.RefreshEvent;
import com.valvaza.news.comment.util.CommentDialogs;
import com.valvaza.news.di.KoinHolder;
import com.valvaza.news.event.FavoriteChangedEvent;
import com.valvaza.news.event.NetworkStateEvent;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.LazyLoadFragment;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctbase.behaviour.PageEventLogger;
import com.valvaza.news.mctchannel.bean.ChannelListBean;
import com.valvaza.news.mctcomment.activity.CommentPopEmojiActivity;
import com.valvaza.news.mctcomment.fragment.NewsCommentFragment;
import com.valvaza.news.mctcomment.widget.NewsBottomBarLayout;
import com.valvaza.news.mctcomment.widget.TipPopupWindow;
import com.valvaza.news.mctlife.entity.LifeBannerEntity;
import com.valvaza.news.mctlogin.activity.LoginActivity;
import com.valvaza.news.mctmine.activity.UserDynamicActivity2;
import com.valvaza.news.mctnews.bean.PopGuideEntity;
import com.valvaza.news.mctnews.detail.behaviour.NewsDetailBehaviour;
import com.valvaza.news.mctnews.detail.model.NewsDetailBean;
import com.valvaza.news.mctnews.detail.model.NewsRelatedBean;
import com.valvaza.news.mctnews.detail.widget.CompletedView;
import com.valvaza.news.mctnews.detail.widget.ReadNewsSuccessDialog;
import com.valvaza.news.mctnews.list.widget.DislikeDialog;
import com.valvaza.news.mctnews.utils.GuidePopManager;
import com.valvaza.news.mctnews.utils.NewsReadTask;
import com.valvaza.news.mctsearch.activity.SearchActivity;
import com.valvaza.news.mctshare.bean.MoreDialogBean;
import com.valvaza.news.mctshare.bean.ShareRequestBean;
import com.valvaza.news.mctshare.widget.MoreDialog;
import com.valvaza.news.mctutils.AppInitializer;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.JumpUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.NewsRouter;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.TextSizeUtils;
import com.valvaza.news.mctutils.TextViewUtils;
import com.valvaza.news.mctutils.TimeUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mctutils.WebViewUtil;
import com.valvaza.news.event.basic.StatusEvent;
import com.valvaza.news.mvvm.common.data.repository.RelationshipRepository;
import com.valvaza.news.mvvm.common.widget.AvatarView;
import com.valvaza.news.mvvm.common.widget.FollowStateButton;
import com.valvaza.news.permission.WarnPermissionStore;
import com.valvaza.news.video.event.PlaceholderEvent;
import com.valvaza.news.video.event.VideoProgressEvent;
import com.valvaza.news.video.util.CountFormatter;
import com.valvaza.newslite.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 *     文件描述：资讯详情（详情由h5 app共同组成）
 * </p>
 */
public class NewsDetailActivity extends BaseActivity<NewsDetailPresenter> implements NewsDetailView, DislikeDialog.DislikeCallback, NewsCommentFragment.CommentListener, View.OnClickListener, AudioManager.OnAudioFocusChangeListener {
    /**
     * Article id taken from the "detail_id" extra, 0 when absent. It keys the cached-detail
     * preference and every presenter call, and the EventBus handlers ignore events carrying
     * another id.
     */
    private long detailId;
    /**
     * Favorite flag reported in the behaviour record. toggleFavorite and showProgress set it.
     */
    private boolean isCollected = false;
    private boolean isPraised = false;
    /**
     * Re-entry guard for the inline praise icon. onClick sets it, and the presenter callbacks
     * onDetailEmpty, showShareDialog, showCommentBar and showPlayer clear it.
     */
    private boolean isPraising;
    private NewsRelatedAdapter relatedAdapter;
    /**
     * Displayed praise count. It is first taken from the bean, then moved by one on each
     * optimistic praise or unpraise.
     */
    private int praiseCount;
    /**
     * Click count from the bean. It is passed on in the VideoProgressEvent posted on release.
     */
    private int clickCount = 0;
    /**
     * Set when a comment for this article is added. It is reported as both is_reply and is_review.
     */
    private boolean hasReplied = false;
    /**
     * Set as soon as a share is attempted on a loaded detail, even if the share link turns out to
     * be empty.
     */
    private boolean isTryShare = false;
    private String title;
    private LayoutInflater layoutInflater;
    private NewsDetailContentHolder contentHolder;
    private MoreDialog moreDialog;
    /**
     * Becomes true on the first page finish without error. After that, bindNewsDetail only
     * refreshes the header instead of reloading the URL, and setFavorite stops retrying.
     */
    private boolean pageLoaded = false;
    private NewsDetailBean newsDetail;
    private NewsReadTask readTask;
    /**
     * Guide candidates loaded in initData. handlePopGuide uses them once the comments have loaded.
     */
    private List<PopGuideEntity> popGuides;
    private int newsType;
    /**
     * From the "isToComment" extra. When set, the screen scrolls to the comment list, and network
     * images stay blocked until the user scrolls.
     */
    private boolean toComment;
    /**
     * Entry source from the "source" extra, 1 by default. It is copied into the behaviour record.
     */
    private int source;
    /**
     * 0 无图模式
     * 1 省流量模式
     * 2 正常
     */
    private int imageMode = 2;
    /**
     * Top of the related-list bottom line inside the content holder. A value of 0 means it is not
     * laid out yet, and both read-progress computations then return 0.
     */
    private int relatedLineTop;
    /**
     * Largest scroll offset seen in onScrolled. Read percent and the visible related ids use it.
     */
    private double maxScrollY;
    /**
     * Set when a related-item click has already posted the behaviour data, so releaseResources
     * skips posting it again.
     */
    private boolean skipPostBehaviour = false;
    private NewsCommentFragment commentFragment;
    /**
     * URL of the last load that reported an error. onPageStarted resets it, and onPageFinished
     * compares the finished URL against it.
     */
    private String errorUrl = "";

    /**
     * Login state at entry. A comment posted after logging in is allowed to start the read timer.
     */
    private boolean wasLoggedIn = false;
    private boolean startByNotification = false;
    /**
     * Sum of absolute scroll steps taken while the scroll flag was false. The read task divides it
     * by the remaining distance to the related line.
     */
    private int readScrollDelta = 0;
    private int lastScrollY = 0;
    /**
     * Limits setFavorite to one automatic reload. A second failure shows the retry view.
     */
    private boolean retryingLoad = false;

    @BindView(R.id.ll_news_content)
    RelativeLayout mLlNewsContent;
    @BindView(R.id.ivUser2)
    AvatarView ivUser;
    @BindView(R.id.tvAuthor2)
    TextView tvAuthor;
    @BindView(R.id.tvTime2)
    TextView tvTime2;
    @BindView(R.id.llUser2)
    LinearLayout llUser2;
    @BindView(R.id.llContentUser)
    LinearLayout llContentUser;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.percent_view)
    CompletedView mPercentView;
    @BindView(R.id.fl_parent)
    FrameLayout mFlParent;
    @BindView(R.id.fsb)
    FollowStateButton mBtnFollowState;

    @BindView(R.id.bottomBar)
    NewsBottomBarLayout mBottomBar;
    /**
     * "+1" tip shown above the praise count when praise is triggered with animation.
     */
    private TipPopupWindow commentGuideWidget;
    /**
     * Set by a successful dislike. On release it posts an IdEvent for this article.
     */
    boolean needRefresh = false;

    /**
     * 启动资讯详情
     */
    public static void startDetail(Activity context, long newsId, int newsTyp, String chid, String title, String url, String author, String headImg, int source) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("detail_id", newsId);
        intent.putExtra("channel_id", chid);
        intent.putExtra("news_type", newsTyp);
        intent.putExtra("title", title);
        intent.putExtra("pageUrl", url);
        intent.putExtra("author", author);
        intent.putExtra("headImg", headImg);
        intent.putExtra("source", source);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_right_2_left, R.anim.activity_out_right_2_left);
    }


    /**
     * Same extras as startDetail plus isToComment. That flag makes the screen scroll to comments
     * and delay network images.
     */
    public static void startDetailToComment(Activity context, long newsId, int newsTyp, String chid, String title, String url, String author, String headImg, int source, boolean toComment) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("detail_id", newsId);
        intent.putExtra("channel_id", chid);
        intent.putExtra("news_type", newsTyp);
        //直接进入评论
        intent.putExtra("isToComment", toComment);
        intent.putExtra("title", title);
        intent.putExtra("pageUrl", url);
        intent.putExtra("author", author);
        intent.putExtra("headImg", headImg);
        intent.putExtra("source", source);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_right_2_left, R.anim.activity_out_right_2_left);
    }


    /**
     * Carries no pageUrl, so the detail is always fetched through the presenter. The caller is
     * finished before the new screen starts when finishCurrent is true.
     */
    public static void startDetailReplacing(Activity context, long newsId, int newsTyp, String chid, boolean finishCurrent, int source) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("detail_id", newsId);
        intent.putExtra("channel_id", chid);
        intent.putExtra("news_type", newsTyp);
        intent.putExtra("source", source);
        if (finishCurrent) {
            context.finish();
        }
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_right_2_left, R.anim.activity_out_right_2_left);
    }

    /**
     * Accepts any Context, so FLAG_ACTIVITY_NEW_TASK is set and no transition is applied. Without
     * news_type, initView uses 0 and initData skips setSourceType, because the default -1 is not
     * above 0.
     */
    public static void startDetailInNewTask(Context context, long newsId, String chid, int source) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("detail_id", newsId);
        intent.putExtra("channel_id", chid);
        intent.putExtra("source", source);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The start_by_notification flag makes bindNewsDetail mark the article as read when the user
     * is logged in.
     */
    public static void startDetailFromNotification(Activity context, long detailId, int newsTyp, String chid, boolean finishCurrent, int source) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("start_by_notification", true);
        intent.putExtra("detail_id", detailId);
        intent.putExtra("channel_id", chid);
        intent.putExtra("news_type", newsTyp);
        intent.putExtra("source", source);
        if (finishCurrent) {
            context.finish();
        }
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_right_2_left, R.anim.activity_out_right_2_left);
    }

    /**
     * Applies praise locally before the server answers. Praising from a count of 4 gives 5, shows
     * "5" and the active icon in the primary color. Unpraising from 1 gives 0, so the label falls
     * back to the "praise" string. The bottom bar is updated in both cases, and the "+1" tip
     * appears only when animate is true.
     */
    private void updatePraiseState(boolean praised, boolean animate) {
        isPraised = praised;
        if (praised) {
            ++praiseCount;
            if (praiseCount > 0) {
                contentHolder.tvPraiseCount.setVisibility(View.VISIBLE);
                contentHolder.tvPraiseCount.setText(CountFormatter.format(praiseCount, 1));
                contentHolder.mIvPraise.setImageResource(R.drawable.ic_like_active);
                contentHolder.tvPraiseCount.setTextColor(AppUtils.getColor2(com.norredor.mpaysdk.R.color.colorPrimary));
            }
            if (animate) {
                commentGuideWidget.showAboveView(contentHolder.tvPraiseCount);
            }
        } else {
            praiseCount--;
            contentHolder.mIvPraise.setImageResource(R.drawable.ic_like);
            contentHolder.tvPraiseCount.setTextColor(AppUtils.getColor2(R.color.color_662a3c58));
            if (praiseCount < 1) {
                contentHolder.tvPraiseCount.setText(AppUtils.getString2(R.string.praise));
            } else {
                contentHolder.tvPraiseCount.setText(CountFormatter.format(praiseCount, 1));
            }
        }
        mBottomBar.updateLikeState(isPraised, praiseCount);
    }

    /**
     * Ignored while a dialog is already showing or before the detail exists. isTryShare is set
     * before the link check, so an attempt is recorded even when no link is available.
     */
    private void showShareDialog2() {
        if (moreDialog != null && moreDialog.isShowing()) {
            return;
        }
        if (newsDetail == null) return;
        isTryShare = true;
        String url = newsDetail.getShare_link();
        if (TextUtils.isEmpty(url)) return;
        // The first thumbnail is used as the share image, or null when there are none.
        String img = newsDetail.getThumbs().isEmpty() ? null : newsDetail.getThumbs().get(0);
        String summary = newsDetail.getSummary();
        ShareRequestBean shareBean = new ShareRequestBean(
                newsDetail.getTitle()
                , summary,
                img, url);
        // The previous dialog's progress indicator is hidden before its reference is replaced.
        if (moreDialog != null) {
            moreDialog.hideProgressDialog();
            moreDialog = null;
        }
        // The favorite state passed to the dialog is read from the bottom bar icon, which always
        // mirrors the inline icon.
        MoreDialogBean dialogBean = new MoreDialogBean(shareBean, detailId,mBottomBar.getIvFavorite().isSelected());
        dialogBean.setNewsId(newsDetail.getNews_id());
        dialogBean.setNewsType(newsDetail.getNews_type());
        dialogBean.setAuthorName(newsDetail.getAuthor());
        moreDialog = new MoreDialog(this, dialogBean, detailId);
        moreDialog.showAtBottom();
    }

    /**
     * Lets GuidePopManager choose at most one guide. 4097 and 4098 only set flags on the comment
     * fragment, so nothing happens if it isn't attached yet. 4099 shows a pop over the content and
     * records it as shown itself.
     */
    private void handlePopGuide() {
        if (popGuides != null && popGuides.size() > 0) {
            PopGuideEntity popGuide = GuidePopManager.getInstance().pickGuide(popGuides);
            if (popGuide != null) {
                switch (popGuide.getId()) {
                    case 4097:
                        if (commentFragment != null) {
                            commentFragment.setShowPraiseGuide(true);
                        }
                        break;
                    case 4098:
                        if (commentFragment != null) {
                            commentFragment.setShowReplyGuide(true);
                        }
                        break;
                    case 4099:
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // The pop is positioned 22dp from the left and 48dp above the bottom of
                        // the content container.
                        params.setMargins(AppUtils.dp2px(22), 0, 0, AppUtils.dp2px(48));
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        GuidePopManager.getInstance().showAutoDismissPop(NewsDetailActivity.this, mLlNewsContent, params, 1003, AppUtils.getString2(R.string.write_comment_guide));
                        GuidePopManager.getInstance().markGuideShown(this, 4099, true, "guide_pop_video_detail");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Checks network and account state first. The add or remove request is then chosen from the
     * bottom bar icon's current selection, and both icons are flipped before the server replies.
     * showProgress, showLikeState, onRetry and the favorite events correct the icons afterwards.
     */
    private void toggleFavorite(View favorite) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            onError(AppUtils.getString2(R.string.net_error));
            return;
        }
        if (UserSession.isLegacyLoginEnabled()) {
            AppUtils.showToastRes(R.string.account_prohibited);
            return;
        }
        if (mBottomBar.getIvFavorite().isSelected()) {
            isCollected = false;
            presenter.removeFavorite("" + detailId);
            PageEventLogger.logPageEvent(this, "btn_article_bottom_uncollect");
        } else {
            isCollected = true;
            presenter.addFavorite("" + detailId);
            PageEventLogger.logPageEvent(this, "btn_article_bottom_collect");
        }
        // The inline icon is set before the bottom bar flips, so both read the same old state and
        // end up equal.
        contentHolder.mIvFavourite.setSelected(!mBottomBar.getIvFavorite().isSelected());
        mBottomBar.getIvFavorite().setSelected(!mBottomBar.getIvFavorite().isSelected());
    }

    /**
     * Offline or prohibited accounts return before any state change, and onClick relies on
     * isPraised staying false in that case.
     */
    private void praise(boolean showTip) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            onError(AppUtils.getString2(R.string.net_error));
            return;
        }
        if (UserSession.isLegacyLoginEnabled()) {
            AppUtils.showToastRes(R.string.account_prohibited);
            return;
        }
        // The count and icon change first, and the request follows. onDetailEmpty or
        // showShareDialog can reverse the change.
        updatePraiseState(true, showTip);
        presenter.praiseNews("" + detailId);
    }

    /**
     * Mirrors praise: the same early returns, then an optimistic decrement before the cancel
     * request.
     */
    private void cancelPraise() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            onError(AppUtils.getString2(R.string.net_error));
            return;
        }
        if (UserSession.isLegacyLoginEnabled()) {
            AppUtils.showToastRes(R.string.account_prohibited);
            return;
        }
        updatePraiseState(false, false);
        presenter.cancelPraise3("" + detailId);
    }

    /**
     * Back button and the back icon both go through the comment-exit confirmation rather than
     * finishing directly.
     */
    private void exitPage() {
        CommentDialogs.confirmExitComment(this, true);
    }

    /**
     * Reads the JSON that bindNewsDetail stored when saveCache was true. Callers treat a null
     * result as no cache.
     */
    private NewsDetailBean loadCachedDetail() {
        String savedDetail = PreferenceUtils.getUserString(this, "detail_bean_json_" + detailId);
        return new Gson().fromJson(savedDetail, NewsDetailBean.class);
    }
    /**
     * Each piece is a "key=value" string from the custom link's query. The first branch whose key
     * it contains wins, so branch order matters. For example "title=abc" sets the title "abc", and
     * "page_type=2" sets page type 2. Only the news_id branch catches number-format exceptions and
     * logs them; the other numeric branches propagate them.
     */
    private LifeBannerEntity parseLinkParams(String[] url) {
        LifeBannerEntity entity = new LifeBannerEntity();
        for (String anUrl : url) {
            if (anUrl.contains("link")) {
                entity.setUrl(anUrl.replace("link=", ""));
            } else if (anUrl.contains("title=")) {
                entity.setTitle(anUrl.replace("title=", ""));
            } else if (anUrl.contains("share_img_url=")) {
                entity.setThumb(anUrl.replace("share_img_url=", ""));
                entity.setImageUrl(anUrl.replace("share_img_url=", ""));
            } else if (anUrl.contains("description=")) {
                String substring = anUrl.replace("description=", "");
                entity.setDescription(substring);
            } else if (anUrl.contains("page_type=")) {
                entity.setPageType(Integer.valueOf(anUrl.replace("page_type=", "")));
            } else if (anUrl.contains("news_type=")) {
                entity.setNewsType(Integer.valueOf(anUrl.replace("news_type=", "")));
            } else if (anUrl.contains("native_redirect=")) {
                entity.setNativeRedirect(Integer.valueOf(anUrl.replace("native_redirect=", "")));
            } else if (anUrl.contains("open_method=")) {
                entity.setType(Integer.valueOf(anUrl.replace("open_method=", "")));
            } else {
                try {
                    if (anUrl.contains("news_id=")) {
                        entity.setNewsId(Long.valueOf(anUrl.replace("news_id=", "")));
                    }

                } catch (Exception e) {
                    KLog.e(e);
                }
            }
        }
        return entity;
    }

    /**
     * Estimates how far down the article the user has read. It is 0 before layout and 100 once the
     * visible bottom already passes the related line. Otherwise it is (visible bottom + deepest
     * scroll) / line top. For example, a bottom of 800, a max scroll of 600 and a line at 2000
     * give 70.
     */
    private int computeReadPercent() {
        if ((relatedLineTop = contentHolder.vLlRelatedLine.getTop()) == 0) return 0;
        Rect r = new Rect();
        mFlParent.getGlobalVisibleRect(r);
        if (r.bottom > relatedLineTop) return 100;
        int percent = (int) Math.min((r.bottom + maxScrollY) * 100.0 / relatedLineTop, 100.0);
        return percent;
    }

    /**
     * 返回展示给用户查看的相关文章id
     */
    private String getRelatedVisibleId() {
        // Converts the deepest scroll into how many related rows have been on screen.
        // visibleBottom is the depth reached inside the list, and dividing by the first row's
        // height gives a row count. For example, 450 / 200 = 2 rows. Returns an empty string when
        // there is no linear layout manager, no laid-out child or no adapter.
        RecyclerView.LayoutManager lm = contentHolder.rvRelevant.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            int first = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
            View child = lm.findViewByPosition(first);
            if (child != null) {
                Rect r = new Rect();
                mFlParent.getGlobalVisibleRect(r);
                int visibleBottom = (int) maxScrollY + r.bottom - contentHolder.ll_related.getTop() - contentHolder.rvRelevant.getTop();
                if (relatedAdapter != null) {
                    return relatedAdapter.relatedIdsAt(visibleBottom / child.getMeasuredHeight());
                }
            }
        }
        return "";
    }

    /**
     * The caller's list is trimmed in place to its first four items. The loop removes indices
     * above 3 from the end, so 6 items lose indices 5 and 4. Nested scrolling is switched off so
     * the list doesn't scroll on its own.
     */
    private void showRelatedList(List<NewsRelatedBean> recommendBeanList) {
        if (recommendBeanList.size() > 3) {
            for (int i = recommendBeanList.size() - 1; i > 0; i--) {
                if (i > 3) {
                    recommendBeanList.remove(i);
                }
            }
        }
        contentHolder.rvRelevant.setLayoutManager(new LinearLayoutManager(this));
        contentHolder.rvRelevant.setNestedScrollingEnabled(false);
        relatedAdapter = new NewsRelatedAdapter(recommendBeanList);
        relatedAdapter.setImageMode(imageMode);
        relatedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // On click, the current article's behaviour record is posted first. A
                // main-behaviour entry then links this article to the chosen one before the new
                // article opens.
                relatedAdapter.selectItem(position);
                NewsRelatedBean dataEntity = relatedAdapter.getRelatedItem(position);
                postBehaviourData();
                BehaviourManager.getInstance().getMainBehaviour().initData(1, "" + detailId, "" + dataEntity.getNews_id());
                BehaviourManager.getInstance().getMainBehaviour().postBehaviour(NewsDetailActivity.this);
                // 行为数据已在此提交，退出时不再重复提交
                skipPostBehaviour = true;
                // A static field, so it outlives this screen. The next detail screen's initView
                // calls setLastBatchNoToBatch_no.
                NewsDetailBehaviour.lastBatchNo = dataEntity.getBatch_no();
                ChannelListBean channelItem = new ChannelListBean(dataEntity.getNews_id(), dataEntity.getNews_type(), dataEntity.getTitle(), dataEntity.getRelease_timestamp(), dataEntity.getAuthor());
                NewsRouter.openChannelListItem(channelItem, NewsDetailActivity.this, true, 4);
            }
        });
        contentHolder.rvRelevant.setAdapter(relatedAdapter);
    }

    @SuppressLint("JavascriptInterface")
    private void setupWebView() {
        // JavaScript is enabled, and this activity is exposed as "androidInterface", which is how
        // the page reaches onImageClick and onToast.
        contentHolder.mWebView.getSettings().setJavaScriptEnabled(true);
        contentHolder.mWebView.getSettings().setUseWideViewPort(true);
        contentHolder.mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        contentHolder.mWebView.getSettings().setLoadWithOverviewMode(true);
        contentHolder.mWebView.addJavascriptInterface(this, "androidInterface");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentHolder.mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        contentHolder.mWebView.getSettings().setDomStorageEnabled(true);
        contentHolder.mWebView.getSettings().setAppCacheEnabled(true);
        // The cache mode is chosen once, at setup. Offline, cached pages are preferred over
        // failing network loads.
        if (NetworkUtils.isNetworkAvailable(this)) {
            contentHolder.mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            contentHolder.mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // Network images start blocked. onPageFinished unblocks them unless toComment is set, in
        // which case onScrolled unblocks them on the user's first scroll.
        contentHolder.mWebView.getSettings().setBlockNetworkImage(true);
        contentHolder.mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("valvaza://")) {
                    String paramsStr = url.replace("valvaza://customized?", "");
                    String[] params = paramsStr.split("&");
                    LifeBannerEntity entity = parseLinkParams(params);
                    if (entity.getType() != 3) {
                        String shareTitle = entity.getTitle();
                        String shareDesc = entity.getDescription();

                        try {
                            // If decoding fails for any reason, including a null value, the values
                            // already decoded are kept and the rest stay raw.
                            shareTitle = URLDecoder.decode(entity.getTitle(), "utf-8");
                            shareDesc = URLDecoder.decode(entity.getDescription(), "utf-8");
                        } catch (Exception e) {
                            KLog.e(e);
                        }
                        // The decoded title is passed twice, in two argument positions.
                        JumpUtils.jumpDefault(NewsDetailActivity.this, entity.getNativeRedirect(), entity.getUrl(), entity.getPageType(), entity.getType(), entity.getNewsType(),
                                entity.getNewsId(), shareTitle, shareTitle, shareDesc, entity.getThumb(),
                                true);
                    }

                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Clearing the error marker on every start means only an error from the current
                // load can trigger the retry view.
                errorUrl = "";
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished also fires for failed loads. A match with the recorded error URL
                // shows retry and leaves pageLoaded false.
                if (url.equals(errorUrl)) {
                    stateView.showRetry();
                    return;
                }
                pageLoaded = true;
                showTitleAndContent();
                // H5页面加载完成才统计已阅读时间
                readTask.start();
                contentHolder.mWebView.setVisibility(View.VISIBLE);
                stateView.showContent();
                // A pageUrl extra means the bean was built locally with few fields. The full
                // detail is fetched now and comes back through showNewsDetail, and because
                // pageLoaded is true it doesn't reload the page.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("pageUrl"))) {
                    presenter.loadNewsDetail(detailId);
                }
                if (!toComment) {
                    contentHolder.mWebView.getSettings().setBlockNetworkImage(false);
                }
                // Scrolling to comments needs the page laid out, so it happens here and again when
                // related news arrive.
                if (toComment) {
                    commentFragment.scrollToCommentList();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    errorUrl = request.getUrl().toString();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                errorUrl = failingUrl;
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                WebResourceResponse response = WebViewUtil.loadAssetResponse(NewsDetailActivity.this, url);
                if (response != null) return response;

                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse response = WebViewUtil.loadAssetResponse(NewsDetailActivity.this, url);
                if (response != null) return response;

                return super.shouldInterceptRequest(view, url);
            }
        });
    }

    /**
     * Opens search for the tapped tag with the fixed label "资讯" and mode 1.
     */
    private void searchTag(String tag) {
        SearchActivity.start(NewsDetailActivity.this, tag, "资讯", 1);
    }

    /**
     * Shows loading, then takes one of three paths. Online with a pageUrl extra, it builds the
     * bean from intent extras and binds it without caching. Online without one, it fetches through
     * the presenter. Offline, it shows the cached JSON or else retry.
     */
    private void loadDetail() {
        stateView.showLoading();
        if (NetworkUtils.isNetworkAvailable(this)) {
            String newsUrl = getIntent().getStringExtra("pageUrl");
            if (!TextUtils.isEmpty(newsUrl)) {
                // 外部传入了页面地址，手动构建一个详情
                newsDetail = new NewsDetailBean();
                newsDetail.setNews_id(detailId);
                newsDetail.setNews_type(newsType);
                newsDetail.setUrl(newsUrl);
                String newsTitle = getIntent().getStringExtra("title");
                newsDetail.setTitle(newsTitle);
                String author = getIntent().getStringExtra("author");
                newsDetail.setAuthor(author);
                String headImg = getIntent().getStringExtra("headImg");
                newsDetail.setHead_img_url(headImg);
                bindNewsDetail(newsDetail, false);
            } else {
                presenter.loadNewsDetail(detailId);
            }
        } else {
            // Offline, the cached bean is shown without being saved again, and showNewsDetail
            // still requests related news.
            if (loadCachedDetail() != null) {
                showNewsDetail(loadCachedDetail(), false);
            } else {
                stateView.showRetry();
            }
        }
    }

    private void loadWebUrl() {
        // Appends the display options as a query. For example, with fontSize 2 and imageMode 1 the
        // page is loaded with ?font_size=2&lan=<language code>&is_night=<true or
        // false>&img_type=1. The query is always introduced with "?".
        String formatUrl = newsDetail.getUrl() + "?font_size=" + fontSize + "&lan=" + LanguageUtils.getLanguageCode() + "&is_night=" + AppInitializer.isEnabled(NewsDetailActivity.this) + "&img_type=" + imageMode;
        Log.v("详情url", formatUrl);
        contentHolder.mWebView.loadUrl(formatUrl);
    }

    private void postBehaviourData() {
        // Fills the shared detail behaviour record with leave time and the interaction flags, then
        // posts it. Related ids and read percent are computed at call time from the current scroll
        // state and layout.
        BehaviourManager.getInstance().getNewsDetailBehaviour().setLeave_datetime(TimeUtils.currentDateTime());
        BehaviourManager.getInstance().getNewsDetailBehaviour().setSource(source);
        BehaviourManager.getInstance().getNewsDetailBehaviour().setIs_collect(isCollected);
        BehaviourManager.getInstance().getNewsDetailBehaviour().setIs_praise(isPraised);
        BehaviourManager.getInstance().getNewsDetailBehaviour().setIs_reply(hasReplied);
        BehaviourManager.getInstance().getNewsDetailBehaviour().setReview_count(mBottomBar.getCommentCount());
        BehaviourManager.getInstance().getNewsDetailBehaviour().setIs_review(hasReplied);
        BehaviourManager.getInstance().getNewsDetailBehaviour().setIs_try_share(isTryShare);
        BehaviourManager.getInstance().getNewsDetailBehaviour().setNews_type(newsType);
        BehaviourManager.getInstance().getNewsDetailBehaviour().setRelation_news_ids(getRelatedVisibleId());
        BehaviourManager.getInstance().getNewsDetailBehaviour().setReaded_percent(computeReadPercent());
        BehaviourManager.getInstance().getNewsDetailBehaviour().postBehaviour(this);
    }

    private void showTitleAndContent() {
        // Runs after the page or a later bind. It applies the stored font size to the native title
        // and reveals the header, praise row and comment container.
        TextSizeUtils.setContentTextSize(contentHolder.mTvTitle,fontSize);
        contentHolder.mTvTitle.setText(title);
        llContentUser.setVisibility(View.VISIBLE);
        contentHolder.mRlPraiseAndUnlike.setVisibility(View.VISIBLE);
        mFlParent.setVisibility(View.VISIBLE);
        // Focus moves from the WebView to the content container.
        contentHolder.mWebView.clearFocus();
        mLlNewsContent.requestFocus();
        // The source label is shown only when the detail has a source URL, which the source click
        // opens.
        if (TextUtils.isEmpty(newsDetail.getSource_url())) {
            contentHolder.tvSource.setVisibility(View.GONE);
        } else {
            contentHolder.tvSource.setVisibility(View.VISIBLE);
        }
    }

    private void clearCachedDetail() {
        // Overwrites the cached JSON after praise, favorite or comment changes, so a later offline
        // open doesn't show the old counts.
        PreferenceUtils.putUserString(this, "detail_bean_json_" + detailId, "");
    }

    @Override
    public void onDislikeSuccess() {
        if (isPraised) {
            cancelPraise();
            // cancelPraise can return early offline, so the flag is cleared here in every case.
            isPraised = false;
        }
        needRefresh = true;
    }

    @Override
    public void setFavorite(boolean canRetry) {
        if (!pageLoaded) {
            if (loadCachedDetail() != null) {
                showNewsDetail(loadCachedDetail(), false);
            } else if (!canRetry || retryingLoad) {
                stateView.showRetry();
            } else {
                retryingLoad = true;
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    stateView.showRetry();
                } else {
                    stateView.showLoading();
                    presenter.loadNewsDetail(detailId);
                }
            }
        }
    }

    @Override
    public void showRelatedNews(List<NewsRelatedBean> listRecommend) {
        // Related news arrive after the detail. An empty or null list hides the section, and a
        // non-empty one fills it and repeats the comment scroll when toComment is set.
        if (listRecommend != null && !listRecommend.isEmpty()) {
            contentHolder.ll_related.setVisibility(View.VISIBLE);
            showRelatedList(listRecommend);
            if (toComment) {
                commentFragment.scrollToCommentList();
            }
        } else {
            contentHolder.ll_related.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNewsDetail(NewsDetailBean bean, boolean saveCache) {
        bindNewsDetail(bean, saveCache);
        presenter.loadRelatedNews(detailId, 0);
    }

    @Override
    public void onDetailEmpty() {
        isPraising = false;
        updatePraiseState(true, false);
    }

    @Override
    public void showShareDialog() {
        updatePraiseState(false, false);
        isPraising = false;
    }

    @Override
    public void showCommentBar() {
        isPraising = false;
        clearCachedDetail();
        ArticleMarkEvent.post(detailId, true, praiseCount);
    }

    @Override
    public void onScrolled(RecyclerView view, int currentY, int scrollState, boolean scroll, int distanceY) {
        // When toComment is set, blocked images are released by the first event where the scroll
        // flag is false and distance is non-zero.
        if (toComment && !scroll && !(Math.abs(distanceY) <= 0)) {
            if (contentHolder.mWebView.getSettings().getBlockNetworkImage()) {
                contentHolder.mWebView.getSettings().setBlockNetworkImage(false);
            }
        }
        if (currentY > maxScrollY) {
            maxScrollY = currentY;
        }
        // The related-line position is refreshed on every scroll so later percent calculations use
        // the current layout.
        relatedLineTop = contentHolder.vLlRelatedLine.getTop();
        contentHolder.vLlRelatedLine.getTop();
        // Steps are summed only when the scroll flag is false, but lastScrollY always advances, so
        // skipped steps are never counted later. For example, 0 to 120 to 90 adds 120 + 30 = 150.
        if (!scroll) {
            readScrollDelta += Math.abs(currentY - lastScrollY);
        }
        lastScrollY = currentY;
    }

    @Override
    public void showProgress() {
        // Marks the article favorited in both icons and in the behaviour flag.
        mBottomBar.getIvFavorite().setSelected(true);
        contentHolder.mIvFavourite.setSelected(true);
        isCollected = true;
    }

    @Override
    public void hideProgress() {
        // Posts the favorite flag event as true and a FavoriteChangedEvent, then drops the cache.
        // onMoreFavoriteEvent also calls it.
        ArticleFlagEvent.post(detailId, true);
        EventBus.getDefault().post(new FavoriteChangedEvent());
        clearCachedDetail();
    }

    @Override
    public void showLikeState() {
        // Clears both favorite icons, leaving isCollected as it is.
        mBottomBar.getIvFavorite().setSelected(false);
        contentHolder.mIvFavourite.setSelected(false);
    }

    @Override
    protected void initBeforeSetContentView() {
        // The window pans instead of resizing when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void initData() {
        // The source type is passed on only when the news_type extra is above 0, because -1 is the
        // default for a missing extra. The favorite check runs in parallel with the detail load.
        super.initData();
        startByNotification = getIntent().getBooleanExtra("start_by_notification", false);
        int sourceType = getIntent().getIntExtra("news_type", -1);
        if (sourceType > 0) {
            presenter.setSourceType(sourceType);
        }
        loadDetail();
        presenter.checkFavorite("" + detailId);
        popGuides = GuidePopManager.getInstance().getVideoDetailGuides(this);
    }

    @Override
    public void initListener() {
        ivUser.setOnClickListener(this);
        contentHolder.tvSource.setOnClickListener(this);
        contentHolder.mTvNewestComments.setOnClickListener(this);
        contentHolder.mTvHotComments.setOnClickListener(this);
        contentHolder.mIvPraise.setOnClickListener(this);
        contentHolder.mIvShare.setOnClickListener(this);
        contentHolder.mIvFavourite.setOnClickListener(this);
        mBtnFollowState.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        contentHolder.mIvDislike.setOnClickListener(this);
        mBottomBar.setOnButtonClickListener(new NewsBottomBarLayout.OnButtonClickListener() {
            @Override
            public void onFaceClick(View view) {
                CommentPopEmojiActivity.startWithShowView(NewsDetailActivity.this, 2, detailId, newsType);

            }

            @Override
            public void onVoiceClick(View view) {
                CommentPopEmojiActivity.startWithShowView(NewsDetailActivity.this, 1, detailId, newsType);
            }

            @Override
            public void onShareClick(View view) {
                // All three permission outcomes open the share dialog, so sharing proceeds
                // whatever the permission result.
                checkPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new WarnPermissionStore() {
                    @Override
                    public void onWarnPermissionsLoaded(List<String> permissions) {
                        showShareDialog2();
                    }

                    @Override
                    public void onWarnPermissionsCleared() {
                        showShareDialog2();
                    }

                    @Override
                    public void onWarnPermissionsUpdated(List<String> permissions) {
                        showShareDialog2();
                    }
                });
            }

            @Override
            public void onFavoriteClick(View view) {
                toggleFavorite(view);
            }

            @Override
            public void onCommentInputClick(View view) {
                CommentPopEmojiActivity.startForNews(NewsDetailActivity.this, detailId);
            }

            @Override
            public void onLikeClick(View view) {
                // The bottom bar's like button selection decides between cancelling and praising.
                // No tip is shown from the bottom bar.
                if (view.isSelected()) {
                    cancelPraise();
                } else {
                    praise(false);
                }
            }

            @Override
            public void onCommentIconClick(View view) {
                commentFragment.toggleScrollPosition();
                PageEventLogger.logPageEvent(NewsDetailActivity.this, "btn_article_bottom_comments");
            }

            @Override
            public void onReleaseClick(View view, String comment) {

            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitPage();
            }
        });
        // Retry always goes through the presenter, even when the detail first came from a pageUrl
        // extra.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                if (NetworkUtils.isNetworkAvailable(NewsDetailActivity.this)) {
                    stateView.showLoading();
                    presenter.loadNewsDetail(detailId);
                } else {
                    stateView.showRetry();
                }
            }
        });

    }

    @Override
    protected void initStateView() {
        super.initStateView();
    }

    /**
     * Font size setting. It defaults to 1, a stored 0 is replaced with 2, and it is used for the
     * page query and the native title.
     */
    private int fontSize;

    @Override
    public void initView() {
        // Picks the swipe-back status bar color from the night-mode preference.
        if (PreferenceUtils.isNightMode(this)) {
            setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.color_434343));
        } else {
            setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
        }
        ivUser.setAuthSmallSize();
        fontSize = PreferenceUtils.getNoClearInt(AppUtils.getAppContext(), "font_size", 1);
        if (fontSize == 0) {
            fontSize = 2;
        }
        // Only on a non-WiFi connection is the stored mobile-data image setting applied. 1 maps to
        // 0 (no images), 2 to 1 (saver) and 3 to 2 (normal), and any other value stays as stored.
        // On WiFi or offline, imageMode keeps 2.
        if (NetworkUtils.isNetworkAvailable(this) && !NetworkUtils.isWifi(this)) {
            //非wifi状态下网络图片展示模式（0 无图，1 省流量 ，2 正常）
            int imageStatus = PreferenceUtils.getNoClearInt(this, "not_wifi_image_mode", 3);
            imageMode = imageStatus;
            switch (imageStatus) {
                case 1:
                    imageMode = 0;
                    break;
                case 2:
                    imageMode = 1;
                    break;
                case 3:
                    imageMode = 2;
                    break;
            }
        }
        // Missing extras fall back to id 0, type 0, not toComment and source 1.
        detailId = getIntent().getLongExtra("detail_id", 0L);
        newsType = getIntent().getIntExtra("news_type", 0);
        String chid = getIntent().getStringExtra("channel_id");
        toComment = getIntent().getBooleanExtra("isToComment", false);
        source = getIntent().getIntExtra("source", 1);

        // The record is reset before the carried batch and special ids are copied into it, so
        // nothing from the previous article remains.
        BehaviourManager.getInstance().resetNewsDetailBehaviour();
        BehaviourManager.getInstance().getNewsDetailBehaviour().setLastBatchNoToBatch_no();
        BehaviourManager.getInstance().getNewsDetailBehaviour().setLastSpecialIdToSpecial_id();
        // A null or non-numeric channel id becomes -1.
        try {
            BehaviourManager.getInstance().getNewsDetailBehaviour().setChanel_no(Integer.valueOf(chid));
        } catch (Exception e) {
            BehaviourManager.getInstance().getNewsDetailBehaviour().setChanel_no(-1);
        }
        BehaviourManager.getInstance().getNewsDetailBehaviour().setArticle_no(detailId);
        BehaviourManager.getInstance().getNewsDetailBehaviour().setEntry_datetime(TimeUtils.currentDateTime());
        // The holder must exist before setupWebView and initListener, which both use its views.
        contentHolder = new NewsDetailContentHolder(this);
        commentGuideWidget = new TipPopupWindow(this);
        commentGuideWidget.setStyledText(AppUtils.getString2(R.string.like_plus_one), AppUtils.getColor2(R.color.comment_text_red), 14);

        setupWebView();
        layoutInflater = LayoutInflater.from(this);

        contentHolder.title_comment.getPaint().setFakeBoldText(true);

        wasLoggedIn = UserSession.isLoggedIn();

        // The read task follows the activity lifecycle. Its progress is scroll distance over the
        // distance still above the related line. For example, 300 px scrolled with the line at
        // 2000 and a visible bottom of 800 gives 300 * 100 / 1200 = 25. If the line is already
        // visible, progress is 100 after any scroll and 0 before.
        readTask = new NewsReadTask(mPercentView, detailId);
        readTask.setProgressListener(new NewsReadTask.ProgressListener() {
            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public float getTimeProgress() {
                relatedLineTop = contentHolder.vLlRelatedLine.getTop();
                if (relatedLineTop == 0) return 0F;
                Rect r = new Rect();
                mFlParent.getGlobalVisibleRect(r);
                if (r.bottom > relatedLineTop) {
                    if (readScrollDelta > 0) {
                        return 100F;
                    } else {
                        return 0F;
                    }
                }
                KLog.e("getReadPercent", readScrollDelta);
                float progress = readScrollDelta * 100f / Math.abs(relatedLineTop - r.bottom);
                return progress < 100F ? progress : 100F;
            }
        });
        getLifecycle().addObserver(readTask);
    }

    @Override
    public void onNetworkError() {
        ArticleFlagEvent.post(detailId, false);
        EventBus.getDefault().post(new FavoriteChangedEvent());

        clearCachedDetail();
    }

    @Override
    public void onRetry() {
        // Selects both favorite icons again.
        contentHolder.mIvFavourite.setSelected(true);
        mBottomBar.getIvFavorite().setSelected(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nykx_news_detail;
    }

    @Override
    protected NewsDetailPresenter createPresenter() {
        return new NewsDetailPresenter(this);
    }

    @Override
    public void setFontSize(int fontSize) {
        // Shows ReadNewsSuccessDialog with the passed value as its coin count. The fontSize field
        // is not changed.
        ReadNewsSuccessDialog dialog = new ReadNewsSuccessDialog(this);
        dialog.setCoins(fontSize);
        dialog.showCentered();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCommentSuccessEvent(CommentEvent event) {
        // Handles only comments on this article. It updates the hint and count, adds the comment
        // to the fragment, scrolls to it and drops the cache.
        if (event.getReviewId() == detailId) {
            hasReplied = true;
            mBottomBar.getEtComment().setHint(AppUtils.getString2(R.string.detail_write_comment));
            mBottomBar.incrementCommentCount();
            commentFragment.addComment(event.getReview());
            commentFragment.scrollToCommentList();
            clearCachedDetail();
            // 进入时未登录、评论后已登录，则开始计时
            if (!wasLoggedIn && UserSession.isLoggedIn()) readTask.start();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back button gets the same exit confirmation as the back icon.
        exitPage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivUser:
            case R.id.ivUser2:
            case R.id.llUser2:
            case R.id.tvAuthor:
                // Author taps do nothing when the detail has no member name. Otherwise they record
                // a behaviour entry and open the author's page.
                if (TextUtils.isEmpty(newsDetail.getMember_name())) {
                    return;
                }
                BehaviourManager.getInstance().getMainBehaviour().initData(1, "" + detailId, newsDetail.getAuthor());
                BehaviourManager.getInstance().getMainBehaviour().postBehaviour(NewsDetailActivity.this);
                UserDynamicActivity2.launch(NewsDetailActivity.this, newsDetail.getMember_id(), 1);
                break;
            case R.id.ivShare:
                checkPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new WarnPermissionStore() {
                    @Override
                    public void onWarnPermissionsLoaded(List<String> permissions) {
                        showShareDialog2();
                    }

                    @Override
                    public void onWarnPermissionsCleared() {
                        showShareDialog2();
                    }

                    @Override
                    public void onWarnPermissionsUpdated(List<String> permissions) {
                        showShareDialog2();
                    }
                });
                break;
            case R.id.iv_share:
                checkPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new WarnPermissionStore() {
                    @Override
                    public void onWarnPermissionsLoaded(List<String> permissions) {
                        showShareDialog2();
                    }

                    @Override
                    public void onWarnPermissionsCleared() {
                        showShareDialog2();
                    }

                    @Override
                    public void onWarnPermissionsUpdated(List<String> permissions) {
                        showShareDialog2();
                    }
                });
                break;
            case R.id.iv_favorite:
                // 资讯底部bar：收藏按钮
                toggleFavorite(v);
                break;
            case R.id.fsb:
                // Following requires login. Without it the login screen opens and the button isn't
                // toggled.
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.startSmsLoginDefault(this);
                    return;
                }
                ((FollowStateButton) v).onStateClick();
                break;
            case R.id.iv_dislike:
                // The dislike is recorded in the behaviour record before the dialog opens, even if
                // the user cancels.
                BehaviourManager.getInstance().getNewsDetailBehaviour().setIs_tread(true);
                DislikeDialog dialog = new DislikeDialog(NewsDetailActivity.this, "" + detailId, 1, this);
                dialog.show();
                break;
            case R.id.iv_praise:
                // The guard blocks repeated taps until a presenter callback clears it. If praise
                // or cancelPraise returned early, isPraised hasn't changed, so the guard is
                // released at once. A successful praise marks guide 4097 as shown.
                if (isPraising) return;
                isPraising = true;
                if (!isPraised) {
                    praise(true);
                    if (!isPraised) {
                        isPraising = false;
                        return;
                    }
                    GuidePopManager.getInstance().markGuideShown(NewsDetailActivity.this, 4097, false, "guide_pop_video_detail");
                } else {
                    cancelPraise();
                    if (isPraised) {
                        isPraising = false;
                        return;
                    }
                }
                break;
            case R.id.tvSource:
                NewsDetailSourceActivity.startWithUrl(NewsDetailActivity.this, newsDetail.getSource_url());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentsLoadComplete(PlaceholderEvent event) {
        handlePopGuide();
    }

    @Override
    public void onError(String msg) {
        AppUtils.showToastText(msg);
    }

    @JavascriptInterface
    public void onImageClick(String url, int index, String urlStr) {
        String[] images = urlStr.split(";");
        int position = 0;
        for (int i = 0; i < images.length; i++) {
            if (url.equals(images[i])) {
                position = i;
            }
        }
        Intent intent = new Intent(this, NewsDetailGalleryActivity.class);
        intent.putExtra("image_array", images);
        intent.putExtra("index", position);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMinusReplyCountEvent(LongEvent event) {
        // Handles only this article: it lowers the bottom bar count and drops the cache.
        if (event.getValue() == detailId) {
            mBottomBar.decrementCommentCount();
            clearCachedDetail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoreFavoriteEvent(StatusEvent event) {
        // Events for other articles are ignored. The icons are set from the event, then the
        // matching added or removed handler posts the follow-up events.
        if (detailId != event.getId()) return;
        if (event.isEnabled()) {
            mBottomBar.getIvFavorite().setSelected(true);
            contentHolder.mIvFavourite.setSelected(true);
            hideProgress();
        } else {
            mBottomBar.getIvFavorite().setSelected(false);
            contentHolder.mIvFavourite.setSelected(false);
            onNetworkError();
        }
    }

    /**
     * 网络状态改变事件
     * 1.网络恢复以后重新加载当前页面
     * 2.如果wifi则不再网络图片省流量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkStateChangeEvent(NetworkStateEvent event) {
        // The read task hears every change, and everything else runs only on reconnect. On
        // reconnect the timer restarts if a page URL is known, the image mode is recomputed, and
        // the page is reloaded with the new img_type. An unmapped stored value leaves imageMode as
        // it was.
        readTask.onNetworkChanged(event.isConnected());
        if (!event.isConnected()) return;
        if (newsDetail != null && !TextUtils.isEmpty(newsDetail.getUrl())) {
            readTask.start();
        }
        if (event.isWifi()) {
            imageMode = 2;
        } else {
            int imageStatus = PreferenceUtils.getNoClearInt(this, "not_wifi_image_mode", 3);
            switch (imageStatus) {
                case 1:
                    imageMode = 0;
                    break;
                case 2:
                    imageMode = 1;
                    break;
                case 3:
                    imageMode = 2;
                    break;
            }
        }
        if (relatedAdapter != null) {
            relatedAdapter.setImageMode(imageMode);
        }
        if (newsDetail != null) {
            loadWebUrl();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsCommentCountEvent(IntLongEvent event) {
        // The count is applied only when it differs from the bottom bar's value.
        if (event.getId() == detailId) {
            if (event.getCount() == 0 && mBottomBar.getCommentCount() == 0) {
                mBottomBar.setCommentCount(0);
            }
            if (event.getCount() != mBottomBar.getCommentCount()) {
                mBottomBar.setCommentCount(event.getCount());
            }
        }
    }

    private AudioManager audioManager;

    @Override
    protected void onPause() {
        super.onPause();
        // The manager is kept so onResume or releaseResources can abandon the transient focus
        // requested here.
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //获取焦点
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    @Override
    protected void onResume() {
        // On resume, focus taken in onPause is released and the EventBus subscription is
        // registered again. Any Throwable from either step is ignored.
        super.onResume();
        try {
            if (audioManager != null) {
                //放弃焦点
                audioManager.abandonAudioFocus(this);
                audioManager = null;
            }
            registerEventBus(this);
        } catch (Throwable ignored) {
        }
        // Hides a share dialog's progress indicator left over from before the pause.
        if (moreDialog != null) moreDialog.hideProgressDialog();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @JavascriptInterface
    public void onToast(String msg) {
        AppUtils.showToastText(msg);
    }

    @Override
    public View getStateViewContainer() {
        return mLlNewsContent;
    }

    @Override
    protected void releaseResources() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
            audioManager = null;
        }
        CommentDialogs.clearLastComment(this, true);
        VideoProgressEvent.postWithState(mBottomBar.getCommentCount(), detailId, isPraised, praiseCount, clickCount);
        contentHolder.llParent.removeAllViews();
        contentHolder.mWebView.destroy();
        mBtnFollowState.destroy(true);
        unregisterEventBus(this);
        // The flag is reset rather than left set.
        if (skipPostBehaviour) {
            skipPostBehaviour = false;
        } else {
            postBehaviourData();
            RefreshEvent.postRefresh();
            if (needRefresh) {
                EventBus.getDefault().post(new IdEvent(detailId));
            }
        }
    }

    public void bindNewsDetail(NewsDetailBean newsDetailBean, boolean saveCache) {
        // A missing bean or empty URL shows the empty view, whose text becomes the 404 string.
        if (newsDetailBean == null || TextUtils.isEmpty(newsDetailBean.getUrl())) {
            // 404
            stateView.showEmpty();
            return;
        }
        this.newsDetail = newsDetailBean;
        presenter.setSourceType(newsDetailBean.getNews_type());
        newsDetailBean.getNews_feature();
        // The JSON and a save timestamp are stored per article id, and loadCachedDetail reads the
        // JSON back offline.
        if (saveCache) {
            String detailJson = JSON.toJSONString(newsDetailBean);
            PreferenceUtils.putUserString(this, "detail_bean_json_" + detailId, detailJson);
            PreferenceUtils.putUserLong(this, "detail_bean_time_json_" + detailId, System.currentTimeMillis());
        }
        title = newsDetailBean.getTitle();
        praiseCount = newsDetailBean.getPraise_count();
        // A count of 0 shows the "praise" label instead of a number.
        contentHolder.tvPraiseCount.setText(praiseCount == 0 ? AppUtils.getString2(R.string.praise) : CountFormatter.format(praiseCount, 1));
        tvAuthor.setText(newsDetailBean.getAuthor());
        TextViewUtils.setBoldText(tvAuthor, true);
        tvTime2.setText(TimeUtils.formatTimestamp(newsDetailBean.getRelease_timestamp()));
        tvAuthor.setOnClickListener(NewsDetailActivity.this);
        llUser2.setOnClickListener(NewsDetailActivity.this);

        newsDetailBean.getSummary();
        String imgUrl = newsDetailBean.getHead_img_url();
        if (!TextUtils.isEmpty(imgUrl)) {
            ivUser.setHeaderPic(imgUrl);
            ivUser.setHeaderAhthPic(newsDetailBean.getIs_certification());

            ivUser.setHeaderPic(imgUrl);
            ivUser.setHeaderAhthPic(newsDetailBean.getIs_certification());
        }
        // Praise state and counts are taken from the server bean, replacing any optimistic local
        // value.
        isPraised = newsDetailBean.isIs_praise();
        clickCount = newsDetailBean.getClick_count();
        if (newsDetailBean.isIs_praise()) {
            contentHolder.mIvPraise.setImageResource(R.drawable.ic_like_active);
            contentHolder.tvPraiseCount.setTextColor(AppUtils.getColor2(com.norredor.mpaysdk.R.color.colorPrimary));
        } else {
            contentHolder.mIvPraise.setImageResource(R.drawable.ic_like);
            contentHolder.tvPraiseCount.setTextColor(AppUtils.getColor2(R.color.c660C0C1C));
        }
        mBottomBar.updateLikeState(isPraised, praiseCount);
        // Tags are split on commas, and at most the first four are shown. Blank entries are still
        // counted but hidden. For example, "a,b, ,c,d" shows a, b and c.
        if (!TextUtils.isEmpty(newsDetailBean.getTags())) {
            final String[] mVals = (newsDetailBean.getTags()).split(",");
            if (!TextUtils.isEmpty(newsDetailBean.getTags())) {
                List<String> tagsList = Arrays.asList(mVals);
                final List<String> items = tagsList.subList(0, tagsList.size() < 4 ? tagsList.size() : 4);
                contentHolder.flowLayout.setAdapter(new TagAdapter<String>(items) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) layoutInflater.inflate(R.layout.view_news_detail_tag, contentHolder.flowLayout, false);
                        tv.setText(s);
                        if (TextUtils.isEmpty(s.trim())) {
                            tv.setVisibility(View.GONE);
                        }
                        return tv;
                    }
                });
                contentHolder.flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // A tag tap opens search and records a behaviour entry naming the tag.
                        searchTag(items.get(position));
                        BehaviourManager.getInstance().getMainBehaviour().initData(1, "" + detailId, items.get(position));
                        BehaviourManager.getInstance().getMainBehaviour().postBehaviour(NewsDetailActivity.this);
                        return true;
                    }
                });
            }
        }
        // Once the page has loaded, a later bind only refreshes the header, which avoids reloading
        // the WebView.
        if (pageLoaded) {
            showTitleAndContent();
        } else {
            loadWebUrl();
        }
        // The comment fragment is created and attached only on the first bind.
        if (commentFragment == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            commentFragment = NewsCommentFragment.newInstance(detailId, 1, toComment, 2);
            ft.replace(R.id.fl_parent, commentFragment, LazyLoadFragment.TAG);
            ft.commit();
        }
        //通知栏启动且已登录时标记已读
        if (startByNotification && UserSession.isLoggedIn()) {
            presenter.markNewsRead(newsDetail.getNews_id());
        }
        // The follow button is wired to the author's member id and the relationship from the bean.
        mBtnFollowState.setRelationshipRepository(KoinHolder.get(RelationshipRepository.class));
        mBtnFollowState.setUpRelationShip(newsDetail.getMember_id(), true);
        mBtnFollowState.updateRelationShip(newsDetail.getRelationship(), true);
        contentHolder.mTvReadingCount.setText(CountFormatter.format(newsDetail.getClick_count(), 1));
        contentHolder.mTvOriginState.setVisibility(newsDetail.isOriginal() ? View.VISIBLE : View.GONE);
    }

    public void closeActivity() {
        // Finishes when AppUtils.checkLogin returns true. Otherwise it rebuilds the parent
        // activity stack and starts it.
        if (AppUtils.checkLogin(NewsDetailActivity.this, MainActivity.class)) {
            finish();
        } else {
            Intent upIntent = NavUtils.getParentActivityIntent(NewsDetailActivity.this);
            TaskStackBuilder.create(NewsDetailActivity.this).addNextIntentWithParentStack(upIntent).startActivities();
        }
    }

    @Override
    public void showPlayer() {
        // Releases the praise guard, drops the cache and posts ArticleMarkEvent with false and the
        // current count.
        isPraising = false;
        clearCachedDetail();
        ArticleMarkEvent.post(detailId, false, praiseCount);
    }

    @Override
    public void onEmptyViewTextInflated(TextView emptyTextView) {
        emptyTextView.setText(R.string.news_404);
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
    public void onDetailLoaded() {
    }

    @Override
    public void showCommentList() {
    }

    @Override
    public void hideLoading() {
    }

    public View getStateErrorView() {
        // Returns the holder's root view.
        return contentHolder.getRootView();
    }

    /**
     * Holds the views of a layout inflated separately from the activity's own layout. This class
     * never attaches that root to a parent, and ButterKnife fills the fields from it.
     */
    class NewsDetailContentHolder {

        /**
         * 相关阅读
         */
        @BindView(R.id.ll_related)
        LinearLayout ll_related;
        @BindView(R.id.webView)
        WebView mWebView;
        @BindView(R.id.rlParent)
        RelativeLayout rlParent;
        @BindView(R.id.llParent)
        LinearLayout llParent;
        @BindView(R.id.tv_newest_comments)
        TextView mTvNewestComments;
        @BindView(R.id.tv_hot_comments)
        TextView mTvHotComments;

        @BindView(R.id.tvTitle)
        TextView mTvTitle;
        @BindView(R.id.rl_praise_fav)
        RelativeLayout mRlPraiseAndUnlike;
        @BindView(R.id.iv_praise)
        ImageView mIvPraise;
        @BindView(R.id.iv_dislike)
        ImageView mIvDislike;
        @BindView(R.id.tv_like_count)
        TextView tvPraiseCount;
        @BindView(R.id.flowLayout)
        TagFlowLayout flowLayout;
        @BindView(R.id.rvRelevant)
        PowerfulRecyclerView rvRelevant;
        @BindView(R.id.iv_share)
        ImageView mIvShare;
        @BindView(R.id.llGuideReading)
        LinearLayout llGuideReading;
        @BindView(R.id.tvGuideReading)
        TextView tvGuideReading;
        @BindView(R.id.tvGuideReadingTitle)
        TextView tvGuideReadingTitle;
        @BindView(R.id.llWebParent)
        LinearLayout llWebParent;
        @BindView(R.id.tvSource)
        TextView tvSource;
        /*** 评论标题*/

        @BindView(R.id.title_comment)
        TextView title_comment;
        @BindView(R.id.tv_title_recommend)
        TextView mTvTitleRecommend;
        /**
         * Root of the inflated layout, kept so getStateErrorView can return it.
         */
        View root;
        /*** 相关阅读 底线*/
        @BindView(R.id.v_ll_related_line)
        View vLlRelatedLine;
        @BindView(R.id.iv_favorite)
        ImageView mIvFavourite;
        @BindView(R.id.tv_origin_state)
        TextView mTvOriginState;
        @BindView(R.id.tv_reading_count)
        TextView mTvReadingCount;

        public NewsDetailContentHolder(Context context) {
            // Inflated with no parent, so the root has no layout params from a container.
            root = LayoutInflater.from(context).inflate(R.layout.layout_news_detail_content, null);
            bindViews();
        }

        public View getRootView() {
            return root;
        }

        private void bindViews() {
            // Fields are bound before the bold styling is applied, because the styling uses them.
            ButterKnife.bind(this, root);

            TextViewUtils.setBoldText(mTvTitleRecommend, true);
            TextViewUtils.setBoldText(mTvTitle, true);
            TextViewUtils.setBoldText(tvSource, true);
        }

    }
}

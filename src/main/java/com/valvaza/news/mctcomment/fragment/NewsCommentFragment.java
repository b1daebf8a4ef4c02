/*
 * Shows one news item's comments as a paged RecyclerView list, with the host screen's content view
 * placed above them as the list header when the host supplies one. A CommentPresenter loads each
 * page and reports back through showComments, showError, showLoading, onCommentDeleted and
 * updatePraiseState; a first argument of 1 marks the first page and 3 a further page, and the
 * adapter's sortType holds the last page number loaded. A tap on a comment goes to the host's
 * ReviewClickListener when there is one, and otherwise opens a CommentDetailFragment. In both
 * cases selectedPosition records the row, so later EventBus events update that same row.
 * totalCount drives the header title and is kept in step by loads, deletions and new-comment
 * broadcasts, while scrolls are forwarded to the host's CommentListener and trigger one-shot guide
 * popups.
 */
package com.valvaza.news.mctcomment.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.event.LiveEventBus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.socks.library.KLog;
import com.valvaza.news.comment.adapter.CommentAdapter;
import com.valvaza.news.g.event.BooleanEvent;
import com.valvaza.news.g.event.IntLongEvent;
import com.valvaza.news.g.event.LongEvent;
import com.valvaza.news.g.event.StateEvent;
import com.valvaza.news.comment.presenter.CommentPresenter;
import com.valvaza.news.comment.util.CommentDialogs;
import com.valvaza.news.comment.view.CommentContract;
import com.valvaza.news.event.FontSizeChangeEvent;
import com.valvaza.news.event.UpdateHeadEvent;
import com.valvaza.news.event.UserInfoEvent;
import com.valvaza.news.mctbase.BaseFragment3;
import com.valvaza.news.mctcomment.activity.CommentDetailFragment;
import com.valvaza.news.mctcomment.entity.Comment;
import com.valvaza.news.mctcomment.widget.CommentLongClickDialog;
import com.valvaza.news.mctcomment.widget.NewsLoadMoreView;
import com.valvaza.news.mctcomment.widget.TipPopupWindow;
import com.valvaza.news.mctmine.activity.UserDynamicActivity2;
import com.valvaza.news.mctnews.utils.GuidePopManager;
import com.valvaza.news.mctrelease.widget.ReleaseExitDialog;
import com.valvaza.news.mctutils.AppInitializer;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mvvm.common.widget.dialog.AlertDialogFragment;
import com.valvaza.news.video.event.DismissEvent;
import com.valvaza.news.video.event.PlaceholderEvent;
import com.valvaza.news.video.util.CountFormatter;
import com.valvaza.newslite.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view (CommentContract) and as the adapter's load-more listener;
 * createPresenter creates the presenter with this fragment as its view.
 */
public class NewsCommentFragment extends BaseFragment3<CommentPresenter> implements BaseQuickAdapter.RequestLoadMoreListener, CommentContract {
    /**
     * The "+1" hint shown above a like count when a comment is liked; it is built in initView.
     */
    private TipPopupWindow tipPopupWindow;
    /**
     * Created in initView; the click, event and presenter callbacks below all assume it already
     * exists.
     */
    private CommentAdapter commentAdapter;
    /**
     * Close button of the count bar; a listener is set only for newsType 8, popup mode or
     * showAllComments.
     */
    @BindView(R.id.btn_back)
    ImageView mIvBack;
    @BindView(R.id.rl_news_content_container)
    LinearLayout mLlNewsContentContainer;
    /**
     * Bar holding the count title; initView makes it visible only in the same three modes as the
     * close button.
     */
    @BindView(R.id.rl_comment_total_count)
    RelativeLayout mRlCommentTotal;
    @BindView(R.id.rv_comment)
    RecyclerView mRvComment;
    @BindView(R.id.tv_reply_count)
    TextView mTvTotalCount;
    /**
     * Read from the "newsId" argument and replaced by setNewsId; it is passed with every presenter
     * request and bus post.
     */
    private Long newsId;
    /**
     * Read from arguments with a default of -1 and unboxed everywhere, so initView must run before
     * any method that reads it; the values 1, 2, 5 and 8 each select special behaviour below.
     */
    private Integer newsType;
    /**
     * One-shot flag from "isToComment": the first page to arrive scrolls to the first comment and
     * clears it.
     */
    private boolean scrollToComment;
    /**
     * The host activity if it implements CommentListener, else null; with null there is no header
     * and no scroll listener.
     */
    private CommentListener mCallback;
    private ReviewClickListener reviewClickListener;
    /**
     * Set when a first page comes back with no comments; read through isEmptyResult.
     */
    private boolean emptyResult;
    private CommentLoadListener loadListener;
    /**
     * Count shown in the title; it is taken from record_count on each load, minus one per deletion
     * and plus one per new-comment broadcast.
     */
    private int totalCount;
    /**
     * Data position of the comment last opened, or -1 if none; the bus handlers do nothing while
     * it is negative.
     */
    private int selectedPosition = -1;
    /**
     * Sort order sent with every page request; the "news_order_type" argument defaults to 1.
     */
    private int orderType = 1;
    /**
     * Ensures PlaceholderEvent is posted only after the first page shown.
     */
    private boolean needsPlaceholder = true;
    /**
     * One-shot guide flags: each is set through its setter and cleared by the scroll check once
     * its popup has been shown.
     */
    private boolean showReplyGuide = false;
    private boolean showPraiseGuide = false;
    /**
     * Sum of dy from each scroll while the praise guide is pending; it is passed to the on-screen
     * check for the praise icon.
     */
    private int scrollDistance = 0;
    /**
     * When true the title shows a fixed "all comments" text instead of the count; initView reads
     * it, so set it before the view is created.
     */
    private boolean showAllComments = false;

    public boolean isEmptyResult() {
        return emptyResult;
    }

    /**
     * Takes effect on the header bar only if called before initView runs.
     */
    public void setShowAllComments(boolean showAllComments) {
        this.showAllComments = showAllComments;
    }

    /**
     * Fills in the author fields from the current session so the row renders as the user's own
     * comment without a reload, then inserts it at the top.
     */
    public void addNewComment(Comment.ReviewListBean reviewListBean) {
        reviewListBean.setReview_time_format(AppUtils.getString2(R.string.recent_time));
        reviewListBean.setHead_img(UserSession.getHeadImg());
        reviewListBean.setMember_name(UserSession.getMember());
        reviewListBean.setNick_name(UserSession.getNickname());
        reviewListBean.setIs_certification(UserSession.getCertification());
        this.commentAdapter.addData(0, reviewListBean);
        // If this comment is now the only row (the list was empty), load-more is completed and
        // ended so the footer does not request a page 2.
        if (this.commentAdapter.getData().size() == 1) {
            this.commentAdapter.loadMoreComplete();
            this.commentAdapter.loadMoreEnd();
        }
        this.mRvComment.scrollToPosition(0);
        // The scroll caused by the jump to position 0 is reported to the host as programmatic.
        this.ignoreNextScroll = true;
    }

    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenter(this);
    }

    /**
     * The name the detail screens implement: VideoDetailActivity overrides onReplyItemClick,
     * VideoLiveDetailActivity openReplyDetail; a tapped comment reaches either.
     */
    public interface OnReplyItemClickListener extends ReviewClickListener {
        /**
         * The defaults chain onReviewClick to openReplyDetail to onReplyItemClick, so a host
         * overriding either of the two later names receives the tap; overriding onReviewClick
         * itself skips both.
         */
        @Override
        default void onReviewClick(Comment.ReviewListBean review) {
            openReplyDetail(review);
        }

        default void openReplyDetail(Comment.ReviewListBean review) {
            onReplyItemClick(review);
        }

        default void onReplyItemClick(Comment.ReviewListBean review) {
        }
    }

    /**
     * The listener receives each Comment page after showComments has applied it.
     */
    public void setCommentLoadListener(CommentLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * The hosting screen (found in onAttach). The screens implement it under different names:
     * VideoDetailActivity getHeaderView / onCommentListScrolled, VideoLiveDetailActivity
     * getContentView / onListScrolled, NewsDetailActivity getStateErrorView, so every member has a
     * default and the fragment's calls reach whichever the host overrides.
     */
    public interface CommentListener {
        /** The view shown above the comments (the article / video content), or null. */
        default View getHeaderView() {
            // The defaults chain getHeaderView to getContentView to getStateErrorView, which
            // returns null; the first override along the chain supplies the header.
            return getContentView();
        }

        default View getContentView() {
            return getStateErrorView();
        }

        default View getStateErrorView() {
            return null;
        }

        /** A page of comments has been shown. */
        default void onCommentsChanged() {
        }

        /** Asked by others to reload the host's comment list. */
        default void refreshCommentList() {
        }

        /**
         * Fans one scroll out to both host names; a host overriding onScrolled itself replaces
         * both calls.
         */
        default void onScrolled(RecyclerView recyclerView, int scrollY, int headerHeight, boolean programmatic, int dy) {
            onCommentListScrolled(recyclerView, scrollY, headerHeight, programmatic, dy);
            onListScrolled(recyclerView, scrollY, headerHeight, programmatic, dy);
        }

        default void onCommentListScrolled(RecyclerView recyclerView, int scrollY, int headerHeight, boolean programmatic, int dy) {
        }

        default void onListScrolled(RecyclerView recyclerView, int scrollY, int headerHeight, boolean programmatic, int dy) {
        }
    }

    /** The bottom bar's comment icon: jumps between the first comment and the top. */
    public void onCommentIconClicked() {
        toggleScrollPosition();
    }

    /** Same as onCommentIconClicked (the live screen's name). */
    public void scrollToComments() {
        toggleScrollPosition();
    }

    /** A comment just posted by the user goes on top of the list. */
    public void addComment(Comment.ReviewListBean review) {
        addNewComment(review);
    }

    /** After a new comment: show the comments. */
    public void scrollToCommentList() {
        scrollToFirstComment();
    }

    /**
     * Same jump as scrollToCommentList: the first comment is placed 55 dp below the top of the
     * list.
     */
    public void onCommentAdded() {
        scrollToFirstComment();
    }

    /** Shows the reply guide on the first comment at the next scroll. */
    public void showLeaveCommentGuide(boolean show) {
        setShowReplyGuide(show);
    }

    /** Switches to the comments of another news item. */
    public void reloadForNews(Long newsId) {
        // setNewsId reloads page 1 and also jumps back to the top.
        setNewsId(newsId);
    }

    /** Reloads page 1 of the current news item's comments. */
    public void refreshComments() {
        loadData();
    }

    /**
     * Same as refreshComments.
     */
    public void reloadComments() {
        loadData();
    }

    /**
     * Runs on every scroll while the praise guide is pending. It waits until the header row
     * (position 0) is laid out, its praise icon passes AppUtils.checkVisibleOnScreen for the
     * accumulated distance and its webView is visible. It then anchors the like guide under the
     * praise/favourite row and clears the flag.
     */
    private void checkPraiseGuide(LinearLayoutManager linearLayoutManager, int dy) {
        if (this.showPraiseGuide) {
            // Distance accumulates on every call while the flag is set, even when the header is
            // off screen.
            this.scrollDistance += dy;
            int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
            if (firstVisiblePosition == 0) {
                View headerView = linearLayoutManager.findViewByPosition(firstVisiblePosition);
                if (headerView != null) {
                    View praiseView = headerView.findViewById(R.id.iv_praise);
                    View webView = headerView.findViewById(R.id.webView);
                    if (praiseView != null && AppUtils.checkVisibleOnScreen(getActivity(), praiseView, this.scrollDistance) && webView != null && webView.getVisibility() == View.VISIBLE) {
                        RelativeLayout parentLayout = (RelativeLayout) headerView.findViewById(R.id.rlParent);
                        // A header without rlParent returns early with the flag still set, so a
                        // later scroll retries.
                        if (parentLayout == null) {
                            return;
                        }
                        View praiseFavRow = parentLayout.findViewById(R.id.rl_praise_fav);
                        View praiseIcon = parentLayout.findViewById(R.id.iv_praise);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The top margin is the row's bottom edge and the right margin is the
                        // screen width minus the icon's right edge. With a 1080 px screen and the
                        // icon's right edge at 1000 this gives 80, so a right-aligned popup ends
                        // where the icon ends if parentLayout spans the screen.
                        layoutParams.setMargins(0, praiseFavRow.getBottom(), AppUtils.getScreenWidth() - praiseIcon.getRight(), 0);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        GuidePopManager.getInstance().showAutoDismissPop(getActivity(), parentLayout, layoutParams, 1002, AppUtils.getString2(R.string.like_guide));
                        GuidePopManager.getInstance().markGuideShown(getActivity(), 4097, true, "guide_pop_video_detail");
                        // Clearing the flag makes the praise guide appear at most once per flag
                        // setting.
                        this.showPraiseGuide = false;
                    }
                }
            }
        }
    }

    /**
     * Two cases place the reply guide. With the header at the top and a row below it, the guide
     * anchors to the comment at position 1. With the header scrolled away, it anchors to the first
     * visible comment. Either way it starts 16 dp right of the comment's time label and the flag
     * is cleared.
     */
    private void checkReplyGuide(LinearLayoutManager linearLayoutManager, int firstVisiblePosition) {
        if (this.showReplyGuide) {
            int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
            if (firstVisiblePosition == 0 && lastVisiblePosition > 0) {
                // No items means nothing to anchor to; the flag stays set for a later scroll.
                if (this.mRvComment.getAdapter().getItemCount() <= 0) {
                    return;
                }
                RelativeLayout commentLayout = (RelativeLayout) linearLayoutManager.findViewByPosition(1).findViewById(R.id.rlCommentParent);
                if (commentLayout == null) {
                    return;
                }
                // For example, with the time label's right edge at 200 px and 16 dp equal to 48 px
                // at 3x density, the popup starts at 248 px.
                int leftMargin = commentLayout.findViewById(R.id.tv_time).getRight() + AppUtils.dpToPx(16);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The negative bottom margin of 12 dp pulls the popup down so it overlaps the info
                // row slightly.
                layoutParams.setMargins(leftMargin, 0, 0, AppUtils.dpToPx(-12));
                // The popup sits above the comment info row.
                layoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_comment_info);
                GuidePopManager.getInstance().showAutoDismissPop(getActivity(), commentLayout, layoutParams, 1003, AppUtils.getString2(R.string.reply_guide));
                GuidePopManager.getInstance().markGuideShown(getActivity(), 4098, true, "guide_pop_video_detail");
                this.showReplyGuide = false;
                // Returning here keeps the second case from showing the popup again on the same
                // scroll.
                return;
            }
            // The header has scrolled off, so the first visible row is itself a comment.
            if (firstVisiblePosition > 0 && lastVisiblePosition > 0) {
                if (this.mRvComment.getAdapter().getItemCount() <= 0) {
                    return;
                }
                RelativeLayout commentLayout = (RelativeLayout) linearLayoutManager.findViewByPosition(firstVisiblePosition).findViewById(R.id.rlCommentParent);
                if (commentLayout == null) {
                    return;
                }
                int leftMargin = commentLayout.findViewById(R.id.tv_time).getRight() + AppUtils.dpToPx(16);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(leftMargin, 0, 0, AppUtils.dpToPx(-12));
                layoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_comment_info);
                GuidePopManager.getInstance().showAutoDismissPop(getActivity(), commentLayout, layoutParams, 1003, AppUtils.getString2(R.string.reply_guide));
                GuidePopManager.getInstance().markGuideShown(getActivity(), 4098, true, "guide_pop_video_detail");
                this.showReplyGuide = false;
            }
        }
    }

    @Override
    public void clearTrackedView() {
        this.commentAdapter.clearTrackedView();
    }

    /**
     * Changes the sort and reloads page 1 at once; this needs the presenter and newsType, so call
     * it only after initView.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
        loadData();
    }

    /**
     * Both guide flags are consumed only by the scroll listener, which exists only when the host
     * implements CommentListener.
     */
    public void setShowPraiseGuide(boolean showPraiseGuide) {
        this.showPraiseGuide = showPraiseGuide;
    }

    public void setShowReplyGuide(boolean showReplyGuide) {
        this.showReplyGuide = showReplyGuide;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_comment;
    }

    /**
     * When AppInitializer.isEnabled is true, the container is tinted for types 1 and 2; other
     * types keep the layout's background.
     */
    @Override
    public void initData() {
        if (AppInitializer.isEnabled(getContext())) {
            if (this.newsType.intValue() == 1) {
                this.mLlNewsContentContainer.setBackgroundColor(AppUtils.getColor2(R.color.detail_content_background));
            } else if (this.newsType.intValue() == 2) {
                this.mLlNewsContentContainer.setBackgroundColor(AppUtils.getColor2(R.color.gallery_background));
            }
        }
    }

    @Override
    public void initView(View view) {
        // Keys missing from the arguments fall back to the defaults given here; newInstance
        // overloads set different subsets of them.
        this.newsId = getArguments().getLong("newsId");
        this.scrollToComment = getArguments().getBoolean("isToComment", false);
        this.newsType = Integer.valueOf(getArguments().getInt("newsType", -1));
        this.isPopup = getArguments().getBoolean("isPop", false);
        this.orderType = getArguments().getInt("news_order_type", 1);
        this.mRvComment.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // Keeps the list from holding focus when it is first shown.
        this.mRvComment.setFocusableInTouchMode(false);
        this.mRvComment.clearFocus();
        this.commentAdapter = new CommentAdapter(1, this.newsType.intValue(), false);
        // The stored font size (default 1) becomes the reply preview count, with 0 mapped to 2:
        // stored 0 gives 2 and stored 3 gives 3.
        int fontSize = PreferenceUtils.getNoClearInt(getContext(), "font_size", 1);
        if (fontSize == 0) {
            fontSize = 2;
        }
        this.commentAdapter.setReplyPreviewCount(fontSize);
        this.mRvComment.setAdapter(this.commentAdapter);
        // A View can have only one parent, so the host's view is removed from its current parent
        // before it becomes the adapter header; any failure is logged and the list then shows
        // without a header.
        if (this.mCallback != null && this.mCallback.getHeaderView() != null) {
            try {
                if (this.mCallback.getHeaderView() != null && this.mCallback.getHeaderView().getParent() != null) {
                    ((ViewGroup) this.mCallback.getHeaderView().getParent()).removeView(this.mCallback.getHeaderView());
                }
                this.commentAdapter.setHeaderView(this.mCallback.getHeaderView());
                // Keeps the header visible while the adapter shows its empty, loading or retry
                // view; the footer is not kept.
                this.commentAdapter.setHeaderFooterEmpty(true, false);
            } catch (Exception e) {
                KLog.e(e);
            }
        }
        this.commentAdapter.setLoadMoreView(new NewsLoadMoreView(this.newsType.intValue()));
        // The adapter calls onLoadMoreRequested when the list reaches the load-more footer.
        this.commentAdapter.setOnLoadMoreListener(this, this.mRvComment);
        this.tipPopupWindow = new TipPopupWindow(this.activity);
        this.tipPopupWindow.setStyledText(AppUtils.getString2(R.string.like_plus_one), AppUtils.getColor2(R.color.comment_text_red), 12);
        // Type 8 and popup mode show the count and post "click_short_video_comment_list_close" on
        // close. showAllComments shows a fixed title and posts "click_news_comment_list_close".
        // Other screens leave the bar as the layout defines it and the button has no listener.
        // totalCount is still 0 here until a page arrives.
        if (this.newsType.intValue() == 8 || this.isPopup) {
            this.mRlCommentTotal.setVisibility(View.VISIBLE);
            this.mTvTotalCount.setText(String.format(getString(R.string.gallery_comment_title_count), CountFormatter.format(this.totalCount, null)));
            this.mIvBack.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View v) {
                    LiveEventBus.INSTANCE.post2("click_short_video_comment_list_close", true);
                }
            });
        } else if (this.showAllComments) {
            this.mRlCommentTotal.setVisibility(View.VISIBLE);
            this.mTvTotalCount.setText(AppUtils.getString2(R.string.all_comment_title));
            this.mIvBack.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View v) {
                    LiveEventBus.INSTANCE.post2("click_news_comment_list_close", true);
                }
            });
        }
    }

    /**
     * The presenter calls this once a delete has succeeded; position is the one passed to
     * deleteComment from the tapped row.
     */
    @Override
    public void onCommentDeleted(int position) {
        this.commentAdapter.remove(position);
        if (this.newsType.intValue() == 8) {
            LiveEventBus.INSTANCE.post2("delete_short_video", true);
        }
        // The title is updated only outside showAllComments, where it holds a fixed text.
        this.totalCount--;
        if (!this.showAllComments) {
            this.mTvTotalCount.setText(String.format(getString(R.string.gallery_comment_title_count), CountFormatter.format(this.totalCount, null)));
        }
        // Posts the news id through LongEvent after the list has changed.
        LongEvent.postValue(this.newsId);
        AppUtils.showToastRes(R.string.delete_success);
    }

    @Override
    protected void loadData() {
        // Status 1 with page 1, matching the status-1 branches of showComments, showError and
        // showLoading.
        this.presenter.loadComments(1, this.newsId, 1, this.orderType, this.newsType.intValue());
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        // Both host interfaces are optional: a failed cast is only logged and the field stays
        // null, which turns off the header and scroll forwarding or makes taps open
        // CommentDetailFragment.
        super.onAttach(context);
        try {
            this.mCallback = (CommentListener) context;
        } catch (ClassCastException e) {
            Log.e("NewsCommentFragment", "not implements OnNewsCommentCallback");
        }
        try {
            this.reviewClickListener = (ReviewClickListener) context;
        } catch (ClassCastException e) {
            Log.e("NewsCommentFragment", "not implements onNewsCommentItemClickCallback");
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus registration spans onCreate to onDestroy rather than the view's lifetime.
        registerEventBus(this);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFontSizeChangeEvent(FontSizeChangeEvent fontSizeChangeEvent) {
        // Re-reads the preference and applies it directly, without the mapping of 0 to 2 that
        // initView applies.
        this.commentAdapter.setReplyPreviewCount(PreferenceUtils.getNoClearInt(getContext(), "font_size", 1));
    }

    @Override
    public void onLoadMoreRequested() {
        if (this.presenter != null) {
            // Requests the page after sortType with status 3. After page 1, sortType is 1, so page
            // 2 is requested; a successful reply raises sortType to 2.
            this.presenter.loadComments(3, this.newsId, this.commentAdapter.getSortType() + 1, this.orderType, this.newsType.intValue());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPraiseStatus(BooleanEvent booleanEvent) {
        // Nothing has been opened yet, so there is no row to update.
        if (this.selectedPosition < 0) {
            return;
        }
        // Applies the new praise state to the opened comment and moves its count by one: 5 becomes
        // 6 on true and 4 on false.
        this.commentAdapter.getItem(this.selectedPosition).setIs_praise(booleanEvent.isFlag());
        if (booleanEvent.isFlag()) {
            int supportCount = this.commentAdapter.getItem(this.selectedPosition).getSupport_count() + 1;
            this.commentAdapter.getItem(this.selectedPosition).setSupport_count(supportCount);
        } else {
            int supportCount = this.commentAdapter.getItem(this.selectedPosition).getSupport_count() - 1;
            this.commentAdapter.getItem(this.selectedPosition).setSupport_count(supportCount);
        }
        this.commentAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshReplyCountEvent(StateEvent stateEvent) {
        if (this.selectedPosition < 0) {
            return;
        }
        // State 3 removes the opened comment and posts the news id; 1 adds a reply and 2 removes
        // one, while any other state leaves the count unchanged but still redraws.
        if (stateEvent.getState() == 3) {
            this.commentAdapter.remove(this.selectedPosition);
            LongEvent.postValue(this.newsId);
        } else {
            int reviewCount = this.commentAdapter.getItem(this.selectedPosition).getReview_count();
            if (stateEvent.getState() == 1) {
                reviewCount++;
            } else if (stateEvent.getState() == 2) {
                reviewCount--;
            }
            this.commentAdapter.getItem(this.selectedPosition).setReview_count(reviewCount);
        }
        this.commentAdapter.notifyDataSetChanged();
        // In type 8 the list then scrolls to the updated row.
        if (this.newsType.intValue() == 8) {
            this.mRvComment.smoothScrollToPosition(this.selectedPosition);
        }
    }

    /**
     * Sticky, so the last posted event is delivered again at registration; it re-binds every row
     * so names and avatars redraw.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateHeadEvent(UpdateHeadEvent updateHeadEvent) {
        this.commentAdapter.notifyDataSetChanged();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInfoEvent userInfoEvent) {
        this.commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showComments(int status, Comment comment) {
        // The count is taken from record_count on every page, including further pages, unless the
        // title is fixed by showAllComments.
        if (this.mTvTotalCount != null && !this.showAllComments) {
            this.totalCount = comment.getRecord_count();
            this.mTvTotalCount.setText(String.format(getString(R.string.gallery_comment_title_count), CountFormatter.format(this.totalCount, null)));
        }
        // First page: the page counter resets to 1, the empty layout is set and the list is
        // replaced; a further page (status 3) is appended and raises the counter.
        if (status == 1) {
            this.commentAdapter.setSortType(1);
            this.commentAdapter.setEmptyView(R.layout.layout_comment_empty);
            if (comment.getReview_list().isEmpty()) {
                this.emptyResult = true;
                this.commentAdapter.setNewData(comment.getReview_list());
            } else {
                this.commentAdapter.setNewData(comment.getReview_list());
            }
            // The requested jump to the comments happens only once, on the first page that arrives
            // after creation.
            if (this.scrollToComment) {
                scrollToFirstComment();
                this.scrollToComment = false;
            }
            // Broadcasts the news id with its comment count after each first page.
            IntLongEvent.postIdCount(this.newsId, comment.getRecord_count());
            if (this.newsType.intValue() == 8) {
                this.mRvComment.smoothScrollToPosition(0);
            }
        } else if (status == 3) {
            this.commentAdapter.setSortType(this.commentAdapter.getSortType() + 1);
            this.commentAdapter.addData(comment.getReview_list());
            this.commentAdapter.loadMoreComplete();
        }
        // An empty or null page ends load-more, so no further pages are requested; this applies to
        // a first page too.
        if (comment.getReview_list() == null || comment.getReview_list().size() == 0) {
            this.commentAdapter.loadMoreEnd();
        }
        // Host and load listener are told after every page, first or further.
        if (this.mCallback != null) {
            this.mCallback.onCommentsChanged();
        }
        if (this.loadListener != null) {
            this.loadListener.onCommentsLoaded(comment);
        }
        // Posted once, after the first page shown.
        if (this.needsPlaceholder) {
            this.needsPlaceholder = false;
            EventBus.getDefault().post(new PlaceholderEvent());
        }
        // The count is broadcast after every page, even in showAllComments mode where the count
        // was not refreshed.
        if (this.mTvTotalCount != null) {
            LiveEventBus.INSTANCE.post2("comment_short_video_total_refresh", Integer.valueOf(this.totalCount));
        }
    }

    @Override
    public void showError(int type) {
        // A first-page failure shows a retry view whose tap reloads page 1; a further-page failure
        // marks the footer failed; other types are ignored.
        if (type == 1) {
            this.commentAdapter.setEmptyView(R.layout.layout_comment_no_net_retry);
            this.commentAdapter.getEmptyView().setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    NewsCommentFragment.this.loadData();
                }
            });
            return;
        }
        if (type != 3) {
            return;
        }
        this.commentAdapter.loadMoreFail();
    }

    @Override
    public void showLoading(int type) {
        // Only first-page loading uses a loading view; further pages use the footer.
        if (type == 1) {
            this.commentAdapter.setEmptyView(R.layout.view_comment_loading);
        }
    }

    /**
     * Flips the tracked like view by one in the direction opposite to its current selection. The
     * count is kept as a string in the view's tag and copied into the item at the tracked
     * position. For example, a selected view tagged "1" becomes unselected and tagged "0", and
     * shows the praise label because the count is not above 0.
     */
    @Override
    public void updatePraiseState() {
        this.commentAdapter.clearTrackedView();
        if (this.commentAdapter.getTrackedView() == null) {
            return;
        }
        if (this.commentAdapter.getTrackedView().isSelected()) {
            this.commentAdapter.getTrackedView().setSelected(false);
            int praiseNumber = Integer.valueOf(this.commentAdapter.getTrackedView().getTag().toString()).intValue() - 1;
            this.commentAdapter.getTrackedView().setTag(praiseNumber + "");
            this.commentAdapter.getItem(this.commentAdapter.getTrackedPosition()).setSupport_count(praiseNumber);
            this.commentAdapter.getItem(this.commentAdapter.getTrackedPosition()).setIs_praise(false);
            if (praiseNumber <= 0) {
                this.commentAdapter.getTrackedView().setText(AppUtils.getString2(R.string.praise));
                return;
            } else {
                this.commentAdapter.getTrackedView().setText("" + praiseNumber);
                return;
            }
        }
        // Not selected: select it and add one, e.g. tag "4" becomes "5" and the text shows 5.
        this.commentAdapter.getTrackedView().setSelected(true);
        int praiseNumber = Integer.valueOf(this.commentAdapter.getTrackedView().getTag().toString()).intValue() + 1;
        this.commentAdapter.getTrackedView().setTag(praiseNumber + "");
        this.commentAdapter.getItem(this.commentAdapter.getTrackedPosition()).setSupport_count(praiseNumber);
        this.commentAdapter.getItem(this.commentAdapter.getTrackedPosition()).setIs_praise(true);
        if (praiseNumber <= 0) {
            this.commentAdapter.getTrackedView().setText(AppUtils.getString2(R.string.praise));
        } else {
            this.commentAdapter.getTrackedView().setText("" + praiseNumber);
        }
    }

    /**
     * Each newInstance puts only its own keys; initView supplies isToComment false, isPop false
     * and order 1 for the others.
     */
    public static NewsCommentFragment newInstance(long newsId, int newsType) {
        Bundle bundle = new Bundle();
        NewsCommentFragment newsCommentFragment = new NewsCommentFragment();
        bundle.putLong("newsId", newsId);
        bundle.putInt("newsType", newsType);
        newsCommentFragment.setArguments(bundle);
        return newsCommentFragment;
    }

    /**
     * Reloads page 1 for the new id and jumps to the top; the page counter resets when that page
     * arrives.
     */
    public void setNewsId(Long newsId) {
        this.newsId = newsId;
        loadData();
        scrollToTop();
    }

    public static NewsCommentFragment newInstance(long newsId, int newsType, boolean isToComment) {
        Bundle bundle = new Bundle();
        NewsCommentFragment newsCommentFragment = new NewsCommentFragment();
        bundle.putLong("newsId", newsId);
        bundle.putBoolean("isToComment", isToComment);
        bundle.putInt("newsType", newsType);
        newsCommentFragment.setArguments(bundle);
        return newsCommentFragment;
    }

    public static NewsCommentFragment newInstance(long newsId, int newsType, boolean isToComment, int orderType) {
        Bundle bundle = new Bundle();
        NewsCommentFragment newsCommentFragment = new NewsCommentFragment();
        bundle.putLong("newsId", newsId);
        bundle.putBoolean("isToComment", isToComment);
        bundle.putInt("newsType", newsType);
        bundle.putInt("news_order_type", orderType);
        newsCommentFragment.setArguments(bundle);
        return newsCommentFragment;
    }

    public static NewsCommentFragment newInstance(long newsId, int newsType, boolean isToComment, boolean isPop) {
        Bundle bundle = new Bundle();
        NewsCommentFragment newsCommentFragment = new NewsCommentFragment();
        bundle.putLong("newsId", newsId);
        bundle.putBoolean("isToComment", isToComment);
        bundle.putInt("newsType", newsType);
        bundle.putBoolean("isPop", isPop);
        newsCommentFragment.setArguments(bundle);
        return newsCommentFragment;
    }

    /**
     * With a header at position 0, position 1 is the first comment; it is placed 55 dp below the
     * list's top. The flag marks the resulting scroll as programmatic, and scrollState records the
     * jump for toggleScrollPosition.
     */
    public void scrollToFirstComment() {
        if (this.mRvComment != null) {
            this.ignoreNextScroll = true;
            ((LinearLayoutManager) this.mRvComment.getLayoutManager()).scrollToPositionWithOffset(1, AppUtils.dpToPx(55));
            this.scrollState = this.SCROLL_TO_COMMENT;
        }
    }

    public void scrollToTop() {
        if (this.mRvComment != null) {
            this.ignoreNextScroll = true;
            // scrollToPosition only brings the header into view; scrollToPositionWithOffset with 0
            // also aligns its top with the list's top.
            this.mRvComment.scrollToPosition(0);
            ((LinearLayoutManager) this.mRvComment.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            this.scrollState = this.SCROLL_TO_TOP;
        }
    }

    /**
     * Decides from the last programmatic jump, not the actual position, since user scrolling never
     * changes scrollState. From the initial top state the first call goes to the comments and
     * returns true; the next returns to the top and returns false.
     */
    public boolean toggleScrollPosition() {
        if (this.scrollState == this.SCROLL_TO_TOP) {
            scrollToFirstComment();
            return true;
        }
        scrollToTop();
        return false;
    }

    /**
     * Wires row child clicks, row clicks and long presses, host scroll forwarding, and two
     * new-comment observers bound to the view's lifecycle owner.
     */
    @Override
    public void initListeners() {
        this.commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Used only when there is no host listener; it tells CommentDetailFragment whether
                // the comment has no replies.
                boolean hasNoReplies = true;
                switch (view.getId()) {
                    case R.id.ll_comment_comment:
                    case R.id.rv_comment_comment:
                    case R.id.tv_content:
                    case R.id.tv_name:
                        // A host listener takes every tap; otherwise the detail sheet opens as a
                        // child fragment.
                        if (NewsCommentFragment.this.reviewClickListener != null) {
                            NewsCommentFragment.this.reviewClickListener.onReviewClick(NewsCommentFragment.this.commentAdapter.getItem(position));
                        } else {
                            if (NewsCommentFragment.this.commentAdapter.getItem(position).getReview_count() != 0) {
                                hasNoReplies = false;
                            }
                            // The user's own comment gets the current session avatar and nickname
                            // before it is opened.
                            if (NewsCommentFragment.this.commentAdapter.getItem(position).getMember_id() == UserSession.getMemberId()) {
                                NewsCommentFragment.this.commentAdapter.getItem(position).setHead_img(UserSession.getHeadImg());
                                NewsCommentFragment.this.commentAdapter.getItem(position).setNick_name(UserSession.getNickname());
                            }
                            // For type 5 the comment is made its own parent and base (its review
                            // id, content, nickname and member id) before the detail opens.
                            if (NewsCommentFragment.this.newsType.intValue() == 5) {
                                NewsCommentFragment.this.commentAdapter.getItem(position).setParentId(NewsCommentFragment.this.commentAdapter.getItem(position).getReview_id() + "");
                                NewsCommentFragment.this.commentAdapter.getItem(position).setBaseId(NewsCommentFragment.this.commentAdapter.getItem(position).getReview_id() + "");
                                NewsCommentFragment.this.commentAdapter.getItem(position).setParentCommentContent(NewsCommentFragment.this.commentAdapter.getItem(position).getCommentContent());
                                NewsCommentFragment.this.commentAdapter.getItem(position).setParentNickName(NewsCommentFragment.this.commentAdapter.getItem(position).getNick_name());
                                NewsCommentFragment.this.commentAdapter.getItem(position).setParentMemberId(NewsCommentFragment.this.commentAdapter.getItem(position).getMember_id() + "");
                            }
                            CommentDetailFragment.newInstanceFromComment(NewsCommentFragment.this.commentAdapter.getItem(position), NewsCommentFragment.this.newsId, NewsCommentFragment.this.newsType, hasNoReplies, NewsCommentFragment.this.isPopup).show(NewsCommentFragment.this.getChildFragmentManager());
                        }
                        // Recorded in both branches so later praise and reply-count events update
                        // this row.
                        NewsCommentFragment.this.selectedPosition = position;
                        return;
                    case R.id.tv_delete_comment:
                        // Type 8, all-comments and popup modes confirm with a dialog fragment;
                        // other screens use a dialog built from the tapped view. Both delete with
                        // this position, which returns in onCommentDeleted.
                        if (NewsCommentFragment.this.newsType.intValue() == 8 || NewsCommentFragment.this.showAllComments || NewsCommentFragment.this.isPopup) {
                            CommentDialogs.showDeleteConfirmFragment(NewsCommentFragment.this.getChildFragmentManager(), new AlertDialogFragment.OnRightOptionClickListener() {
                                @Override // com.valvaza.news.mvvm.common.widget.dialog.AlertDialogFragment.OnRightOptionClickListener
                                public void onRightOptionClick() {
                                    NewsCommentFragment.this.presenter.deleteComment(NewsCommentFragment.this.commentAdapter.getItem(position).getReview_id(), position, NewsCommentFragment.this.newsType, NewsCommentFragment.this.newsId);
                                }
                            });
                            return;
                        } else {
                            CommentDialogs.showDeleteConfirmDialog(view, new ReleaseExitDialog.RightOptionClickListener() {
                                @Override // com.valvaza.news.mctrelease.widget.ReleaseExitDialog.RightOptionClickListener
                                public void onRightOptionClick() {
                                    NewsCommentFragment.this.presenter.deleteComment(NewsCommentFragment.this.commentAdapter.getItem(position).getReview_id(), position, NewsCommentFragment.this.newsType, NewsCommentFragment.this.newsId);
                                }
                            });
                            return;
                        }
                    case R.id.tv_like_count:
                        TextView likeCountView = (TextView) view;
                        // Legacy-login accounts only get a toast, and taps are ignored while the
                        // adapter is tracking an earlier like.
                        if (UserSession.isLegacyLoginEnabled()) {
                            AppUtils.showToastRes(R.string.account_prohibited);
                            return;
                        } else if (NewsCommentFragment.this.commentAdapter.isTracking()) {
                            return;
                        } else {
                            long reviewId = NewsCommentFragment.this.commentAdapter.getItem(position).getReview_id();
                            // Selected means already liked. The count in the tag drops by one and
                            // the label shows the praise text at 0: tag "1" becomes "0" and the
                            // text becomes the praise label.
                            if (likeCountView.isSelected()) {
                                int praiseNumber = Integer.valueOf(likeCountView.getTag().toString()).intValue() - 1;
                                likeCountView.setSelected(false);
                                likeCountView.setTag(praiseNumber + "");
                                if (praiseNumber <= 0) {
                                    likeCountView.setText(AppUtils.getString2(R.string.praise));
                                } else {
                                    likeCountView.setText(CountFormatter.format(praiseNumber, 1));
                                }
                                NewsCommentFragment.this.commentAdapter.getItem(position).setSupport_count(praiseNumber);
                                NewsCommentFragment.this.commentAdapter.getItem(position).setIs_praise(false);
                                NewsCommentFragment.this.presenter.cancelPraise(reviewId, NewsCommentFragment.this.newsType, NewsCommentFragment.this.newsId);
                                NewsCommentFragment.this.commentAdapter.addBlockedId(reviewId);
                            } else {
                                // Liking shows the "+1" hint first, then raises the count: tag "3"
                                // becomes "4", shown through CountFormatter.
                                NewsCommentFragment.this.tipPopupWindow.showAboveView(likeCountView);
                                int praiseNumber = Integer.valueOf(likeCountView.getTag().toString()).intValue() + 1;
                                likeCountView.setSelected(true);
                                likeCountView.setTag(praiseNumber + "");
                                if (praiseNumber <= 0) {
                                    likeCountView.setText(AppUtils.getString2(R.string.praise));
                                } else {
                                    likeCountView.setText(CountFormatter.format(praiseNumber, 1));
                                }
                                NewsCommentFragment.this.commentAdapter.getItem(position).setSupport_count(praiseNumber);
                                NewsCommentFragment.this.commentAdapter.getItem(position).setIs_praise(true);
                                NewsCommentFragment.this.presenter.praiseComment(reviewId, NewsCommentFragment.this.commentAdapter.getItem(position).getMember_id(), NewsCommentFragment.this.newsType, NewsCommentFragment.this.newsId);
                                NewsCommentFragment.this.commentAdapter.addHighlightedId(reviewId);
                            }
                            // Tracks this view and position so updatePraiseState can later flip
                            // the same view.
                            NewsCommentFragment.this.commentAdapter.trackView(likeCountView, position);
                            return;
                        }
                    case R.id.view_auth_header:
                        // Opens the author's profile screen for the member id and posts
                        // DismissEvent.
                        UserDynamicActivity2.launch(NewsCommentFragment.this.activity, Integer.valueOf(NewsCommentFragment.this.commentAdapter.getItem(position).getMember_id()), 0);
                        DismissEvent.post();
                        return;
                    default:
                        return;
                }
            }
        });
        this.commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Negative positions are ignored.
                if (position < 0) {
                    return;
                }
                if (NewsCommentFragment.this.reviewClickListener != null) {
                    NewsCommentFragment.this.reviewClickListener.onReviewClick(NewsCommentFragment.this.commentAdapter.getItem(position));
                } else {
                    // Same path as a child tap on the comment text, and it also sets
                    // selectedPosition.
                    boolean hasNoReplies = NewsCommentFragment.this.commentAdapter.getItem(position).getReview_count() == 0;
                    if (NewsCommentFragment.this.commentAdapter.getItem(position).getMember_id() == UserSession.getMemberId()) {
                        NewsCommentFragment.this.commentAdapter.getItem(position).setHead_img(UserSession.getHeadImg());
                        NewsCommentFragment.this.commentAdapter.getItem(position).setNick_name(UserSession.getNickname());
                    }
                    if (NewsCommentFragment.this.newsType.intValue() == 5) {
                        NewsCommentFragment.this.commentAdapter.getItem(position).setParentId(NewsCommentFragment.this.commentAdapter.getItem(position).getReview_id() + "");
                        NewsCommentFragment.this.commentAdapter.getItem(position).setParentCommentContent(NewsCommentFragment.this.commentAdapter.getItem(position).getCommentContent());
                        NewsCommentFragment.this.commentAdapter.getItem(position).setParentNickName(NewsCommentFragment.this.commentAdapter.getItem(position).getNick_name());
                        NewsCommentFragment.this.commentAdapter.getItem(position).setParentMemberId(NewsCommentFragment.this.commentAdapter.getItem(position).getMember_id() + "");
                        NewsCommentFragment.this.commentAdapter.getItem(position).setBaseId(NewsCommentFragment.this.commentAdapter.getItem(position).getReview_id() + "");
                    }
                    CommentDetailFragment.newInstanceFromComment(NewsCommentFragment.this.commentAdapter.getItem(position), NewsCommentFragment.this.newsId, NewsCommentFragment.this.newsType, hasNoReplies, NewsCommentFragment.this.isPopup).show(NewsCommentFragment.this.getChildFragmentManager());
                }
                NewsCommentFragment.this.selectedPosition = position;
                // Passes false to markGuideShown under the id checkReplyGuide uses for the reply
                // guide.
                GuidePopManager.getInstance().markGuideShown(NewsCommentFragment.this.getActivity(), 4098, false, "guide_pop_video_detail");
            }
        });
        this.commentAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                new CommentLongClickDialog(NewsCommentFragment.this.getActivity(), NewsCommentFragment.this.commentAdapter.getReviewContent(position), NewsCommentFragment.this.commentAdapter.getReviewIdText(position), NewsCommentFragment.this.newsType).show();
                // Returns false, leaving the long press unconsumed.
                return false;
            }
        });
        // Forwarding and both guide checks exist only when the host implements CommentListener.
        if (this.mCallback != null) {
            this.mRvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                    View firstView = linearLayoutManager.findViewByPosition(firstVisiblePosition);
                    if (firstView != null) {
                        // Estimates the scroll offset by assuming every row above is as tall as
                        // the first visible one. For example, position 2 with height 400 and top
                        // -100 gives 900, and the header at position 0 with top -300 gives 300.
                        int scrollY = (firstView.getHeight() * firstVisiblePosition) - firstView.getTop();
                        int headerHeight = NewsCommentFragment.this.commentAdapter.getHeaderLayout().getMeasuredHeight();
                        NewsCommentFragment.this.mCallback.onScrolled(recyclerView, scrollY, headerHeight, NewsCommentFragment.this.ignoreNextScroll, dy);
                    }
                    // Cleared after every callback, so only the first scroll after a programmatic
                    // jump is reported as programmatic.
                    NewsCommentFragment.this.ignoreNextScroll = false;
                    NewsCommentFragment.this.checkReplyGuide(linearLayoutManager, firstVisiblePosition);
                    NewsCommentFragment.this.checkPraiseGuide(linearLayoutManager, dy);
                }
            });
        }
        // A posted short-video comment raises the count, updates the title unless in all-comments
        // mode, and goes on top with a smooth scroll to it.
        LiveEventBus.INSTANCE.<Comment.ReviewListBean>getLiveData("comment_short_video_success", false).observe(getViewLifecycleOwner(), new Observer<Comment.ReviewListBean>() {
            @Override // androidx.lifecycle.Observer
            public void onChanged(Comment.ReviewListBean review) {
                NewsCommentFragment.this.totalCount++;
                if (!NewsCommentFragment.this.showAllComments) {
                    NewsCommentFragment.this.mTvTotalCount.setText(String.format(NewsCommentFragment.this.getString(R.string.gallery_comment_title_count), CountFormatter.format(NewsCommentFragment.this.totalCount, null)));
                }
                NewsCommentFragment.this.addNewComment(review);
                NewsCommentFragment.this.mRvComment.smoothScrollToPosition(0);
            }
        });
        // Same as the short-video observer, except that all-comments mode rewrites its fixed
        // title.
        LiveEventBus.INSTANCE.<Comment.ReviewListBean>getLiveData("comment_news_success", false).observe(getViewLifecycleOwner(), new Observer<Comment.ReviewListBean>() {
            @Override // androidx.lifecycle.Observer
            public void onChanged(Comment.ReviewListBean review) {
                NewsCommentFragment.this.totalCount++;
                if (NewsCommentFragment.this.showAllComments) {
                    NewsCommentFragment.this.mTvTotalCount.setText(NewsCommentFragment.this.getString(R.string.all_comment_title));
                } else {
                    NewsCommentFragment.this.mTvTotalCount.setText(String.format(NewsCommentFragment.this.getString(R.string.gallery_comment_title_count), CountFormatter.format(NewsCommentFragment.this.totalCount, null)));
                }
                NewsCommentFragment.this.addNewComment(review);
                NewsCommentFragment.this.mRvComment.smoothScrollToPosition(0);
            }
        });
    }

    /**
     * Receives each Comment page that showComments has applied.
     */
    public interface CommentLoadListener {
        void onCommentsLoaded(Comment comment);
    }

    /**
     * A host implementing this takes over comment taps instead of the built-in detail sheet.
     */
    public interface ReviewClickListener {
        void onReviewClick(Comment.ReviewListBean reviewListBean);
    }

    /**
     * From the "isPop" argument; it selects the count bar and delete dialog style and is passed to
     * CommentDetailFragment.
     */
    private boolean isPopup = false;
    /**
     * The two states toggleScrollPosition switches between; scrollState starts at top.
     */
    private int SCROLL_TO_TOP = 0;
    private int SCROLL_TO_COMMENT = 1;
    private int scrollState = 0;
    /**
     * Set by each programmatic scroll and cleared by the scroll listener after one callback.
     */
    boolean ignoreNextScroll = false;
}

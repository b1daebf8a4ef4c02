/*
 * Shows the replies to a single comment by hosting a CommentFragment in the content frame, with a
 * header that shows the reply count and an optional row that links back to the source news. One of
 * the two static factories fills the arguments, and initView reads them back and picks the
 * matching CommentFragment factory. The reply count is held as an Integer in the count TextView's
 * tag: an IndexEvent sets it and a StateEvent adjusts it. EventBus delivery is active only between
 * onStart and onStop. Every dismissal route posts CommentCountEvent(-1, -1) and then waits for the
 * discard-comment confirmation before closing.
 */
package com.valvaza.news.mctcomment.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.event.LiveEventBus;

import com.valvaza.news.event3.CommentCountEvent;
import com.valvaza.news.g.event.IndexEvent;
import com.valvaza.news.g.event.StateEvent;
import com.valvaza.news.comment.util.CommentDialogs;
import com.valvaza.news.mctbase.BaseFragment2;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctbase.widget.SingleClickListener;
import com.valvaza.news.mctchannel.bean.ChannelListBean;
import com.valvaza.news.mctcomment.entity.Comment;
import com.valvaza.news.mctcomment.fragment.CommentFragment;
import com.valvaza.news.mctnews.detail.model.NewsDetailBean;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.NewsRouter;
import com.valvaza.news.video.util.CountFormatter;
import com.valvaza.newslite.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentDetailFragment extends BaseFragment2 implements CommentFragment.OnCommentCallback {
    @BindView(R.id.fl_comment_comment_content)
    FrameLayout mFlCommentCommentContent;
    @BindView(R.id.ibtn_back)
    ImageButton mIbtnBack;
    @BindView(R.id.line_origin_news)
    View mLineOrigin;
    @BindView(R.id.rl_origin_news)
    RelativeLayout mRlOirginNews;
    @BindView(R.id.rl_replay_content)
    RelativeLayout mRlReplayContent;
    @BindView(R.id.tv_reply_count)
    TextView mTvReplyCount;
    /**
     * Filled only from the "news" argument, which only newInstanceFromParams writes, so it stays
     * null for fragments built by newInstanceFromComment.
     */
    private NewsDetailBean newsDetail;
    /**
     * Set in onAttach and returned by getPeekHeight, so it is ready before the base class asks for
     * it.
     */
    private int peekHeight;
    private boolean showOriginNews;
    /**
     * Left at its default of 0 unless setSourceType is called, and 0 is one of the values that
     * makes the origin row open the news.
     */
    private int sourceType;

    public void setShowOriginNews(boolean showOriginNews) {
        this.showOriginNews = showOriginNews;
    }

    /**
     * Stores no "news" entry, so initView takes the newsId branch and builds the child with
     * CommentFragment.newInstanceWithNewsId.
     */
    public static CommentDetailFragment newInstanceFromComment(Comment.ReviewListBean reviewListBean, long newsId, int newsTypeId, boolean hasNoComment, boolean isPop) {
        CommentDetailFragment fragment = new CommentDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("comment", reviewListBean);
        bundle.putLong("newsId", newsId);
        bundle.putInt("newsType", newsTypeId);
        bundle.putBoolean("isNoComment", hasNoComment);
        bundle.putBoolean("isPop", isPop);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores only "comment" and "news", so initView reads the absent newsId and newsType keys as 0
     * and takes the newInstanceWithNews branch. aticleDescription is written as member_name on
     * both the review and the article.
     */
    public static CommentDetailFragment newInstanceFromParams(int reviewId, String head_img, String nick_name, int is_verified, String reviewContent, long reviewTimeStamp, int good_num, boolean isLiked, long articleId, int newsTypeId, String articletitle, String imgurl, String aticleDescription, int media_status) {
        CommentDetailFragment fragment = new CommentDetailFragment();
        Comment.ReviewListBean reviewListBean = new Comment.ReviewListBean();
        reviewListBean.setReview_id(reviewId);
        reviewListBean.setHead_img(head_img);
        reviewListBean.setNick_name(nick_name);
        reviewListBean.setReview_content(reviewContent);
        reviewListBean.setReview_timestamp(reviewTimeStamp);
        reviewListBean.setSupport_count(good_num);
        reviewListBean.setIs_praise(isLiked);
        reviewListBean.setIs_certification(is_verified);
        reviewListBean.setMember_name(aticleDescription);
        reviewListBean.setMedia_status(media_status);
        NewsDetailBean article = new NewsDetailBean();
        article.setNews_id(articleId);
        article.setNews_type(newsTypeId);
        article.setTitle(articletitle);
        article.setThumbnail(imgurl);
        article.setMember_name(aticleDescription);
        Bundle bundle = new Bundle();
        bundle.putSerializable("comment", reviewListBean);
        bundle.putSerializable("news", article);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * The count event is posted at once, before the user answers; the fragment closes only if
     * confirmDiscardComment invokes the consumer.
     */
    @Override
    public void dismiss() {
        EventBus.getDefault().post(new CommentCountEvent(-1, -1));
        CommentDialogs.confirmDiscardComment(getActivity(), false, new Consumer() {
            @Override
            public final void accept(Object obj) {
                CommentDetailFragment.super.dismiss();
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_comment_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getPeekHeight() {
        return this.peekHeight;
    }

    /**
     * Runs after the views are bound, because it uses the bound fields directly.
     */
    @Override
    public void initView(View mRootView) {
        Comment.ReviewListBean reviewListBean = null;
        // The flag must be set before the view is built or the origin row stays in its layout
        // default.
        if (this.showOriginNews) {
            this.mRlOirginNews.setVisibility(View.VISIBLE);
            this.mLineOrigin.setVisibility(View.VISIBLE);
        }
        Bundle mBundle = getArguments();
        boolean hasNoComment = false;
        // These -1 defaults survive only when there are no arguments at all. With arguments
        // present, any missing key reads back as 0 or false.
        long newsId = -1;
        int newsTypeId = -1;
        if (mBundle != null) {
            reviewListBean = (Comment.ReviewListBean) mBundle.getSerializable("comment");
            this.newsDetail = (NewsDetailBean) mBundle.getSerializable("news");
            newsId = mBundle.getLong("newsId");
            newsTypeId = mBundle.getInt("newsType");
            hasNoComment = mBundle.getBoolean("isNoComment");
        }
        // News type 8 gets a top-rounded background here, and onAttach also shrinks its peek
        // height.
        if (newsTypeId == 8) {
            this.mRlReplayContent.setBackgroundResource(R.drawable.bg_top_radius);
        }
        NewsDetailBean newsDetailBean = this.newsDetail;
        // A news bean in the arguments takes priority over the raw newsId and type, which are then
        // ignored.
        if (newsDetailBean == null) {
            CommentFragment mCommentFragment = CommentFragment.newInstanceWithNewsId(reviewListBean, newsId, newsTypeId, hasNoComment);
            FragmentTransaction mFt = getChildFragmentManager().beginTransaction();
            mFt.add(R.id.fl_comment_comment_content, mCommentFragment);
            mFt.commit();
        } else {
            CommentFragment mCommentFragment2 = CommentFragment.newInstanceWithNews(reviewListBean, newsDetailBean);
            FragmentTransaction mFt2 = getChildFragmentManager().beginTransaction();
            mFt2.add(R.id.fl_comment_comment_content, mCommentFragment2);
            mFt2.commit();
        }
        // The back button goes through this class's dismiss, so it shows the same discard
        // confirmation as a scroll dismissal.
        this.mIbtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CommentDetailFragment.this.dismiss();
            }
        });
        this.mRlOirginNews.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Source types 0 and 6 open the original news; 14 only reports a vlog click
                int i = CommentDetailFragment.this.sourceType;
                // Any source type other than 0, 6 or 14 makes the click do nothing.
                if (i != 0 && i != 6) {
                    if (i == 14) {
                        // The news id comes from newsDetail, which only newInstanceFromParams
                        // supplies.
                        LiveEventBus.INSTANCE.post2("click_vlog_news_original_detail", CommentDetailFragment.this.newsDetail.getNews_id());
                        return;
                    }
                    return;
                }
                NewsRouter.openChannelListItem(new ChannelListBean(CommentDetailFragment.this.newsDetail.getNews_id(), CommentDetailFragment.this.newsDetail.getNews_type(), CommentDetailFragment.this.newsDetail.getTitle(), -1L, ""), CommentDetailFragment.this.getActivity(), false, 99);
            }
        });
    }

    @Override
    public void onCommentScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommentDialogs.clearLastComment(getActivity(), false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The height is the full screen minus the status bar. For example, 2340 - 90 = 2250 px,
        // and a type-8 news that is not a pop-up gets 2250 * 2 / 3 = 1500 px.
        this.peekHeight = AppUtils.getScreenHeightPx(getContext()) - AppUtils.getStatusBarHeight(getContext());
        if (getArguments() != null) {
            int newsTypeId = getArguments().getInt("newsType");
            boolean isPop = getArguments().getBoolean("isPop", false);
            if (!isPop && newsTypeId == 8) {
                this.peekHeight = (this.peekHeight * 2) / 3;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyCountRefreshEvent(IndexEvent indexEvent) {
        // The text gets the formatted count, while the tag keeps the raw number for
        // onRefreshReplyCountEvent to do arithmetic on.
        this.mTvReplyCount.setText(String.format(getString(R.string.comment_title_count), CountFormatter.format(indexEvent.getIndex(), null)));
        this.mTvReplyCount.setTag(Integer.valueOf(indexEvent.getIndex()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshReplyCountEvent(StateEvent stateEvent) {
        // The tag is the only stored count, so an IndexEvent must have arrived first, or getTag
        // has nothing to parse.
        int replyCount = Integer.valueOf(this.mTvReplyCount.getTag().toString()).intValue();
        // State 1 adds one reply and state 2 removes one, so a tag of 5 becomes 6 or 4. Any other
        // state re-renders the same number.
        if (stateEvent.getState() == 1) {
            replyCount++;
        } else if (stateEvent.getState() == 2) {
            replyCount--;
        }
        this.mTvReplyCount.setText(String.format(getString(R.string.comment_title_count), CountFormatter.format(replyCount, null)));
        this.mTvReplyCount.setTag(Integer.valueOf(replyCount));
    }

    @Override
    protected void onScrollDismiss() {
        // Mirrors dismiss, but on confirmation it hands off to the base scroll-dismiss handling.
        EventBus.getDefault().post(new CommentCountEvent(-1, -1));
        CommentDialogs.confirmDiscardComment(getActivity(), false, new Consumer() {
            @Override
            public final void accept(Object obj) {
                CommentDetailFragment.super.onScrollDismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means count events that arrive while the
        // fragment is stopped are never applied.
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }
}

/*
 * Shows one top-level comment as a header above its paged list of replies, and handles liking,
 * replying, deleting, copying and sharing from both. The factory methods put the comment and
 * either the news id and type or a whole news bean into arguments. initView reads them and builds
 * the header holder and the adapter, and initListeners wires the clicks. Requests go through
 * ReviewPresenter, which answers through the CommentView2 callbacks such as onCommentsLoaded,
 * onLikeChanged and onDeleteResult. A like click updates the UI at once and holds a lock, either
 * the adapter's tracked view or the header's processing flag, until the presenter reports back.
 * Replies written elsewhere arrive as a CommentEvent on EventBus, which is registered from onStart
 * to onDestroy.
 */
package com.valvaza.news.mctcomment.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvaza.news.comment.adapter.CommentAdapter;
import com.valvaza.news.g.event.BooleanEvent;
import com.valvaza.news.g.event.CommentEvent;
import com.valvaza.news.g.event.IndexEvent;
import com.valvaza.news.g.event.StateEvent;
import com.valvaza.news.comment.presenter.ReviewPresenter;
import com.valvaza.news.comment.util.CommentDialogs;
import com.valvaza.news.comment.view.CommentView2;
import com.valvaza.news.event.UpdateHeadEvent;
import com.valvaza.news.event.UserInfoEvent;
import com.valvaza.news.mctbase.AppApplication;
import com.valvaza.news.mctbase.BaseFragment3;
import com.valvaza.news.mctcomment.activity.CommentDetailFragment;
import com.valvaza.news.mctcomment.activity.CommentPopEmojiActivity;
import com.valvaza.news.mctcomment.entity.Comment;
import com.valvaza.news.mctcomment.entity.SortComment;
import com.valvaza.news.mctcomment.widget.CommentDetailBottomBarLayout;
import com.valvaza.news.mctcomment.widget.CommentLongClickDialog;
import com.valvaza.news.mctcomment.widget.NewsLoadMoreView;
import com.valvaza.news.mctcomment.widget.TipPopupWindow;
import com.valvaza.news.mctmine.activity.UserDynamicActivity2;
import com.valvaza.news.mctmine.widget.AuthHeaderView;
import com.valvaza.news.mctnews.detail.model.NewsDetailBean;
import com.valvaza.news.mctshare.bean.ShareRequestBean;
import com.valvaza.news.mctshare.widget.ShareDialog;
import com.valvaza.news.mctutils.AppInitializer;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.TextSizeUtils;
import com.valvaza.news.mctutils.TimeUtils;
import com.valvaza.news.mctutils.TextViewUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mvvm.common.widget.dialog.AlertDialogFragment;
import com.valvaza.news.permission.WarnPermissionStore;
import com.valvaza.news.video.event.DismissEvent;
import com.valvaza.news.video.util.CountFormatter;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Replies are loaded in pages. The adapter's sort type also serves as the number of the last page
 * loaded, and onLoadMoreRequested asks for the page after it.
 */
public class CommentFragment extends BaseFragment3<ReviewPresenter> implements CommentView2, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_comment)
    RecyclerView mRvComment;
    @BindView(R.id.layout_comment_bar)
    CommentDetailBottomBarLayout mCommentDetailBottomBarLayout;
    private CommentAdapter adapter;
    private ShareRequestBean shareRequest;
    private CommentHeaderViewHolder headerHolder;
    private TipPopupWindow likeAnimator;
    /**
     * The top comment whose replies are listed. It is also the object filled in and handed to the
     * composer when the user replies to the top comment.
     */
    private Comment.ReviewListBean reviewBean;
    /**
     * Font size preference, where a stored 0 is read as 2. Both initView and the header holder's
     * constructor write it.
     */
    private int fontSize;
    /**
     * -1 when neither a news bean nor a newsId argument was given. A share is only requested when
     * both this and newsType are positive.
     */
    private long newsId;
    /**
     * The value 8 changes several things. Replies go to the short-video composer, and share, like
     * and voice are hidden in the bottom bar. Deleting the top comment then dismisses the parent
     * CommentDetailFragment instead of finishing the activity.
     */
    private int newsType;
    /**
     * Created at the end of initView, and used by onCommentsLoaded and addNewComment, so no load
     * may start before initView. It also records whether the "my comment" section already exists.
     */
    private SortComment sortComment;
    /**
     * Receives list scroll offsets. It stays null when neither the host activity nor the parent
     * fragment implements OnCommentCallback, and then no scroll listener is added.
     */
    private OnCommentCallback callback;
    /**
     * When true, loadData skips the server once, shows an empty list and opens the reply composer
     * straight away.
     */
    private boolean isNoComment = false;

    /**
     * Leaves out "news" and "isShowCommentTop", so initView takes the ids from these arguments and
     * shows the header by default.
     */
    public static CommentFragment newInstanceWithNewsId(Comment.ReviewListBean reviewBean, long newsId, int newsType, boolean isNoComment) {
        Bundle args = new Bundle();
        CommentFragment fragment = new CommentFragment();
        args.putSerializable("comment", reviewBean);
        args.putLong("newsId", newsId);
        args.putInt("newsType", newsType);
        args.putBoolean("isNoComment", isNoComment);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores only the comment and the news bean. initView then takes newsId and newsType from the
     * bean and binds its title and thumbnail into the header, and isNoComment stays false.
     */
    public static CommentFragment newInstanceWithNews(Comment.ReviewListBean reviewBean, NewsDetailBean newsDetailBean) {
        Bundle args = new Bundle();
        CommentFragment fragment = new CommentFragment();
        args.putSerializable("comment", reviewBean);
        args.putSerializable("news", newsDetailBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstanceWithNewsId plus isShowCommentTop. False hides the header view and tells
     * the adapter not to show the header together with the empty view.
     */
    public static CommentFragment newInstanceWithTop(Comment.ReviewListBean reviewBean, boolean isShowCommentTop, long newsId, int newsType, boolean isNoComment) {
        Bundle args = new Bundle();
        CommentFragment fragment = new CommentFragment();
        args.putSerializable("comment", reviewBean);
        args.putBoolean("isShowCommentTop", isShowCommentTop);
        args.putLong("newsId", newsId);
        args.putInt("newsType", newsType);
        args.putBoolean("isNoComment", isNoComment);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the new like state of the top comment to other subscribers after a like click on the
     * header or the bottom bar.
     */
    private void postLikeEvent(boolean isLiked) {
        BooleanEvent event = new BooleanEvent();
        event.setFlag(isLiked);
        EventBus.getDefault().post(event);
    }

    /**
     * Sends the reply total (record_count of the first page) to the enclosing screen.
     */
    private void postCommentCountEvent(int count) {
        IndexEvent event = new IndexEvent();
        event.setIndex(count);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onDeleteResult(int position) {
        if (position >= 0) {
            adapter.removeComment(position, sortComment);
            StateEvent.postStateTwo();
        } else {
            StateEvent.postStateThree();
            // For short video the fragment sits inside CommentDetailFragment, which is dismissed
            // when it is the parent. Any other news type finishes the whole activity.
            if (newsType == 8) {
                if (getParentFragment() != null && getParentFragment() instanceof CommentDetailFragment) {
                    ((CommentDetailFragment) getParentFragment()).dismiss();
                }
            } else {
                getActivity().finish();
            }
        }
        AppUtils.showToastRes(R.string.delete_success);
    }

    @Override
    public void onLoadMoreState(int state) {
        // Only state 1 has an effect: the loading placeholder becomes the empty view.
        if (state == 1) {
            adapter.setEmptyView(R.layout.view_comment_loading);
        }
    }

    @Override
    protected ReviewPresenter createPresenter() {
        return new ReviewPresenter(this);
    }

    @Override
    public void onNewsInfoError() {
        hideProgressDialog();
        AppUtils.showToastRes(R.string.news_info_error);
    }

    @Override
    public void onCommentsLoaded(int action, Comment comment) {
        // action 1 is the first page and replaces the list; action 3 is a later page and is
        // appended.
        if (action == 1) {
            // Resets the page counter to 1, matching the page 1 that loadData requests.
            adapter.setSortType(1);
            if (comment.getReview_list().isEmpty()) {
                adapter.setEmptyView(R.layout.layout_replay_empty);
                adapter.setNewData(comment.getReview_list());
            } else {
                // The sorter is reset only before a first page. Pages from action 3 go through the
                // same sorter without a reset.
                sortComment.reStore();
                sortComment.sortReviewList(comment.getReview_list());
                // Copies the sorted list, so the adapter holds its own list and not the sorter's.
                ArrayList<Comment.ReviewListBean> list = new ArrayList<>(sortComment.getSorted_review_list());
                adapter.setNewData(list);
            }
            //将评论数量传递给外层
            postCommentCountEvent(comment.getRecord_count());
        } else if (action == 3) {
            if (comment.getReview_list().isEmpty()) {
                // An empty later page is marked as failed. The check at the end of this method
                // then also ends paging, so no further page is requested.
                adapter.loadMoreFail();
            } else {
                // Records the page just loaded. After the first page sortType is 1, so load more
                // asks for page 2, and sortType becomes 2 only when page 2 has items. A page that
                // fails in onLoadError keeps the old value and is asked for again on retry.
                adapter.setSortType(adapter.getSortType() + 1);
                sortComment.sortReviewList(comment.getReview_list());
                adapter.addData(sortComment.getSorted_review_list());
                adapter.loadMoreComplete();
            }
        }

        // Any empty page, first or later, ends paging, so the load-more footer stops requesting.
        if (comment.getReview_list() == null || comment.getReview_list().size() == 0) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    /**
     * Called once the server confirms a like change. The header, the bar and the like event already
     * got the new state on click, so the header only releases its lock. Reply is the top comment
     * header; child is the reply being tracked in the adapter.
     */
    @Override
    public void onLikeChanged(int likeClass) {
        // Stays null for the header, so only a child like goes through the tag update below.
        TextView mTvCommentLikeCount = null;
        if (likeClass == ReviewPresenter.typeReply) {
            headerHolder.setLikeProcessing(false);
        }

        if (likeClass == ReviewPresenter.typeChild) {
            // Releases the child-like lock taken by trackView in the click handler; the tracked
            // view is read after that.
            adapter.clearTrackedView();
            mTvCommentLikeCount = adapter.getTrackedView();
        }

        if (mTvCommentLikeCount != null) {
            if (mTvCommentLikeCount.isSelected()) {
                mTvCommentLikeCount.setSelected(false);
                // The count is read from the tag, as for a like, since the text may be the "praise"
                // label or a formatted count.
                int praiseNumber = Integer.valueOf(mTvCommentLikeCount.getTag().toString()) - 1;
                // Example: tag "3" gives 2, which is stored as "2" and shown as "2"; tag "1" gives
                // 0, which shows the praise label.
                mTvCommentLikeCount.setTag(praiseNumber + "");
                if (praiseNumber <= 0) {
                    mTvCommentLikeCount.setText(AppUtils.getString2(R.string.praise));
                } else {
                    mTvCommentLikeCount.setText(praiseNumber + "");
                }

                if (likeClass == ReviewPresenter.typeChild) {
                    // Copies the count and state into the data item at the tracked position, so a
                    // rebind of that row shows the same values.
                    adapter.getItem(adapter.getTrackedPosition()).setSupport_count(praiseNumber);
                    adapter.getItem(adapter.getTrackedPosition()).setIs_praise(false);
                }
            } else {
                mTvCommentLikeCount.setSelected(true);
                int praiseNumber = Integer.valueOf(mTvCommentLikeCount.getTag().toString()) + 1;
                mTvCommentLikeCount.setTag(praiseNumber + "");
                mTvCommentLikeCount.setText(praiseNumber + "");

                if (likeClass == ReviewPresenter.typeChild) {
                    adapter.getItem(adapter.getTrackedPosition()).setSupport_count(praiseNumber);
                    adapter.getItem(adapter.getTrackedPosition()).setIs_praise(true);
                }
            }
        }
    }

    @Override
    public void onShareReady(ShareRequestBean shareRequestBean) {
        hideProgressDialog();
        // A request with a link is cached, so later share clicks show the dialog without asking
        // the presenter again. An empty link shows the error toast and caches nothing.
        if (!TextUtils.isEmpty(shareRequestBean.getLink())) {
            shareRequest = shareRequestBean;
            new ShareDialog(getActivity(), newsId, shareRequest, new ShareDialog.ShareCallback() {
                @Override
                public void onShow() {
                }
            }).show();
        } else {
            AppUtils.showToastRes(R.string.news_info_error);
        }
    }

    @Override
    public void initListeners() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.view_auth_header:
                        // Opens the reply author's profile and posts DismissEvent.
                        UserDynamicActivity2.launch(activity, CommentFragment.this.adapter.getItem(position).getMember_id(), 0);
                        DismissEvent.post();
                        break;
                    case R.id.tv_like_count:
                        //点击点赞
                        final TextView mTvCommentLikeCount = (TextView) view;
                        // When UserSession.isLegacyLoginEnabled() is true, the user gets a toast
                        // and the like does not change.
                        if (UserSession.isLegacyLoginEnabled()) {
                            AppUtils.showToastRes(R.string.account_prohibited);
                            return;
                        }

                        // Only one like request runs at a time across the header and all rows. A
                        // pending child like (adapter tracking) or a pending header like blocks
                        // the click until onLikeChanged or onLikeFailed releases it.
                        if (CommentFragment.this.adapter.isTracking() || CommentFragment.this.headerHolder.isLikeProcessing())
                            return;

                        final long reviewId = CommentFragment.this.adapter.getItem(position).getReview_id();

                        // The view's selected state is the current like state, and its tag holds
                        // the raw count. Both change before the request is sent, so the UI shows
                        // the result at once. Example: selected with tag "12" becomes unselected
                        // with tag "11" and the text CountFormatter.format(11, 0).
                        if (mTvCommentLikeCount.isSelected()) {
                            mTvCommentLikeCount.setSelected(false);
                            int praiseNumber = Integer.valueOf(mTvCommentLikeCount.getTag().toString()) - 1;
                            mTvCommentLikeCount.setTag(praiseNumber + "");
                            if (praiseNumber <= 0) {
                                mTvCommentLikeCount.setText(AppUtils.getString2(R.string.praise));
                            } else {
                                mTvCommentLikeCount.setText(CountFormatter.format(praiseNumber, 0) + "");
                            }
                            CommentFragment.this.adapter.getItem(position).setSupport_count(praiseNumber);
                            CommentFragment.this.adapter.getItem(position).setIs_praise(false);
                            // An unlike goes through togglePraise and a like through praiseReview
                            // with the author's member id. Both use typeChild, so the answer
                            // reaches the child branch of onLikeChanged or onLikeFailed.
                            presenter.togglePraise(ReviewPresenter.typeChild, reviewId, newsType, newsId);
                            CommentFragment.this.adapter.addBlockedId(reviewId);
                        } else {
                            likeAnimator.showAboveView(mTvCommentLikeCount);
                            mTvCommentLikeCount.setSelected(true);
                            int praiseNumber = Integer.valueOf(mTvCommentLikeCount.getTag().toString()) + 1;
                            mTvCommentLikeCount.setTag(praiseNumber + "");
                            mTvCommentLikeCount.setText(CountFormatter.format(praiseNumber, 0) + "");
                            CommentFragment.this.adapter.getItem(position).setSupport_count(praiseNumber);
                            CommentFragment.this.adapter.getItem(position).setIs_praise(true);
                            presenter.praiseReview(ReviewPresenter.typeChild, reviewId, CommentFragment.this.adapter.getItem(position).getMember_id(), newsType, newsId);
                            CommentFragment.this.adapter.addHighlightedId(reviewId);
                        }
                        // Takes the child-like lock by remembering this view and its row.
                        // clearTrackedView in onLikeChanged or onLikeFailed releases it.
                        CommentFragment.this.adapter.trackView(mTvCommentLikeCount, position);
                        break;
                    case R.id.tv_delete_comment:
                        // Deletion runs only after the user picks the dialog's right option. The
                        // position captured now is passed through to onDeleteResult.
                        CommentDialogs.showDeleteConfirmFragment(getChildFragmentManager(), new AlertDialogFragment.OnRightOptionClickListener() {
                            @Override
                            public void onRightOptionClick() {
                                presenter.deleteReview2(CommentFragment.this.adapter.getItem(position).getReview_id(), position, newsType, newsId);
                            }
                        });
                        break;
                    case R.id.tv_content:
                    case R.id.tv_name:
                        // Negative ids mark the "my comment" title row added by addNewComment,
                        // which cannot be replied to.
                        if (CommentFragment.this.adapter.getItem(position).getReview_id() < 0) {
                            return;
                        }
                        if (newsType == 8) {
                            CommentPopEmojiActivity.startShortVideoReply(activity, CommentFragment.this.adapter.getItem(position));
                            break;
                        } else {
                            // Makes the tapped reply the parent of the new reply. The base id
                            // stays the top comment's id, so the new reply belongs to this thread.
                            CommentFragment.this.adapter.getItem(position).setParentId(CommentFragment.this.adapter.getItem(position).getReview_id() + "");
                            CommentFragment.this.adapter.getItem(position).setParentCommentContent(CommentFragment.this.adapter.getItem(position).getCommentContent());
                            CommentFragment.this.adapter.getItem(position).setParentNickName(CommentFragment.this.adapter.getItem(position).getNick_name());
                            CommentFragment.this.adapter.getItem(position).setParentMemberId(CommentFragment.this.adapter.getItem(position).getMember_id() + "");
                            CommentFragment.this.adapter.getItem(position).setBaseId(reviewBean.getReview_id() + "");
                            CommentPopEmojiActivity.startWithComment(activity, newsType, CommentFragment.this.adapter.getItem(position));
                            break;
                        }
                }
            }
        });

        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_content:
                        // A long press on a reply's text opens the dialog with that reply's
                        // content and id text.
                        new CommentLongClickDialog(getActivity(), CommentFragment.this.adapter.getReviewContent(position), CommentFragment.this.adapter.getReviewIdText(position), newsType).show();
                        break;
                }
                return true;
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same reply flow as a tap on a reply's text or name, including the skip for the
                // title row.
                if (CommentFragment.this.adapter.getItem(position).getReview_id() < 0) {
                    return;
                }
                if (newsType == 8) {
                    CommentPopEmojiActivity.startShortVideoReply(activity, CommentFragment.this.adapter.getItem(position));
                } else {
                    CommentFragment.this.adapter.getItem(position).setParentId(CommentFragment.this.adapter.getItem(position).getReview_id() + "");
                    CommentFragment.this.adapter.getItem(position).setParentCommentContent(CommentFragment.this.adapter.getItem(position).getCommentContent());
                    CommentFragment.this.adapter.getItem(position).setParentNickName(CommentFragment.this.adapter.getItem(position).getNick_name());
                    CommentFragment.this.adapter.getItem(position).setParentMemberId(CommentFragment.this.adapter.getItem(position).getMember_id() + "");
                    CommentFragment.this.adapter.getItem(position).setBaseId(reviewBean.getReview_id() + "");
                    CommentPopEmojiActivity.startWithComment(activity, newsType, CommentFragment.this.adapter.getItem(position));
                }
            }
        });


        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns true, so the long press counts as handled.
                new CommentLongClickDialog(getActivity(), CommentFragment.this.adapter.getReviewContent(position), CommentFragment.this.adapter.getReviewIdText(position), newsType).show();
                return true;
            }
        });

        if (headerHolder != null) {
            headerHolder.mTvCommentLikeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final TextView mTvCommentLikeCount = (TextView) v;
                    if (UserSession.isLegacyLoginEnabled()) {
                        AppUtils.showToastRes(R.string.account_prohibited);
                        return;
                    }

                    if (CommentFragment.this.adapter.isTracking() || CommentFragment.this.headerHolder.isLikeProcessing())
                        return;

                    // The header likes the top comment, so the id comes from reviewBean and not
                    // from an adapter row. The count is in the header's tag, which bindComment
                    // set.
                    final long reviewId = reviewBean.getReview_id();

                    if (mTvCommentLikeCount.isSelected()) {
                        mTvCommentLikeCount.setSelected(false);
                        int praiseNumber = Integer.valueOf(mTvCommentLikeCount.getTag().toString()) - 1;
                        mTvCommentLikeCount.setTag(praiseNumber + "");
                        if (praiseNumber <= 0) {
                            mTvCommentLikeCount.setText(AppUtils.getString2(R.string.praise));
                        } else {
                            mTvCommentLikeCount.setText(CountFormatter.format(praiseNumber, Integer.valueOf(0)) + "");
                        }
                        // Uses typeReply, so the answer reaches the header branch of onLikeChanged
                        // or onLikeFailed, which clears the processing flag set below.
                        presenter.togglePraise(ReviewPresenter.typeReply, reviewId, newsType, newsId);
                        CommentFragment.this.adapter.addBlockedId(reviewId);
                    } else {
                        likeAnimator.showAboveView(mTvCommentLikeCount);
                        mTvCommentLikeCount.setSelected(true);
                        int praiseNumber = Integer.valueOf(mTvCommentLikeCount.getTag().toString()) + 1;
                        mTvCommentLikeCount.setTag(praiseNumber + "");
                        mTvCommentLikeCount.setText(CountFormatter.format(praiseNumber, Integer.valueOf(0)) + "");
                        presenter.praiseReview(ReviewPresenter.typeReply, reviewId, reviewBean.getMember_id(), newsType, newsId);
                        CommentFragment.this.adapter.addHighlightedId(reviewId);
                    }
                    // Keeps the bottom bar's like button matching the header after the click.
                    CommentFragment.this.mCommentDetailBottomBarLayout.setLikeButtonStatus(mTvCommentLikeCount.isSelected());
                    // Takes the header lock; only a typeReply answer in onLikeChanged or
                    // onLikeFailed clears it.
                    CommentFragment.this.headerHolder.setLikeProcessing(true);
                    postLikeEvent(mTvCommentLikeCount.isSelected());
                }
            });

            headerHolder.getTopDeleteView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentDialogs.showDeleteConfirmFragment(getChildFragmentManager(), new AlertDialogFragment.OnRightOptionClickListener() {
                        @Override
                        public void onRightOptionClick() {
                            long reviewId = reviewBean.getReview_id();
                            // -1 tells onDeleteResult that the top comment itself was deleted.
                            presenter.deleteReview2(reviewId, -1, newsType, newsId);
                        }
                    });
                }
            });
        }

        mCommentDetailBottomBarLayout.setOnCommentBarClickListener(new CommentDetailBottomBarLayout.OnCommentBarClickListener() {
            @Override
            public void onVoiceClick(View v) {
                // The top comment is both the parent and the thread base here. The last argument
                // of startWithCommentAndView is 1 for the voice button and 2 for the face button.
                reviewBean.setParentId(reviewBean.getReview_id() + "");
                reviewBean.setParentCommentContent(reviewBean.getCommentContent());
                reviewBean.setParentNickName(reviewBean.getNick_name());
                reviewBean.setParentMemberId(reviewBean.getMember_id() + "");
                reviewBean.setBaseId(reviewBean.getReview_id() + "");
                CommentPopEmojiActivity.startWithCommentAndView(activity, newsType, reviewBean, 1);
            }

            @Override
            public void onShareClick(View v) {
                // Every permission outcome that reaches this store ends in
                // onWarnPermissionsCleared. That method uses the cached share request, or asks the
                // presenter, which answers in onShareReady.
                checkPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new WarnPermissionStore() {
                    @Override
                    public void onWarnPermissionsLoaded(List<String> warnPermissions) {
                        onWarnPermissionsCleared();
                    }

                    @Override
                    public void onWarnPermissionsCleared() {
                        if (shareRequest != null) {
                            onShareReady(shareRequest);
                        } else {
                            // Both ids default to -1 when no arguments carried them, which ends in
                            // the error toast instead of a request.
                            if (newsId > 0 && newsType > 0) {
                                presenter.shareContent(newsId, newsType);
                            } else {
                                AppUtils.showToastRes(R.string.news_info_error);
                            }
                        }
                    }

                    @Override
                    public void onWarnPermissionsUpdated(List<String> warnPermissions) {
                        onWarnPermissionsCleared();
                    }
                });

            }

            @Override
            public void onCommentViewClick(View v) {
                if (newsType == 8) {
                    // Short-video replies get the top comment without the parent fields that other
                    // news types fill in.
                    CommentPopEmojiActivity.startShortVideoReply(activity, reviewBean);
                } else {
                    reviewBean.setParentId(reviewBean.getReview_id() + "");
                    reviewBean.setParentCommentContent(reviewBean.getCommentContent());
                    reviewBean.setParentNickName(reviewBean.getNick_name());
                    reviewBean.setParentMemberId(reviewBean.getMember_id() + "");
                    reviewBean.setBaseId(reviewBean.getReview_id() + "");
                    CommentPopEmojiActivity.startWithComment(activity, newsType, reviewBean);
                }
            }

            @Override
            public void onFaceClick(View v) {
                reviewBean.setParentId(reviewBean.getReview_id() + "");
                reviewBean.setParentCommentContent(reviewBean.getCommentContent());
                reviewBean.setParentNickName(reviewBean.getNick_name());
                reviewBean.setParentMemberId(reviewBean.getMember_id() + "");
                reviewBean.setBaseId(reviewBean.getReview_id() + "");
                CommentPopEmojiActivity.startWithCommentAndView(activity, newsType, reviewBean, 2);
            }

            @Override
            public void onLikeClick(View view, boolean isSelected) {
                if (UserSession.isLegacyLoginEnabled()) {
                    AppUtils.showToastRes(R.string.account_prohibited);
                    return;
                }

                // The bar has already set its own button to isSelected, so a blocked click sets it
                // back to match the header.
                if (CommentFragment.this.adapter.isTracking() || CommentFragment.this.headerHolder.isLikeProcessing()) {
                    view.setSelected(!isSelected);
                    return;
                }

                TextView mTvCommentLikeCount = headerHolder.mTvCommentLikeCount;

                // isSelected is the bar's new state, not the header's old one. The header view is
                // set to match and its tag count moves by one. Example: tag "0" with isSelected
                // true gives tag "1" and text "1". In this handler the text is the plain number.
                if (isSelected) {
                    likeAnimator.showAboveView(mTvCommentLikeCount);
                    mTvCommentLikeCount.setSelected(true);
                    int praiseNumber = Integer.valueOf(mTvCommentLikeCount.getTag().toString()) + 1;
                    mTvCommentLikeCount.setTag(praiseNumber + "");
                    mTvCommentLikeCount.setText(praiseNumber + "");

                    presenter.praiseReview(ReviewPresenter.typeReply, reviewBean.getReview_id(), reviewBean.getMember_id(), newsType, newsId);
                    CommentFragment.this.adapter.addHighlightedId(reviewBean.getReview_id());
                } else {
                    mTvCommentLikeCount.setSelected(false);
                    int praiseNumber = Integer.valueOf(mTvCommentLikeCount.getTag().toString()) - 1;
                    mTvCommentLikeCount.setTag(praiseNumber + "");
                    if (praiseNumber <= 0) {
                        mTvCommentLikeCount.setText(AppUtils.getString2(R.string.praise));
                    } else {
                        mTvCommentLikeCount.setText(praiseNumber + "");
                    }
                    presenter.togglePraise(ReviewPresenter.typeReply, reviewBean.getReview_id(), newsType, newsId);
                    CommentFragment.this.adapter.addBlockedId(reviewBean.getReview_id());
                }
                CommentFragment.this.headerHolder.setLikeProcessing(true);
                postLikeEvent(mTvCommentLikeCount.isSelected());
            }
        });

        // The scroll listener is added only if a callback was found by the time initListeners
        // runs.
        if (callback != null) {
            mRvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    View firstView = layoutManager.findViewByPosition(firstVisibleItemPosition);
                    if (firstView != null) {
                        // Estimates the scrolled distance as if every row had the height of the
                        // first visible row. Example: height 200, position 3 and top -40 give 600
                        // + 40 = 640. The callback receives this value as its dy argument.
                        int itemTop = firstView.getHeight() * firstVisibleItemPosition - firstView.getTop();
                        callback.onCommentScrolled(recyclerView, itemTop, firstVisibleItemPosition);
                    }
                }
            });
        }
    }

    @Override
    public void initView(View view) {
        mRvComment.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mRvComment.setFocusableInTouchMode(false);
        mRvComment.clearFocus();

        // "comment" has to be present, because reviewBean is dereferenced below and in every
        // handler.
        reviewBean = (Comment.ReviewListBean) getArguments().getSerializable("comment");
        NewsDetailBean newsBean = (NewsDetailBean) getArguments().getSerializable("news");
        // A missing "isShowCommentTop" shows the header, and a missing "isNoComment" means a
        // normal load from the server.
        final boolean isShowCommentTop = getArguments().getBoolean("isShowCommentTop", true);
        isNoComment = getArguments().getBoolean("isNoComment", false);
        // mRvComment must already be set, because the holder's constructor inflates against its
        // parent.
        headerHolder = new CommentHeaderViewHolder(activity);
        headerHolder.bindComment(reviewBean);
        if (!isShowCommentTop)
            headerHolder.getHeaderView().setVisibility(View.GONE);
        if (newsBean != null) {
            headerHolder.bindNews(newsBean);
            newsId = newsBean.getNews_id();
            newsType = newsBean.getNews_type();
        } else {
            newsId = getArguments().getLong("newsId", -1);
            newsType = getArguments().getInt("newsType", -1);
        }

        // Created only once newsType is known, because the adapter takes it in its constructor.
        adapter = new CommentAdapter(2, newsType, true);

        // The bar's like button starts from the top comment's is_praise, as does the header's like
        // view in bindComment.
        mCommentDetailBottomBarLayout.setLikeButtonStatus(reviewBean.isIs_praise());

        // For short video the bar offers only the comment entry.
        if (newsType == 8) {
            mCommentDetailBottomBarLayout.setShareViewVisible(false);
            mCommentDetailBottomBarLayout.setLikeViewVisible(false);
            mCommentDetailBottomBarLayout.setVoiceVisible(false);
        }

        adapter.addHeaderView(headerHolder.getHeaderView());
        // Defaults to 1 when nothing is stored, and a stored 0 is read as 2, the same mapping as
        // in the header holder.
        fontSize = PreferenceUtils.getNoClearInt(getContext(), "font_size", 1);
        if (fontSize == 0) {
            fontSize = 2;
        }
        adapter.setReplyPreviewCount(fontSize);
        mRvComment.setAdapter(adapter);
        adapter.setLoadMoreView(new NewsLoadMoreView(newsType));
        // Load-more requests come back to this fragment's onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRvComment);
        // When the header is shown it stays visible together with the empty view; the footer never
        // does.
        adapter.setHeaderFooterEmpty(isShowCommentTop, false);

        // Popup shown above a like count when a like is added, with the like_plus_one text in red
        // at size 12.
        likeAnimator = new TipPopupWindow(activity);
        likeAnimator.setStyledText(AppUtils.getString2(R.string.like_plus_one), AppUtils.getColor2(R.color.comment_text_red), 12);

        sortComment = new SortComment();
    }

    @Override
    public void onLikeFailed(int likeClass) {
        if (likeClass == ReviewPresenter.typeReply) {
            headerHolder.setLikeProcessing(false);
        }

        if (likeClass == ReviewPresenter.typeChild) {
            adapter.clearTrackedView();
        }
    }

    @Subscribe(priority = 9, threadMode = ThreadMode.POSTING)
    public void onAddCommentSuccessEvent(CommentEvent event) {
        EventBus.getDefault().cancelEventDelivery(event);
        addNewComment(event.getReview());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Called before the callback lookup, with the activity this fragment is attached to.
        AppInitializer.prepareActivity(getActivity());
        try {
            // If the parent fragment also implements OnCommentCallback, it replaces the activity.
            // A failed cast only logs and keeps whatever was assigned before.
            callback = (OnCommentCallback) context;
        } catch (ClassCastException e) {
            Log.e("CommentFragment", "not implements OnCommentCallback");
        }

        if (getParentFragment() != null) {
            try {
                callback = (OnCommentCallback) getParentFragment();
            } catch (ClassCastException e) {
                Log.e("CommentFragment", "not implements OnCommentCallback");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in onStart.
        unregisterEventBus(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page after the last one loaded; onCommentsLoaded shows how sortType
        // advances.
        presenter.loadReviews(3, reviewBean.getReview_id(), adapter.getSortType() + 1, newsId, newsType);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateHeadEvent(UpdateHeadEvent event) {
        // Sticky profile events rebind every row.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInfoEvent event) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadError(int action) {
        // A failed first load shows a retry view whose click calls loadData again. A failed later
        // page marks load more as failed, so the footer can retry.
        if (action == 1) {
            adapter.setEmptyView(R.layout.layout_comment_no_net_retry);
            adapter.getEmptyView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        } else if (action == 3) {
            adapter.loadMoreFail();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    protected void loadData() {
        if (isNoComment) {
            //新闻无评论
            isNoComment = false;
            final Comment comment = new Comment();
            comment.setRecord_count(0);
            comment.setReview_list(new ArrayList<Comment.ReviewListBean>());
            // Posted to the main handler, so the fake empty result and the composer launch run on
            // the UI thread after the current call returns.
            AppApplication.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // This empty fake page shows the empty layout, posts a count of 0 and ends
                    // paging.
                    onCommentsLoaded(1, comment);
                    if (newsType == 8) {
                        CommentPopEmojiActivity.startShortVideoReply(activity, reviewBean);
                    } else {
                        reviewBean.setParentId(reviewBean.getReview_id() + "");
                        reviewBean.setParentCommentContent(reviewBean.getCommentContent());
                        reviewBean.setParentNickName(reviewBean.getNick_name());
                        reviewBean.setParentMemberId(reviewBean.getMember_id() + "");
                        reviewBean.setBaseId(reviewBean.getReview_id() + "");
                        CommentPopEmojiActivity.startWithComment(activity, newsType, reviewBean);
                    }
                }
            });
        } else {
            // Page 1 of the top comment's replies; the result is handled as action 1 in
            // onCommentsLoaded or onLoadError.
            presenter.loadReviews(1, reviewBean.getReview_id(), 1, newsId, newsType);
        }
    }

    public void addNewComment(Comment.ReviewListBean reviewListBean) {
        // Fills the new reply's display fields from the current session and a "recent" time label,
        // then shows it under a "my comment" title row at the top.
        reviewListBean.setReview_time_format(AppUtils.getString2(R.string.recent_time));
        reviewListBean.setNick_name(UserSession.getNickname());
        reviewListBean.setHead_img(UserSession.getHeadImg());
        reviewListBean.setMember_name(UserSession.getMember());
        reviewListBean.setIs_certification(UserSession.getCertification());
        AppUtils.showToast(AppUtils.getString2(R.string.comment_send_success));
        // If the section already exists, the reply goes right after the title row at index 0.
        if (sortComment.hasMyComment()) {
            adapter.addData(1, reviewListBean);
        } else {
            // The title row is a made-up item with review_id -1, which the click handlers skip.
            Comment.ReviewListBean myType = new Comment.ReviewListBean();
            myType.setReview_id(-1L);
            myType.setReview_content(AppUtils.getString2(R.string.my_comment_title));
            List<Comment.ReviewListBean> data = new ArrayList<>();
            data.add(myType);
            data.add(reviewListBean);
            adapter.addData(0, data);
            sortComment.setHasMyComment();
        }
        // A size of 2 means the list holds only the title row and this reply, so loading is
        // completed and paging is ended.
        if (adapter.getData().size() == 2) {
            adapter.loadMoreComplete();
            adapter.loadMoreEnd();
        }
        // Posted after every added reply, whichever branch inserted it.
        StateEvent.postStateOne();
    }

    public interface OnCommentCallback {
        /**
         * dy receives the estimated offset from the scroll listener, and position the index of the
         * first visible row.
         */
        void onCommentScrolled(RecyclerView recyclerView, int dy, int position);
    }

    /**
     * Wraps the inflated top-comment view. Its isLikeProcessing flag is the header half of the
     * one-like-at-a-time lock.
     */
    protected class CommentHeaderViewHolder {

        @BindView(R.id.view_auth_header)
        AuthHeaderView mAuthHeaderView;
        @BindView(R.id.tv_comment_name)
        TextView mTvCommentUserName;
        @BindView(R.id.tv_comment_content)
        TextView mTvCommentContent;
        @BindView(R.id.tv_comment_time)
        TextView mTvCommentTime;
        @BindView(R.id.tv_comment_like_count)
        TextView mTvCommentLikeCount;
        @BindView(R.id.rl_newscontent)
        RelativeLayout mRlCommentNews;
        @BindView(R.id.iv_new_icon)
        ImageView mIvNewIcon;
        @BindView(R.id.tv_news_content)
        TextView mTvNewsContent;
        @BindView(R.id.ll_delete)
        LinearLayout mLlDelete;
        @BindView(R.id.tv_comment_top_delete)
        TextView mTvCommentTopDelete;
        @BindView(R.id.rlParent)
        RelativeLayout rlParent;
        private View headerView;
        /**
         * Set by the header and bottom-bar like clicks, and cleared by the typeReply branch of
         * onLikeChanged or onLikeFailed.
         */
        private boolean isLikeProcessing = false;

        private Context context;

        public CommentHeaderViewHolder(Context context) {
            this.context = context;
            // Inflated with mRvComment's parent for layout params but not attached; initView adds
            // it to the adapter as a header.
            this.headerView = LayoutInflater.from(context).inflate(R.layout.layout_top_comment, (ViewGroup) mRvComment.getParent(), false);
            ButterKnife.bind(this, headerView);

            rlParent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The long press copies from the fragment's current reviewBean, not from the
                    // bean bound in bindComment.
                    new CommentLongClickDialog(getActivity(), CommentFragment.this.reviewBean.getReview_content(), CommentFragment.this.reviewBean.getReview_id() + "", newsType).show();
                    return true;
                }
            });
            // Also writes the fragment's fontSize field, with the same 0-to-2 mapping as initView.
            fontSize = PreferenceUtils.getNoClearInt(getContext(), "font_size", 1);
            if (fontSize == 0) {
                fontSize = 2;
            }
            TextSizeUtils.setContentTextSize(mTvCommentContent, fontSize);
        }


        public TextView getLikeCountView() {
            return mTvCommentLikeCount;
        }

        public boolean isLikeProcessing() {
            return isLikeProcessing;
        }

        public TextView getTopDeleteView() {
            return mTvCommentTopDelete;
        }

        public View getHeaderView() {
            return headerView;
        }

        public void bindComment(final Comment.ReviewListBean reviewBean) {
            mAuthHeaderView.setHeaderPic(reviewBean.getHead_img());
            mAuthHeaderView.setHeaderAhthPic(reviewBean.getIs_certification());
            mAuthHeaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the fragment's reviewBean on click, not the parameter passed to
                    // bindComment.
                    UserDynamicActivity2.launch(activity, CommentFragment.this.reviewBean.getMember_id(), 0);
                }
            });
            TextViewUtils.setBoldText(mTvCommentUserName, true);
            mTvCommentUserName.setText(reviewBean.getNick_name());
            mTvCommentContent.setText(reviewBean.getReview_content());
            mTvCommentTime.setText(TimeUtils.formatTime(reviewBean.getReview_timestamp()));
            // The tag holds the raw support count, which every like handler reads and changes. The
            // text shows the praise label at zero or below, and otherwise a formatted count.
            mTvCommentLikeCount.setTag(reviewBean.getSupport_count() + "");
            if (reviewBean.getSupport_count() <= 0) {
                mTvCommentLikeCount.setText(AppUtils.getString2(R.string.praise));
            } else {
                mTvCommentLikeCount.setText(CountFormatter.format(reviewBean.getSupport_count(), null) + "");
            }
            // The selected state mirrors is_praise, and the like handlers treat it as the current
            // like state.
            if (reviewBean.isIs_praise()) {
                mTvCommentLikeCount.setSelected(true);
            } else {
                mTvCommentLikeCount.setSelected(false);
            }
        }

        public void setLikeProcessing(boolean likeProcessing) {
            isLikeProcessing = likeProcessing;
        }

        /**
         * Loads the thumbnail and the title, but sets the news row to GONE, so neither is visible.
         */
        public void bindNews(NewsDetailBean newsDetailBean) {
            ImageLoadUtils.loadWithDefault(context, newsDetailBean.getThumbnail(), mIvNewIcon);
            mTvNewsContent.setText(newsDetailBean.getTitle());
            mRlCommentNews.setVisibility(View.GONE);
        }
    }
}

/*
 * Binds a comment list with two row types: type 2 is a plain bold text row, and type 1 is a full
 * comment card with avatar, name, like count, expandable content, time, reply preview and delete
 * button. The card keeps each comment's expanded flag on the item itself, so recycled rows restore
 * it on rebinding. The tracked-view fields are only set and cleared through trackView and
 * clearTrackedView for outside callers. removeComment keeps the list consistent when the last of
 * the user's own comments goes, and swaps in an empty view when nothing is left.
 */
package com.valvaza.news.comment.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.comment.util.CommentDialogs;
import com.valvaza.news.video.util.CountFormatter;
import com.valvaza.news.mctcomment.entity.Comment;
import com.valvaza.news.mctcomment.entity.SortComment;
import com.valvaza.news.mctcomment.widget.ExpandableTextView;
import com.valvaza.news.mctmine.widget.AuthHeaderView;
import com.valvaza.news.mctsearch.widget.ScrollLinearLayoutManager;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.TextViewUtils;
import com.valvaza.news.mctutils.TimeUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseMultiItemQuickAdapter<Comment.ReviewListBean, BaseViewHolder> {
    //个人新增的评论id
    private List<Long> highlightedIds = new ArrayList<>();
    //已经屏蔽的用户id
    private List<Long> blockedIds = new ArrayList<>();
    /**
     * Set together with trackedPosition by trackView; clearTrackedView nulls the view but leaves
     * the position at its last value.
     */
    private TextView trackedView;
    private int trackedPosition;
    /**
    1为新闻，2为图集
     */
    private int sourceType;
    /**
     * Starts at 1 and is only stored and returned for callers; binding never reads it.
     */
    private int sortType = 1;
    private boolean tracking = false;
    /**
     * Passed to each reply preview adapter's setStyleType, which there picks the reply text size.
     */
    private int replyPreviewCount = 2;
    /**
     * 展示模式
     */
    private int displayMode;
    //是否使用回放的空评论View
    private boolean replayMode;

    /**
     * View type 1 inflates item_comment and type 2 inflates item_comment_text; each item's own
     * type picks the layout through the multi-item base adapter.
     */
    public CommentAdapter(int displayMode, int sourceType, boolean replayMode) {
        super(new ArrayList<>());
        this.displayMode = displayMode;
        this.sourceType = sourceType;
        addItemType(1, R.layout.item_comment);
        addItemType(2, R.layout.item_comment_text);
        this.replayMode = replayMode;
    }

    public void addBlockedId(long memberId) {
        blockedIds.add(memberId);
    }

    public void addHighlightedId(long highlightedId) {
        this.highlightedIds.add(highlightedId);
    }

    @Override
    protected void convert(BaseViewHolder holder, final Comment.ReviewListBean item) {
        switch (holder.getItemViewType()) {
            case 2:
                TextView tvCommentDes = holder.getView(R.id.tv_comment_des);
                tvCommentDes.setText(item.getReview_content());
                TextViewUtils.setBoldText(tvCommentDes, true);
                // Text rows have nothing else to bind, so binding stops here.
                return;
            case 1:
                // The card background follows sourceType; any value other than 1 or 2 keeps the
                // layout's own background.
                switch (sourceType) {
                    case 1:
                        holder.getView(R.id.ll_parent).setBackground(AppUtils.getResources2().getDrawable(R.drawable.bg_item_comment_news));
                        break;
                    case 2:
                        holder.getView(R.id.ll_parent).setBackground(AppUtils.getResources2().getDrawable(R.drawable.bg_item_comment_gallery));
                        break;
                    default:
                        break;
                }
                TextView tvContent = holder.getView(R.id.tv_content);
                // 显示头像
                AuthHeaderView avHeaderPic = holder.getView(R.id.view_auth_header);
                // When the comment belongs to the signed-in member, the avatar and, below, the
                // nickname come from UserSession rather than from the item.
                avHeaderPic.setHeaderPic(item.getMember_id() == UserSession.getMemberId() ?
                        UserSession.getHeadImg() :
                        item.getHead_img());
                avHeaderPic.setAuthSmallSize();
                avHeaderPic.setHeaderAhthPic(item.getIs_certification());
                // 设置头像点击任务
                holder.addOnClickListener(R.id.view_auth_header);
                TextView tvName = holder.getView(R.id.tv_name);
                tvName.setText(item.getMember_id() == UserSession.getMemberId() ?
                        UserSession.getNickname() :
                        item.getNick_name());
                // 设置名字点击任务
                holder.addOnClickListener(R.id.tv_name);

                TextViewUtils.setBoldText(tvName, true);

                TextView tvLike = holder.getView(R.id.tv_like_count);
                // setCompoundDrawables uses the drawable's own bounds, so they are set explicitly
                // to an 18dp square before attaching it.
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.btn_comment_like);
                int drawableSize = AppUtils.dpToPx(18);
                drawable.setBounds(0, 0, drawableSize, drawableSize);
                tvLike.setCompoundDrawables(null, null, drawable, null);
                // The tag keeps the raw count as a string, separate from the shown text, which may
                // be formatted or the praise label.
                tvLike.setTag("" + item.getSupport_count());
                // A count of zero or less shows the praise label instead of a number.
                if (item.getSupport_count() > 0) {
                    tvLike.setText(CountFormatter.formatCount(item.getSupport_count(), 1));
                } else {
                    tvLike.setText(AppUtils.getString2(R.string.praise));
                }
                if (item.isIs_praise()) {
                    tvLike.setSelected(true);
                } else {
                    tvLike.setSelected(false);
                }
                holder.addOnClickListener(R.id.tv_like_count);
                // 设置评论文本的宽度
                int textWidth = AppUtils.getScreenWidthPx(mContext) - AppUtils.dpToPx(64);
                // 设置点击收起/扩展
                ExpandableTextView tvContentEp = holder.getView(R.id.tv_content);
                tvContentEp.setFutureTextViewWidth(textWidth);
                tvContentEp.setClickable(true);
                // Collapsing first resets state left on a recycled view; mode 1 below then
                // reapplies the item's own expanded flag.
                tvContentEp.collapse();
                holder.addOnClickListener(R.id.tv_content);
                // 设置长按监听
                holder.addOnLongClickListener(R.id.tv_comment);
                // 展开状态
                if (displayMode == 1) {
                    if (item.isExpanded()) {
                        tvContentEp.setMaxLines(Integer.MAX_VALUE);
                        tvContentEp.setTextWithState(CommentDialogs.highlightMentions(mContext, item.getReview_content()), textWidth, 1);
                    } else {
                        tvContentEp.setTextWithState(CommentDialogs.highlightMentions(mContext, item.getReview_content()), textWidth, 0);
                    }
                } else if (displayMode == 2) {
                    tvContentEp.setMaxLines(Integer.MAX_VALUE);
                    tvContentEp.setText(CommentDialogs.highlightMentions(mContext, item.getReview_content()));
                }
                // Writing the flag back into the item is what lets the mode 1 branch above restore
                // the same state when this row is bound again.
                ExpandableTextView.ExpandListener expandListener = new ExpandableTextView.ExpandListener() {
                    @Override
                    public void onCollapse(ExpandableTextView etv) {
                        item.setExpanded(false);
                        etv.collapse();
                        etv.setText(CommentDialogs.highlightMentions(mContext, item.getReview_content()));
                    }

                    @Override
                    public void onExpand(ExpandableTextView etv) {
                        item.setExpanded(true);
                        etv.expand();
                        etv.setText(CommentDialogs.highlightMentions(mContext, item.getReview_content()));
                    }
                };
                tvContentEp.setExpandListener(expandListener);

                // 显示时间
                TextView tvCommentTime = holder.getView(R.id.tv_time);
                tvCommentTime.setText(TimeUtils.formatTime(item.getReview_timestamp()));
                // 文本评论
                TextView tvContentComment = holder.getView(R.id.tv_comment_text);
                TextView tvCommentCount = holder.getView(R.id.tv_comment_count);
                // Both are hidden first, then one is shown: in mode 1 the count when there are
                // replies and the comment prompt otherwise; in mode 2 always the prompt.
                tvContentComment.setVisibility(View.GONE);
                tvCommentCount.setVisibility(View.GONE);
                if (displayMode == 1) {
                    if (item.getReview_count() > 0) {
                        tvCommentCount.setVisibility(View.VISIBLE);
                        tvCommentCount.setText(String.format(AppUtils.getString2(R.string.comment_count), CountFormatter.formatCount(item.getReview_count(), null)));
                    } else {
                        tvContentComment.setVisibility(View.VISIBLE);
                    }
                } else if (displayMode == 2) {
                    tvContentComment.setVisibility(View.VISIBLE);
                }

                final LinearLayout llCommentParent = holder.getView(R.id.ll_comment_comment);
                llCommentParent.setVisibility(View.GONE);
                RecyclerView rvCommentPreview = holder.getView(R.id.rv_comment_comment);
                rvCommentPreview.setFocusableInTouchMode(false);
                rvCommentPreview.clearFocus();
                // 评论预览
                if (item.getReply_list() != null && !item.getReply_list().isEmpty()) {
                    //最后的评论不是查看全部的话加一个查看全部的item
                    if(item.getReply_list().get(item.getReply_list().size()-1).getReview_id()!= 0){
                        // This changes the item's own reply list; a last entry with review id 0
                        // counts as the placeholder, so rebinding does not add a second one.
                        item.getReply_list().add(new Comment.ReviewListBean());
                    }

                    // The reply adapter shows its last position as the "view all" row using the
                    // parent's review count as the total.
                    CommentReplyAdapter adapter = new CommentReplyAdapter(item.getReview_count(),item.getReply_list());
                    adapter.setStyleType(replyPreviewCount);
                    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            // Taps on a reply row are forwarded as a click on the outer container,
                            // so they reach the same child-click handling as ll_comment_comment.
                            if (view.getId() == R.id.tv_comment_comment) {
                                llCommentParent.performClick();
                            }
                        }
                    });
                    final ScrollLinearLayoutManager manager = new ScrollLinearLayoutManager(mContext, RecyclerView.VERTICAL);
                    //屏蔽滚动
                    manager.setScrollEnabled(false);
                    rvCommentPreview.setLayoutManager(manager);
                    rvCommentPreview.setAdapter(adapter);
                    llCommentParent.setVisibility(View.VISIBLE);
                } else {
                    llCommentParent.setVisibility(View.GONE);
                }
                llCommentParent.setClickable(true);
                holder.addOnClickListener(R.id.ll_comment_comment);
                rvCommentPreview.setClickable(true);
                holder.addOnClickListener(R.id.rv_comment_comment);

                ImageView deleteImage = holder.getView(R.id.tv_delete_comment);
                // Hidden by default so a recycled row never keeps a delete button; only the
                // member's own comments show it and get the click.
                deleteImage.setVisibility(View.GONE);
                if (item.isIs_self()) {
                    deleteImage.setEnabled(true);
                    deleteImage.setVisibility(View.VISIBLE);
                    holder.addOnClickListener(R.id.tv_delete_comment);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the tracked view and the tracking flag; trackedPosition is left unchanged.
     */
    public void clearTrackedView() {
        if (trackedView != null) {
            trackedView = null;
        }
        if (this.tracking) {
            this.tracking = false;
        }
    }

    /**
     * The position indexes the data list directly, so callers pass a data index, not an adapter
     * position that counts headers.
     */
    public String getReviewContent(int position) {
        return mData.get(position).getReview_content();
    }

    public String getReviewIdText(int position) {
        return mData.get(position).getReview_id() + "";
    }

    public TextView getTrackedView() {
        return trackedView;
    }

    public int getTrackedPosition() {
        return trackedPosition;
    }

    public int getSortType() {
        return sortType;
    }

    public boolean isTracking() {
        return tracking;
    }



    /**
     * Before removing, scans the list for own comments and for the last row whose review id is -1.
     * For example, with [row with id -1, own comment, other comment], removing position 1 gives a
     * self count of 1, reduced to 0 because the removed row was own; setNoMyComment is called and
     * position 0 is removed, leaving [other comment]. If the list then ends up empty, sortComment
     * is restored and an empty view is set.
     */
    public void removeComment(int position, SortComment sortComment) {
        List<Comment.ReviewListBean> data = getData();
        boolean hasSelf = false;
        int lastNoMyCommentPosition = 0;
        int selfCount = 0;
        boolean idSelfPosition = data.get(position).isIs_self();
        for (int i = 0;i<data.size();i++){
            Comment.ReviewListBean item = data.get(i);
            if(item.getReview_id() == -1){
                lastNoMyCommentPosition = i;
            }
            if(item.isIs_self()){
                hasSelf = true;
                selfCount++;
            }
        }
        remove(position);
        // The self count is reduced by one only when the removed row was itself an own comment.
        if(hasSelf && ((idSelfPosition ? selfCount-1 : selfCount) == 0)){
            sortComment.setNoMyComment();
            remove(lastNoMyCommentPosition);
        }
        //如果已经没有数据了 设置空数据
        if (getData().isEmpty()) {
            sortComment.reStore();
            // replayMode picks the replay empty layout over the normal comment empty layout.
            setEmptyView(replayMode ? R.layout.layout_replay_empty : R.layout.layout_comment_empty);
        }
    }

    /**
     * Stores the view, its position and the tracking flag together; isTracking stays true until
     * clearTrackedView.
     */
    public void trackView(TextView trackedView, int position) {
        this.trackedView = trackedView;
        this.tracking = true;
        this.trackedPosition = position;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setReplyPreviewCount(int replyPreviewCount) {
        this.replyPreviewCount = replyPreviewCount;
    }
}

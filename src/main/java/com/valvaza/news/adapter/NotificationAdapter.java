/*
 * Shows notification messages in three row kinds: type 1 uses the like layout, while types 2 and
 * 10 share the comment layout, and type 10 is bound as a system message. Each binder sets the
 * actor's avatar and certification badge, name, formatted time, and quoted comment or reply text
 * with <br> converted by CommentDialogs. It also shows a thumbnail taken from the object fields or
 * the news fields depending on is_dynamic. Avatar taps go through the adapter's child click
 * mechanism. Callers replace or append the message list and look up the review id, message or type
 * by position.
 */
package com.valvaza.news.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.comment.util.CommentDialogs;
import com.valvaza.news.mctmine.model.NotificationBean;
import com.valvaza.news.mctmine.widget.AuthHeaderView;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.TimeUtils;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends BaseMultiItemQuickAdapter<NotificationBean.MessageListBean, BaseViewHolder> {
    private ArrayList<Long> newsIds;

    public NotificationAdapter() {
        super(new ArrayList<>());
        newsIds = new ArrayList<>();
        // Types 2 and 10 inflate the same layout, but convert routes type 10 to bindSystemItem.
        addItemType(1, R.layout.item_notification_like);
        addItemType(2, R.layout.item_notification_comment);
        addItemType(10, R.layout.item_notification_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotificationBean.MessageListBean item) {
        // Dispatch uses the holder's view type; any other type falls through with nothing bound.
        switch (helper.getItemViewType()) {
            case 1:
                bindLikeItem(helper, item);
                break;
            case 2:
                bindCommentItem(helper, item);
                break;
            case 10:
                bindSystemItem(helper, item);
                break;
        }
    }

    /**
     * Indexes mData directly, so position must be a data position in range.
     */
    public long getReviewId(int position) {
        return mData.get(position).getReview_id();
    }

    public NotificationBean.MessageListBean getMessage(int position) {
        return mData.get(position);
    }

    /**
     * Records the news id of the row at the given position and then redraws the whole list; ids
     * are only appended here.
     */
    public void addNewsId(int position) {
        newsIds.add(mData.get(position).getNews_id());
        notifyDataSetChanged();
    }

    /**
     * Starts by hiding the reply, the news block, the comment block and the content, so a recycled
     * holder shows only what this message sets. The avatar falls back to the system header
     * drawable.
     */
    private void bindSystemItem(BaseViewHolder helper, NotificationBean.MessageListBean item) {
        AuthHeaderView authImg = (AuthHeaderView) helper.getView(R.id.view_auth_header);
        authImg.setHeaderPic(item.getAction_head_img(), R.drawable.ic_system_msg_header);
        authImg.setHeaderAhthPic(item.getIs_certification());
        helper.addOnClickListener(R.id.view_auth_header);
        helper.setText(R.id.tv_userName, item.getAction_nick_name());
        helper.setText(R.id.tv_time, TimeUtils.formatMessageTime(item.getMsg_timestamp()));
        helper.getView(R.id.tv_reply).setVisibility(View.GONE);
        helper.getView(R.id.rl_news_info).setVisibility(View.GONE);
        helper.getView(R.id.rl_comment_info).setVisibility(View.GONE);
        helper.getView(R.id.tv_content_comment).setVisibility(View.GONE);
        // Non-empty review text is shown capped at 2 lines; the msg_type check below then raises
        // the cap to 5 lines, or to 150 for the listed source types.
        if (!TextUtils.isEmpty(item.getReview_content())) {
            helper.getView(R.id.tv_content_comment).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_content_comment)).setMaxLines(2);
            ((TextView) helper.getView(R.id.tv_content_comment)).setEllipsize(TextUtils.TruncateAt.END);
            helper.setText(R.id.tv_content_comment, CommentDialogs.brToNewline(item.getReview_content()));
        }
        // Line limits come from the item's msg_type: 5 lines for type 10, raised to 150 for source
        // types 5, 6, 14 and 16, and 2 lines otherwise.
        if (item.getMsg_type() == 10) {
            ((TextView) helper.getView(R.id.tv_content_comment)).setMaxLines(5);
            ((TextView) helper.getView(R.id.tv_content_comment)).setEllipsize(TextUtils.TruncateAt.END);
            // Only source types 5, 6, 14 and 16 show the linked news block with its title and
            // thumbnail; for other types the block stays hidden from the reset above.
            if (item.getSource_type() == 5 || item.getSource_type() == 6 || item.getSource_type() == 14 || item.getSource_type() == 16) {
                helper.getView(R.id.rl_news_info).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_content_comment)).setMaxLines(150);
                ((TextView) helper.getView(R.id.tv_content_comment)).setEllipsize(TextUtils.TruncateAt.END);
                // An is_dynamic value of 1 takes the object title and thumbs; any other value uses
                // the news title and thumb.
                helper.setText(R.id.tv_news_content, item.getIs_dynamic() == 1 ? item.getObject_title() : item.getNews_title());
                String ic_pic = "";
                if (item.getIs_dynamic() == 1) {
                    ic_pic = item.getObject_thumbs();
                } else {
                    ic_pic = item.getThumb();
                }
                // An empty or null thumbnail hides the whole photo frame instead of loading an
                // image.
                if (TextUtils.isEmpty(ic_pic)) {
                    helper.getView(R.id.rl_photo).setVisibility(View.GONE);
                } else {
                    ImageLoadUtils.loadWithDefault(mContext, ic_pic, (ImageView) helper.getView(R.id.iv_tupian));
                    helper.getView(R.id.rl_photo).setVisibility(View.VISIBLE);
                    // The play icon is shown when news_type is 3 or source_type is 14.
                    if (item.getNews_type() == 3 || item.getSource_type()==14) {
                        helper.getView(R.id.iv_play_icon).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.iv_play_icon).setVisibility(View.GONE);
                    }
                }

            }
        } else {
            ((TextView) helper.getView(R.id.tv_content_comment)).setMaxLines(2);
            ((TextView) helper.getView(R.id.tv_content_comment)).setEllipsize(TextUtils.TruncateAt.END);
        }

    }

    /**
     * Binds a like notification. The quoted text prefers review content over reply content, and if
     * neither exists both comment views stay hidden.
     */
    private void bindLikeItem(BaseViewHolder helper, NotificationBean.MessageListBean item) {
        helper.setText(R.id.tv_userName, item.getAction_nick_name());
        helper.setText(R.id.tv_reply, CommentDialogs.brToNewline(item.getMsg_content()));
        helper.setText(R.id.tv_time, TimeUtils.formatMessageTime(item.getMsg_timestamp()));
        helper.setText(R.id.tv_news_content, item.getNews_title());
        AuthHeaderView authImg = (AuthHeaderView) helper.getView(R.id.view_auth_header);
        authImg.setHeaderPic(item.getAction_head_img());
        authImg.setHeaderAhthPic(item.getIs_certification());
        helper.addOnClickListener(R.id.view_auth_header);
        String ic_pic = "";
        if (item.getIs_dynamic() == 1) {
            ic_pic = item.getObject_thumbs();
        } else {
            ic_pic = item.getThumb();
        }
        // These views are hidden first so a recycled holder does not keep the previous row's
        // comment.
        helper.getView(R.id.tv_comment).setVisibility(View.GONE);
        helper.getView(R.id.tv_comment_content).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getReview_content())) {
            helper.getView(R.id.tv_comment).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_comment_content).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_comment_content, CommentDialogs.brToNewline(item.getReview_content()));
        } else if (!TextUtils.isEmpty(item.getReply_content())) {
            helper.getView(R.id.tv_comment).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_comment_content).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_comment_content, CommentDialogs.brToNewline(item.getReply_content()));
        }

        if (TextUtils.isEmpty(ic_pic)) {
            helper.getView(R.id.iv_tupian).setVisibility(View.GONE);
        } else {
            ImageLoadUtils.loadWithDefault(mContext, ic_pic, (ImageView)helper.getView(R.id.iv_tupian));
            helper.getView(R.id.iv_tupian).setVisibility(View.VISIBLE);
        }
        // In this binder the play icon depends only on news_type being 8.
        if (item.getNews_type() == 8) {
            helper.getView(R.id.iv_play_icon).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_play_icon).setVisibility(View.GONE);
        }

    }


    /**
     * Binds a comment notification. Review content fills the quoted comment block and reply
     * content fills the separate content view, and each is shown or hidden on its own.
     */
    private void bindCommentItem(BaseViewHolder helper, NotificationBean.MessageListBean item) {
        helper.setText(R.id.tv_userName, item.getAction_nick_name());
        helper.setText(R.id.tv_reply, CommentDialogs.brToNewline(item.getMsg_content()));
        helper.setText(R.id.tv_time, TimeUtils.formatMessageTime(item.getMsg_timestamp()));
        helper.setText(R.id.tv_news_content, item.getNews_title());
        if (!TextUtils.isEmpty(item.getReview_content())) {
            helper.getView(R.id.tv_comment).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_comment_content).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_comment_content, CommentDialogs.brToNewline(item.getReview_content()));
        } else {
            helper.getView(R.id.tv_comment).setVisibility(View.GONE);
            helper.getView(R.id.tv_comment_content).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getReply_content())) {
            helper.getView(R.id.tv_content_comment).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_content_comment, CommentDialogs.brToNewline(item.getReply_content()));
        } else {
            helper.getView(R.id.tv_content_comment).setVisibility(View.GONE);
        }

        AuthHeaderView authImg = (AuthHeaderView) helper.getView(R.id.view_auth_header);
        authImg.setHeaderPic(item.getAction_head_img());
        authImg.setHeaderAhthPic(item.getIs_certification());
        helper.addOnClickListener(R.id.view_auth_header);
        String ic_pic = "";
        if (item.getIs_dynamic() == 1) {
            ic_pic = item.getObject_thumbs();
        } else {
            ic_pic = item.getThumb();
        }
        if (TextUtils.isEmpty(ic_pic)) {
            helper.getView(R.id.iv_tupian).setVisibility(View.GONE);
        } else {
            ImageLoadUtils.loadWithDefault(mContext, ic_pic, (ImageView) helper.getView(R.id.iv_tupian));
            helper.getView(R.id.iv_tupian).setVisibility(View.VISIBLE);
        }
        if (item.getNews_type() == 8) {
            helper.getView(R.id.iv_play_icon).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_play_icon).setVisibility(View.GONE);
        }
    }


    public int getMsgType(int position) {
        return mData.get(position).getMsg_type();
    }

    /**
     * Appends to the current backing list and redraws everything. That list must accept additions,
     * such as the ArrayList created in the constructor.
     */
    public void appendMessages(List<NotificationBean.MessageListBean> messages) {
        mData.addAll(messages);
        notifyDataSetChanged();
    }

    public void setMessages(List<NotificationBean.MessageListBean> messages) {
        // The caller's list becomes the backing list itself, so later appendMessages calls add to
        // that same list.
        this.mData = messages;
        notifyDataSetChanged();

    }

}

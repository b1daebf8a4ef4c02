/*
 * Renders a comment's reply preview as single text rows, with text size taken from the style type.
 * Every position but the last shows a nickname, a separator and the reply, with the nickname
 * marked by a clickable span. The last position always shows the "view all" text with the total
 * count given at construction. The reply list is the one passed in, so it already carries its
 * trailing placeholder.
 */
package com.valvaza.news.comment.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.video.util.CountFormatter;
import com.valvaza.news.mctcomment.entity.Comment;
import com.valvaza.news.mctcomment.widget.SpanClickTouchListener;
import com.valvaza.news.mctcomment.widget.UserNameSpan;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.TextSizeUtils;
import com.valvaza.newslite.R;

import java.util.List;

public class CommentReplyAdapter extends BaseQuickAdapter<Comment.ReviewListBean, BaseViewHolder> {
    private int styleType;
    private int totalCount;

    public CommentReplyAdapter(int totalCount,List<Comment.ReviewListBean> replyList) {
        super(R.layout.item_comment_comment,replyList);
        styleType = 2;
        this.totalCount = totalCount;
    }

    @Override
    protected void convert(BaseViewHolder holder, Comment.ReviewListBean item) {
        TextView contentTv = holder.getView(R.id.tv_comment_comment);
        TextSizeUtils.setContentTextSize(contentTv, styleType);
        holder.addOnClickListener(R.id.tv_comment_comment);
        // Any last position is treated as "view all" whatever the item holds, so the list passed
        // in must end with that placeholder.
        if(holder.getAdapterPosition() == getItemCount() - 1){
            //最后一项为查看全部
            contentTv.setText(String.format(AppUtils.getString2(R.string.all_comment_text),CountFormatter.formatCount(totalCount, null)));
            contentTv.setTextColor(mContext.getResources().getColor(R.color.comment_text_blue));
            // The span touch listener is removed because a recycled view may still carry it from a
            // reply row.
            contentTv.setOnTouchListener(null);
        }else {
            contentTv.setTextColor(mContext.getResources().getColor(R.color.comment_title));
            String content = item.getNick_name() +
                    AppUtils.getString2(R.string.comment_symbol) +
                    item.getReview_content();
            SpannableString spannableContent = new SpannableString(content);
            // The span runs from 0 to the nickname's length, for example 0 to 3 for a three-letter
            // name, so only the name is clickable.
            spannableContent.setSpan(new UserNameSpan(mContext, item.getNick_name()), 0, item.getNick_name().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentTv.setText(spannableContent);
            contentTv.setClickable(true);
            contentTv.setOnTouchListener(new SpanClickTouchListener());
        }
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }
}

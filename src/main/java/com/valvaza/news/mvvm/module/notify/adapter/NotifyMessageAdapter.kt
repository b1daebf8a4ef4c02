/*
 * Binds the rows of a notification list, choosing a layout by each Message's item type: a
 * system-message header, like notices, comment notices, and news inquiry replies that reuse the
 * comment layout. convert routes each bound row to one binder by view type. Binders reset or set
 * visibility on every bind because view holders are reused. refreshSysMsgHeader is called from
 * outside to update position 0 in place and rebind only that row. Avatar taps are registered as
 * child clicks, so they reach this adapter's item-child click listener, which the like binder also
 * passes on to its nested avatar list.
 */
package com.valvaza.news.mvvm.module.notify.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.news.comment.util.CommentDialogs
import com.valvaza.news.mctutils.ImageLoadUtils
import com.valvaza.news.mctutils.TimeUtils
import com.valvaza.news.mvvm.common.data.model.CommonMessageRsp
import com.valvaza.news.mvvm.common.data.model.Message
import com.valvaza.news.mvvm.common.widget.AvatarView
import com.valvaza.newslite.R
import q.rorbin.badgeview.QBadgeView

/**
 *
 * 描述: 留言回复消息适配器
 *
 */
class NotifyMessageAdapter(data: MutableList<Message>?) : BaseMultiItemQuickAdapter<Message, BaseViewHolder>(data) {

    /**
     * Registers the layout for each item type, and BaseMultiItemQuickAdapter inflates by the
     * item's type. TYPE_COMMENT and TYPE_NEWS_INQUIRY_MSG share one layout, so both binders look
     * up the same view ids.
     */
    init {
        addItemType(TYPE_HEADER, R.layout.item_header_notify_message)
        addItemType(TYPE_LIKE, R.layout.item_notification_like)
        addItemType(TYPE_COMMENT, R.layout.item_notification_comment)
        addItemType(TYPE_NEWS_INQUIRY_MSG, R.layout.item_notification_comment)
    }

    /**
     * Dispatches by the holder's view type. A type not listed here matches no branch, so its row
     * is left unbound.
     */
    override fun convert(helper: BaseViewHolder, item: Message) {
        when (helper.itemViewType) {
            TYPE_HEADER -> convertSystemMessage(helper, item)
            TYPE_COMMENT -> convertCommentMessage(helper, item)
            TYPE_LIKE -> convertLikeMessage(helper, item)
            TYPE_NEWS_INQUIRY_MSG -> convertNewsNoticeMessage(helper,item)
        }
    }

    /** 资讯消息布局 **/
    private fun convertNewsNoticeMessage(helper: BaseViewHolder, item: Message) {
        val mUserName = helper.getView<TextView>(R.id.tv_userName)
        val mReply = helper.getView<TextView>(R.id.tv_reply)
        val mTime = helper.getView<TextView>(R.id.tv_time)
        val mNewsInfo = helper.getView<TextView>(R.id.tv_news_content)
        val mDelete = helper.getView<AvatarView>(R.id.view_auth_header)
        val mLine = helper.getView<TextView>(R.id.tv_comment)
        val mCommentInfo = helper.getView<TextView>(R.id.tv_comment_content)
        val mContentComment = helper.getView<TextView>(R.id.tv_content_comment)
        val mImgPlay = helper.getView<ImageView>(R.id.iv_play_icon)
        val mImg = helper.getView<ImageView>(R.id.iv_tupian)
        val mRlPhoto = helper.getView<RelativeLayout>(R.id.rl_photo)

        // Passes a drawable resource as the second argument, which the comment binder's call does
        // not, then applies the certification flag and the small auth size.
        helper.getView<AvatarView>(R.id.view_auth_header).apply {
            setHeaderPic(item.action_head_img, R.drawable.ic_system_msg_header)
            //用户是否认证
            setHeaderAhthPic(item.is_certification)
            setAuthSmallSize()
        }
        // Registers the avatar as a clickable child, so taps go to the adapter's item-child click
        // listener rather than to the row's item click.
        helper.addOnClickListener(R.id.view_auth_header)
        helper.setText(R.id.tv_userName, item.action_nick_name)
        helper.setText(R.id.tv_time, TimeUtils.formatTimestamp(item.msg_timestamp))
        //回复默认隐藏
        mReply.visibility = View.GONE
        // Both info panels start hidden on every bind, so a reused holder does not keep panels
        // from an earlier row. Only the source types below turn the news panel back on.
        helper.getView<View>(R.id.rl_news_info).visibility = View.GONE
        helper.getView<View>(R.id.rl_comment_info).visibility = View.GONE
        mContentComment.visibility = View.GONE
        //是否留言
        if (!TextUtils.isEmpty(item.review_content)) {
            //回复内容
            mContentComment.visibility = View.VISIBLE
            // Defaults to two lines for review text. The msg_type branch below then sets the final
            // limit.
            mContentComment.maxLines = 2
            mContentComment.ellipsize = TextUtils.TruncateAt.END
            helper.setText(R.id.tv_content_comment, CommentDialogs.brToNewline(item.review_content))
        }
        // For msg_type 10 the review text may run to 150 lines. Any other msg_type keeps the
        // two-line limit.
        when (item.msg_type) {
            //咨询
            10 -> {
                mContentComment.maxLines = 150
                mContentComment.ellipsize = TextUtils.TruncateAt.END
                when (item.source_type) {
                    // Only these four source types show the news panel. Example: msg_type 10 with
                    // source_type 7 shows the review text with no news panel.
                    5, 6, 14, 16 -> {
                        //显示回复信息框
                        helper.getView<View>(R.id.rl_news_info).visibility = View.VISIBLE
                        mContentComment.maxLines = 150
                        mContentComment.ellipsize = TextUtils.TruncateAt.END
                        // is_dynamic == 1 picks the object title and object thumbnail. Any other
                        // value picks the news title and the plain thumbnail.
                        val title = if (item.is_dynamic == 1) {
                            item.object_title
                        } else {
                            item.news_title
                        }
                        helper.setText(R.id.tv_news_content, title)

                        val path = if (item.is_dynamic == 1) {
                            item.object_thumbs
                        } else {
                            item.thumb
                        }
                        if (TextUtils.isEmpty(path)) {
                            mRlPhoto.visibility = View.GONE
                        } else {
                            ImageLoadUtils.loadWithDefault(mContext, path, mImg)
                            mRlPhoto.visibility = View.VISIBLE
                            // Shows the play icon when news_type is 3 or source_type is 14.
                            // Example: source_type 14 shows it whatever the news_type.
                            if (item.news_type == 3 || item.source_type == 14) {
                                mImgPlay.visibility = View.VISIBLE
                            } else {
                                mImgPlay.visibility = View.GONE
                            }
                        }
                    }
                }
            }
            else -> {
                mContentComment.maxLines = 2
                mContentComment.ellipsize = TextUtils.TruncateAt.END
            }
        }
    }

    /** 系统消息布局 **/
    private fun convertSystemMessage(helper: BaseViewHolder, item: Message) {
        // Falls back to the have_no_sysmsg string when the latest content is null or empty.
        if (item.lastSysMsgContent.isNullOrEmpty()) {
            helper.setText(R.id.tv_system_content, helper.itemView.resources.getString(R.string.have_no_sysmsg))
        } else {
            helper.setText(R.id.tv_system_content, item.lastSysMsgContent)
        }
        // Removes every QBadgeView that sits as a direct child of the count view's parent. A
        // reused header therefore drops the badge from its earlier bind before a new one may be
        // added, and no badge stacks on top of another.
        val messageCountView = helper.getView<View>(R.id.view_message_count)
        if (messageCountView != null) {
            val parent = messageCountView.parent as ViewGroup
            parent.children.forEach {
                if (it is QBadgeView) {
                    (messageCountView.parent as ViewGroup).removeView(it)
                }
            }
        }

        // A new badge is created only for a positive count. A count of 0 leaves the header with no
        // badge, because the old badge was removed above.
        if (item.sys_msg_count > 0) {
            val badge = QBadgeView(helper.itemView.context)
            badge.bindTarget(messageCountView)
                    .setBadgeGravity(Gravity.BOTTOM or Gravity.START)
                    .setBadgeTextSize(8f, true)
                    .setBadgeTextColor(Color.WHITE)
                    .setBadgeBackgroundColor(Color.RED)
                    .setGravityOffset(0f, 0f, true)
            badge.setBadgeNumber(item.sys_msg_count)
        }
    }

    /**
     * 刷新系统消息头部
     */
    fun refreshSysMsgHeader(lastSysMsgDetail: CommonMessageRsp?) {
        // Does nothing for a null response.
        if (lastSysMsgDetail == null) {
            return
        }
        // Updates only when position 0 is the header type, so a list without the header row is
        // left untouched.
        val headerItemType = getItemViewType(0)
        if (headerItemType == TYPE_HEADER) {
            // The return inside this inline run exits refreshSysMsgHeader itself, so an empty
            // message_list changes nothing. Otherwise the last message in the list supplies the
            // values.
            val latestSysMsg = lastSysMsgDetail.message_list?.run {
                if (isEmpty()) {
                    return
                }
                last()
            }
            latestSysMsg?.let {
                // Copies the count and content into the existing item at position 0 and rebinds
                // only that position. The header's badge and text then update without a full
                // reload.
                getItem(0)?.sys_msg_count = it.sys_msg_count
                getItem(0)?.lastSysMsgContent = it.lastSysMsgContent
                notifyItemChanged(0)
            }
        }
    }

    /** 评论布局 **/
    private fun convertCommentMessage(helper: BaseViewHolder, item: Message) {
        val mUserName = helper.getView<TextView>(R.id.tv_userName)
        val mReply = helper.getView<TextView>(R.id.tv_reply)
        val mTime = helper.getView<TextView>(R.id.tv_time)
        val mNewsInfo = helper.getView<TextView>(R.id.tv_news_content)
        val mDelete = helper.getView<AvatarView>(R.id.view_auth_header)
        val mLine = helper.getView<TextView>(R.id.tv_comment)
        val mCommentInfo = helper.getView<TextView>(R.id.tv_comment_content)
        val mImgPlay = helper.getView<ImageView>(R.id.iv_play_icon)
        val mImg = helper.getView<ImageView>(R.id.iv_tupian)
        val mRlPhoto = helper.getView<RelativeLayout>(R.id.rl_photo)

        val mContent = helper.getView<TextView>(R.id.tv_content_comment)

        // Unlike the inquiry binder, this one writes the views directly and always shows
        // msg_content in tv_reply.
        mUserName.text = item.action_nick_name
        mReply.text = CommentDialogs.brToNewline(item.msg_content)
        mTime.text = TimeUtils.formatTimestamp(item.msg_timestamp)
        mNewsInfo.text = item.news_title


        mDelete.setHeaderPic(item.action_head_img)
        //用户是否认证
        mDelete.setHeaderAhthPic(item.is_certification)
        mDelete.setAuthSmallSize()
        helper.addOnClickListener(R.id.view_auth_header)

        // The quoted review text and its divider line are shown or hidden together.
        if (!TextUtils.isEmpty(item.review_content)) {
            mLine.visibility = View.VISIBLE
            mCommentInfo.visibility = View.VISIBLE
            mCommentInfo.text = CommentDialogs.brToNewline(item.review_content)
        } else {
            mLine.visibility = View.GONE
            mCommentInfo.visibility = View.GONE
        }
        // 动态评论文章或其他
        if (!TextUtils.isEmpty(item.reply_content)) {
            // reply_content goes to a separate text view from review_content, so a row may show
            // both texts.
            mContent.visibility = View.VISIBLE
            helper.setText(R.id.tv_content_comment, CommentDialogs.brToNewline(item.reply_content))
        } else {
            mContent.visibility = View.GONE
        }

        // Uses the same thumbnail choice as the inquiry binder. An empty path hides both the frame
        // and the image.
        val path = if (item.is_dynamic == 1) {
            item.object_thumbs
        } else {
            item.thumb
        }
        if (TextUtils.isEmpty(path)) {
            mRlPhoto.visibility = View.GONE
            mImg.visibility = View.GONE
        } else {
            mRlPhoto.visibility = View.VISIBLE
            mImg.visibility = View.VISIBLE
            ImageLoadUtils.loadWithDefault(helper.itemView.context, path, mImg)
        }

        // Here the play icon depends only on news_type 8, checked apart from whether a thumbnail
        // is shown.
        if (item.news_type == 8) {
            mImgPlay.visibility = View.VISIBLE
        } else {
            mImgPlay.visibility = View.GONE
        }
    }

    /** 喜欢布局 **/
    private fun convertLikeMessage(helper: BaseViewHolder, item: Message) {
        val mUserName = helper.getView<TextView>(R.id.tv_userName)
        val mReply = helper.getView<TextView>(R.id.tv_reply)
        val mTime = helper.getView<TextView>(R.id.tv_time)
        val mNewsInfo = helper.getView<TextView>(R.id.tv_news_content)
        val mDelete = helper.getView<AvatarView>(R.id.view_auth_header)
        val mLine = helper.getView<TextView>(R.id.tv_comment)
        val mCommentInfo = helper.getView<TextView>(R.id.tv_comment_content)
        val mImgPlay = helper.getView<ImageView>(R.id.iv_play_icon)
        val mImg = helper.getView<ImageView>(R.id.iv_tupian)
        val mRlPhoto = helper.getView<RelativeLayout>(R.id.rl_photo)

        val llMultiLike = helper.getView<LinearLayout>(R.id.ll_multi_like)
        val mLike = helper.getView<ImageView>(R.id.tv_like)
        val mExpand = helper.getView<TextView>(R.id.tv_reply_multi)

        mUserName.text = item.action_nick_name
        mReply.text = CommentDialogs.brToNewline(item.msg_content)
        mTime.text = TimeUtils.formatTimestamp(item.msg_timestamp)
        mNewsInfo.text = item.news_title

        mDelete.setHeaderPic(item.action_head_img)
        //用户是否认证
        mDelete.setHeaderAhthPic(item.is_certification)
        mDelete.setAuthSmallSize()
        helper.addOnClickListener(R.id.view_auth_header)

        // review_content takes precedence. reply_content fills the same view only when there is no
        // review, so a like row shows at most one quoted text.
        if (!TextUtils.isEmpty(item.review_content)) {
            mLine.visibility = View.VISIBLE
            mCommentInfo.visibility = View.VISIBLE
            mCommentInfo.text = CommentDialogs.brToNewline(item.review_content)
        } else if (!TextUtils.isEmpty(item.reply_content)) {
            // 动态评论文章或其他
            mLine.visibility = View.VISIBLE
            mCommentInfo.visibility = View.VISIBLE
            mCommentInfo.text = CommentDialogs.brToNewline(item.reply_content)
        } else {
            mLine.visibility = View.GONE
            mCommentInfo.visibility = View.GONE
        }

        val path = if (item.is_dynamic == 1) {
            item.object_thumbs
        } else {
            item.thumb
        }
        if (TextUtils.isEmpty(path)) {
            mRlPhoto.visibility = View.GONE
            mImg.visibility = View.GONE
        } else {
            mRlPhoto.visibility = View.VISIBLE
            mImg.visibility = View.VISIBLE
            ImageLoadUtils.loadWithDefault(helper.itemView.context, path, mImg)
        }

        // Follows the same news_type 8 rule as the comment binder.
        if (item.news_type == 8) {
            mImgPlay.visibility = View.VISIBLE
        } else {
            mImgPlay.visibility = View.GONE
        }

        // Copies the member list and drops its last entry; the rest fill the horizontal row.
        // Example: 4 members give 3 avatars. With one member the copy is empty, so the single-like
        // layout shows. An empty list is left as it is.
        val likeMember = item.userMessageMemberDtoList?.toMutableList()
        likeMember?.let { if (it.isNotEmpty()) it.remove(it.last()) }

        // A null list, an empty list, or a one-member list all show the single-like layout with
        // the reply text and like icon.
        if (likeMember == null || likeMember.isEmpty()) {
            mReply.visibility = View.VISIBLE
            mLike.visibility = View.VISIBLE
            llMultiLike.visibility = View.GONE
        } else {
            //显示Exapand形式
            llMultiLike.visibility = View.VISIBLE

            // Builds a fresh horizontal avatar adapter on each bind and forwards this adapter's
            // child-click listener. Taps on avatars in the row then reach the same handler as the
            // main avatar.
            val adapter = LikeUsersAdapter(null)
            adapter.setNewData(likeMember)
            adapter.setOnItemChildClickListener(onItemChildClickListener)
            val mRecyclerView = helper.getView<RecyclerView>(R.id.rv_like_users)
            mRecyclerView.layoutManager = LinearLayoutManager(mRecyclerView.context, RecyclerView.HORIZONTAL, false)
            mRecyclerView.adapter = adapter

            // The count uses the full list, not the trimmed copy. Example: 4 members show 3
            // avatars, and the text is "4" plus x_poeple plus msg_content.
            val size = item.userMessageMemberDtoList.size
            val text = size.toString() + mContext.getString(R.string.x_poeple)
            mExpand.text = text + CommentDialogs.brToNewline(item.msg_content)
            mReply.visibility = View.GONE
            mLike.visibility = View.GONE
        }
    }

    /**
     * Item-type ids matched against the items' types. TYPE_NEWS_INQUIRY_MSG holds the same number,
     * 10, that the inquiry binder tests in msg_type.
     */
    companion object {
        private const val TYPE_HEADER = 1
        private const val TYPE_COMMENT = 2
        private const val TYPE_LIKE = 3
        private const val TYPE_NEWS_INQUIRY_MSG = 10 //资讯消息（咨询回复）
    }
}

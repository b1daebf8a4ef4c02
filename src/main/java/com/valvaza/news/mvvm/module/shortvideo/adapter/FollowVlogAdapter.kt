/*
 * Binds each row of the followed-vlog list. The init block swaps in the item_follow_vlog layout.
 * convert skips null items and hands the rest to bindVideoContent, which fills in the avatar,
 * duration, play count, title, topics, like state, comment count, cover, delete button and review
 * badge. onBindViewHolder handles payload refreshes by rebinding only the like view and the
 * comment count. Positions are turned into data indexes by subtracting headerLayoutCount. Praise,
 * comment, share and delete taps are passed on as child clicks, and taps on the title and comment
 * views are forwarded to the whole row.
 */
package com.valvaza.news.mvvm.module.shortvideo.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.news.mctchannel.bean.ChannelListBean
import com.valvaza.news.mctmine.activity.UserDynamicActivity2
import com.valvaza.news.mctmine.widget.AuthHeaderView
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.ImageLoadUtils
import com.valvaza.news.mctutils.TimeUtils
import com.valvaza.news.mctutils.UserSession
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.common.data.model.Topic
import com.valvaza.news.mvvm.common.widget.AvatarView
import com.valvaza.news.mvvm.common.widget.TopicTextView
import com.valvaza.news.mvvm.module.hottopics.TopicDetailListActivity
import com.valvaza.news.mvvm.module.hottopics.widget.LikeView
import com.valvaza.news.video.util.CountFormatter
import com.valvaza.newslite.R

/**
 * @description 我的关注Vlog列表adapter
 */
class FollowVlogAdapter(videoList: List<ShortVideo>, val isDeletable: Boolean = true) : ShortVideoListAdapter(videoList, isDeletable) {

    /**
     * Replaces the layout resource set by the superclass, so every holder this adapter creates
     * inflates item_follow_vlog.
     */
    init {
        mLayoutResId = R.layout.item_follow_vlog
    }

    /**
     * 绑定视频内容
     */
    private fun bindVideoContent(helper: BaseViewHolder, shortVideo: ShortVideo) {
        val civHead: AuthHeaderView = helper.getView<AvatarView>(R.id.civPortrait)
        civHead.setHeaderPic(shortVideo.headImgUrl, R.drawable.icon_head)
        civHead.setAuthSmallSize()
        civHead.setHeaderAhthPic(shortVideo.isCertification)
        // The duration is multiplied by 1000 before formatting, so a value of 95 is passed as
        // 95000.
        helper.setText(R.id.tvDuration, TimeUtils.formatDuration(shortVideo.duration * 1000L))
        helper.setVisible(R.id.tvDuration, true)
        helper.setText(R.id.tv_play_count, CountFormatter.format(shortVideo.playCount, 0))
        // The raw count is stored as the view's tag next to the formatted text, so the unformatted
        // number stays readable from the view.
        helper.getView<TextView>(R.id.tv_play_count).tag = shortVideo.playCount
        helper.setVisible(R.id.tv_play_count, true)
        helper.setText(R.id.tvNickName, shortVideo.author)
        helper.setText(R.id.tvTime, TimeUtils.formatReleaseTime(shortVideo.releaseTime))

        val topicTitle = helper.getView<TopicTextView>(R.id.ttvContent) //话题标题
        val title = shortVideo.title

        // Both a null title and an empty title hide the view. Each branch sets the visibility
        // explicitly so a recycled row never keeps the previous item's state.
        if (title != null && title.isNotEmpty()) {
            topicTitle.visibility = View.VISIBLE
            topicTitle.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee))
            topicTitle.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee))
            // Empty lists are passed, so no topic or mention spans come from the data for the
            // title text.
            topicTitle.setText(shortVideo.title, ArrayList(), ArrayList())
            topicTitle.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    // The id is narrowed from Long to Int before launching.
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(mTopic: Topic) {
                    TopicDetailListActivity.start(mContext, mTopic.id, "#" + mTopic.title + "#")
                }
            })
            // A tap on the title outside any span is forwarded to the row, so the row's own click
            // handling still runs.
            topicTitle.setOnClickListener(View.OnClickListener {
                helper.itemView.performClick()
            })
        } else {
            topicTitle.visibility = View.GONE
        }

        val ttvTopics = helper.getView<TopicTextView>(R.id.ttvTopics)
        /*  话题名称 */
        val topicList = shortVideo.topicList
        if (topicList == null || topicList.isEmpty()) {
            ttvTopics.visibility = View.GONE
        } else {
            ttvTopics.visibility = View.VISIBLE
            ttvTopics.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvTopics.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee))
            // The same topic list provides both the joined display string and the clickable topic
            // spans.
            ttvTopics.setText(shortVideo.getTopicListStr(shortVideo.topicList), shortVideo.topicList, ArrayList())
            ttvTopics.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(mTopic: Topic) {
                    TopicDetailListActivity.start(mContext, mTopic.id, "#" + mTopic.title + "#")
                }
            })
        }

        /*  点赞 */
        val lvPraise = helper.getView<LikeView>(R.id.lvPraise)
        // Liking is enabled only when the review status is neither failed nor still being checked.
        lvPraise.setExamine(shortVideo.isApprove != ChannelListBean.CHECK_FAIL && shortVideo.isApprove != ChannelListBean.CHECKING)
        lvPraise.setAccountProhibited(UserSession.isLegacyLoginEnabled())
        // Converts the adapter position to a data index. For example, position 3 with one header
        // gives index 2.
        lvPraise.setPosition(helper.getAdapterPosition() - headerLayoutCount)
        lvPraise.setPraiseState(shortVideo.isPraise, shortVideo.praiseCount)

        val tvCommentCount = helper.getView<TextView>(R.id.tvCommentCount)
        // A positive count shows the formatted number. Zero or a negative count shows the plain
        // "comment" label instead.
        tvCommentCount.text = if (shortVideo.reviewCount > 0) CountFormatter.format(shortVideo.reviewCount, null) else AppUtils.getString2(R.string.comment)


        val rlCover = helper.getView<RelativeLayout>(R.id.rlCover)
        val ivCover = helper.getView<ImageView>(R.id.ivCover)
        ivCover.scaleType = ImageView.ScaleType.CENTER_CROP
        // A null or empty thumbnail list hides the cover block. Otherwise only the first thumbnail
        // is loaded.
        if ((shortVideo.thumbs?.size ?: 0) > 0) {
            rlCover.visibility = View.VISIBLE
            shortVideo.thumbs?.let {
                ImageLoadUtils.loadScaleFitCenter(mContext, it[0], ivCover, R.mipmap.ic_default_photo_vlog)
            }
        } else {
            rlCover.visibility = View.GONE
        }

        helper.setVisible(R.id.ibtn_delete, isDeletable)

        // 审核状态
        val tvApproveStatus = helper.getView<TextView>(R.id.tv_approve_status)
        // The badge is reset to GONE first, so a recycled row never shows a stale status. It
        // appears only when isDeletable is true, and isSelected is false for checking and true for
        // failure.
        tvApproveStatus.visibility = View.GONE
        if (isDeletable) {
            if (shortVideo.isApprove == ChannelListBean.CHECKING) {
                tvApproveStatus.visibility = View.VISIBLE
                tvApproveStatus.setText(R.string.news_checking)
                tvApproveStatus.isSelected = false
            }
            if (shortVideo.isApprove == ChannelListBean.CHECK_FAIL) {
                tvApproveStatus.visibility = View.VISIBLE
                tvApproveStatus.setText(R.string.news_checking_fail)
                tvApproveStatus.isSelected = true
            }
        }


        helper.getView<View>(R.id.ivComment).setOnClickListener(View.OnClickListener {
            helper.itemView.performClick()
        })

        helper.getView<View>(R.id.tvCommentCount).setOnClickListener(View.OnClickListener {
            helper.itemView.performClick()
        })

        // addOnClickListener reports taps on these views to the adapter's item-child click
        // listener, identified by view id.
        helper.addOnClickListener(R.id.rlPraise) //视频点赞
        helper.addOnClickListener(R.id.rlComment) //评论
        helper.addOnClickListener(R.id.rlShare) //分享
        helper.addOnClickListener(R.id.ivShare) //分享
        helper.addOnClickListener(R.id.ibtn_delete) //删除
    }

    /**
     * Null items return early and leave the row exactly as it was last bound.
     */
    override fun convert(helper: BaseViewHolder, dataBean: ShortVideo?) {
        if (dataBean == null) {
            return
        }
        bindVideoContent(helper, dataBean)
    }

    /**
     * Empty payloads trigger a full bind through super, which calls convert. Any payload triggers
     * a light refresh of only the like view and the comment count, so the cover, text and
     * listeners are not rebound.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Subtracts the header count because getItem takes a data index. An out-of-range index
            // returns null, and the row is left untouched.
            val item = getItem(position - headerLayoutCount) as ShortVideo?
            if (item != null) {
                val lvPraise = holder.getView<LikeView>(R.id.lvPraise)
                lvPraise.setExamine(item.isApprove != ChannelListBean.CHECK_FAIL && item.isApprove != ChannelListBean.CHECKING)
                lvPraise.setAccountProhibited(UserSession.isLegacyLoginEnabled())
                lvPraise.setPosition(holder.getAdapterPosition() - headerLayoutCount)
                lvPraise.setPraiseState(item.isPraise, item.praiseCount)
                holder.setText(R.id.tvCommentCount, if (item.reviewCount > 0) CountFormatter.format(item.reviewCount, null) else AppUtils.getString2(R.string.comment))
            }
        }


    }

}

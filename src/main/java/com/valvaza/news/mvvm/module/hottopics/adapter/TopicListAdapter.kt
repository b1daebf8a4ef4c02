/*
 * Binds a multi-type RecyclerView feed of posts, news, videos, vlogs and galleries, each also in a
 * reply form that embeds the original item. convert picks a bind method by view type. Each bind
 * method fills one row from a TopicListEntity, routes text, image and player taps to screens and
 * behaviour logging, and registers child click ids. Video rows hide their overlays through
 * hidePlayViews, which keeps one playingPosition and restores the previous row. Update, mark and
 * remove methods edit rows in place, then touch the visible views or notify. Adapter positions
 * include header rows; data indexes subtract headerLayoutCount.
 */
package com.valvaza.news.mvvm.module.hottopics.adapter

import android.app.Activity
import android.graphics.Typeface
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.news.ValvazaApplication
import com.valvaza.news.video.util.CountFormatter
import com.valvaza.news.mctbase.behaviour.BehaviourManager
import com.valvaza.news.mctchannel.bean.ChannelListBean
import com.valvaza.news.mctforward.activity.ForwardActivity
import com.valvaza.news.mctmine.activity.UserDynamicActivity2
import com.valvaza.news.mctnews.detail.activity.NewsDetailGalleryActivity
import com.valvaza.news.mctnews.detail.model.ActionValueEntity
import com.valvaza.news.mctnews.gallery.activity.NewsGalleryActivity
import com.valvaza.news.mctshare.bean.MoreDialogBean
import com.valvaza.news.mctshare.widget.ShareDialog
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.ImageLoadUtils
import com.valvaza.news.mctutils.TimeUtils
import com.valvaza.news.mctutils.UserSession
import com.valvaza.news.mctvideo.widget.AutoPlayNewsVideoJZVideoPlayer
import com.valvaza.news.mctvideo.widget.NewsVideoJZVideoPlayer
import com.valvaza.news.mvvm.common.behaviour.DynamicReadBehaviour
import com.valvaza.news.mvvm.common.behaviour.PlayActionValue
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.common.data.model.Topic
import com.valvaza.news.mvvm.common.manager.FollowStateManager
import com.valvaza.news.mvvm.common.widget.AvatarView
import com.valvaza.news.mvvm.common.widget.FollowStateButton
import com.valvaza.news.mvvm.common.widget.MultiTextView
import com.valvaza.news.mvvm.common.widget.TopicTextView
import com.valvaza.news.mvvm.module.hottopics.TopicDetailListActivity
import com.valvaza.news.mvvm.module.hottopics.entity.AtUserModel
import com.valvaza.news.mvvm.module.hottopics.entity.TopicListEntity
import com.valvaza.news.mvvm.module.hottopics.widget.LikeView
import com.valvaza.news.mvvm.module.news.dynamic.NewsImageAdapter
import com.valvaza.newslite.R

/**
 * 动态列表页列表 adapter
 */
class TopicListAdapter(val activity: Activity?, list: List<TopicListEntity>) : BaseMultiItemQuickAdapter<TopicListEntity, BaseViewHolder>(list), FollowStateManager.ListStateObserver {
    /**
     * Channel type, written only by setChannelType. Together with pageType it picks the ranking
     * badges in setRankingIcon. DynamicReadBehaviour.getChannelFromTopicType also turns it into
     * the behaviour channel for every logged click and play.
     */
    var topicType = 0
        private set
    /**
     * Usable row width in pixels, computed once in init as screen width minus 28dp. bindDynamic
     * hands it to NewsImageAdapter, and itemHeight is derived from it.
     */
    private val itemWidth: Int
    /**
     * Video player height, kept at 9/16 of itemWidth. Example: a 1080px screen at density 3 gives
     * 1080 - 84 = 996px width and 996 * 9 / 16 = 560px height, because integer division drops the
     * .25.
     */
    private val itemHeight: Int
    /**
     * Stored flag exposed through isAutoPlay and setAutoPlay; none of the bind methods in this
     * class read it.
     */
    private var autoPlay = false//是否自动播放

    fun isAutoPlay(): Boolean = autoPlay

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }
    /**
     * Adapter position (header rows included) of the row whose play overlays are hidden, or -1 for
     * none. hidePlayViews sets it after restoring the row it held before; resetPlayer clears it.
     */
    var playingPosition = -1//播放中的视频的位置
        private set
    /**
     * Last dialog built by shareItem. Every share call replaces it with a new instance, so it
     * refers only to the most recent share.
     */
    var shareDialog: ShareDialog? = null
        private set
    /**
     * Receives every player state change from the video, vlog and their reply rows. It is set
     * through setOnVideoPlayStateListener and checked for null before each call.
     */
    var videoPlayStateListener: OnVideoPlayStateListener? = null
        private set
    /**
     * Page kind set from outside. A value of 4 enables ranking badges. The value is also placed in
     * click behaviour entities and passed to DynamicReadBehaviour.getSourceFromTopicPage.
     */
    var pageType = 0
    /**
     * 设置渠道 id
     *
     * @param channelType
     */
    fun setChannelType(channelType: Int) {
        // Only writer of topicType. Rows already bound keep their badges and logging channel until
        // they are bound again.
        topicType = channelType
    }

    /**
     * Chooses the rank badge from pos, an adapter position that counts header rows, so with one
     * header position 1 is the first data row. Badges are handled only when pageType is 4:
     * topicType 1 gives medals, topicType 2 only the top icon. For any other combination the view
     * is not touched and keeps what the layout or an earlier bind left.
     */
    private fun setRankingIcon(ivRanking: ImageView, pos: Int) {
        if (topicType == 1 && pageType == 4) {
            // Hides the badge when the list is empty or pos is at or beyond data.size. Example:
            // with 2 rows, pos 2 is hidden.
            if (data.isNullOrEmpty() || data.size <= pos ) {
                ivRanking.visibility = View.GONE
            } else if (data[0].is_top == 1) {
                when (pos) {
                    1 -> {
                        ivRanking.visibility = View.VISIBLE
                        ivRanking.setImageResource(R.drawable.ic_top)
                    }
                    2 -> {
                        ivRanking.visibility = View.VISIBLE
                        ivRanking.setImageResource(R.drawable.ic_rank_01)
                    }
                    3 -> {
                        ivRanking.visibility = View.VISIBLE
                        ivRanking.setImageResource(R.drawable.ic_rank_02)
                    }
                    4 -> {
                        ivRanking.visibility = View.VISIBLE
                        ivRanking.setImageResource(R.drawable.ic_rank_03)
                    }
                    else -> ivRanking.visibility = View.GONE
                }
            } else { //没有置顶
                // Without an is_top first row the medals sit on slots 1 to 3. Example: pos 3 shows
                // ic_rank_03, while pos 4 hides the badge.
                when (pos) {
                    1 -> {
                        ivRanking.visibility = View.VISIBLE
                        ivRanking.setImageResource(R.drawable.ic_rank_01)
                    }
                    2 -> {
                        ivRanking.visibility = View.VISIBLE
                        ivRanking.setImageResource(R.drawable.ic_rank_02)
                    }
                    3 -> {
                        ivRanking.visibility = View.VISIBLE
                        ivRanking.setImageResource(R.drawable.ic_rank_03)
                    }
                    else -> ivRanking.visibility = View.GONE
                }
            }
        } else if (topicType == 2 && pageType == 4) {
            // Only slot 1 can show the top icon here, and only when the first data row has is_top
            // 1; every other position is hidden.
            if (data.isNullOrEmpty() || data.size <= pos || data[0].is_top != 1 || pos != 1) {
                ivRanking.visibility = View.GONE
            } else {
                ivRanking.visibility = View.VISIBLE
                ivRanking.setImageResource(R.drawable.ic_top)
            }
        }
    }

    /**
     * 动态
     */
    private fun bindDynamic(holder: BaseViewHolder, item: TopicListEntity) {
        // Plain post row: header, collapsible body text, praise and comment counts, and an image
        // grid of at most three cells. The ranking badge is computed from holder.adapterPosition,
        // not from the data index.
        val ivRanking = holder.getView<ImageView>(R.id.ivRanking)
        setRankingIcon(ivRanking, holder.adapterPosition)
        //头像
        val avatarView = holder.getView<AvatarView>(R.id.civPortrait)
        avatarView.setHeaderPic(item.authorHeadImgStr, R.drawable.ic_default_user_head)
        //认证
        avatarView.setHeaderAhthPic(item.is_certification)
        //设置认证图标大小
        avatarView.setAuthSmallSize()
        holder.setText(R.id.tvNickName, item.authorName)
        // Bold is applied on every bind, so a recycled holder does not keep a style from another
        // layout state.
        holder.setTypeface(R.id.tvNickName, Typeface.defaultFromStyle(Typeface.BOLD))
        holder.setText(R.id.tvTime, item.timeStr)
        // MultiTextView holds the collapsible body, and tvAllText is the expand/collapse toggle
        // that its draw callback shows or hides.
        val contentTv = holder.getView<MultiTextView>(R.id.mtvContent)
        val tvAllText = holder.getView<TextView>(R.id.tvAllText)
        // A null or empty title hides both the body and the toggle, and none of their listeners
        // are set in this bind.
        if (item.title.isNullOrEmpty()) {
            contentTv.visibility = View.GONE
            tvAllText.visibility = View.GONE
        } else {
            contentTv.visibility = View.VISIBLE
            // Builds the @-mention models from the forward member id and nickname lists so
            // MultiTextView can make them tappable; onAtClick later receives each name with its
            // id.
            val atNames: List<AtUserModel> = item.getAtNameList(item.forwardMemberList, item.forwardMemberNickNameList)
            // A null topic list becomes an empty one, and item.isShowAll is passed as the starting
            // expanded state.
            contentTv.setText(item.title, item.topicList ?: ArrayList(), atNames, item.isShowAll, object : MultiTextView.TopicExpandCallback {
                // Runs after the body is drawn, so lineCount is the real line count. Unless
                // isShowAll is set, the toggle appears only above four lines. Example: 6 lines
                // gives a visible toggle labelled expand, 3 lines hides it, and isShowAll shows it
                // labelled collapse whatever the count.
                override fun onDrawTopicText(content: TextView) {
                    if (item.isShowAll) {
                        tvAllText.visibility = View.VISIBLE
                    } else {
                        tvAllText.visibility = if (content.lineCount > 4) View.VISIBLE else View.GONE
                    }
                    // The label follows the visibility rule: it reads collapse whenever the text
                    // fits in four lines or is shown in full, and expand otherwise.
                    tvAllText.setText(if (content.lineCount <= 4 || item.isShowAll) R.string.collapse else R.string.expand)
                }
            })
            contentTv.setOnTextClickListener(object: MultiTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    // Opens the mentioned user's page; the Long id is narrowed with toInt for the
                    // launch call.
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    // The topic title is wrapped as #title# for the detail screen. The click is
                    // then logged with this pageType and the row's idValue, with the topic id as
                    // extra data.
                    TopicDetailListActivity.start(mContext, topic.id, "#" + topic.title + "#")
                    BehaviourManager.getInstance().clickActionBehaviour
                            .initData("clickIntoTopicDetail", ActionValueEntity(pageType, "", item.idValue.toString()), topic.id.toString())
                            .postBehaviour(mContext)
                }

            })
            // Taps on plain body text are forwarded to the row itself, so the adapter's item click
            // handles them; mention and topic spans use the listener above.
            contentTv.setOnClickListener { holder.itemView.performClick() }
            tvAllText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Flips the expanded state. The full-text behaviour is posted only when the
                    // flip expands the text, never on collapse.
                    contentTv.setChanged(!contentTv.mExpanded)
                    if (contentTv.mExpanded) {
                        DynamicReadBehaviour.postDynamicReadBehaviour(mContext, item.news_id, "",
                                DynamicReadBehaviour.getChannelFromTopicType(topicType), DynamicReadBehaviour.ACTION_CLICKFULLTEXT,
                                DynamicReadBehaviour.getSourceFromTopicPage(pageType, item.is_top))
                    }
                }
            })
        }

        //已读
        if (ValvazaApplication.getInstance().readIds.contains(item.idValue)) {
            // Rows whose idValue is in the application's readIds set, which markRead fills, get
            // the read colour. The else branch restores the normal colour, which a recycled holder
            // needs.
            contentTv.setTextColor(AppUtils.getColor(R.color.news_item_title_read))
        } else {
            contentTv.setTextColor(AppUtils.getColor(R.color.cFF2a3c58))
        }

        //评论数
        holder.setText(R.id.tvCommentCount, if (item.review_count > 0) item.review_count.toString() else AppUtils.getString(R.string.comment))
        //点赞
        val lvPraise = holder.getView<LikeView>(R.id.lvPraise)
        // Praise is enabled only when isApprove is neither CHECK_FAIL nor CHECKING.
        lvPraise.setExamine(item.isApprove != ChannelListBean.CHECK_FAIL && item.isApprove != ChannelListBean.CHECKING)
        // Passes the session's legacy-login flag as the prohibited state for praise.
        lvPraise.setAccountProhibited(UserSession.isLegacyLoginEnabled())
        // LikeView gets a data index. Example: with one header row, adapter position 3 becomes
        // index 2.
        lvPraise.setPosition(holder.adapterPosition - headerLayoutCount)
        // An is_praise of 1 shows the row as praised; any other value shows it unpraised.
        lvPraise.setPraise(item.is_praise == 1, item.praise_count)

        //图片布局
        val photosRv = holder.getView<RecyclerView>(R.id.rcvPhotos)
        // A null thumbs list counts as zero and hides the grid.
        val thumbsCount = item.thumbs?.size ?: 0
        if (thumbsCount > 0) {
            photosRv.visibility = View.VISIBLE
            var width = 0
            var height = 0

            // The column count is the thumb count capped at three: 1 thumb gives 1 column, 2 give
            // 2, and 5 give 3.
            val spaceCounts = if (thumbsCount < 3) thumbsCount else 3
            //单图计算正确宽高
            if (thumbsCount == 1 && item.thumbs != null && item.thumbs!!.size == 1 && !item.imageList.isNullOrEmpty()) {
                width = item.imageList!![0].width
                height = item.imageList!![0].height
            }

            // A new GridLayoutManager is built on every bind, because the span count depends on
            // this item's thumb count.
            if (photosRv.layoutManager != null) {
                photosRv.layoutManager = null
            }
            photosRv.layoutManager = GridLayoutManager(mContext, spaceCounts)

            val padding = 28
            // Sized from itemWidth with a padding value of 28. The cell count passed is the full
            // thumb count, not the capped column count.
            val adapter = NewsImageAdapter(itemWidth, padding, thumbsCount, height, width)
            photosRv.adapter = adapter
            // Keeps the inner grid out of nested scrolling with the outer list.
            photosRv.isNestedScrollingEnabled = false
            if (item.thumbs != null) {
                // With more than three thumbs, only the first three are shown, together with the
                // show-more flag and the full total. Example: 7 thumbs give 3 cells and a total of
                // 7.
                if (item.thumbs!!.size > 3) {
                    adapter.setShowMore(true)
                    adapter.setTotalCount(item.thumbs!!.size)
                    adapter.setNewData(item.thumbs!!.subList(0, 3))
                } else {
                    adapter.setNewData(item.thumbs)
                }
            }

            // A tapped cell opens the gallery at that image with all thumbs, including those past
            // the first three, then logs an image click under news_id.
            adapter.setOnItemClickListener { _, _, position ->
                if (adapter.getItem(position) != null && item.thumbs != null) {
                    val thumbs = item.thumbs
                    NewsDetailGalleryActivity.launchAtImage(mContext, adapter.getItem(position), thumbs!!.toTypedArray())
                    DynamicReadBehaviour.postDynamicReadBehaviour(mContext, item.news_id, "",
                            DynamicReadBehaviour.getChannelFromTopicType(topicType),
                            DynamicReadBehaviour.ACTION_CLICKIMAGE,
                            DynamicReadBehaviour.getSourceFromTopicPage(pageType, item.is_top))
                }
            }
        } else {
            photosRv.visibility = View.GONE
        }

        // Registering these ids lets BaseQuickAdapter's item-child-click listener receive taps on
        // them; this class does not handle those taps itself.
        holder.addOnClickListener(R.id.civPortrait)
        holder.addOnClickListener(R.id.ivComment)
        holder.addOnClickListener(R.id.tvCommentCount)
        holder.addOnClickListener(R.id.rlShare)
        holder.addOnClickListener(R.id.iBtnMore)
        holder.addOnClickListener(R.id.tvNickName)
        holder.addOnClickListener(R.id.lvPraise)
    }

    /**
     * 带回复的动态
     */
    private fun bindDynamicReply(holder: BaseViewHolder, item: TopicListEntity) {
        // Reply to a post: the author's own collapsible text as in bindDynamic, plus an rlReply
        // box showing the original post's title, topics and image grid. Taps inside the box are
        // routed to rlReply, which is registered as a child click id.
        val ivRanking = holder.getView<ImageView>(R.id.ivRanking)
        setRankingIcon(ivRanking, holder.adapterPosition)
        //头像
        val avatarView = holder.getView< AvatarView>(R.id.civPortrait)
        avatarView.setHeaderPic(item.authorHeadImgStr, R.drawable.ic_default_user_head)
        //认证
        avatarView.setHeaderAhthPic(item.is_certification)
        //设置认证图标大小
        avatarView.setAuthSmallSize()
        holder.setText(R.id.tvNickName, item.authorName)
        holder.setTypeface(R.id.tvNickName, Typeface.defaultFromStyle(Typeface.BOLD))
        holder.setText(R.id.tvTime, item.timeStr)
        val contentTv = holder.getView<MultiTextView>(R.id.mtvContent)
        val tvAllText = holder.getView<TextView>(R.id.tvAllText)
        if (item.title.isNullOrEmpty()) {
            contentTv.visibility = View.GONE
            tvAllText.visibility = View.GONE
        } else {
            contentTv.visibility = View.VISIBLE
            val atNames: List<AtUserModel> = item.getAtNameList(item.forwardMemberList, item.forwardMemberNickNameList)
            contentTv.setText(item.title, item.topicList ?: ArrayList(), atNames, item.isShowAll, object : MultiTextView.TopicExpandCallback {
                override fun onDrawTopicText(content: TextView) {
                    if (item.isShowAll) {
                        tvAllText.visibility = View.VISIBLE
                    } else {
                        tvAllText.visibility = if (content.lineCount > 4) View.VISIBLE else View.GONE
                    }
                    tvAllText.setText(if (content.lineCount <= 4 || item.isShowAll) R.string.collapse else R.string.expand)
                }
            })
            contentTv.setOnTextClickListener(object : MultiTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#" + topic.title + "#")
                    BehaviourManager.getInstance().clickActionBehaviour
                            .initData("clickIntoTopicDetail", ActionValueEntity(pageType, "", item.idValue.toString()), topic.id.toString())
                            .postBehaviour(mContext)
                }

            })
            contentTv.setOnClickListener { holder.itemView.performClick() }
            tvAllText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    contentTv.setChanged(!contentTv.mExpanded)
                    if (contentTv.mExpanded) {
                        DynamicReadBehaviour.postDynamicReadBehaviour(mContext, item.news_id, "",
                                DynamicReadBehaviour.getChannelFromTopicType(topicType), DynamicReadBehaviour.ACTION_CLICKFULLTEXT,
                                DynamicReadBehaviour.getSourceFromTopicPage(pageType, item.is_top))
                    }
                }
            })
        }

        //已读
        if (ValvazaApplication.getInstance().readIds.contains(item.news_id)) {
            // This layout checks news_id against readIds, while bindDynamic checks idValue.
            contentTv.setTextColor(AppUtils.getColor(R.color.news_item_title_read))
        } else {
            contentTv.setTextColor(AppUtils.getColor(R.color.cFF2a3c58))
        }


        //评论数
        holder.setText(R.id.tvCommentCount, if (item.review_count > 0) item.review_count.toString() else AppUtils.getString(R.string.comment))
        //点赞
        val lvPraise = holder.getView<LikeView>(R.id.lvPraise)
        lvPraise.setExamine(item.isApprove != ChannelListBean.CHECK_FAIL && item.isApprove != ChannelListBean.CHECKING)
        lvPraise.setAccountProhibited(UserSession.isLegacyLoginEnabled())
        lvPraise.setPosition(holder.adapterPosition - headerLayoutCount)
        lvPraise.setPraise(item.is_praise == 1, item.praise_count)


        //内容
        val replyTv = holder.getView<TopicTextView>(R.id.ttvReplyContent)
        val ttvReplyTitle = item.originalNewsTitle
        // The original title view is hidden when originalNewsTitle is null or empty. Its colours,
        // text and listener are still set below either way.
        replyTv.visibility = if (ttvReplyTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        replyTv.setAtColor(AppUtils.getColor(R.color.cFF1a88ee))
        replyTv.setTopicColor(AppUtils.getColor(R.color.cFF1a88ee))
        // Original topics, or an empty list when null, become tappable; no mentions are passed for
        // the original text.
        replyTv.setText(item.originalNewsTitle, item.originalTopicList ?: ArrayList(), ArrayList<AtUserModel>())
        replyTv.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
            override fun onAtClick(name: String, id: Long) {
                UserDynamicActivity2.launch(mContext, id.toInt(), 0)
            }

            override fun onTopicClick(topic: Topic) {
                TopicDetailListActivity.start(mContext, topic.id, "#" + topic.title + "#")
                // Topic clicks inside the reply box are logged against originalNewsId, not the
                // row's own id.
                BehaviourManager.getInstance().clickActionBehaviour
                        .initData("clickIntoTopicDetail", ActionValueEntity(pageType, "", item.originalNewsId.toString()), topic.id.toString())
                        .postBehaviour(mContext)
            }

        })
        // Tapping the original text counts as a tap on rlReply, so the child click for the box
        // fires.
        replyTv.setOnClickListener { holder.getView<RelativeLayout>(R.id.rlReply).performClick() }
        // The original author is shown with an @ prefix.
        holder.setText(R.id.tvAuthor, "@" + item.originalNewsAuthor)

        //图片布局
        val photosRv = holder.getView<RecyclerView>(R.id.rcvReplyPhotos)
        val thumbsCount = item.originalNewsThumbs?.size ?: 0
        if (thumbsCount > 0) {
            photosRv.visibility = View.VISIBLE
            var width = 0
            var height = 0
            val lines = 3
            // Columns are capped at three: 2 thumbs give 2 columns, and 4 give 3.
            val spaceCounts = if (thumbsCount >= lines) lines else thumbsCount
            // A single original image keeps its real size from originalImageList; any other count
            // passes 0 by 0.
            if (thumbsCount < 3 && item.originalNewsThumbs?.size == 1 && !item.originalImageList.isNullOrEmpty()) {
                width = item.originalImageList!![0].width
                height = item.originalImageList!![0].height
            }

            if (photosRv.layoutManager != null) {
                photosRv.layoutManager = null
            }
            photosRv.layoutManager = GridLayoutManager(mContext, spaceCounts)

            // Grid width is the screen width minus 58dp. Example: 1080px at density 3 gives 1080 -
            // 174 = 906px. This adapter receives the capped column count, unlike bindDynamic.
            val recyclerWidth = AppUtils.getScreenWidthPx(mContext) - AppUtils.dpToPx(58)
            val adapter = NewsImageAdapter(recyclerWidth, 58, spaceCounts, height, width)
            photosRv.adapter = adapter
            photosRv.isNestedScrollingEnabled = false
            // 图片区域的按下和抬起交给回复区域处理
            photosRv.setOnTouchListener { _, event ->
                val relativeLayout = holder.getView<RelativeLayout>(R.id.rlReply)
                // Press and release on the image grid are re-dispatched to rlReply so the box
                // reacts as one area, and the listener returns rlReply's result. Other actions
                // return false and reach the grid normally.
                if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_UP) {
                    relativeLayout.dispatchTouchEvent(event)
                } else false
            }
            // Three or fewer thumbs are shown as they are; more shows the first three with the
            // show-more flag and the total.
            if (thumbsCount <= 3) {
                adapter.setNewData(item.originalNewsThumbs)
            } else {
                adapter.setShowMore(true)
                adapter.setTotalCount(thumbsCount)
                adapter.setNewData(item.originalNewsThumbs?.subList(0, 3))
            }

            adapter.setOnItemClickListener { _, _, position ->
                val item1 = adapter.getItem(position)
                if (item1 != null && item.originalNewsThumbs != null) {
                    val thumbs = item.originalNewsThumbs
                    // Opens the gallery at the tapped image with every original thumb, then logs
                    // an image click under the row's own news_id.
                    NewsDetailGalleryActivity.launchAtImage(mContext, item1, thumbs?.toTypedArray())
                    DynamicReadBehaviour.postDynamicReadBehaviour(mContext, item.news_id,
                            "", DynamicReadBehaviour.getChannelFromTopicType(topicType),
                            DynamicReadBehaviour.ACTION_CLICKIMAGE,
                            DynamicReadBehaviour.getSourceFromTopicPage(pageType, item.is_top))
                }
            }
        } else {
            photosRv.visibility = View.GONE
        }


        holder.addOnClickListener(R.id.civPortrait)
        holder.addOnClickListener(R.id.ivComment)
        holder.addOnClickListener(R.id.tvCommentCount)
        holder.addOnClickListener(R.id.rlShare)
        holder.addOnClickListener(R.id.iBtnMore)
        // rlReply and tvAuthor are extra child click ids that only the reply layouts register.
        holder.addOnClickListener(R.id.rlReply)
        holder.addOnClickListener(R.id.tvAuthor)
        holder.addOnClickListener(R.id.tvNickName)
        holder.addOnClickListener(R.id.lvPraise)
    }

    /**
     * 图集
     */
    private fun bindGallery(holder: BaseViewHolder, item: TopicListEntity) {
        // Gallery row: title and topics in separate TopicTextViews, and one rounded cover with a
        // photo count and bottom mask. Tapping the cover opens the gallery screen directly and
        // logs an entry click, instead of going through the row click.
        val ivRanking = holder.getView<ImageView>(R.id.ivRanking)
        setRankingIcon(ivRanking, holder.adapterPosition)
        //头像
        val avatarView = holder.getView<AvatarView>(R.id.civPortrait)
        avatarView.setHeaderPic(item.authorHeadImgStr, R.drawable.ic_default_user_head)
        //认证
        avatarView.setHeaderAhthPic(item.is_certification)
        //设置认证图标大小
        avatarView.setAuthSmallSize()
        holder.setText(R.id.tvNickName, item.authorName)
        holder.setTypeface(R.id.tvNickName, Typeface.defaultFromStyle(Typeface.BOLD))
        holder.setText(R.id.tvTime, item.timeStr)
        val contentTv = holder.getView<TopicTextView>(R.id.ttvContent)
        if (item.title.isNullOrEmpty()) {
            contentTv.visibility = View.GONE
        } else {
            contentTv.visibility = View.VISIBLE
            contentTv.setAtColor(AppUtils.getColor(R.color.cFF1a88ee))
            contentTv.setTopicColor(AppUtils.getColor(R.color.cFF1a88ee))
            // The title gets no inline topics or mentions; topics are drawn in ttvTopics below.
            contentTv.setText(item.title, ArrayList<Topic>(), ArrayList<AtUserModel>())
            contentTv.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#" + topic.title + "#")
                    BehaviourManager.getInstance().clickActionBehaviour
                            .initData("clickIntoTopicDetail", ActionValueEntity(pageType, "", item.idValue.toString()), topic.id.toString())
                            .postBehaviour(mContext)
                }

            })
            contentTv.setOnClickListener { holder.itemView.performClick() }
        }
        val topicsTv = holder.getView<TopicTextView>(R.id.ttvTopics)
        if (item.topicList.isNullOrEmpty()) {
            topicsTv.visibility = View.GONE
        } else {
            topicsTv.visibility = View.VISIBLE
            topicsTv.setAtColor(AppUtils.getColor(R.color.cFF1a88ee))
            topicsTv.setTopicColor(AppUtils.getColor(R.color.cFF1a88ee))
            // The topic text comes from getTopicListStr over the same list that is passed in to
            // make each topic tappable.
            topicsTv.setText(item.getTopicListStr(item.topicList), item.topicList, ArrayList<AtUserModel>())
            topicsTv.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#" + topic.title + "#")
                    BehaviourManager.getInstance().clickActionBehaviour
                            .initData("clickIntoTopicDetail", ActionValueEntity(pageType, "", item.idValue.toString()), topic.id.toString())
                            .postBehaviour(mContext)
                }

            })
        }
        //已读
        if (ValvazaApplication.getInstance().readIds.contains(item.news_id)) {
            // The read colour is applied to the title view even when that view is hidden.
            contentTv.setTextColor(AppUtils.getColor(R.color.news_item_title_read))
        } else {
            contentTv.setTextColor(AppUtils.getColor(R.color.cFF2a3c58))
        }
        //评论数
        holder.setText(R.id.tvCommentCount, if (item.review_count > 0) item.review_count.toString() else AppUtils.getString(R.string.comment))
        //点赞
        val lvPraise = holder.getView<LikeView>(R.id.lvPraise)
        lvPraise.setExamine(item.isApprove != ChannelListBean.CHECK_FAIL && item.isApprove != ChannelListBean.CHECKING)
        lvPraise.setAccountProhibited(UserSession.isLegacyLoginEnabled())
        lvPraise.setPosition(holder.adapterPosition - headerLayoutCount)
        lvPraise.setPraise(item.is_praise == 1, item.praise_count)
        //图片布局
        val ivCover = holder.getView<ImageView>(R.id.ivCover)
        val rlCover = holder.getView<RelativeLayout>(R.id.rlCover)
        val vBottomMask = holder.getView<View>(R.id.v_bottom_mask)
        val photoCountTv = holder.getView<TextView>(R.id.tvPhotoCount)
        // The count comes from gallery_image_count, not from the size of thumbs. Example: 12
        // prints 12 followed by the img_unit string.
        val photoCount = item.gallery_image_count
        if (photoCount > 0) {
            photoCountTv.visibility = View.VISIBLE
            vBottomMask.visibility = View.VISIBLE
            rlCover.visibility = View.VISIBLE
            val thumbs = item.thumbs
            // The cover uses the first thumb. When thumbs is null, this bind sets no image and no
            // click listener.
            if (thumbs != null) {
                ImageLoadUtils.loadRoundedWithPlaceholder(mContext, thumbs[0], ivCover , R.mipmap.ic_default_photo_news)
                ivCover.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Opens the gallery for news_id through the adapter's activity, passing
                        // the source derived from pageType and is_top, then logs an entry click.
                        NewsGalleryActivity.launchFromContext(activity, item.news_id, DynamicReadBehaviour.getSourceFromTopicPage(pageType, item.is_top))
                        DynamicReadBehaviour.postDynamicReadBehaviour(mContext, item.news_id, "",
                                DynamicReadBehaviour.getChannelFromTopicType(topicType), DynamicReadBehaviour.ACTION_CLICKINTO,
                                DynamicReadBehaviour.getSourceFromTopicPage(pageType, item.is_top))
                    }
                })
            }
            photoCountTv.text = photoCount.toString() + AppUtils.getString(R.string.img_unit)
        } else {
            rlCover.visibility = View.GONE
            photoCountTv.visibility = View.GONE
            vBottomMask.visibility = View.GONE
        }

        holder.addOnClickListener(R.id.civPortrait)
        holder.addOnClickListener(R.id.ivComment)
        holder.addOnClickListener(R.id.tvCommentCount)
        holder.addOnClickListener(R.id.rlShare)
        holder.addOnClickListener(R.id.iBtnMore)
        holder.addOnClickListener(R.id.tvNickName)
        holder.addOnClickListener(R.id.lvPraise)
    }

    /**
     * 带回复的图集
     */
    private fun bindGalleryReply(holder: BaseViewHolder, item: TopicListEntity) {
        // Reply to a gallery: the author's own text collapses above three lines, and the original
        // gallery is shown as title, topics and a cover whose tap opens that gallery by
        // originalNewsId.
        val ivRanking = holder.getView<ImageView>(R.id.ivRanking)
        setRankingIcon(ivRanking, holder.adapterPosition)
        //头像
        val avatarView = holder.getView<AvatarView>(R.id.civPortrait)
        avatarView.setHeaderPic(item.authorHeadImgStr, R.drawable.ic_default_user_head)
        //认证
        avatarView.setHeaderAhthPic(item.is_certification)
        //设置认证图标大小
        avatarView.setAuthSmallSize()
        holder.setText(R.id.tvNickName, item.authorName)
        holder.setTypeface(R.id.tvNickName, Typeface.defaultFromStyle(Typeface.BOLD))
        holder.setText(R.id.tvTime, item.timeStr)
        val contentTv = holder.getView<MultiTextView>(R.id.mtvContent)
        val tvAllText = holder.getView<TextView>(R.id.tvAllText)
        if (item.title.isNullOrEmpty()) {
            contentTv.visibility = View.GONE
            tvAllText.visibility = View.GONE
        } else {
            contentTv.visibility = View.VISIBLE
            val atNames: List<AtUserModel> = item.getAtNameList(item.forwardMemberList, item.forwardMemberNickNameList)
            contentTv.setText(item.title, item.topicList ?: ArrayList(), atNames, item.isShowAll, object : MultiTextView.TopicExpandCallback {
                override fun onDrawTopicText(content: TextView) {
                    if (item.isShowAll) {
                        tvAllText.visibility = View.VISIBLE
                    } else {
                        // The threshold here is three lines, one fewer than in bindDynamic.
                        // Example: 4 lines shows the toggle labelled expand.
                        tvAllText.visibility = if (content.lineCount > 3) View.VISIBLE else View.GONE
                    }
                    tvAllText.setText(if (content.lineCount <= 3 || item.isShowAll) R.string.collapse else R.string.expand)
                }
            })
            contentTv.setOnTextClickListener(object : MultiTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#" + topic.title + "#")
                    BehaviourManager.getInstance().clickActionBehaviour
                            .initData("clickIntoTopicDetail", ActionValueEntity(pageType, "", item.idValue.toString()), topic.id.toString())
                            .postBehaviour(mContext)
                }


            })
            contentTv.setOnClickListener { holder.itemView.performClick() }
            tvAllText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    contentTv.setChanged(!contentTv.mExpanded)
                    if (contentTv.mExpanded) {
                        DynamicReadBehaviour.postDynamicReadBehaviour(mContext, item.news_id, "",
                                DynamicReadBehaviour.getChannelFromTopicType(topicType), DynamicReadBehaviour.ACTION_CLICKFULLTEXT,
                                DynamicReadBehaviour.getSourceFromTopicPage(pageType, item.is_top))
                    }
                }
            })
        }

        //已读
        if (ValvazaApplication.getInstance().readIds.contains(item.news_id)) {
            contentTv.setTextColor(AppUtils.getColor(R.color.news_item_title_read))
        } else {
            contentTv.setTextColor(AppUtils.getColor(R.color.cFF2a3c58))
        }

        //点赞
        val lvPraise = holder.getView<LikeView>(R.id.lvPraise)
        lvPraise.setExamine(item.isApprove != ChannelListBean.CHECK_FAIL && item.isApprove != ChannelListBean.CHECKING)
        lvPraise.setAccountProhibited(UserSession.isLegacyLoginEnabled())
        lvPraise.setPraise(item.is_praise == 1, item.praise_count)

        //评论数
        holder.setText(R.id.tvCommentCount, if (item.review_count > 0) item.review_count.toString() else AppUtils.getString(R.string.comment))

        //内容
        val replyTv = holder.getView<TopicTextView>(R.id.ttvReplyContent)
        val ttvReplyTitle = item.originalNewsTitle
        replyTv.visibility = if (ttvReplyTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        replyTv.setAtColor(AppUtils.getColor(R.color.cFF1a88ee))
        replyTv.setTopicColor(AppUtils.getColor(R.color.cFF1a88ee))
        // The original title is rendered without topics; they appear in ttvReplyTopics below.
        replyTv.setText(item.originalNewsTitle,  ArrayList<Topic>(), ArrayList<AtUserModel>())
        replyTv.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
            override fun onAtClick(name: String, id: Long) {
                UserDynamicActivity2.launch(mContext, id.toInt(), 0)
            }

            override fun onTopicClick(topic: Topic) {
                TopicDetailListActivity.start(mContext, topic.id, "#" + topic.title + "#")
                BehaviourManager.getInstance().clickActionBehaviour
                        .initData("clickIntoTopicDetail", ActionValueEntity(pageType, "", item.originalNewsId.toString()), topic.id.toString())
                        .postBehaviour(mContext)
            }

        })
        replyTv.setOnClickListener { holder.getView<RelativeLayout>(R.id.rlReply).performClick() }

        val replyTopicTv = holder.getView<TopicTextView>(R.id.ttvReplyTopics)
        if (item.originalTopicList.isNullOrEmpty()) {
            replyTopicTv.visibility = View.GONE
        } else {
            replyTopicTv.visibility = View.VISIBLE
            replyTopicTv.setAtColor(AppUtils.getColor(R.color.cFF1a88ee))
            replyTopicTv.setTopicColor(AppUtils.getColor(R.color.cFF1a88ee))
            replyTopicTv.setText(item.getTopicListStr(item.originalTopicList), item.originalTopicList, ArrayList<AtUserModel>())
            replyTopicTv.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#" + topic.title + "#")
                    BehaviourManager.getInstance().clickActionBehaviour
                            .initData("clickIntoTopicDetail", ActionValueEntity(pageType, "", item.originalNewsId.toString()), topic.id.toString())
                            .postBehaviour(mContext)
                }

            })
        }

        holder.setText(R.id.tvAuthor, "@" + item.originalNewsAuthor)

        //图片布局
        val ivCover = holder.getView<ImageView>(R.id.ivCover)
        val rlCover = holder.getView<RelativeLayout>(R.id.rlCover)
        val vBottomMask = holder.getView<View>(R.id.v_bottom_mask)
        val photoCountTv = holder.getView<TextView>(R.id.tvPhotoCount)
        // The photo count is the size of originalNewsGalleryImageList, or 0 when that list is
        // null, which hides the cover, mask and count.
        val photoCount = item.originalNewsGalleryImageList?.size ?: 0
        if (photoCount > 0) {
            photoCountTv.visibility = View.VISIBLE
            vBottomMask.visibility = View.VISIBLE
            rlCover.visibility = View.VISIBLE
            val originalNewsThumbs = item.originalNewsThumbs
            if (originalNewsThumbs != null) {
                // The cover is the first original thumb; nothing is loaded and no listener is set
                // when originalNewsThumbs is null.
                ImageLoadUtils.loadRoundedWithPlaceholder(mContext, originalNewsThumbs[0], ivCover , R.mipmap.ic_default_photo_news)
                ivCover.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Opens the original gallery by originalNewsId and logs the entry click
                        // under the same id; the false argument is passed as is.
                        NewsGalleryActivity.launch(activity, item.originalNewsId, false, DynamicReadBehaviour.getSourceFromTopicPage(pageType, item.is_top))
                        DynamicReadBehaviour.postDynamicReadBehaviour(mContext, item.originalNewsId, "",
                                DynamicReadBehaviour.getChannelFromTopicType(topicType), DynamicReadBehaviour.ACTION_CLICKINTO,
                                DynamicReadBehaviour.getSourceFromTopicPage(pageType, item.is_top))
                    }
                })
            }
            photoCountTv.text = photoCount.toString() + AppUtils.getString(R.string.img_unit)
        } else {
            rlCover.visibility = View.GONE
            photoCountTv.visibility = View.GONE
            vBottomMask.visibility = View.GONE
        }


        holder.addOnClickListener(R.id.civPortrait)
        holder.addOnClickListener(R.id.ivComment)
        holder.addOnClickListener(R.id.tvCommentCount)
        holder.addOnClickListener(R.id.rlShare)
        holder.addOnClickListener(R.id.iBtnMore)
        holder.addOnClickListener(R.id.rlReply)
        holder.addOnClickListener(R.id.tvAuthor)
        holder.addOnClickListener(R.id.tvNickName)
        holder.addOnClickListener(R.id.lvPraise)
    }

    /**
     * 新闻
     */
    private fun bindNews(holder: BaseViewHolder, item: TopicListEntity) {
        // News row: title, topic line and a single rounded cover taken from the first thumb.
        // Tapping the cover is handled as a tap on the whole row.
        val ivRanking = holder.getView<ImageView>(R.id.ivRanking)
        setRankingIcon(ivRanking, holder.adapterPosition)
        //头像
        val avatarView = holder.getView<AvatarView>(R.id.civPortrait)
        avatarView.setHeaderPic(item.authorHeadImgStr, R.drawable.ic_default_user_head)
        //认证
        avatarView.setHeaderAhthPic(item.is_certification)
        //设置认证图标大小
        avatarView.setAuthSmallSize()
        holder.setText(R.id.tvNickName, item.authorName)
        holder.setTypeface(R.id.tvNickName, Typeface.defaultFromStyle(Typeface.BOLD))
        holder.setText(R.id.tvTime, item.timeStr)
        val contentTv = holder.getView<TopicTextView>(R.id.ttvContent)
        if (item.title.isNullOrEmpty()) {
            contentTv.visibility = View.GONE
        } else {
            contentTv.visibility = View.VISIBLE
            contentTv.setAtColor(AppUtils.getColor(R.color.cFF1a88ee))
            contentTv.setTopicColor(AppUtils.getColor(R.color.cFF1a88ee))
            contentTv.setText(item.title,  ArrayList<Topic>(), ArrayList<AtUserModel>())
            contentTv.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                // Topic taps open the detail screen with #title# and log against idValue.
                override fun onTopicClick(topic: Topic) { TopicDetailListActivity.start(mContext, topic.id, "#" + topic.title + "#")
                    BehaviourManager.getInstance().clickActionBehaviour
                            .initData("clickIntoTopicDetail", ActionValueEntity(pageType, "", item.idValue.toString()), topic.id.toString())
                            .postBehaviour(mContext)

                }

            })
            contentTv.setOnClickListener { holder.itemView.performClick() }
        }

        val topicsTv = holder.getView<TopicTextView>(R.id.ttvTopics)
        if (item.topicList.isNullOrEmpty()) {
            topicsTv.visibility = View.GONE
        } else {
            topicsTv.visibility = View.VISIBLE
            topicsTv.setAtColor(AppUtils.getColor(R.color.cFF1a88ee))
            topicsTv.setTopicColor(AppUtils.getColor(R.color.cFF1a88ee))
            topicsTv.setText(item.getTopicListStr(item.topicList), item.topicList, ArrayList<AtUserModel>())
            topicsTv.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#" + topic.title + "#")
                    BehaviourManager.getInstance().clickActionBehaviour
                            .initData("clickIntoTopicDetail", ActionValueEntity(pageType, "", item.idValue.toString()), topic.id.toString())
                            .postBehaviour(mContext)
                }


            })
        }
        //已读
        if (ValvazaApplication.getInstance().readIds.contains(item.news_id)) {
            contentTv.setTextColor(AppUtils.getColor(R.color.news_item_title_read))
        } else {
            contentTv.setTextColor(AppUtils.getColor(R.color.cFF2a3c58))
        }

        //评论数
        holder.setText(R.id.tvCommentCount, if (item.review_count > 0) item.review_count.toString() else AppUtils.getString(R.string.comment))
        //点赞
        val lvPraise = holder.getView<LikeView>(R.id.lvPraise)
        lvPraise.setExamine(item.isApprove != ChannelListBean.CHECK_FAIL && item.isApprove != ChannelListBean.CHECKING)
        lvPraise.setAccountProhibited(UserSession.isLegacyLoginEnabled())
        lvPraise.setPosition(holder.adapterPosition - headerLayoutCount)
        lvPraise.setPraise(item.is_praise == 1, item.praise_count)

        //图片布局
        val ivCover = holder.getView<ImageView>(R.id.ivCover)
        val rlCover = holder.getView<RelativeLayout>(R.id.rlCover)
        val photoCountTv = holder.getView<TextView>(R.id.tvPhotoCount)
        // The cover shows when thumbs has any entry; the count view fetched above is not changed
        // by this method.
        val photoCount = item.thumbs?.size ?: 0
        if (photoCount > 0) {
            rlCover.visibility = View.VISIBLE
            val thumbs = item.thumbs
            if (thumbs != null) {
                ImageLoadUtils.loadRoundedWithPlaceholder(mContext, thumbs[0], ivCover , R.mipmap.ic_default_photo_news)
                // Cover taps behave like row taps, so no gallery screen is opened from here.
                ivCover.setOnClickListener { holder.itemView.performClick() }
            }
        } else {
            rlCover.visibility = View.GONE

        }


        holder.addOnClickListener(R.id.civPortrait)
        holder.addOnClickListener(R.id.ivComment)
        holder.addOnClickListener(R.id.tvCommentCount)
        holder.addOnClickListener(R.id.rlShare)
        holder.addOnClickListener(R.id.iBtnMore)
        holder.addOnClickListener(R.id.tvNickName)
        holder.addOnClickListener(R.id.lvPraise)
    }

    /**
     * Reply to a news item: the author's own collapsible text, then the original title, topics and
     * cover inside rlReply. Text and cover taps inside the box are forwarded to rlReply.
     */
    private fun bindNewsReply(holder: BaseViewHolder, item: TopicListEntity) {
        val ivRanking = holder.getView<ImageView>(R.id.ivRanking)
        setRankingIcon(ivRanking, holder.adapterPosition)
        //头像
        val avatarView = holder.getView<AvatarView>(R.id.civPortrait)
        avatarView.setHeaderPic(item.authorHeadImgStr, R.drawable.ic_default_user_head)
        //认证
        avatarView.setHeaderAhthPic(item.is_certification)
        //设置认证图标大小
        avatarView.setAuthSmallSize()
        holder.setText(R.id.tvNickName, item.authorName)
        holder.setTypeface(R.id.tvNickName, Typeface.defaultFromStyle(Typeface.BOLD))
        holder.setText(R.id.tvTime, item.timeStr)
        val contentTv = holder.getView<MultiTextView>(R.id.mtvContent)
        val tvAllText = holder.getView<TextView>(R.id.tvAllText)
        if (item.title.isNullOrEmpty()) {
            contentTv.visibility = View.GONE
            tvAllText.visibility = View.GONE
        } else {
            contentTv.visibility = View.VISIBLE
            val atNames: List<AtUserModel> = item.getAtNameList(item.forwardMemberList, item.forwardMemberNickNameList)
            contentTv.setText(item.title, item.topicList ?: ArrayList(), atNames, item.isShowAll, object : MultiTextView.TopicExpandCallback {
                override fun onDrawTopicText(content: TextView) {
                    if (item.isShowAll) {
                        tvAllText.visibility = View.VISIBLE
                    } else {
                        // The toggle appears above three lines unless isShowAll is set.
                        tvAllText.visibility = if (content.lineCount > 3) View.VISIBLE else View.GONE
                    }
                    tvAllText.setText(if (content.lineCount <= 3 || item.isShowAll) R.string.collapse else R.string.expand)
                }
            })
            contentTv.setOnTextClickListener(object : MultiTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#" + topic.title + "#")
                    BehaviourManager.getInstance().clickActionBehaviour
                            .initData("clickIntoTopicDetail", ActionValueEntity(pageType, "", item.idValue.toString()), topic.id.toString())
                            .postBehaviour(mContext)
                }


            })
            contentTv.setOnClickListener { holder.itemView.performClick() }
            tvAllText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    contentTv.setChanged(!contentTv.mExpanded)
                    if (contentTv.mExpanded) {
                        DynamicReadBehaviour.postDynamicReadBehaviour(mContext, item.news_id, "",
                                DynamicReadBehaviour.getChannelFromTopicType(topicType), DynamicReadBehaviour.ACTION_CLICKFULLTEXT,
                                DynamicReadBehaviour.getSourceFromTopicPage(pageType, item.is_top))
                    }
                }
            })
        }

        //已读
        if (ValvazaApplication.getInstance().readIds.contains(item.news_id)) {
            contentTv.setTextColor(AppUtils.getColor(R.color.news_item_title_read))
        } else {
            contentTv.setTextColor(AppUtils.getColor(R.color.cFF2a3c58))
        }

        //点赞
        val lvPraise = holder.getView<LikeView>(R.id.lvPraise)
        lvPraise.setExamine(item.isApprove != ChannelListBean.CHECK_FAIL && item.isApprove != ChannelListBean.CHECKING)
        lvPraise.setAccountProhibited(UserSession.isLegacyLoginEnabled())
        lvPraise.setPosition(holder.adapterPosition - headerLayoutCount)
        lvPraise.setPraise(item.is_praise == 1, item.praise_count)

        //评论数
        holder.setText(R.id.tvCommentCount, if (item.review_count > 0) item.review_count.toString() else AppUtils.getString(R.string.comment))

        //内容
        val replyTv = holder.getView<TopicTextView>(R.id.ttvReplyContent)
        val ttvReplyTitle = item.originalNewsTitle
        replyTv.visibility = if (ttvReplyTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        replyTv.setAtColor(AppUtils.getColor(R.color.cFF1a88ee))
        replyTv.setTopicColor(AppUtils.getColor(R.color.cFF1a88ee))
        replyTv.setText(item.originalNewsTitle,  ArrayList<Topic>(), ArrayList<AtUserModel>())
        replyTv.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
            override fun onAtClick(name: String, id: Long) {
                UserDynamicActivity2.launch(mContext, id.toInt(), 0)
            }

            override fun onTopicClick(topic: Topic) {
                TopicDetailListActivity.start(mContext, topic.id, "#" + topic.title + "#")
                BehaviourManager.getInstance().clickActionBehaviour
                        .initData("clickIntoTopicDetail", ActionValueEntity(pageType, "", item.originalNewsId.toString()), topic.id.toString())
                        .postBehaviour(mContext)
            }
        })
        // Tapping the original title counts as a tap on the reply box.
        replyTv.setOnClickListener { holder.getView<RelativeLayout>(R.id.rlReply).performClick() }

        val replyTopicTv = holder.getView<TopicTextView>(R.id.ttvReplyTopics)
        if (item.originalTopicList.isNullOrEmpty()) {
            replyTopicTv.visibility = View.GONE
        } else {
            replyTopicTv.visibility = View.VISIBLE
            replyTopicTv.setAtColor(AppUtils.getColor(R.color.cFF1a88ee))
            replyTopicTv.setTopicColor(AppUtils.getColor(R.color.cFF1a88ee))
            replyTopicTv.setText(item.getTopicListStr(item.originalTopicList),  item.originalTopicList, ArrayList<AtUserModel>())
            replyTopicTv.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#" + topic.title + "#")
                    BehaviourManager.getInstance().clickActionBehaviour
                            .initData("clickIntoTopicDetail", ActionValueEntity(pageType, "", item.originalNewsId.toString()), topic.id.toString())
                            .postBehaviour(mContext)
                }

            })
        }

        holder.setText(R.id.tvAuthor, "@" + item.originalNewsAuthor)

        //图片布局
        val ivCover = holder.getView<ImageView>(R.id.ivCover)
        val thumbsCount = item.originalNewsThumbs?.size ?: 0
        // With no original thumbs, the cover is hidden entirely rather than left showing an
        // earlier image.
        if (thumbsCount <= 0) {
            ivCover.visibility = View.GONE
        } else {
            ivCover.visibility = View.VISIBLE
            if (item.originalNewsThumbs != null) {
                ImageLoadUtils.loadRoundedWithPlaceholder(mContext, item.originalNewsThumbs?.get(0), ivCover , R.mipmap.ic_default_photo_news)
                // Cover taps count as taps on rlReply.
                ivCover.setOnClickListener { holder.getView<RelativeLayout>(R.id.rlReply).performClick() }
            }
        }


        holder.addOnClickListener(R.id.civPortrait)
        holder.addOnClickListener(R.id.ivComment)
        holder.addOnClickListener(R.id.tvCommentCount)
        holder.addOnClickListener(R.id.rlShare)
        holder.addOnClickListener(R.id.iBtnMore)
        holder.addOnClickListener(R.id.rlReply)
        holder.addOnClickListener(R.id.tvAuthor)
        holder.addOnClickListener(R.id.tvNickName)
        holder.addOnClickListener(R.id.lvPraise)
    }

    /**
     * 视频
     */
    private fun bindVideo(holder: BaseViewHolder, item: TopicListEntity) {
        // Video row: header, play count, title with mentions, topic line, duration and an
        // auto-play player. The player is set up only while it is not in state 3, so rebinding a
        // holder in that state keeps its cover, height and url.
        val ivRanking = holder.getView<ImageView>(R.id.ivRanking)
        setRankingIcon(ivRanking, holder.adapterPosition)
        //头像
        val avatarView = holder.getView<AvatarView>(R.id.civPortrait)
        avatarView.setHeaderPic(item.authorHeadImgStr, R.drawable.ic_default_user_head)
        //认证
        avatarView.setHeaderAhthPic(item.is_certification)
        //设置认证图标大小
        avatarView.setAuthSmallSize()
        holder.setText(R.id.tvNickName, item.authorName)
        holder.setTypeface(R.id.tvNickName, Typeface.defaultFromStyle(Typeface.BOLD))
        // The play count is formatted by CountFormatter with 1 as the second argument.
        holder.setText(R.id.tv_play_count, CountFormatter.format(item.play_count, 1))
        holder.setText(R.id.tvTime, item.timeStr)
        val contentTv = holder.getView<TopicTextView>(R.id.ttvContent)
        val topicsTv = holder.getView<TopicTextView>(R.id.ttvTopics)
        if (item.title.isNullOrEmpty()) {
            contentTv.visibility = View.GONE
        } else {
            contentTv.visibility = View.VISIBLE
            val atNames: List<AtUserModel> = item.getAtNameList(item.forwardMemberList, item.forwardMemberNickNameList)
            contentTv.setAtColor(AppUtils.getColor(R.color.cFF1a88ee))
            contentTv.setTopicColor(AppUtils.getColor(R.color.cFF1a88ee))
            // Mentions from the forward lists are passed, but no inline topics.
            contentTv.setText(item.title, ArrayList<Topic>(), atNames)
            contentTv.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    // Title topics open the detail screen with the bare topic title, while the
                    // topic line below wraps it as #title#.
                    TopicDetailListActivity.start(mContext, topic.id, topic.title)
                    BehaviourManager.getInstance().clickActionBehaviour
                            .initData("clickIntoTopicDetail", ActionValueEntity(pageType, "", item.idValue.toString()), topic.id.toString())
                            .postBehaviour(mContext)

                }

            })
            contentTv.setOnClickListener { holder.itemView.performClick() }
        }

        if (item.topicList.isNullOrEmpty()) {
            topicsTv.visibility = View.GONE
        } else {
            topicsTv.visibility = View.VISIBLE
            topicsTv.setAtColor(AppUtils.getColor(R.color.cFF1a88ee))
            topicsTv.setTopicColor(AppUtils.getColor(R.color.cFF1a88ee))
            topicsTv.setText(item.getTopicListStr(item.topicList),item.topicList, ArrayList<AtUserModel>())
            topicsTv.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#" + topic.title + "#")
                    BehaviourManager.getInstance().clickActionBehaviour
                            .initData("clickIntoTopicDetail", ActionValueEntity(pageType, "", item.idValue.toString()), topic.id.toString())
                            .postBehaviour(mContext)

                }

            })
        }

        //已读
        if (ValvazaApplication.getInstance().readIds.contains(item.news_id)) {
            contentTv.setTextColor(AppUtils.getColor(R.color.news_item_title_read))
        } else {
            contentTv.setTextColor(AppUtils.getColor(R.color.cFF2a3c58))
        }

        //点赞
        val lvPraise = holder.getView<LikeView>(R.id.lvPraise)
        lvPraise.setExamine(item.isApprove != ChannelListBean.CHECK_FAIL && item.isApprove != ChannelListBean.CHECKING)
        lvPraise.setAccountProhibited(UserSession.isLegacyLoginEnabled())
        lvPraise.setPosition(holder.adapterPosition - headerLayoutCount)
        lvPraise.setPraise(item.is_praise == 1, item.praise_count)

        //评论数
        holder.setText(R.id.tvCommentCount, if (item.review_count > 0) item.review_count.toString() else AppUtils.getString(R.string.comment))

        // duration is in seconds; it is widened to Long before multiplying so formatDuration
        // receives milliseconds. Example: 95 becomes 95000.
        holder.getView<TextView>(R.id.tvDuration).text = TimeUtils.formatDuration(item.duration.toLong() * 1000)

        //播放器
        val playerView = holder.getView<AutoPlayNewsVideoJZVideoPlayer>(R.id.video_player)
        // Taps on the thumb and on the player are both treated as row taps.
        playerView.onClickCallBack = object : AutoPlayNewsVideoJZVideoPlayer.PlayerClickListener {
            override fun onThumbClick() { holder.itemView.performClick() }
            override fun onPlayerClick() { holder.itemView.performClick() }
        }
        playerView.setOnVideoShareListener(object : NewsVideoJZVideoPlayer.VideoShareListener {
            override fun onShareTo(type: Int) {
                // The row is read from adapterPosition minus the header count at share time, so a
                // moved row shares its current entity. Example: adapter position 4 with one header
                // shares data[3].
                val topicListEntity = data[holder.adapterPosition - headerLayoutCount]
                shareItem(topicListEntity, type)
            }
        })
        playerView.setOnStateListener(object : NewsVideoJZVideoPlayer.PlayerStateListener {
            override fun onStateChanged(currentState: Int) {
                // Every state change goes to the listener first. States 3 and 1 then hide this
                // row's overlays, which also restores the row that held them before.
                if (videoPlayStateListener != null) videoPlayStateListener!!.onVideoPlayStateChanged(playerView, currentState)
                if (currentState == 3 || currentState == 1) {
                    hidePlayViews(holder.adapterPosition)
                }
            }
        })
        playerView.setOnAutoPlayListener(object: NewsVideoJZVideoPlayer.AutoPlayListener {
            override fun onAutoPlayProgress(duration: Long, progress: Long, contentDuration: Long, contentProgress: Long) {
                // Each auto-play progress report posts a play behaviour carrying contentDuration.
                DynamicReadBehaviour.postDynamicReadBehaviour(mContext, item.news_id, "", DynamicReadBehaviour.getChannelFromTopicType(topicType), DynamicReadBehaviour.ACTION_PLAY, DynamicReadBehaviour.getSourceFromTopicPage(pageType, item.is_top), PlayActionValue(contentDuration))
            }
        })
        if (playerView.currentState != 3) {
            playerView.hideControlsForWifi()

            // The cover is the first thumbnail, or an empty string when thumbs is null or empty.
            val covertImage = item.thumbs?.firstOrNull() ?: ""
            ImageLoadUtils.loadRoundedWithPlaceholder(mContext, covertImage, playerView.thumbImageView, R.mipmap.ic_default_photo_news)
            val layoutParams = playerView.layoutParams
            // The layout params are written back only when the height differs, since
            // setLayoutParams requests a new layout.
            if (layoutParams.height != itemHeight) {
                layoutParams.height = itemHeight
                playerView.setLayoutParams(layoutParams)
            }
            val path = item.vedioPath
            playerView.setUpSingleUrl(path, "0", 1, item.title)
        }

        holder.addOnClickListener(R.id.civPortrait)
        holder.addOnClickListener(R.id.ivComment)
        holder.addOnClickListener(R.id.tvCommentCount)
        holder.addOnClickListener(R.id.rlShare)
        holder.addOnClickListener(R.id.iBtnMore)
        holder.addOnClickListener(R.id.tvNickName)
        holder.addOnClickListener(R.id.lvPraise)
    }

    /**
     * 带回复的视频
     */
    private fun bindVideoReply(holder: BaseViewHolder, item: TopicListEntity) {
        // Reply to a video: the author's own text collapses above three lines, the original title
        // and topics sit in rlReply, and the player is built from the original video url and the
        // first original thumb.
        val ivRanking = holder.getView<ImageView>(R.id.ivRanking)
        setRankingIcon(ivRanking, holder.adapterPosition)
        //头像
        val avatarView = holder.getView<AvatarView>(R.id.civPortrait)
        avatarView.setHeaderPic(item.authorHeadImgStr, R.drawable.ic_default_user_head)
        //认证
        avatarView.setHeaderAhthPic(item.is_certification)
        //设置认证图标大小
        avatarView.setAuthSmallSize()
        holder.setText(R.id.tvNickName, item.authorName)
        holder.setTypeface(R.id.tvNickName, Typeface.defaultFromStyle(Typeface.BOLD))
        holder.setText(R.id.tv_play_count, CountFormatter.format(item.play_count, 1))
        holder.setText(R.id.tvTime, item.timeStr)
        val contentTv = holder.getView<MultiTextView>(R.id.mtvContent)
        val tvAllText = holder.getView<TextView>(R.id.tvAllText)
        if (item.title.isNullOrEmpty()) {
            contentTv.visibility = View.GONE
            tvAllText.visibility = View.GONE
        } else {
            contentTv.visibility = View.VISIBLE
            val atNames: List<AtUserModel> = item.getAtNameList(item.forwardMemberList, item.forwardMemberNickNameList)
            contentTv.setText(item.title, item.topicList ?: ArrayList(), atNames, item.isShowAll, object : MultiTextView.TopicExpandCallback {
                override fun onDrawTopicText(content: TextView) {
                    if (item.isShowAll) {
                        tvAllText.visibility = View.VISIBLE
                    } else {
                        tvAllText.visibility = if (content.lineCount > 3) View.VISIBLE else View.GONE
                    }
                    tvAllText.setText(if (content.lineCount <= 3 || item.isShowAll) R.string.collapse else R.string.expand)
                }
            })
            contentTv.setOnTextClickListener(object : MultiTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#" + topic.title + "#")
                    BehaviourManager.getInstance().clickActionBehaviour
                            .initData("clickIntoTopicDetail", ActionValueEntity(pageType, "", item.idValue.toString()), topic.id.toString())
                            .postBehaviour(mContext)
                }

            })
            contentTv.setOnClickListener { holder.itemView.performClick() }
            tvAllText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    contentTv.setChanged(!contentTv.mExpanded)
                    if (contentTv.mExpanded) {
                        DynamicReadBehaviour.postDynamicReadBehaviour(mContext, item.news_id, "",
                                DynamicReadBehaviour.getChannelFromTopicType(topicType), DynamicReadBehaviour.ACTION_CLICKFULLTEXT,
                                DynamicReadBehaviour.getSourceFromTopicPage(pageType, item.is_top))
                    }
                }
            })
        }

        //已读
        if (ValvazaApplication.getInstance().readIds.contains(item.news_id)) {
            contentTv.setTextColor(AppUtils.getColor(R.color.news_item_title_read))
        } else {
            contentTv.setTextColor(AppUtils.getColor(R.color.cFF2a3c58))
        }

        //点赞
        val lvPraise = holder.getView<LikeView>(R.id.lvPraise)
        lvPraise.setExamine(item.isApprove != ChannelListBean.CHECK_FAIL && item.isApprove != ChannelListBean.CHECKING)
        lvPraise.setAccountProhibited(UserSession.isLegacyLoginEnabled())
        lvPraise.setPosition(holder.adapterPosition - headerLayoutCount)
        lvPraise.setPraise(item.is_praise == 1, item.praise_count)

        //评论数
        holder.setText(R.id.tvCommentCount, if (item.review_count > 0) item.review_count.toString() else AppUtils.getString(R.string.comment))

        //内容
        val replyTv = holder.getView<TopicTextView>(R.id.ttvReplyContent)
        val ttvReplyTitle = item.originalNewsTitle
        replyTv.visibility = if (ttvReplyTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        replyTv.setAtColor(AppUtils.getColor(R.color.cFF1a88ee))
        replyTv.setTopicColor(AppUtils.getColor(R.color.cFF1a88ee))
        replyTv.setText(item.originalNewsTitle,  ArrayList<Topic>(), ArrayList<AtUserModel>())
        replyTv.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
            override fun onAtClick(name: String, id: Long) {
                UserDynamicActivity2.launch(mContext, id.toInt(), 0)
            }

            override fun onTopicClick(topic: Topic) {
                // Topic taps in the original title pass the bare topic title, without # marks.
                TopicDetailListActivity.start(mContext, topic.id, topic.title)
                BehaviourManager.getInstance().clickActionBehaviour
                        .initData("clickIntoTopicDetail", ActionValueEntity(pageType, "", item.originalNewsId.toString()), topic.id.toString())
                        .postBehaviour(mContext)
            }
        })
        replyTv.setOnClickListener { holder.getView<RelativeLayout>(R.id.rlReply).performClick() }

        val replyTopicTv = holder.getView<TopicTextView>(R.id.ttvReplyTopics)
        if (item.originalTopicList.isNullOrEmpty()) {
            replyTopicTv.visibility = View.GONE
        } else {
            replyTopicTv.visibility = View.VISIBLE
            replyTopicTv.setAtColor(AppUtils.getColor(R.color.cFF1a88ee))
            replyTopicTv.setTopicColor(AppUtils.getColor(R.color.cFF1a88ee))
            replyTopicTv.setText(item.getTopicListStr(item.originalTopicList),item.originalTopicList, ArrayList<AtUserModel>())
            replyTopicTv.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#" + topic.title + "#")
                    BehaviourManager.getInstance().clickActionBehaviour
                            .initData("clickIntoTopicDetail", ActionValueEntity(pageType, "", item.originalNewsId.toString()), topic.id.toString())
                            .postBehaviour(mContext)
                }
            })
        }
        holder.setText(R.id.tvAuthor, "@" + item.originalNewsAuthor)

        //播放器
        val duration = item.duration
        holder.getView<TextView>(R.id.tvDuration).text = TimeUtils.formatDuration(duration.toLong() * 1000)


        val playerView = holder.getView<AutoPlayNewsVideoJZVideoPlayer>(R.id.video_player)
        playerView.onClickCallBack = object : AutoPlayNewsVideoJZVideoPlayer.PlayerClickListener {
            override fun onThumbClick() { holder.itemView.performClick() }
            override fun onPlayerClick() { holder.itemView.performClick() }
        }
        playerView.setOnVideoShareListener(object : NewsVideoJZVideoPlayer.VideoShareListener {
            override fun onShareTo(type: Int) {
                // Shares the entity at layoutPosition minus the header count. layoutPosition is
                // the position from the last layout pass, which can differ from adapterPosition
                // while updates are pending.
                val topicListEntity = data[holder.layoutPosition - headerLayoutCount]
                shareItem(topicListEntity, type)
            }
        })
        playerView.setOnStateListener(object : NewsVideoJZVideoPlayer.PlayerStateListener {
            override fun onStateChanged(currentState: Int) {
                if (videoPlayStateListener != null) videoPlayStateListener!!.onVideoPlayStateChanged(playerView, currentState)
                if (currentState == 3 || currentState == 1) {
                    hidePlayViews(holder.adapterPosition)
                }
            }
        })
        playerView.setOnAutoPlayListener(object: NewsVideoJZVideoPlayer.AutoPlayListener {
            override fun onAutoPlayProgress(duration: Long, progress: Long, contentDuration: Long, contentProgress: Long) {
                DynamicReadBehaviour.postDynamicReadBehaviour(mContext, item.news_id, "", DynamicReadBehaviour.getChannelFromTopicType(topicType), DynamicReadBehaviour.ACTION_PLAY, DynamicReadBehaviour.getSourceFromTopicPage(pageType, item.is_top), PlayActionValue(contentDuration))
            }
        })
        if (playerView.currentState != 3) {
            playerView.hideControlsForWifi()
            // A null original thumb list gives an empty cover url.
            val coverImage = item.originalNewsThumbs?.get(0) ?: ""
            ImageLoadUtils.loadRoundedWithPlaceholder(mContext, coverImage, playerView.thumbImageView, R.mipmap.ic_default_photo_news)
            val layoutParams = playerView.layoutParams
            if (layoutParams.height != itemHeight) {
                layoutParams.height = itemHeight
                playerView.setLayoutParams(layoutParams)
            }
            // Plays the original video url but shows the row's own title.
            val path = item.originalVideoUrl
            playerView.setUpSingleUrl(path, "0", 1, item.title)
        }

        holder.addOnClickListener(R.id.civPortrait)
        holder.addOnClickListener(R.id.ivComment)
        holder.addOnClickListener(R.id.tvCommentCount)
        holder.addOnClickListener(R.id.rlShare)
        holder.addOnClickListener(R.id.iBtnMore)
        holder.addOnClickListener(R.id.rlReply)
        holder.addOnClickListener(R.id.tvAuthor)
        holder.addOnClickListener(R.id.tvNickName)
        holder.addOnClickListener(R.id.lvPraise)
    }

    /**
     * Vlog
     */
    private fun bindVlog(holder: BaseViewHolder, item: TopicListEntity) {
        // Vlog row: like bindVideo, but the player keeps its layout height, the cover is
        // center-cropped and loaded with the vlog placeholder, and the title carries no mentions.
        val ivRanking = holder.getView<ImageView>(R.id.ivRanking)
        setRankingIcon(ivRanking, holder.adapterPosition)
        //头像
        val avatarView = holder.getView<AvatarView>(R.id.civPortrait)
        avatarView.setHeaderPic(item.authorHeadImgStr, R.drawable.ic_default_user_head)
        //认证
        avatarView.setHeaderAhthPic(item.is_certification)
        //设置认证图标大小
        avatarView.setAuthSmallSize()
        holder.setText(R.id.tvNickName, item.authorName)
        holder.setTypeface(R.id.tvNickName, Typeface.defaultFromStyle(Typeface.BOLD))
        holder.setText(R.id.tvTime, item.timeStr)
        holder.setText(R.id.tv_play_count, CountFormatter.format(item.play_count, 1))
        val duration = item.duration
        // Duration in seconds times 1000L gives milliseconds; the same text is set again after the
        // counts.
        holder.setText(R.id.tvDuration, TimeUtils.formatDuration(duration * 1000L))
        val contentTv = holder.getView<TopicTextView>(R.id.ttvContent)
        if (item.title.isNullOrEmpty()) {
            contentTv.visibility = View.GONE
        } else {
            contentTv.visibility = View.VISIBLE
            contentTv.setAtColor(AppUtils.getColor(R.color.cFF1a88ee))
            contentTv.setTopicColor(AppUtils.getColor(R.color.cFF1a88ee))
            contentTv.setText(item.title, ArrayList<Topic>(), ArrayList<AtUserModel>())
            contentTv.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#" + topic.title + "#")
                    BehaviourManager.getInstance().clickActionBehaviour
                            .initData("clickIntoTopicDetail", ActionValueEntity(pageType, "", item.idValue.toString()), topic.id.toString())
                            .postBehaviour(mContext)
                }

            })
            contentTv.setOnClickListener { holder.itemView.performClick() }
        }

        val topicsTv = holder.getView<TopicTextView>(R.id.ttvTopics)
        if (item.topicList.isNullOrEmpty()) {
            topicsTv.visibility = View.GONE
        } else {
            topicsTv.visibility = View.VISIBLE
            topicsTv.setAtColor(AppUtils.getColor(R.color.cFF1a88ee))
            topicsTv.setTopicColor(AppUtils.getColor(R.color.cFF1a88ee))
            topicsTv.setText(item.getTopicListStr(item.topicList), item.topicList, ArrayList<AtUserModel>())
            topicsTv.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#" + topic.title + "#")
                    BehaviourManager.getInstance().clickActionBehaviour
                            .initData("clickIntoTopicDetail", ActionValueEntity(pageType, "", item.idValue.toString()), topic.id.toString())
                            .postBehaviour(mContext)
                }

            })
        }

        //已读
        if (ValvazaApplication.getInstance().readIds.contains(item.news_id)) {
            contentTv.setTextColor(AppUtils.getColor(R.color.news_item_title_read))
        } else {
            contentTv.setTextColor(AppUtils.getColor(R.color.cFF2a3c58))
        }

        //点赞
        val lvPraise = holder.getView<LikeView>(R.id.lvPraise)
        lvPraise.setExamine(item.isApprove != ChannelListBean.CHECK_FAIL && item.isApprove != ChannelListBean.CHECKING)
        lvPraise.setAccountProhibited(UserSession.isLegacyLoginEnabled())
        lvPraise.setPosition(holder.adapterPosition - headerLayoutCount)
        lvPraise.setPraise(item.is_praise == 1, item.praise_count)

        //评论数
        holder.setText(R.id.tvCommentCount, if (item.review_count > 0) item.review_count.toString() else AppUtils.getString(R.string.comment))

        holder.getView<TextView>(R.id.tvDuration).text = TimeUtils.formatDuration(item.duration * 1000L)

        //播放器
        val playerView = holder.getView<AutoPlayNewsVideoJZVideoPlayer>(R.id.video_player)
        playerView.onClickCallBack = object : AutoPlayNewsVideoJZVideoPlayer.PlayerClickListener {
            override fun onThumbClick() { holder.itemView.performClick() }
            override fun onPlayerClick() { holder.itemView.performClick() }
        }
        playerView.setOnVideoShareListener(object : NewsVideoJZVideoPlayer.VideoShareListener {
            override fun onShareTo(type: Int) {
                val topicListEntity = data[holder.layoutPosition - headerLayoutCount]
                shareItem(topicListEntity, type)
            }
        })
        playerView.setOnStateListener(object : NewsVideoJZVideoPlayer.PlayerStateListener {
            override fun onStateChanged(currentState: Int) {
                if (videoPlayStateListener != null) videoPlayStateListener!!.onVideoPlayStateChanged(playerView, currentState)
                if (currentState == 3 || currentState == 1) {
                    hidePlayViews(holder.adapterPosition)
                }
            }
        })
        playerView.setOnAutoPlayListener(object: NewsVideoJZVideoPlayer.AutoPlayListener {
            override fun onAutoPlayProgress(duration: Long, progress: Long, contentDuration: Long, contentProgress: Long) {
                DynamicReadBehaviour.postDynamicReadBehaviour(mContext, item.news_id, "", DynamicReadBehaviour.getChannelFromTopicType(topicType), DynamicReadBehaviour.ACTION_PLAY, DynamicReadBehaviour.getSourceFromTopicPage(pageType, item.is_top), PlayActionValue(contentDuration))
            }
        })
        if (playerView.currentState != 3) {
            playerView.hideControlsForWifi()
            val thumbImageView = playerView.thumbImageView
            // The cover is set to center-crop before loadScaleFitCenter loads into it.
            thumbImageView.scaleType = ImageView.ScaleType.CENTER_CROP
            // The cover is the first thumbnail, or an empty string when thumbs is null or empty.
            // It is loaded with the vlog placeholder.
            val url = item.thumbs?.firstOrNull() ?: ""

            ImageLoadUtils.loadScaleFitCenter(mContext, url, playerView.thumbImageView, R.mipmap.ic_default_photo_vlog)
            val path = item.vedioPath
            playerView.setUpSingleUrl(path, "0", 1, item.title)
        }

        holder.addOnClickListener(R.id.civPortrait)
        holder.addOnClickListener(R.id.ivComment)
        holder.addOnClickListener(R.id.tvCommentCount)
        holder.addOnClickListener(R.id.rlShare)
        holder.addOnClickListener(R.id.iBtnMore)
        holder.addOnClickListener(R.id.tvNickName)
        holder.addOnClickListener(R.id.lvPraise)
    }

    /**
     * 带回复的Vlog
     */
    private fun bindVlogReply(holder: BaseViewHolder, item: TopicListEntity) {
        // Reply to a vlog: the author's own collapsible text, the original vlog's title and topics
        // in rlReply, and a player built from the original url and first original thumb.
        val ivRanking = holder.getView<ImageView>(R.id.ivRanking)
        setRankingIcon(ivRanking, holder.adapterPosition)
        //头像
        val avatarView = holder.getView<AvatarView>(R.id.civPortrait)
        avatarView.setHeaderPic(item.authorHeadImgStr, R.drawable.ic_default_user_head)
        //认证
        avatarView.setHeaderAhthPic(item.is_certification)
        //设置认证图标大小
        avatarView.setAuthSmallSize()
        holder.setText(R.id.tvNickName, item.authorName)
        holder.setTypeface(R.id.tvNickName, Typeface.defaultFromStyle(Typeface.BOLD))
        holder.setText(R.id.tvTime, item.timeStr)
        val contentTv = holder.getView<MultiTextView>(R.id.mtvContent)
        val tvAllText = holder.getView<TextView>(R.id.tvAllText)
        if (item.title.isNullOrEmpty()) {
            contentTv.visibility = View.GONE
            tvAllText.visibility = View.GONE
        } else {
            contentTv.visibility = View.VISIBLE
            val atNames: List<AtUserModel> = item.getAtNameList(item.forwardMemberList, item.forwardMemberNickNameList)
            contentTv.setText(item.title, item.topicList ?: ArrayList(), atNames, item.isShowAll, object : MultiTextView.TopicExpandCallback {
                override fun onDrawTopicText(content: TextView) {
                    if (item.isShowAll) {
                        tvAllText.visibility = View.VISIBLE
                    } else {
                        tvAllText.visibility = if (content.lineCount > 3) View.VISIBLE else View.GONE
                    }
                    tvAllText.setText(if (content.lineCount <= 3 || item.isShowAll) R.string.collapse else R.string.expand)
                }
            })
            contentTv.setOnTextClickListener(object : MultiTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#" + topic.title + "#")
                    BehaviourManager.getInstance().clickActionBehaviour
                            .initData("clickIntoTopicDetail", ActionValueEntity(pageType, "", item.idValue.toString()), topic.id.toString())
                            .postBehaviour(mContext)
                }

            })
            contentTv.setOnClickListener { holder.itemView.performClick() }
            tvAllText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    contentTv.setChanged(!contentTv.mExpanded)
                    if (contentTv.mExpanded) {
                        DynamicReadBehaviour.postDynamicReadBehaviour(mContext, item.news_id, "",
                                DynamicReadBehaviour.getChannelFromTopicType(topicType), DynamicReadBehaviour.ACTION_CLICKFULLTEXT,
                                DynamicReadBehaviour.getSourceFromTopicPage(pageType, item.is_top))
                    }
                }
            })
        }

        //已读
        if (ValvazaApplication.getInstance().readIds.contains(item.news_id)) {
            contentTv.setTextColor(AppUtils.getColor(R.color.news_item_title_read))
        } else {
            contentTv.setTextColor(AppUtils.getColor(R.color.cFF2a3c58))
        }

        //点赞
        val lvPraise = holder.getView<LikeView>(R.id.lvPraise)
        lvPraise.setExamine(item.isApprove != ChannelListBean.CHECK_FAIL && item.isApprove != ChannelListBean.CHECKING)
        lvPraise.setAccountProhibited(UserSession.isLegacyLoginEnabled())
        lvPraise.setPosition(holder.adapterPosition - headerLayoutCount)
        lvPraise.setPraise(item.is_praise == 1, item.praise_count)

        //评论数
        holder.setText(R.id.tvCommentCount, if (item.review_count > 0) item.review_count.toString() else AppUtils.getString(R.string.comment))

        // The play count is made visible again because hidePlayViews may have hidden it on this
        // recycled holder.
        holder.setVisible(R.id.tv_play_count, true)
        holder.setText(R.id.tv_play_count, CountFormatter.format(item.play_count, 1))

        val duration = item.duration
        holder.setText(R.id.tvDuration, TimeUtils.formatDuration(duration * 1000L))

        //内容
        val replyTv = holder.getView<TopicTextView>(R.id.ttvReplyContent)
        val ttvReplyTitle = item.originalNewsTitle
        replyTv.visibility = if (ttvReplyTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        replyTv.setAtColor(AppUtils.getColor(R.color.cFF1a88ee))
        replyTv.setTopicColor(AppUtils.getColor(R.color.cFF1a88ee))
        replyTv.setText(item.originalNewsTitle, ArrayList<Topic>(), ArrayList<AtUserModel>())
        replyTv.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
            override fun onAtClick(name: String, id: Long) {
                UserDynamicActivity2.launch(mContext, id.toInt(), 0)
            }

            override fun onTopicClick(topic: Topic) {
                TopicDetailListActivity.start(mContext, topic.id, "#" + topic.title + "#")
                BehaviourManager.getInstance().clickActionBehaviour
                        .initData("clickIntoTopicDetail", ActionValueEntity(pageType, "", item.originalNewsId.toString()), topic.id.toString())
                        .postBehaviour(mContext)
            }

        })
        replyTv.setOnClickListener { holder.getView<RelativeLayout>(R.id.rlReply).performClick() }

        val replyTopicTv = holder.getView<TopicTextView>(R.id.ttvReplyTopics)
        if (item.originalTopicList.isNullOrEmpty()) {
            replyTopicTv.visibility = View.GONE
        } else {
            replyTopicTv.visibility = View.VISIBLE
            replyTopicTv.setAtColor(AppUtils.getColor(R.color.cFF1a88ee))
            replyTopicTv.setTopicColor(AppUtils.getColor(R.color.cFF1a88ee))
            replyTopicTv.setText(item.getTopicListStr(item.originalTopicList), item.originalTopicList, ArrayList<AtUserModel>())
            replyTopicTv.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    // Here the reply topics pass the bare title, while topics in the author's own
                    // text wrap it as #title#.
                    TopicDetailListActivity.start(mContext, topic.id, topic.title)
                    BehaviourManager.getInstance().clickActionBehaviour
                            .initData("clickIntoTopicDetail", ActionValueEntity(pageType, "", item.originalNewsId.toString()), topic.id.toString())
                            .postBehaviour(mContext)
                }

            })
        }
        holder.setText(R.id.tvAuthor, "@" + item.originalNewsAuthor)

        //播放器
        holder.getView<TextView>(R.id.tvDuration).text = TimeUtils.formatDuration(item.duration * 1000L)


        val playerView = holder.getView<AutoPlayNewsVideoJZVideoPlayer>(R.id.video_player)
        playerView.onClickCallBack = object : AutoPlayNewsVideoJZVideoPlayer.PlayerClickListener {
            override fun onThumbClick() { holder.itemView.performClick() }
            override fun onPlayerClick() { holder.itemView.performClick() }
        }
        playerView.setOnVideoShareListener(object : NewsVideoJZVideoPlayer.VideoShareListener {
            override fun onShareTo(type: Int) {
                val topicListEntity = data[holder.layoutPosition - headerLayoutCount]
                shareItem(topicListEntity, type)
            }
        })
        playerView.setOnStateListener(object : NewsVideoJZVideoPlayer.PlayerStateListener {
            override fun onStateChanged(currentState: Int) {
                if (videoPlayStateListener != null) videoPlayStateListener!!.onVideoPlayStateChanged(playerView, currentState)
                if (currentState == 3 || currentState == 1) {
                    hidePlayViews(holder.adapterPosition)
                }
            }
        })
        playerView.setOnAutoPlayListener(object: NewsVideoJZVideoPlayer.AutoPlayListener {
            override fun onAutoPlayProgress(duration: Long, progress: Long, contentDuration: Long, contentProgress: Long) {
                DynamicReadBehaviour.postDynamicReadBehaviour(mContext, item.news_id, "", DynamicReadBehaviour.getChannelFromTopicType(topicType), DynamicReadBehaviour.ACTION_PLAY, DynamicReadBehaviour.getSourceFromTopicPage(pageType, item.is_top), PlayActionValue(contentDuration))
            }
        })
        if (playerView.currentState != 3) {
            playerView.hideControlsForWifi()
            val thumbImageView = playerView.thumbImageView
            thumbImageView.scaleType = ImageView.ScaleType.CENTER_CROP

            // The cover comes from the first original thumb, or is empty when that list is null.
            val coverImage = item.originalNewsThumbs?.get(0) ?: ""
            ImageLoadUtils.loadScaleFitCenter(mContext, coverImage, playerView.thumbImageView, R.mipmap.ic_default_photo_vlog)
            val path = item.originalVideoUrl
            playerView.setUpSingleUrl(path, "0", 1, item.title)

        }

        holder.addOnClickListener(R.id.civPortrait)
        holder.addOnClickListener(R.id.ivComment)
        holder.addOnClickListener(R.id.tvCommentCount)
        holder.addOnClickListener(R.id.rlShare)
        holder.addOnClickListener(R.id.iBtnMore)
        holder.addOnClickListener(R.id.rlReply)
        holder.addOnClickListener(R.id.tvAuthor)
        holder.addOnClickListener(R.id.tvNickName)
        holder.addOnClickListener(R.id.lvPraise)
    }

    /**
     * Builds a MoreDialogBean from the row and acts on the chosen platform. When share_link is
     * empty nothing happens, not even logging. Plain rows use their own title, first thumb and
     * news_id. Forwarded rows use the text before the first //@, the original's first thumb and
     * item.id. In both branches news_type 5 swaps the dialog's newsId for item.id.
     */
    fun shareItem(item: TopicListEntity, sharePlatform: Int) {
        val shareUrl: String?
        val moreDialogBean: MoreDialogBean
        var newsId: Long
        // An isForward of 0 takes the plain branch; any other value takes the forward branch.
        if (item.isForward == 0) {
            shareUrl = item.share_link
            if (TextUtils.isEmpty(shareUrl)) return
            // The first thumb, or an empty string when thumbs is null or empty.
            val thumbs = if (!item.thumbs.isNullOrEmpty()) item.thumbs!![0] else ""
            val summary = item.summary
            val image = thumbs
            moreDialogBean = MoreDialogBean(item.title, "", image, shareUrl, item.news_id, item.news_type, item.isCollect)
            moreDialogBean.authorName = item.author
            moreDialogBean.originalNewsType = item.news_type
            moreDialogBean.forwordTitle = item.originalNewsTitle
            newsId = item.news_id
            // news_type 5 passes the row id to the dialog instead of news_id.
            if (item.news_type == 5) {
                newsId = item.id
            }
        } else {
            shareUrl = item.share_link
            if (TextUtils.isEmpty(shareUrl)) return
            val originalNewsThumbs =
                    if (!item.originalNewsThumbs.isNullOrEmpty()) item.originalNewsThumbs!![0] else ""
            val content = item.content
            // The title is the content before the first //@. Example: "Nice read//@someone: wow"
            // gives "Nice read". Content without //@ is kept whole, and null content gives an
            // empty title.
            val title = if (content != null) content.split("//@")[0] else ""
            // In this branch the dialog bean gets item.id as its news id.
            moreDialogBean = MoreDialogBean(title, "", originalNewsThumbs, shareUrl, item.id, item.news_type, item.isCollect)
            moreDialogBean.authorName = item.originalNewsAuthor
            moreDialogBean.forwardContent = item.content
            moreDialogBean.originalNewsType = item.originalNewsType
            moreDialogBean.commentator = item.author
            moreDialogBean.forwordTitle = item.originalNewsTitle
            val forwardMember = item.forwardMemberNickNameList
            // The nickname list is rebuilt for the dialog, as NewsFollowFragment does.
            val listTemp: MutableList<String> = ArrayList()
            if (!forwardMember.isNullOrEmpty()) {
                //转发作者和动态作者相同，去重
                val author = item.author
                // The row author goes first unless the first nickname already equals that author.
                // Example: author A with B, C gives A, B, C, while A with A, C stays A, C. An
                // empty or null nickname list leaves the result empty whatever the author.
                if (!author.isNullOrEmpty() && forwardMember[0] != author) {
                    listTemp.add(author)
                }
                listTemp.addAll(forwardMember)
            }
            moreDialogBean.forwardMemberNickNameList = listTemp
            newsId = item.news_id
            if (item.news_type == 5) {
                newsId = item.id
            }
        }
        // A new dialog with an empty callback replaces shareDialog on every call.
        shareDialog = ShareDialog(activity, newsId, moreDialogBean) { }

        // Every value except 6 logs a share attempt, including values the when below ignores, such
        // as 0 or 7.
        if (sharePlatform != 6) {
            DynamicReadBehaviour.postDynamicReadBehaviour(mContext, item.news_id, "",
                    DynamicReadBehaviour.getChannelFromTopicType(topicType), DynamicReadBehaviour.ACTION_TRYSHARE,
                    DynamicReadBehaviour.getSourceFromTopicPage(pageType, item.is_top))
        }
        // Values 1 to 4 pass through unchanged, 5 maps to target 9, and 6 opens ForwardActivity
        // instead of the dialog.
        when (sharePlatform) {
            1 -> shareDialog!!.triggerShareTarget(1)
            2 -> shareDialog!!.triggerShareTarget(2)
            3 -> shareDialog!!.triggerShareTarget(3)
            4 -> shareDialog!!.triggerShareTarget(4)
            5 -> shareDialog!!.triggerShareTarget(9)
            // The forward screen variant follows newsType: 8 uses the vlog form, 5 the
            // dynamic-news form with the original title and forward content, and anything else the
            // news form.
            6 -> if (moreDialogBean.newsType == 8) {
                ForwardActivity.startForwardVlog(mContext, moreDialogBean.newsId,
                        moreDialogBean.imageUrl, moreDialogBean.title,
                        moreDialogBean.authorName, moreDialogBean.commentator, moreDialogBean.forwardMemberNickNameList)
            } else if (moreDialogBean.newsType == 5) {
                ForwardActivity.startForwardDynamicNews(mContext, moreDialogBean.newsId, moreDialogBean.imageUrl,
                        moreDialogBean.forwordTitle, moreDialogBean.newsType,
                        moreDialogBean.authorName, moreDialogBean.forwardContent, moreDialogBean.originalNewsType,
                        moreDialogBean.commentator, moreDialogBean.forwardMemberNickNameList)
            } else {
                ForwardActivity.startForwardNews(mContext, moreDialogBean.newsId, moreDialogBean.imageUrl, moreDialogBean.title, moreDialogBean.newsType, moreDialogBean.authorName, moreDialogBean.commentator, moreDialogBean.forwardMemberNickNameList)
            }
        }
    }

    /**
     * Removes the row at a data index and returns true only when the list becomes empty; an empty
     * list returns false without removing anything. With a header layout, adapter positions are
     * one higher. Example: a header and 5 rows, removing index 1, leaves 4 rows, notifies a
     * removal at 2 and a change of 3 rows from 2. position must be a valid index, since removeAt
     * throws otherwise.
     */
    fun removeItem(position: Int): Boolean {
        var empty = false
        if (data.isNullOrEmpty()) return false
        if (headerLayout != null) {
            data.removeAt(position)
            notifyItemRemoved(position + 1)
            // Rows after the removed one are rebound so position-based state, such as LikeView's
            // index and the ranking badge, matches their new places.
            if (position < data.size) {
                notifyItemRangeChanged(position + 1, data.size - position)
            }
        } else {
            data.removeAt(position)
            notifyItemRemoved(position)
            if (position < data.size) {
                notifyItemRangeChanged(position, data.size - position)
            }
        }
        if (data.size == 0) {
            empty = true
        }
        return empty
    }

    /**
     * Shows play count, bottom mask and duration on the row at an adapter position. Views that are
     * not laid out, or absent from that layout, come back null and are skipped. Negative positions
     * do nothing.
     */
    fun showPlayViews(position: Int) {
        if (position < 0) return
        var view = getViewByPosition(position, R.id.tv_play_count)
        if (view != null) view.visibility = View.VISIBLE
        view = getViewByPosition(position, R.id.v_bottom_mask)
        if (view != null) view.visibility = View.VISIBLE
        view = getViewByPosition(position, R.id.tvDuration)
        if (view != null) view.visibility = View.VISIBLE
    }

    /**
     * Hides the three overlays at position and records it as playingPosition, first restoring them
     * on the previous row. Example: with playingPosition 3, hidePlayViews(5) shows row 3 again and
     * then hides row 5; calling it again for 5 skips the restore.
     */
    fun hidePlayViews(position: Int) {
        if (position < 0) return
        if (playingPosition > -1 && playingPosition != position) {
            showPlayViews(playingPosition)
        }
        playingPosition = position
        var view = getViewByPosition(position, R.id.tv_play_count)
        if (view != null) view.visibility = View.GONE
        view = getViewByPosition(position, R.id.v_bottom_mask)
        if (view != null) view.visibility = View.GONE
        view = getViewByPosition(position, R.id.tvDuration)
        if (view != null) view.visibility = View.GONE
    }

    /**
     * Copies relationship and its changing flag from the given entity to every row with the same
     * author_id. Only follow buttons currently laid out are refreshed; rows off screen pick up the
     * value when bound again.
     */
    fun updateRelationship(topicListEntity: TopicListEntity) {
        if (data.isNullOrEmpty()) return
        for (i in data.indices) {
            if (topicListEntity.author_id == data[i].author_id) {
                data[i].relationship = topicListEntity.relationship
                data[i].isRelationShipChanging = topicListEntity.isRelationShipChanging
                // Rows are looked up by adapter position, so headerLayoutCount is added to the
                // data index.
                val view = getViewByPosition(headerLayoutCount + i, R.id.btn_follow_state)
                if (view != null) {
                    val button = view as FollowStateButton
                    button.setUpRelationShipInList(topicListEntity.author_id, false)
                    button.updateRelationShip(topicListEntity.relationship, false)
                }
            }
        }
    }

    /**
     * 更新视频的数据，点赞、播放量、评论、收藏
     */
    fun updateVideoList(timelines: List<ShortVideo>?) {
        // For each ShortVideo, the first row with the same news_id takes its praise, play, review
        // and favorite values. Only the visible LikeView is redrawn now; the other fields appear
        // on the next bind. A null list or empty data does nothing.
        if (data.isNullOrEmpty()) return
        timelines?.forEach { shortVideo ->
            data.find { it.news_id == shortVideo.newsId }?.let {
                val indexOf = data.indexOf(it)
                data[indexOf].praise_count = shortVideo.praiseCount
                data[indexOf].is_praise = if (shortVideo.isPraise) 1 else 0
                data[indexOf].play_count = shortVideo.playCount
                data[indexOf].review_count = shortVideo.reviewCount
                data[indexOf].isCollect = shortVideo.isFavorite

                // The view lookup adds the header count to the data index found by indexOf.
                val lvPraise = getViewByPosition(indexOf + headerLayoutCount, R.id.lvPraise)
                if (lvPraise != null) {
                    (lvPraise as LikeView).setPraise(shortVideo.isPraise, shortVideo.praiseCount)
                }
            }
        }
    }

    /**
     * Sets isCollect on every row whose news_id or id equals newsId, then rebinds the whole list.
     */
    fun updateCollectState(newsId: Long, collected: Boolean) {
        for (shortVideo in data) {
            if (shortVideo.news_id == newsId || shortVideo.id == newsId) {
                shortVideo.isCollect = collected
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Uses the same matching as updateCollectState, but an id of 0 matches nothing and no notify
     * is made. Visible rows therefore show the change only when rebound.
     */
    fun setCollectedById(collected: Boolean, vlogId: Long) {
        for (shortVideo in data) {
            if (vlogId != 0L && (shortVideo.id == vlogId || shortVideo.news_id == vlogId)) {
                shortVideo.isCollect = collected
            }
        }
    }

    /**
     * 更新点赞状态和点赞数
     */
    fun updatePraiseState(newsId: Long, praise: Boolean, praiseCount: Long) {
        // Sets the praise flag and the absolute count on rows matching by news_id or id, narrowing
        // the count to Int, then rebinds everything.
        for (shortVideo in data) {
            if (shortVideo.news_id == newsId || shortVideo.id == newsId) {
                shortVideo.is_praise = if (praise) 1 else 0
                shortVideo.praise_count = praiseCount.toInt()
            }
        }
        notifyDataSetChanged()
    }

    /**
     * 标记为已读
     */
    fun markRead(position: Int) {
        // Takes a data index and records the row's idValue as read; the full rebind recolours
        // titles. An index outside data throws, so markClicked checks the range first.
        ValvazaApplication.getInstance().readIds.add(data[position].idValue)
        notifyDataSetChanged()
    }

    /**
     * Dispatches on the view type registered in init; a type without a branch binds only the
     * follow button below. Every row then registers btn_follow_state as a child click id and sets
     * that button up from author_id and relationship.
     */
    override fun convert(helper: BaseViewHolder, item: TopicListEntity) {
        when (helper.itemViewType) {
            4097 -> //动态
                bindDynamic(helper, item)
            4098 -> //带回复动态
                bindDynamicReply(helper, item)
            4099 -> //新闻
                bindNews(helper, item)
            4100 -> //回复新闻
                bindNewsReply(helper, item)
            4101 -> //视频
                bindVideo(helper, item)
            4102 -> //回复视频
                bindVideoReply(helper, item)
            4103 -> //Vlog
                bindVlog(helper, item)
            4104 -> //回复Vlog
                bindVlogReply(helper, item)
            4112 -> //图集
                bindGallery(helper, item)
            4113 -> //回复图集
                bindGalleryReply(helper, item)
        }

        helper.addOnClickListener(R.id.btn_follow_state)

        val followStateButton = helper.getView<FollowStateButton>(R.id.btn_follow_state)
        followStateButton?.setUpRelationShipInList(item.author_id, false)
        followStateButton?.updateRelationShip(item.relationship, false)
    }

    /**
     * The follow button is torn down with destroy(false) when its row leaves the window;
     * onViewAttachedToWindow sets it up again.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val followStateButton = holder.getView<FollowStateButton>(R.id.btn_follow_state)
        followStateButton?.destroy(false)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val followStateButton = holder.getView<FollowStateButton>(R.id.btn_follow_state)
        if (followStateButton != null) {
            // The data index is adapterPosition minus the header count, read from data at attach
            // time so the button reflects the latest relationship.
            val item: TopicListEntity? = data[holder.adapterPosition - headerLayoutCount]
            if (item != null) {
                followStateButton.setUpRelationShipInList(item.author_id, false)
                followStateButton.updateRelationShip(item.relationship, false)
            }
        }

    }

    /**
     * FollowStateManager callback: sets relationship on every row by author uid and refreshes
     * visible buttons in place. Unlike updateRelationship, it leaves isRelationShipChanging alone.
     */
    override fun observe(uid: Long, relationship: Int) {
        if (data.isNullOrEmpty()) return
        for (i in data.indices) {
            if (uid == data[i].author_id) {
                data[i].relationship = relationship
                val view = getViewByPosition(headerLayoutCount + i, R.id.btn_follow_state)
                if (view != null) {
                    val button = view as FollowStateButton
                    button.setUpRelationShipInList(uid, false)
                    button.updateRelationShip(relationship, false)
                }
            }
        }
    }

    /**
     * Returns the first row with this news_id, or null when none matches.
     */
    fun findByNewsId(newsId: Long): TopicListEntity? {
        return data.firstOrNull { it.news_id == newsId }
    }

    fun setOnVideoPlayStateListener(videoListener: OnVideoPlayStateListener?) {
        this.videoPlayStateListener = videoListener
    }

    /**
     * Reports the player and its raw state int exactly as received from the player's state
     * listener.
     */
    interface OnVideoPlayStateListener {
        fun onVideoPlayStateChanged(playerView: NewsVideoJZVideoPlayer, state: Int)
    }

    /**
     * Joins the news ids at the given data indexes with commas. Indexes at or beyond data.size and
     * ids not above zero are skipped. Example: ids 11, 0, 33 with positions 0, 1, 2, 9 give
     * "11,33"; no usable ids give an empty string.
     */
    fun joinNewsIds(positionList: List<Int>):String? {
        val newsIds = ArrayList<Long>()
        positionList.forEach {
            if (it < data.size) {
                val newsId = data[it].news_id
                if (newsId > 0) newsIds.add(newsId)
            }
        }

        return TextUtils.join(",", newsIds)
    }


    // The names TopicListFragment calls, over the members above.

    fun getCurrentPlayPosition(): Int = playingPosition

    /**
     * Ignores positions outside data before marking the row read.
     */
    fun markClicked(position: Int) {
        if (position in data.indices) markRead(position)
    }

    /**
     * Routes to updateRelationship, which also copies the changing flag.
     */
    fun updateItem(topicListEntity: TopicListEntity) = updateRelationship(topicListEntity)

    fun updateShortVideos(shortVideos: List<ShortVideo>?) = updateVideoList(shortVideos)

    fun findItemByNewsId(newsId: Long): TopicListEntity? = findByNewsId(newsId)

    /**
     * Both updateFavorite and updateCollect route to updateCollectState, which rebinds the whole
     * list.
     */
    fun updateFavorite(newsId: Long, favorite: Boolean) = updateCollectState(newsId, favorite)

    fun updateCollect(newsId: Long, collected: Boolean) = updateCollectState(newsId, collected)

    /** Praise changed elsewhere (detail page, comment dialog): state and count of the matching items move by one. */
    fun updatePraise(newsId: Long, position: Int, praised: Boolean) = applyPraise(newsId, praised)

    /**
     * The timestamp is not used; this overload behaves like the one taking a position.
     */
    fun updatePraise(newsId: Long, timestamp: Long, praised: Boolean) = applyPraise(newsId, praised)

    /**
     * Changes only rows whose praise state differs from praised, moving the count by one and never
     * below zero, and rebinds once if any row changed. Example: an unpraised row with count 0
     * becomes 1 when praised; unpraising at count 0 stays at 0.
     */
    private fun applyPraise(newsId: Long, praised: Boolean) {
        var changed = false
        for (item in data) {
            if (item.news_id == newsId || item.id == newsId) {
                val was = item.is_praise == 1
                if (was != praised) {
                    item.is_praise = if (praised) 1 else 0
                    item.praise_count = Math.max(0, item.praise_count + if (praised) 1 else -1)
                    changed = true
                }
            }
        }
        if (changed) notifyDataSetChanged()
    }

    /** The row that was auto-playing gets its overlays back and no row counts as playing. */
    fun resetPlayer(position: Int) {
        // Restores the overlays at position, and clears playingPosition only when it is that same
        // row, so resetting another row leaves the tracked one alone.
        if (position >= 0) showPlayViews(position)
        if (position == playingPosition) playingPosition = -1
    }

    /**
     * Same as hidePlayViews, including restoring the previously tracked row.
     */
    fun onAutoPlayStarted(position: Int) = hidePlayViews(position)

    /**
     * A null result becomes an empty string.
     */
    fun getNewsIds(positionList: List<Int>): String = joinNewsIds(positionList) ?: ""

    /**
     * Registers each view type code with its layout, which BaseMultiItemQuickAdapter uses to
     * inflate rows; the codes must match those convert switches on. Kotlin runs this block during
     * construction, so itemWidth and itemHeight are set before any bind.
     */
    init {
        addItemType(4097, R.layout.item_topic_list_dynamic)
        addItemType(4098, R.layout.item_topic_list_dynamic_reply)
        addItemType(4101, R.layout.item_topic_list_video)
        addItemType(4102, R.layout.item_topic_list_video_reply)
        addItemType(4103, R.layout.item_topic_list_vlog)
        addItemType(4104, R.layout.item_topic_list_vlog_reply)
        addItemType(4099, R.layout.item_topic_list_news)
        addItemType(4100, R.layout.item_topic_list_news_reply)
        addItemType(4112, R.layout.item_topic_list_gallery)
        addItemType(4113, R.layout.item_topic_list_gallery_reply)

        itemWidth = AppUtils.getScreenWidthPx(activity) - AppUtils.dpToPx(28)
        itemHeight = itemWidth * 9 / 16

    }
}

/*
 * Binds related-video rows, each with a video player, author header, follow button, like view and
 * counters, and wires per-bind listeners that post viewing progress, track which row is playing
 * and open share or more dialogs. One ShareDialog and one MoreDialog are created lazily on first
 * use and afterwards only refilled with a new request, while one VideoPlayVideoDialog is built at
 * construction. playingPosition and selectedPosition are set when playback starts and read by
 * later binds and by the more menu. Follow state reaches rows through observe, updateFollowState
 * and attach, and payload rebinds refresh counters without re-setting the player. addRelatedVideo
 * seeds a single item that updateFromDetail later fills from the full detail and starts playing.
 */
package com.valvaza.news.mvvm.module.video.recommend

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import cn.jzvd.JZVideoPlayer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.socks.library.KLog
import com.valvaza.news.video.util.CountFormatter
import com.valvaza.news.mctmine.widget.VideoDetailAuthHeaderView
import com.valvaza.news.mctshare.bean.MoreDialogBean
import com.valvaza.news.mctshare.bean.ShareRequestBean
import com.valvaza.news.mctshare.widget.MoreDialog
import com.valvaza.news.mctshare.widget.ShareDialog
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.ClipboardUtils
import com.valvaza.news.mctutils.CustomToast
import com.valvaza.news.mctutils.ImageLoadUtils
import com.valvaza.news.mctutils.NetworkUtils
import com.valvaza.news.mctutils.PreferenceUtils
import com.valvaza.news.mctutils.TimeUtils
import com.valvaza.news.mctutils.UserSession
import com.valvaza.news.mctvideo.entity.VideoDetail
import com.valvaza.news.mctvideo.entity.VideoNews
import com.valvaza.news.mctvideo.widget.NewsVideoJZVideoPlayer
import com.valvaza.news.mctvideo.widget.VideoPlayVideoDialog
import com.valvaza.news.mvvm.common.behaviour.RecommendVideoReadBehaviour
import com.valvaza.news.mvvm.common.manager.FollowStateManager
import com.valvaza.news.mvvm.common.widget.FollowStateButton
import com.valvaza.news.mvvm.module.hottopics.widget.LikeView
import com.valvaza.newslite.R

/**
 * Registered as a FollowStateManager.ListStateObserver, so relationship changes for any author
 * arrive through observe.
 */
class VideoRecommendAdapter(context: Context) : BaseQuickAdapter<VideoDetail.RelatedVideoListBean, BaseViewHolder>(R.layout.item_video_recommend), FollowStateManager.ListStateObserver {
    val viewContext: Context = context
    /**
     * Receives play, completion, praise and favorite events; null until
     * setVideoRecommendPlayListener is called, and every call site skips it while null.
     */
    private var playListener: VideoRecommendListener? = null
    /**
     * Shared by showShareDialog, the player's share buttons and the more menu; whichever path
     * creates it first fixes the activity, news id and callback, and later paths pass only a new
     * share request.
     */
    private var shareDialog: ShareDialog? = null
    private var moreDialog: MoreDialog? = null
    /**
     * Screen width read once at construction; every row's player height is derived from it.
     */
    private val videoWidth = AppUtils.getScreenWidthPx(viewContext)
    private val videoPlayVideoDialog: VideoPlayVideoDialog
    /**
     * Adapter position of the row whose playback last started, or -1 before any start; convert
     * hides the foreground overlay only on this row.
     */
    var playingPosition = -1
        private set
    /**
     * Position used by the more menu to pick its item; it follows playingPosition on each play
     * start and stays -1 until then, so the menu does nothing before any playback.
     */
    private var selectedPosition = -1
    /**
     * Parsed with toInt on every progress report, so it must hold only digits or each report
     * throws NumberFormatException.
     */
    var channelNo = "1"

    fun showShareDialog(selectPosition: Int) {
        // Does nothing when no item exists at selectPosition; otherwise it builds a share request
        // from the item and reuses or creates the shared dialog.
        getItem(selectPosition)?.let { item ->
            val imgUrls = item.thumbs
            // An empty or null thumbnail list gives a null image rather than an index error.
            val img = if (imgUrls != null && !imgUrls.isEmpty()) imgUrls[0] else null
            val share_link = item.share_link
            val title = item.title
            val share = ShareRequestBean(title, item.summary, img, share_link)
            if (shareDialog == null) {
                shareDialog = ShareDialog(mContext as Activity, item.news_id, share, EmptyShareCallbackTop)
            } else {
                shareDialog!!.setShareRequest(share)
            }
            // This path passes -1 as the target, whereas the player buttons pass the ids mapped in
            // onShareTo.
            shareDialog!!.triggerShareTarget(-1)
        }
    }

    /**
     * Every row with the same member id is updated, since one author can appear in several rows;
     * both the in-flight flag and the relationship are copied into the data.
     */
    fun updateFollowState(bean: VideoDetail.RelatedVideoListBean) {
        val size = data.size
        for (i in 0 until size) {
            if (bean.getMember_id() == data[i].member_id) {
                data[i].isRelationShipChanging = bean.isRelationShipChanging
                data[i].relationship = bean.relationship
                // Null when the row currently has no view; such rows take the stored relationship
                // at their next bind or attach.
                val view = getViewByPosition(i, R.id.fsb_video_recommend)
                if (view != null) {
                    val btn = view as FollowStateButton
                    btn.setUpRelationShipInList(bean.getMember_id(), false)
                    btn.updateRelationShip(bean.relationship, false)
                }
            }
        }
    }

    override fun convert(helper: BaseViewHolder?, item: VideoDetail.RelatedVideoListBean?) {
        // Both arguments are nullable in the base signature, so a null holder or item leaves the
        // row unbound.
        if (helper == null || item == null) return
        helper.addOnClickListener(R.id.view_foreground_view)
        // 点击作者头像
        val authHeader = helper.getView<View>(R.id.auth_author) as VideoDetailAuthHeaderView
        authHeader.setHeaderPic(item.head_img_url)
        authHeader.setHeaderAhthPic(item.is_certification)
        helper.addOnClickListener(R.id.auth_author)
        // 作者昵称
        helper.setText(R.id.tv_author, item.author).addOnClickListener(R.id.tv_author)
        // 关闭按钮
        helper.addOnClickListener(R.id.ib_close)
        // 视频标题
        helper.setText(R.id.tv_video_title, item.title)
        val tv_video_title = helper.getView<View>(R.id.tv_video_title) as TextView
        helper.addOnClickListener(R.id.ib_close)
        // 分享
        helper.addOnClickListener(R.id.rlShare)
        // 关注
        helper.addOnClickListener(R.id.fsb_video_recommend)
        val videoPlayer = helper.getView<View>(R.id.video_player) as NewsVideoJZVideoPlayer
        videoPlayer.setShowShareView(false)
        var params = videoPlayer.layoutParams
        // Integer math gives a 16:9 box, for example a width of 1080 gives a height of 9720 / 16 =
        // 607.
        params.height = videoWidth * 9 / 16
        videoPlayer.layoutParams = params
        // A fresh behaviour record is built and posted on each progress callback; nothing is kept
        // between calls.
        videoPlayer.setOnAutoPlayListener(object : NewsVideoJZVideoPlayer.AutoPlayListener {
            override fun onAutoPlayProgress(startPosition: Long, currentPosition: Long, savedPlayPosition: Long, duration: Long) {
                val mBehaviour = RecommendVideoReadBehaviour()
                // An item without a batch number falls back to the last stored one rather than
                // posting an empty value.
                if (TextUtils.isEmpty(item.batch_no)) {
                    mBehaviour.setLastBatchNoToBatch_no()
                } else {
                    mBehaviour.setBatch_no(item.batch_no)
                }
                mBehaviour.article_no = item.news_id
                mBehaviour.review_count = item.review_count
                // Float math avoids integer truncation, for example 30000 of 120000 gives 25; a
                // zero duration with a positive position yields Infinity, which toInt maps to
                // Int.MAX_VALUE and the clamp below turns into 100.
                val percent = (100.toFloat() * currentPosition / duration).toInt()
                if (percent > 100) {
                    mBehaviour.readed_percent = 100
                } else {
                    mBehaviour.readed_percent = percent
                }
                // Watched time is the span from the start position to the current position, for
                // example 45000 - 5000 = 40000.
                mBehaviour.takeEntryTimeAndLeaveTime(currentPosition - startPosition)
                mBehaviour.chanel_no = channelNo.toInt()
                mBehaviour.setIs_praise(item.isIs_praise)
                // Picks up the flag that onShareTo and the more menu set on the item, so a report
                // made after a share attempt carries it.
                mBehaviour.setIs_try_share(item.isIs_try_share)
                mBehaviour.postBehaviour(viewContext)
            }
        })

        if (item.thumbs != null && item.thumbs.isNotEmpty()) {
            // Only off wifi, and only when the stored image mode equals 1 (3 when never stored),
            // is the thumbnail loaded with loadCircular; every other case uses the placeholder
            // loader.
            if (!NetworkUtils.isWifi(mContext) && PreferenceUtils.getNoClearInt(mContext, "not_wifi_image_mode", 3) == 1) {
                ImageLoadUtils.loadCircular(mContext, item.thumbs[0], videoPlayer.thumbImageView, R.mipmap.ic_default_photo_news)
            } else {
                ImageLoadUtils.loadWithPlaceholder(mContext, item.thumbs[0], videoPlayer.thumbImageView, R.mipmap.ic_default_photo_news)
            }
        } else {
            // An empty URL still goes through the loader, so the placeholder image is shown
            // instead of a recycled row's old thumbnail.
            ImageLoadUtils.loadWithPlaceholder(mContext, "", videoPlayer.thumbImageView, R.mipmap.ic_default_photo_news)
        }

        run {
            // A URL list wins over the single URL; with neither, the player is still set up with
            // empty strings so it carries this item's title rather than a recycled one.
            if (item.video_urls != null && !item.video_urls.isEmpty()) {
                videoPlayer.setUpWithUrlList(item.video_urls, 1, item.title)
            } else if (!TextUtils.isEmpty(item.video_url)) {
                videoPlayer.setUpSingleUrl(item.video_url, item.video_size, 1, item.title)
            } else {
                videoPlayer.setUpSingleUrl("", "", 1, item.title)
            }
        }
        // A new listener is attached on each bind and captures this holder and item, so it always
        // reports the row's current adapter position.
        videoPlayer.setOnStateChangeListener(object : NewsVideoJZVideoPlayer.ResettableStateListener {
            private var firstBufferingEnd = true

            override fun onAutoCompleteState(duration: Int) {
                // Forwards the row position with the duration the player reports at
                // auto-completion.
                playListener?.onProgress(helper.adapterPosition, duration)
            }

            override fun onPlayStarted() {
                // Stops every other player before this row takes over playback.
                JZVideoPlayer.releaseAllVideos()
                try {
                    // Redraws the row that was playing before; the rebind runs on a later layout
                    // pass, after playingPosition below has moved, so that row gets its foreground
                    // overlay back.
                    if (helper.adapterPosition != playingPosition && playingPosition >= 0)
                        notifyItemChanged(playingPosition)
                } catch (e: Exception) {
                    KLog.e(e)
                }
                playingPosition = helper.adapterPosition
                // The duration, count and mask overlays are hidden while playing; convert turns
                // them back on for each bind because holders are recycled.
                helper.setVisible(R.id.tv_duration, false)
                helper.setVisible(R.id.tv_play_count, false)
                helper.setVisible(R.id.v_bottom_mask, false)
                val view = helper.getView<TextView>(R.id.tv_play_count)
                // The tag holds the count stored at bind time; for example a tag of 41 becomes 42
                // in both the item and the tag, and a negative tag leaves everything unchanged.
                var playCount = Integer.valueOf(view.tag.toString())
                if (playCount >= 0) {
                    item.setPlay_count(++playCount)
                    view.tag = "" + playCount.toString()
                    view.text = CountFormatter.formatCount(item.play_count, 2)
                }
                // The more menu acts on this position, so it always targets the row that most
                // recently started playing.
                selectedPosition = helper.adapterPosition
                playListener?.onPlay(helper.adapterPosition)
            }

            override fun onBufferingEnd() {
                if (firstBufferingEnd) {
                    firstBufferingEnd = false
                }
            }

            override fun onReplayReset() {}
            override fun onPlayCompleted() {
                // Any open dialogs are closed before the player library handles the back press.
                dismissDialogs()
                JZVideoPlayer.backPress()
            }

            override fun onPlayError(error: Int) {}
        })
        // Replaces any state listener a recycled player might still hold with the no-op one.
        videoPlayer.setOnStateListener(EmptyStateListener)
        videoPlayer.setOnVideoShareListener(object : NewsVideoJZVideoPlayer.VideoShareListener {
            override fun onShareTo(shareTarget: Int) {
                // The request is rebuilt from the bound item on every tap, with the first
                // thumbnail as image or null when there is none.
                var img: String? = null
                if (item.thumbs != null && item.thumbs.isNotEmpty()) {
                    img = item.thumbs[0]
                }
                val share = ShareRequestBean(item.title, item.summary, img, item.share_link)
                if (shareDialog == null) {
                    shareDialog = ShareDialog(mContext as Activity, item.news_id, share, EmptyShareCallback)
                } else {
                    shareDialog!!.setShareRequest(share)
                }
                // The flag is set before the target is triggered, so it stays set even when the
                // share goes no further.
                item.setIs_try_share(true)
                // Player targets 1 to 4 pass through unchanged and 5 is forwarded as 9; any other
                // value triggers nothing, although the dialog and flag above are already updated.
                when (shareTarget) {
                    1 -> shareDialog!!.triggerShareTarget(1)
                    2 -> shareDialog!!.triggerShareTarget(2)
                    3 -> shareDialog!!.triggerShareTarget(3)
                    4 -> shareDialog!!.triggerShareTarget(4)
                    5 -> shareDialog!!.triggerShareTarget(9)
                }
            }
        })
        videoPlayer.setOnVideoPlayMoreClickListener(object : NewsVideoJZVideoPlayer.VideoMoreClickListener {
            override fun onMoreClick() {
                // Ignores taps while the menu is open so its listener is not replaced mid-use.
                if (videoPlayVideoDialog.isShowing()) {
                    return
                }
                // No playback has started yet, or the list no longer has that position, so there
                // is nothing to show.
                val selectedItem = getItem(selectedPosition) ?: return
                videoPlayVideoDialog.bindState(selectedItem.isIs_praise, selectedItem.getPraise_count(), selectedItem.isIs_favorite)
                videoPlayVideoDialog.setShareItemsVisible(false, true, true, true)
                val shareLink = selectedItem.share_link
                val title = selectedItem.title
                var img: String? = null
                if (selectedItem.thumbs != null && selectedItem.thumbs.isNotEmpty()) {
                    img = selectedItem.thumbs[0]
                }
                // Built once when the menu opens and reused by the share, report and forward
                // actions below.
                val share = ShareRequestBean(title, selectedItem.summary, img, shareLink)
                videoPlayVideoDialog.setOnButtonClickListener(object : VideoPlayVideoDialog.OnButtonClickListener {
                    override fun onPraiseClick(tv: TextView, isPraised: Boolean) {
                        // A disliked item cannot be praised; the toast is shown and neither the
                        // listener nor the count changes.
                        if (selectedItem.isIs_tread) {
                            AppUtils.showToastRes(R.string.already_dislike)
                            return
                        }
                        // The listener gets the new state first, then the item is flipped so later
                        // binds show it.
                        playListener?.onPraiseChanged(selectedPosition, !isPraised)
                        selectedItem.setIs_praise(!isPraised)
                        // The count moves by one against the old state, for example 10 becomes 9
                        // when unpraising and 11 when praising.
                        if (isPraised) {
                            selectedItem.setPraise_count(selectedItem.getPraise_count() - 1)
                        } else {
                            selectedItem.setPraise_count(selectedItem.getPraise_count() + 1)
                        }
                        // Only a row that currently has a view is redrawn; otherwise the next bind
                        // shows the new state.
                        val likeView = getViewByPosition(selectedPosition, R.id.lvPraise)
                        (likeView as? LikeView)?.let { view ->
                            view.setAccountProhibited(UserSession.isLegacyLoginEnabled())
                            view.setPosition(selectedPosition)
                            view.setPraiseState(selectedItem.isIs_praise, selectedItem.getPraise_count())
                        }
                    }

                    override fun onShareClick(textView: TextView, shareTargetId: Int) {
                        if (shareDialog == null) {
                            // Same lazy creation as the player share path, fed with the request
                            // built when the menu opened.
                            shareDialog = ShareDialog(mContext as Activity, item.news_id, share, EmptyShareCallbackNested)
                        } else {
                            shareDialog!!.setShareRequest(share)
                        }
                        item.setIs_try_share(true)
                        shareDialog!!.triggerShareTarget(shareTargetId)
                    }

                    override fun onReportClick(tv: TextView) {
                        // The MoreDialog is created on first use and afterwards only given a new
                        // bean, so report and forward share one instance.
                        if (moreDialog == null) {
                            moreDialog = MoreDialog(mContext as Activity, MoreDialogBean(share, selectedItem.news_id, false), selectedItem.news_id)
                        } else {
                            moreDialog!!.setBean(MoreDialogBean(share, selectedItem.news_id, false))
                        }
                        moreDialog!!.triggerReport()
                    }

                    override fun onForwardClick(tv: TextView) {
                        if (moreDialog == null) {
                            moreDialog = MoreDialog(mContext as Activity, MoreDialogBean(share, selectedItem.news_id, false), selectedItem.news_id)
                        } else {
                            moreDialog!!.setBean(MoreDialogBean(share, selectedItem.news_id, false))
                        }
                        moreDialog!!.triggerRepublish()
                    }

                    override fun onAutoPlayClick(tv: TextView) {
                    }

                    override fun onFavoriteClick(tv: TextView, isFavorite: Boolean) {
                        // Like praise, the listener receives the new state before the item is
                        // updated.
                        playListener?.onFavoriteChanged(selectedPosition, !isFavorite)
                        selectedItem.setIs_favorite(!isFavorite)
                    }

                    override fun onCopyLinkClick(tv: TextView) {
                        // Reads the item again at click time and copies the link as returned by
                        // ShareRequestBean.getShareLink.
                        val current = getItem(selectedPosition)!!
                        ClipboardUtils.copyToClipboard(mContext, ShareRequestBean.getShareLink(current.share_link))
                        CustomToast.showSuccessToast(mContext, R.string.copy_link_success)
                    }
                })
            }
        })
        // 视频时长
        val tv_duration = helper.getView<View>(R.id.tv_duration)
        // Restores the overlays that onPlayStarted hid, since this holder may have been the
        // playing row before recycling.
        tv_duration.visibility = View.VISIBLE
        // 播放次数
        val tv_play_count = helper.getView<View>(R.id.tv_play_count)
        tv_play_count.visibility = View.VISIBLE
        val v_bottom_mask = helper.getView<View>(R.id.v_bottom_mask)
        v_bottom_mask.visibility = View.VISIBLE
        // The Int duration is scaled by a Long 1000 before formatting, for example 95 becomes
        // 95000.
        helper.setText(R.id.tv_duration, TimeUtils.formatDuration(item.duration * 1000.toLong()))
        helper.setText(R.id.tv_play_count, CountFormatter.formatCount(item.play_count, 0))
            .getView<TextView>(R.id.tv_play_count).tag = item.getPlay_count()
        // A count of zero or less shows the comment label instead of a number.
        helper.setText(R.id.tvCommentCount, if (item.review_count > 0) CountFormatter.formatCount(item.review_count, 1) else AppUtils.getString(R.string.comment))
            .addOnClickListener(R.id.rlComment)
        // 点赞
        run {
            val likeView = helper.getView<View>(R.id.lvPraise) as LikeView
            likeView.setAccountProhibited(UserSession.isLegacyLoginEnabled())
            // Subtracts the header count so the like view gets the data index, for example adapter
            // position 3 with one header gives 2.
            likeView.setPosition(helper.adapterPosition - headerLayoutCount)
            likeView.setPraiseState(item.isIs_praise, item.praise_count)
        }
        helper.addOnClickListener(R.id.lvPraise)
        val followButton = helper.getView<FollowStateButton>(R.id.fsb_video_recommend)
        followButton.darkMode()
        followButton.setUpRelationShipInList(item.getMember_id(), true)
        followButton.updateRelationShip(item.relationship, false)
        // The follow button takes no taps while a relationship change for this author is in
        // flight.
        followButton.isClickable = !item.isRelationShipChanging

        // Only the playing row hides the foreground overlay; every other row shows it, which
        // matters because holders are recycled.
        if (helper.adapterPosition == playingPosition) {
            helper.setVisible(R.id.view_foreground_view, false)
        } else
            helper.setVisible(R.id.view_foreground_view, true)
    }

    fun dismissDialogs() {
        // Each dialog is closed only when it exists and is showing, so the call is harmless when
        // nothing is open.
        if (shareDialog != null && shareDialog!!.isShowing) {
            shareDialog!!.dismiss()
        }
        if (moreDialog != null && moreDialog!!.isShowing) {
            moreDialog!!.dismiss()
        }
        if (videoPlayVideoDialog.isShowing) {
            videoPlayVideoDialog.dismiss()
        }
    }

    /**
     * Replaces any earlier listener; only one receiver is held.
     */
    fun setVideoRecommendPlayListener(videoVideoRecommendPlayListenerPlayListener: VideoRecommendListener) {
        playListener = videoVideoRecommendPlayListenerPlayListener
    }

    /**
     * Re-applies the stored relationship each time a row comes on screen, since a change may have
     * arrived while it had no view.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val followButton = holder.getView<FollowStateButton>(R.id.fsb_video_recommend)
        followButton?.let { btn ->
            getData()[holder.adapterPosition]?.let { dat ->
                btn.setUpRelationShipInList(dat.getMember_id(), false)
                btn.updateRelationShip(dat.relationship, false)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Pairs with the attach hook: the button is torn down whenever the row leaves the window
        // and set up again on the next attach.
        holder.getView<FollowStateButton>(R.id.fsb_video_recommend)?.destroy(false)
    }

    /**
     * Replaces the whole list with one item built from the given fields; updateFromDetail later
     * fills in the fields this does not set.
     */
    fun addRelatedVideo(newsId: Long,
                        headUrl: String,
                        author: String,
                        title: String,
                        thumbs: ArrayList<String>?,
                        videoUrl: String?,
                        videoSize: String,
                        videoUrls: ArrayList<VideoNews.VideoUrlListBean>?,
                        duration: Int,
                        memberId: Long,
                        relationship: Int,
                        isCertification: Int) {
        val newItem = VideoDetail.RelatedVideoListBean()
        newItem.news_id = newsId
        newItem.head_img_url = headUrl
        newItem.author = author
        newItem.title = title
        // A null thumbnail list becomes a list holding one empty string, so thumbs[0] exists and
        // convert loads an empty URL.
        newItem.thumbs = thumbs ?: mutableListOf("")
        newItem.video_url = videoUrl
        newItem.video_size = videoSize
        newItem.video_urls = videoUrls
        newItem.duration = duration
        newItem.setMember_id(memberId)
        newItem.relationship = relationship
        newItem.is_certification = isCertification
        // setNewData swaps the list and refreshes every row, so any previous items are gone.
        setNewData(arrayListOf(newItem))
    }

    /**
     * Restores the overlays of the item that was playing and resets its player.
     */
    fun resetPlayingItem() {
        // Nothing happens before any playback has started.
        if (playingPosition >= 0) {
            var player: NewsVideoJZVideoPlayer? = null

            var view = getViewByPosition(playingPosition, R.id.video_player)
            if (view != null) {
                player = view as NewsVideoJZVideoPlayer
                // The player is reset only when its view exists; each overlay below is likewise
                // looked up separately and skipped when missing.
                player.onStateNormal()
            }
            view = getViewByPosition(playingPosition, R.id.tv_duration)
            if (view != null) view.visibility = View.VISIBLE
            view = getViewByPosition(playingPosition, R.id.tv_play_count)
            if (view != null) view.visibility = View.VISIBLE
            view = getViewByPosition(playingPosition, R.id.v_bottom_mask)
            if (view != null) view.visibility = View.VISIBLE
            view = getViewByPosition(playingPosition, R.id.view_foreground_view)
            // The foreground overlay is hidden here, whereas a full convert shows it on every row
            // except the playing one.
            if (view != null) view.visibility = View.GONE
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, positions: Int, payloads: MutableList<Any>) {
        // Any payload triggers this partial refresh of counters, like and follow state, leaving
        // the video player as it is.
        if (!payloads.isEmpty()) {
            getItem(positions)?.let { item ->
                val view = holder.getView<View>(R.id.view_foreground_view)
                // The foreground overlay is hidden on every payload refresh, whatever the playing
                // row.
                view.visibility = View.GONE
                // 播放次数
                holder.setText(R.id.tv_play_count, CountFormatter.formatCount(item.getPlay_count(), 0))
                    .getView<TextView>(R.id.tv_play_count).tag = item.getPlay_count()
                // 评论
                if (item.getReview_count() > 0)
                    // Zero or fewer reviews fall back to the comment label, as in convert.
                    holder.setText(R.id.tvCommentCount, CountFormatter.formatCount(item.getReview_count(), 0))
                else holder.setText(R.id.tvCommentCount, R.string.comment)
                // 点赞
                val likeView = holder.getView<View>(R.id.lvPraise) as LikeView
                likeView.setAccountProhibited(UserSession.isLegacyLoginEnabled())
                // Same header offset as convert, so the like view gets the data index.
                likeView.setPosition(holder.adapterPosition - headerLayoutCount)
                likeView.setPraiseState(item.isIs_praise, item.getPraise_count())
                holder.addOnClickListener(R.id.lvPraise)
                val followButton = holder.getView<FollowStateButton>(R.id.fsb_video_recommend)
                followButton.darkMode()
                followButton.setUpRelationShipInList(item.getMember_id(), true)
                followButton.updateRelationShip(item.relationship, false)
                followButton.isClickable = !item.isRelationShipChanging
            }
        } else {
            // With no payloads the base adapter does a full bind through convert.
            super.onBindViewHolder(holder, positions, payloads)
        }
    }

    fun updateFromDetail(st: VideoDetail) {
        // Expects a non-empty list: data.last() throws on an empty one. The detail's counters,
        // flags, links and media replace those of the last item.
        data.last()?.apply {
            video_url = st.video_url
            video_urls = st.video_urls
            video_size = st.video_size
            thumbs = st.thumbs
            review_count = st.review_count
            praise_count = st.praise_count
            play_count = st.play_count
            // The detail's member id is widened to Long to match the list item and follow button.
            setMember_id(st.getMember_id().toLong())
            relationship = st.relationship
            share_link = st.share_link
            is_certification = st.is_certification
            isIs_favorite = st.isIs_favorite
            isIs_praise = st.isIs_praise
            isIs_tread = st.isIs_tread
        }

        // Views are looked up at position 0, which is the row of that item when the list holds
        // only the single item from addRelatedVideo.
        val view = getViewByPosition(0, R.id.fsb_video_recommend)
        (view as? FollowStateButton)?.let { btn ->
            btn.darkMode()
            btn.setUpRelationShipInList(st.getMember_id().toLong(), true)
            btn.updateRelationShip(st.relationship, false)
        }
        val commentsView = getViewByPosition(0, R.id.tvCommentCount)
        (
            commentsView as? TextView
        )

            ?.text = if (st.review_count > 0) CountFormatter.formatCount(st.review_count, 1) else AppUtils.getString(R.string.comment)
        val playCountView = getViewByPosition(0, R.id.tv_play_count)
        (
            playCountView as? TextView
        )

            ?.apply {
                // The tag is stored as a string of the raw count, the form onPlayStarted parses
                // before incrementing.
                tag = st.play_count.toString()
                text = CountFormatter.formatCount(st.play_count, 2)
            }

        val tvPraiseView = getViewByPosition(0, R.id.lvPraise)
        (tvPraiseView as? LikeView)?.let { likeView ->
            likeView.setAccountProhibited(UserSession.isLegacyLoginEnabled())
            likeView.setPosition(0)
            likeView.setPraiseState(st.isIs_praise, st.praise_count)
        }

        // track the player
        val playerView = getViewByPosition(0, R.id.video_player)
        (playerView as? NewsVideoJZVideoPlayer)?.apply {
            // The player is only set up when it has no current URL, so a player that is already
            // set up is not restarted.
            if (currentUrl == null) {
                if (TextUtils.isEmpty(st.video_url)) {
                    showRetryState()
                } else {
                    // When video_url is non-empty, a null or empty video_urls falls back to the
                    // single URL.
                    if (st.video_urls != null && st.video_urls.isNotEmpty()) {
                        setUpWithUrlList(st.video_urls, 0, "")
                    } else {
                        setUpSingleUrl(st.video_url, st.video_size, 0, "")
                    }
                    // Playback starts right after setup, which fires onPlayStarted and so sets
                    // playingPosition and selectedPosition.
                    startVideo()
                }
            }
        }
    }

    fun updatePraise(isPraised: Boolean, position: Int) {
        // Does nothing when no item is at position; otherwise sets the state and moves the count
        // by one, for example 10 becomes 11 when praised.
        getItem(position)?.run {
            setIs_praise(isPraised)
            if (isPraised) {
                setPraise_count(getPraise_count() + 1)
            } else {
                setPraise_count(getPraise_count() - 1)
            }

            val lvPraise = getViewByPosition(position, R.id.lvPraise)
            // Only a row currently on screen is redrawn; others take the new state at their next
            // bind.
            if (lvPraise is LikeView) {
                (lvPraise as LikeView).refreshPraise()
            }
        }

    }

    /**
     * 移除相关视频
     *
     * @return 列表是否已为空
     */
    fun removeItemAndCheckEmpty(index: Int): Boolean {
        // removeAt throws for an index outside the list, so index must be a valid data index.
        mData.removeAt(index)
        // A full refresh keeps the positions of all remaining rows consistent after the shift.
        notifyDataSetChanged()
        // True when that removal left no items.
        return mData.size == 0
    }

    /**
     * Called by FollowStateManager; every row by the same author gets the new relationship, and
     * visible buttons are redrawn at once.
     */
    override fun observe(memberId: Long, relationship: Int) {
        // An empty or null list needs no work.
        if (data == null || data.isEmpty()) return
        val size = data.size
        for (i in 0 until size) {
            if (memberId == data[i].member_id) {
                data[i].relationship = relationship
                val view = getViewByPosition(i, R.id.fsb_video_recommend)
                if (view != null) {
                    val btn = view as FollowStateButton
                    btn.setUpRelationShipInList(memberId, false)
                    btn.updateRelationShip(relationship, false)
                }
            }
        }
    }

    init {
        // Initializers run in declaration order, so viewContext is already set when the dialog is
        // built here.
        videoPlayVideoDialog = VideoPlayVideoDialog(viewContext)
    }

    /**
     * Callbacks the adapter sends to its owner, each carrying the row's position.
     */
    interface VideoRecommendListener {
        /**
         * Sent when playback starts in a row, after playingPosition and selectedPosition have
         * moved to it.
         */
        fun onPlay(position: Int)
        /**
         * Sent when a row's player reaches auto-completion, with the duration it reports.
         */
        fun onProgress(position: Int, duration: Int)
        /**
         * Carries the new praise state, the opposite of the state shown when the tap happened.
         */
        fun onPraiseChanged(position: Int, currentState: Boolean)
        /**
         * Carries the new favorite state, the opposite of the state shown when the tap happened.
         */
        fun onFavoriteChanged(position: Int, currentState: Boolean)
    }
}

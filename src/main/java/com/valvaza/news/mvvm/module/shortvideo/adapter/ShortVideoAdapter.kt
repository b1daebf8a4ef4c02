/*
 * Binds a list of ShortVideo items to full-page video items in a RecyclerView, with one
 * RecyclePlVideoView per page plus like, comment, follow and topic controls. Each page is bound
 * twice: convert calls bindPlayer with hasCover true to set up the cover and looping, and
 * onViewAttachedToWindow calls it with hasCover false, which sets the video path. The hosting
 * screen drives playback by position through startVideo and pauseOrStopVideo, and the listeners
 * built in bindPlayer report render start, taps and size changes back. Count and follow updates go
 * through notifyItemChanged with a payload, so onBindViewHolder redraws only those widgets and
 * leaves the player alone. All pages share one readBehaviour that collects viewing data; it is
 * posted on detach or topic click, and changedPositions records items edited locally so the host
 * can read them back through getChangedItems.
 */
package com.valvaza.news.mvvm.module.shortvideo.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.util.expandTouchArea
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.common.base.Joiner
import com.pili.pldroid.player.PLOnInfoListener
import com.pili.pldroid.player.PLOnVideoSizeChangedListener
import com.pili.pldroid.player.PlayerState
import com.valvaza.news.ValvazaApplication
import com.valvaza.news.mctapi.ApiSession
import com.valvaza.news.mctbase.behaviour.BehaviourManager
import com.valvaza.news.mctnews.detail.model.ActionValueEntity
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.TextViewUtils
import com.valvaza.news.mctutils.TimeUtils
import com.valvaza.news.mvvm.common.behaviour.ShortVideoReadBehaviour
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.common.data.model.Topic
import com.valvaza.news.mvvm.common.manager.FollowStateManager
import com.valvaza.news.mvvm.common.widget.AvatarView
import com.valvaza.news.mvvm.common.widget.FollowStateButton
import com.valvaza.news.mvvm.common.widget.RecyclePlVideoView
import com.valvaza.news.mvvm.common.widget.TopicTextView
import com.valvaza.news.mvvm.common.widget.VlogLikeView
import com.valvaza.news.mvvm.common.widget.component.NoTokenGlideUrl
import com.valvaza.news.mvvm.module.hottopics.TopicDetailListActivity
import com.valvaza.news.video.util.CountFormatter
import com.valvaza.newslite.R
import java.lang.ref.WeakReference

/**
 * Implements FollowStateManager.ListStateObserver, so follow changes made elsewhere reach
 * observe(). Every item uses the same layout resource.
 */
class ShortVideoAdapter(videoList: List<ShortVideo>) : BaseQuickAdapter<ShortVideo, BaseViewHolder>(R.layout.item_short_video_fit_navigationbar, videoList), FollowStateManager.ListStateObserver {

    /**
     * Callbacks for the hosting screen, set through onShortVideoListener at the end of the class.
     */
    interface OnShortVideoListener {
        /**
         * Called by VideoInfoListener when the first frame renders, after playCount has been
         * raised and the position marked changed.
         */
        fun onVideoStarted(video: ShortVideo)
        /**
         * 单击
         * isDoubleTap 是否双击
         */
        fun onItemTap(view: View, position: Int, isDoubleTap: Boolean)
    }

    /**
     * Handed to each RecyclePlVideoView in bindPlayer and removed from the view on detach. Setting
     * a new listener only reaches pages bound after the call.
     */
    private var videoPlayListener: RecyclePlVideoView.OnVideoPlayListener? = null

    fun setOnVideoPlayListener(listener: RecyclePlVideoView.OnVideoPlayListener?) {
        videoPlayListener = listener
    }

    /**
     * Returns null for a negative position, and also when getViewByPosition finds no laid-out page
     * there. Callers must handle a missing view.
     */
    private fun findVideoView(position: Int): RecyclePlVideoView? =
            if (position < 0) null
            else getViewByPosition(position, R.id.short_video) as RecyclePlVideoView?

    private var itemWidth = 0
    /**
     * itemHeight and itemWidth stay 0 until the first video size callback. They then hold the
     * first measured cover size, or the video view size when there is no cover, and are applied to
     * every later video view.
     */
    private var itemHeight = 0
    /**
     * While true, onViewDetachedFromWindow neither posts nor resets readBehaviour, so viewing data
     * survives detaches that happen while the list is hidden.
     */
    private var hidden: Boolean = false

    fun setHidden(hidden: Boolean) {
        this.hidden = hidden
    }


    /**
     * A single behaviour record shared by all pages. startVideo fills in its ids, render start
     * stamps the entry time, and pause, detach and reportBehaviour stamp the leave time.
     */
    val readBehaviour = ShortVideoReadBehaviour(ApiSession.appVersion)

    /**
     * Holds the application context used to post behaviour and passed to startPlay. Posts are
     * skipped when the reference is empty.
     */
    private val contextRef = WeakReference<Context?>(ValvazaApplication.getAppContext())

    private inner class VideoSizeChangedListener(
        private val view: RecyclePlVideoView,
        private val cover: ImageView?,
        video: ShortVideo,
        private val adapter: ShortVideoAdapter,
        private val view2: RecyclePlVideoView, hasCover: Boolean, holder: BaseViewHolder, position: Int
    ) : PLOnVideoSizeChangedListener {
        // Forces the video view to the cached item size, then picks a display aspect mode from the
        // stream's width and height.
        override fun onVideoSizeChanged(width: Int, height: Int) {
            // The cache fills once per adapter, not once per page, so every page after the first
            // reuses the first measured size.
            if (adapter.itemWidth == 0) {
                val coverHeight = cover?.height ?: view2.height
                val coverWidth = cover?.width ?: view2.width

                adapter.itemWidth = coverWidth
                adapter.itemHeight = coverHeight
            }
            view2.layoutParams.width = adapter.itemWidth
            view2.layoutParams.height = adapter.itemHeight
            // For a 720x1280 stream the ratio is 0.5625, below 0.6, so mode 2 is used. A 1280x720
            // stream gives 1.78 and mode 1.
            val ratio = width.toFloat() / height
            this.view.setDisplayAspectRatio(if (ratio < 0.6f) 2 else 1)
        }
    }

    /**
     * Holds positions, not ids, of items changed locally by render start, comment count changes or
     * like toggles. markChanged keeps each position only once.
     */
    private val changedPositions = mutableListOf<Int>()
    /**
     * Maps each stored position back to the item currently at that position and skips positions
     * where getItem returns null. If data has been replaced since, the result reflects whatever
     * items now sit at those positions.
     */
    fun getChangedItems(): List<ShortVideo> {
        val videos = mutableListOf<ShortVideo>()
        for (position in changedPositions) {
            val video = getItem(position)
            if (video != null)
                videos.add(video)
        }
        return videos
    }

    /**
     * The linear contains check prevents duplicates, and the list keeps the order in which
     * positions were first changed.
     */
    fun markChanged(position: Int) {
        if (!changedPositions.contains(position))
            changedPositions.add(position)
    }

    private inner class VideoInfoListener(
        private val view: RecyclePlVideoView,
        private val bar: ProgressBar,
        private val cover: ImageView?,
        private val video: ShortVideo,
        private val adapter: ShortVideoAdapter,
        private val view2: RecyclePlVideoView,
        hasCover: Boolean,
        holder: BaseViewHolder, private val position: Int) : PLOnInfoListener {
        /**
         * The position used here is the one captured when bindPlayer ran, not the holder's
         * position when the frame renders.
         */
        override fun onInfo(what: Int, extra: Int) {
            // On the first rendered frame this listener starts progress updates, swaps the cover
            // for the progress bar, counts one local play, marks the position changed, notifies
            // the host and stamps the entry time on readBehaviour.
            if (what == PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START) {
                this.view.startProgress(this.bar)
                cover?.visibility = View.GONE
                bar.visibility = View.VISIBLE
                video.playCount = video.playCount + 1
                markChanged(position)
                adapter.onShortVideoListener?.onVideoStarted(video)
                adapter.readBehaviour.takeEntryTime()
            }
        }
    }

    /**
     * Forwards taps on the like overlay to the host. It reads holder.adapterPosition when the tap
     * happens, so it follows the item if it moves.
     */
    private inner class DoubleTapListener(
        video: ShortVideo,
        private val adapter: ShortVideoAdapter,
        private val view: RecyclePlVideoView, hasCover: Boolean,
        private val holder: BaseViewHolder, private val position: Int) : VlogLikeView.OnTapListener {
        /**
         * A multi-tap reports isDoubleTap as true, and a single tap reports false.
         */
        override fun onMultiTap() {
            adapter.onShortVideoListener?.onItemTap(holder.itemView, holder.adapterPosition, true)
        }

        override fun onSingleTap() {
            adapter.onShortVideoListener?.onItemTap(holder.itemView, holder.adapterPosition, false)
        }
    }

    /**
     * Called from convert with hasCover true, which registers the cover, turns looping on and sets
     * no path. Called from onViewAttachedToWindow with hasCover false, which sets the video path.
     * Each call replaces the listeners on the view.
     */
    private fun bindPlayer(hasCover: Boolean, holder: BaseViewHolder) {
        // When the holder has no position (-1), getItem returns null and nothing is bound.
        val position = holder.adapterPosition
        val view = holder.getView<RecyclePlVideoView>(R.id.short_video)
        val video = getItem(position)
        if (video != null && view != null) {
            if (hasCover) {
                view.nullBackground()
                view.disableSplitMode()
            }
            val loadingView: View = holder.getView(R.id.pb_loading)
            view.setLoadingView(loadingView)
            val bar = holder.getView<ProgressBar>(R.id.play_progress)
            // The progress bar stays hidden and reset until VideoInfoListener shows it on the
            // first frame.
            bar.visibility = View.GONE
            bar.progress = 0
            val cover: ImageView? = holder.getView(R.id.iv_pre_loading)
            // The cover is shown again and reloaded from the first thumbnail on every pass. It is
            // registered with the player only on the cover pass.
            if (cover != null) {
                cover.visibility = View.VISIBLE
                loadCover(video.thumbs?.firstOrNull(), cover)
                if (hasCover)
                    view.setCoverView(cover)
            }
            view.onVideoPlayListener = videoPlayListener
            view.setOnInfoListener(
                    VideoInfoListener(view, bar, cover, video, this, view, hasCover, holder, position))
            view.setOnVideoSizeChangedListener(VideoSizeChangedListener(view, cover, video, this, view, hasCover, holder, position))
            // The path is set only on the attach pass, so a page is not given a source before it
            // reaches the window.
            if (!hasCover) {
                view.setVideoPath(video.videoUrl)
            } else {
                view.isLooping = true
            }
            holder.getView<VlogLikeView>(R.id.double_love_view).setOnTapListener(DoubleTapListener(video, this, view, hasCover, holder, position))
            // Shows or hides the original badge from the item's isOriginal flag.
            holder.setVisible(R.id.tv_origin_state, video.isOriginal)
        }
    }

    /**
     * Chooses the scale type from the bitmap's shape before the bitmap is displayed. A 540x960
     * thumbnail has a ratio of 0.5625 and gets CENTER_CROP to fill the page, while a 1280x720
     * thumbnail gets FIT_CENTER so the whole frame shows.
     */
    private class CoverImageTarget(private val cover: ImageView, view: ImageView) : BitmapImageViewTarget(view) {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val ratio = resource.width.toFloat() / resource.height.toFloat()
            val view = view as ImageView
            view.scaleType = if (ratio < 0.6f) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
            super.onResourceReady(resource, transition)
        }
    }

    /**
     * A null or empty URL starts no request, and whatever image the view already shows stays in
     * place. Decoding asks Glide for ARGB_8888 instead of a lower-colour format.
     */
    private fun loadCover(url: String?, view: ImageView) {
        if(url == null || url.isEmpty())
            return
        Glide.with(mContext)
                .asBitmap()
                .load(NoTokenGlideUrl(url))
                .apply(RequestOptions()
                        .format(DecodeFormat.PREFER_ARGB_8888))
                .into(CoverImageTarget(view, view))
    }

    /**
     * Matches every item by memberId, so all videos by the same author are updated. A visible
     * follow button is updated directly without a rebind; off-screen items pick up the new data at
     * their next bind.
     */
    fun updateRelationship(shortVideo: ShortVideo) {
        if (data != null && !data.isEmpty()) {
            for (index in data.indices) {
                if (shortVideo.memberId == data[index].memberId) {
                    data[index].isRelationShipChanging = shortVideo.isRelationShipChanging
                    data[index].relationship = shortVideo.relationship
                    val stateButton = getViewByPosition(index, R.id.fsb) as FollowStateButton?
                    stateButton?.apply {
                        setUpRelationShipInList(shortVideo.memberId.toLong(), false)
                        updateRelationShip(shortVideo.relationship, false)
                    }
                }
            }
        }
    }

    /**
     * For each incoming video, finds the first item with the same newsId, copies its counts and
     * flags, and posts a payload change so only counters and buttons redraw. Incoming videos with
     * no match are ignored.
     */
    fun refreshVideos(shortVideos: List<ShortVideo>) {
        if (data == null || data.isEmpty()) return
        shortVideos.forEach { short ->
            data.find { it.newsId == short.newsId }?.apply {
                val index = data.indexOf(this)
                praiseCount = short.praiseCount
                isPraise = short.isPraise
                playCount = short.playCount
                reviewCount = short.reviewCount
                isFavorite = short.isFavorite
                notifyItemChanged(index, "refresh$index")
            }
        }
    }

    /**
     * Changes reviewCount by exactly one, records the position for getChangedItems, and repaints
     * through the payload path.
     */
    fun updateReviewCount(position: Int, increase: Boolean) {
        if (position < 0)
            return
        if (data == null || data.isEmpty()) return
        val video = getItem(position)
        if (video != null) {
            if(increase)
                video.reviewCount = video.reviewCount+1
            else
                video.reviewCount = video.reviewCount-1
            markChanged(position)
            notifyItemChanged(position, "item_refresh")
        }
    }

    /**
     * Works like updateReviewCount but sets an absolute count instead of stepping by one.
     */
    fun setReviewCount(position: Int, count: Int) {
        if (position < 0)
            return
        if (data == null || data.isEmpty()) return
        val video = getItem(position)
        if (video != null) {
            video.reviewCount = count
            markChanged(position)
            notifyItemChanged(position, "item_refresh")
        }
    }


    /**
     * Synchronized on the adapter instance, the same monitor used by startVideo and setNewData.
     */
    @Synchronized
    override fun addData(data: ShortVideo) {
        super.addData(data)
    }

    /**
     * Flips the like state. Liking adds one to the count, and unliking subtracts one but never
     * goes below zero, so 0 stays 0. The new state is written into readBehaviour and the position
     * is marked changed. Returns the changed item, or null when the position is negative or out of
     * range.
     */
    fun togglePraise(position: Int): ShortVideo? {
        if (position < 0) return null
        val shortVideo = getItem(position)
        if (shortVideo != null) {
            shortVideo.isPraise = !shortVideo.isPraise
            if (shortVideo.isPraise) {
                shortVideo.praiseCount = shortVideo.praiseCount+1
            } else {
                shortVideo.praiseCount = if (shortVideo.praiseCount <= 0) 0 else shortVideo.praiseCount-1
            }
            readBehaviour.setIs_praise(shortVideo.isPraise)
            markChanged(position)
            // If the page is not on screen these views are null and only the data changes; the
            // next bind shows the new state.
            val icon = getViewByPosition(position, R.id.iv_like_count) as ImageView?
            val likeCount = getViewByPosition(position, R.id.tv_like_count) as TextView?
            likeCount?.apply {
                val item = getItem(position)
                item?.apply {
                    if (isPraise) {
                        icon?.setImageResource(R.mipmap.icon_short_video_like_on)
                        setTextColor(ContextCompat.getColor(context, R.color.cFA4646))
                    } else {
                        icon?.setImageResource(R.mipmap.icon_short_video_like_off)
                        setTextColor(ContextCompat.getColor(context, com.chaychan.uikit.R.color.white))
                    }
                    text = CountFormatter.format(praiseCount, null)
                }
            }
        }

        return shortVideo
    }

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param video  The item that needs to be displayed.
     */
    override fun convert(helper: BaseViewHolder, video: ShortVideo?) {
        // Registers child clicks so the host's item-child click listener receives them. The
        // adapter itself handles none of these ids.
        helper.addOnClickListener(R.id.iv_comment)
        helper.addOnClickListener(R.id.tv_comment)
        helper.addOnClickListener(R.id.cl_comment)
        helper.addOnClickListener(R.id.iv_avatar)
        helper.addOnClickListener(R.id.tv_author_name)
        helper.addOnClickListener(R.id.iv_like_count)
        helper.addOnClickListener(R.id.iv_comment_count)
        helper.addOnClickListener(R.id.iv_share)
        helper.addOnClickListener(R.id.cl_play_controller)
        helper.addOnClickListener(R.id.iv_publish)
        helper.addOnClickListener(R.id.fsb)
        helper.addOnClickListener(R.id.double_love_view)
        //优化触摸范围
        val tvUserName = helper.getView<TextView>(R.id.tv_author_name)
        // Enlarges the touch areas of the small controls. The values are passed straight to
        // expandTouchArea.
        helper.getView<View>(R.id.tv_comment).expandTouchArea(60)
        helper.getView<View>(R.id.iv_comment).expandTouchArea(60)
        helper.getView<View>(R.id.iv_avatar).expandTouchArea(30)
        tvUserName.expandTouchArea(30)
        helper.getView<View>(R.id.iv_like_count).expandTouchArea(30)
        helper.getView<View>(R.id.iv_comment_count).expandTouchArea(30)
        helper.getView<View>(R.id.iv_share).expandTouchArea(30)
        helper.getView<View>(R.id.iv_share).expandTouchArea(30)
        TextViewUtils.setBoldText(tvUserName, true)
        if (video != null) {
            // The avatar is set only when a URL is present, and nothing here clears an avatar left
            // on a recycled view.
            if (!video.headImgUrl.isNullOrEmpty()) {
                (helper.getView<View>(R.id.iv_avatar) as AvatarView).apply {
                    setHeaderPic(video.headImgUrl)
                    setHeaderAhthPic(video.isCertification)
                }
            }
            helper.setText(R.id.tv_author_name, "@" + video.author)
            val shortVideoDesc = helper.getView<TextView>(R.id.tv_short_video_desc)
            // An empty title hides the description and also clears its text.
            if (video.title.isNullOrEmpty()) {
                shortVideoDesc.visibility = View.GONE
                helper.setText(R.id.tv_short_video_desc, "")
            } else {
                helper.setText(R.id.tv_short_video_desc, video.title)
                shortVideoDesc.visibility = View.VISIBLE
            }
            val icon = helper.getView<ImageView>(R.id.iv_like_count)
            val likeCount = helper.getView<TextView>(R.id.tv_like_count)
            if (video.isPraise) {
                icon.setImageResource(R.mipmap.icon_short_video_like_on)
                likeCount.setTextColor(ContextCompat.getColor(likeCount.context, R.color.cFA4646))
            } else {
                icon.setImageResource(R.mipmap.icon_short_video_like_off)
                likeCount.setTextColor(ContextCompat.getColor(likeCount.context, com.chaychan.uikit.R.color.white))
            }
            helper.setText(R.id.tv_comment_count, CountFormatter.format(video.reviewCount, null))
            helper.setText(R.id.tv_like_count, CountFormatter.format(video.praiseCount, null))
            // This is the cover pass of bindPlayer; the video path is set later on attach.
            bindPlayer(true, helper)
            val fsBtn = helper.getView<FollowStateButton>(R.id.fsb)
            // The full bind passes true as the second argument of setUpRelationShipInList, while
            // the update paths outside onBindViewHolder pass false.
            fsBtn.setUpRelationShipInList(video.memberId.toLong(), true)
            fsBtn.updateRelationShip(video.relationship, false)
            // The follow button ignores clicks while a relationship change is still pending.
            fsBtn.isClickable = !video.isRelationShipChanging

            val topicTextView = helper.getView<TopicTextView>(R.id.tv_topic)
            if(video.topicList != null && video.topicList.isNotEmpty()) {
                topicTextView.visibility = View.VISIBLE
                topicTextView.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee))
                // Topics are shown as "#title#" joined by spaces, so topics A and B give "#A#
                // #B#".
                topicTextView.setText(Joiner.on(" ").join(video.topicList.map { "#${it.title}#"}), video.topicList, listOf())
                topicTextView.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                    // Opens the topic detail screen, posts a click behaviour, reports the current
                    // viewing, and then restarts the entry time so later viewing counts as a new
                    // visit.
                    override fun onTopicClick(topic: Topic) {
                        TopicDetailListActivity.start(topicTextView.context, topic.id, "#${topic.title}#")
                        val clickBehaviour = BehaviourManager.getInstance().clickActionBehaviour
                                .initData("clickIntoTopicDetail", ActionValueEntity(7, "", video.newsId.toString()), topic.id.toString())
                        clickBehaviour.postBehaviour(topicTextView.context)
                        reportBehaviour()
                        readBehaviour.entry_datetime = TimeUtils.getCurrentDateTime()
                    }

                    override fun onAtClick(name: String, memberId: Long) {
                    }
                })
            } else {
                // Clearing the listener keeps a recycled view from opening an old topic.
                topicTextView.visibility = View.GONE
                topicTextView.setText("")
                topicTextView.setOnTextClickListener(null)
            }

        }

    }

    /**
     * Any non-empty payload skips convert and the player setup and redraws only the like state,
     * counts and follow button. An empty payload falls through to a full bind.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            val icon = holder.getView<ImageView>(R.id.iv_like_count)
            val video = getItem(position)
            if (video != null) {
                val likeCount = holder.getView<TextView>(R.id.tv_like_count)
                if (video.isPraise) {
                    icon.setImageResource(R.mipmap.icon_short_video_like_on)
                    likeCount.setTextColor(ContextCompat.getColor(likeCount.context, R.color.cFA4646))
                } else {
                    icon.setImageResource(R.mipmap.icon_short_video_like_off)
                    likeCount.setTextColor(ContextCompat.getColor(likeCount.context, com.chaychan.uikit.R.color.white))
                }
                holder.setText(R.id.tv_comment_count, CountFormatter.format(video.reviewCount, null))
                holder.setText(R.id.tv_like_count, CountFormatter.format(video.praiseCount, null))
                val fsBtn = holder.getView<FollowStateButton>(R.id.fsb)
                fsBtn.setUpRelationShipInList(video.memberId.toLong(), true)
                fsBtn.updateRelationShip(video.relationship, false)
                fsBtn.isClickable = !video.isRelationShipChanging
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Stamps the leave time and posts the record but does not reset it, unlike the detach path.
     */
    fun reportBehaviour() {
        readBehaviour.takeLeaveTime()
        if (contextRef.get() != null) {
            readBehaviour.postBehaviour(contextRef.get())
        }
    }

    /**
     * Stored on the shared readBehaviour and sent with every later post.
     */
    fun setChannelNo(channelNo: Int) {
        readBehaviour.chanel_no = channelNo
    }

    fun setSource(source: Int) {
        readBehaviour.source = source
    }

    /**
     * Runs only when the page is laid out. If the player is not already playing and the play icon
     * exists: with careVisible, playback starts only when the icon is not VISIBLE, meaning the
     * page was not left paused by pauseOrStopVideo, and the behaviour ids are filled in first.
     * Without careVisible, playback starts regardless and the ids are left as they were.
     */
    @Synchronized
    fun startVideo(position: Int, careVisible: Boolean) {
        if (position < 0) return
        if(data == null || data .isEmpty()) return
        val videoView = findVideoView(position)
        if (videoView != null) {
            videoView.initVideoOptions(data[position].videoUrl)
            if (videoView.playerState !== PlayerState.PLAYING) {
                val ivPlay = getViewByPosition(position, R.id.iv_play_short_video)
                if (ivPlay != null) {
                    if (careVisible) {
                        if (ivPlay.visibility != View.VISIBLE) {
                            getItem(position)?.apply {
                                readBehaviour.batch_no = batchNo
                                readBehaviour.article_no = newsId
                                readBehaviour.review_count = reviewCount
                                // A duration of 15 becomes 15000.
                                readBehaviour.videoDuration = duration * 1000L
                            }
                            videoView.startPlay(contextRef)
                            ivPlay.visibility = View.GONE
                        }
                    } else {
                        videoView.startPlay(contextRef)
                        ivPlay.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * This second bindPlayer pass sets the video path now that the page is in the window.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        bindPlayer(false, holder)
    }

    /**
     * On detach the play listener is unbound, the leave time is stamped if the video was playing,
     * progress is saved under the URL, and the player is stopped and recycled with false. The
     * overlay, play icon and cover are then reset for reuse.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val view = holder.getView<RecyclePlVideoView>(R.id.short_video)
        if (view != null) {
            //解绑
            view.onVideoPlayListener = null
            if(view.isPlaying)
                readBehaviour.takeLeaveTime()
            // Uses the current adapter position to look up the URL whose playback progress is
            // saved; nothing is saved if the item is no longer in data at detach time.
            getItem(holder.adapterPosition)?.let { view.saveVideoPathProgress(it.videoUrl) }
            view.stopPlayback()
            view.recycle(false)
        }
        holder.getView<VlogLikeView>(R.id.double_love_view)?.clean()
        holder.getView<VlogLikeView>(R.id.double_love_view)?.setOnTapListener(null)
        holder.getView<View>(R.id.iv_play_short_video)?.apply {
            isVisible = false
        }
        holder.getView<ImageView>(R.id.iv_pre_loading)?.apply {
            isVisible = true
        }

        // Unless the list is hidden, the shared record is posted and reset here, so the next page
        // starts from a clean record.
        if(!hidden) {
            if(contextRef.get() != null) {
                readBehaviour.postBehaviour(contextRef.get())
            }
            readBehaviour.reset()
        }
        // Calls destroy(false) on the follow button of the detached item.
        holder.getView<FollowStateButton>(R.id.fsb)?.destroy(false)

    }

    /**
     * Saves progress and stops the player like detach does, but recycles with true.
     */
    override fun onFailedToRecycleView(holder: BaseViewHolder): Boolean {
        val view = holder.getView<RecyclePlVideoView>(R.id.short_video)
        if (view != null) {
            getItem(holder.adapterPosition)?.let { view.saveVideoPathProgress(it.videoUrl) }
            view.stopPlayback()
            view.recycle(true)
        }
        return super.onFailedToRecycleView(holder)
    }

    /**
     * Same save, stop and recycle(true) sequence as onFailedToRecycleView, run before the base
     * class recycles the holder.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        val view = holder.getView<RecyclePlVideoView>(R.id.short_video)
        if (view != null) {
            getItem(holder.adapterPosition)?.let { view.saveVideoPathProgress(it.videoUrl) }
            view.stopPlayback()
            view.recycle(true)
        }
        super.onViewRecycled(holder)
    }

    @Synchronized
    override fun setNewData(data: List<ShortVideo>?) {
        super.setNewData(data)
    }

    /**
     * With stop true the player is stopped. Otherwise it is paused only if it is playing, and the
     * leave time is stamped. The play icon is shown only when the player ends in PAUSED without
     * stop, and that visible icon makes startVideo with careVisible skip this page.
     */
    fun pauseOrStopVideo(position: Int, stop: Boolean) {
        if (position < 0) return
        if (data == null ||data .isEmpty()) return
        val videoView = findVideoView(position)
        if (videoView != null) {
            if (stop) {
                videoView.stopPlayback()
            } else if (videoView.playerState === PlayerState.PLAYING) {
                videoView.pause()
                readBehaviour.takeLeaveTime()
            }
            getViewByPosition(position, R.id.iv_play_short_video)?.apply {
                visibility = if (videoView.playerState === PlayerState.PAUSED && !stop) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Does the same as updateRelationship but is keyed by a Long memberId and does not copy
     * isRelationShipChanging.
     */
    override fun observe(memberId: Long, relationship: Int) {
        if (data != null && !data.isEmpty()) {
            for (index in data.indices) {
                if (memberId == data[index].memberId.toLong()) {
                    data[index].relationship = relationship
                    getViewByPosition(index, R.id.fsb)?.apply {
                        (this as FollowStateButton).apply {
                            setUpRelationShipInList(memberId, false)
                            updateRelationShip(relationship, false)
                        }
                    }

                }
            }

        }
    }

    fun setTopicListener(listener: TopicTextView.OnTextClickListener?) {
    }

    override fun unsubscribeListObserver() {
        super.unsubscribeListObserver()
    }

    /**
     * Calls releaseResources after the base class detaches from the RecyclerView.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        releaseResources()
    }

    fun releaseResources() {
    }

    /**
     * Set by the host. While it is null, the started and tap callbacks are dropped by safe calls.
     */
    var onShortVideoListener: OnShortVideoListener? = null

}

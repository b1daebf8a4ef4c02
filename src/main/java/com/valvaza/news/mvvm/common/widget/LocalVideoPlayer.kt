/*
 * Wraps a PLVideoTextureView in a FrameLayout to play a local video file, with a play/pause icon,
 * an optional center play button, a cover image and a seek bar with time labels. Construction
 * inflates the layout, looks up the child views, registers the player listeners and wires the
 * click and seek handlers. playVideo pauses and releases the current playback, which detaches
 * every player listener, then registers them again before setting the new path. It then either
 * starts playback or shows a cover instead. When the first frame renders, a 200 ms timer task
 * starts mirroring the position into the seek bar, and completion cancels it. isTracking is shared
 * by the seek listener and the timer task, and pauseToBackground links checkPlayToPause to
 * checkBackFromBg.
 */
package com.valvaza.news.mvvm.common.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import cn.jzvd.JZUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.pili.pldroid.player.AVOptions
import com.pili.pldroid.player.PLOnCompletionListener
import com.pili.pldroid.player.PLOnErrorListener
import com.pili.pldroid.player.PLOnImageCapturedListener
import com.pili.pldroid.player.PLOnInfoListener
import com.pili.pldroid.player.PLOnSeekCompleteListener
import com.pili.pldroid.player.PLOnVideoSizeChangedListener
import com.pili.pldroid.player.PlayerState
import com.pili.pldroid.player.widget.PLVideoTextureView
import com.valvaza.news.ValvazaApplication
import com.valvaza.news.mvvm.common.data.model.LocalVideo
import com.valvaza.news.mvvm.common.util.ImageUtils
import com.valvaza.newslite.R
import java.io.File
import java.util.Timer
import java.util.TimerTask

class LocalVideoPlayer : FrameLayout {

    interface OnImageCapturedListener {
        fun onSuccess(video: LocalVideo, path: String)
    }

    private var currentVideo: LocalVideo? = null

    private lateinit var ivPlay: ImageView

    private lateinit var ivCenterPlay: ImageView

    private lateinit var ivLoading: ProgressBar

    private lateinit var rlClick: RelativeLayout

    /**
     * Gates whether taps on rlClick control playback at all, and whether pausing or completion
     * brings back the center button and the cover.
     */
    var enableCenterPlayButton = false

    private lateinit var seekBarBg: View

    private lateinit var currentTimeTextView: TextView

    private lateinit var totalTimeTextView: TextView

    private lateinit var seekBar: SeekBar

    private lateinit var videoView: PLVideoTextureView

    private lateinit var ivCover: ImageView

    /**
     * One Timer serves every progress task: cancelSeekbarTask cancels only the task, and later
     * tasks are scheduled on this same timer.
     */
    private var timer: Timer = Timer()

    private var progressTimeTask: TimerTask? = null

    /**
     * Set only when checkPlayToPause actually paused a playing video, so checkBackFromBg resumes
     * only playback that it paused itself.
     */
    private var pauseToBackground: Boolean = false

    /**
     * width <= height, so a square video also counts as vertical.
     */
    var isVerticalFormat: Boolean = false

    /**
     * Filled from the decoded cover bitmap, and only while still 0, whereas the original
     * dimensions come from the player's size callback.
     */
    var videoWidth: Int = 0

    var videoHeight: Int = 0

    var originalVideoWidth: Int = 0

    var originalVideoHeight: Int = 0

    var onImageCapturedListener: OnImageCapturedListener? = null

    /**
     * First holds the requested cover path, then the saved thumbnail file's path once Glide
     * delivers the bitmap.
     */
    var coverPath: String? = null

    /**
     * True while the user drags the seek bar, so the timer task does not move the thumb under
     * their finger; cleared on seek completion and when setUpSeekbar runs.
     */
    private var isTracking = false

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun cancelSeekbarTask() {
        progressTimeTask?.cancel()
        progressTimeTask = null
    }

    /**
     * The views must be looked up before setUpVideoPlayer, because the listeners it registers use
     * ivCover, ivLoading, ivPlay and the seek bar.
     */
    private fun init() {
        View.inflate(context, R.layout.layout_local_video_player, this)
        seekBar = findViewById(R.id.seekbar)
        currentTimeTextView = findViewById(R.id.tv_play_time_position)
        totalTimeTextView = findViewById(R.id.tv_duration)
        videoView = findViewById(R.id.local_video_view)
        ivPlay = findViewById(R.id.iv_play)
        ivLoading = findViewById(R.id.loading)
        ivCenterPlay = findViewById(R.id.iv_center_play)
        rlClick = findViewById(R.id.rl_click)
        seekBarBg = findViewById(R.id.seekbar_bg)
        ivCover = findViewById(R.id.iv_cover)
        setUpVideoPlayer()
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isTracking = true
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Progress is a 0–100 percentage, e.g. progress 25 with a duration of 80000 ms
                // seeks to 25 * 80000 / 100 = 20000 ms; multiplying before dividing keeps
                // sub-percent precision.
                videoView.seekTo(seekBar.progress * videoView.duration / 100)
            }
        })
        ivPlay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // PAUSED resumes, PLAYING pauses, and COMPLETED rewinds to 0 before starting; in
                // each case the icon is swapped to match the new state, and any other state is
                // ignored.
                if (videoView.playerState != null) {
                    when (videoView.playerState) {
                        PlayerState.PAUSED -> {
                            videoView.start()
                            ivPlay.setImageResource(R.mipmap.icon_stop_video)
                        }

                        PlayerState.PLAYING -> {
                            videoView.pause()
                            ivPlay.setImageResource(R.mipmap.icon_play_video)
                        }

                        PlayerState.COMPLETED -> {
                            videoView.seekTo(0)
                            videoView.start()
                            ivPlay.setImageResource(R.mipmap.icon_stop_video)
                        }

                        else -> {
                        }
                    }
                }
            }
        })
        // Unlike ivPlay, this tap area also handles PREPARED, so it is the way to begin a video
        // loaded without autoPlay; it does nothing unless enableCenterPlayButton is set.
        rlClick.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (enableCenterPlayButton && videoView.playerState != null) {
                    when (videoView.playerState) {
                        PlayerState.PREPARED -> {
                            ivCenterPlay.visibility = View.GONE
                            ivCover.visibility = View.VISIBLE
                            videoView.start()
                        }

                        PlayerState.PAUSED -> {
                            ivCenterPlay.visibility = View.GONE
                            ivCover.visibility = View.GONE
                            videoView.start()
                        }

                        PlayerState.PLAYING -> {
                            videoView.pause()
                            ivCenterPlay.visibility = View.VISIBLE
                            ivCover.visibility = View.VISIBLE
                        }

                        PlayerState.COMPLETED -> {
                            videoView.seekTo(0)
                            videoView.start()
                            ivCenterPlay.visibility = View.GONE
                            ivCover.visibility = View.VISIBLE
                        }

                        else -> {
                        }
                    }
                }
            }
        })
    }

    /**
     * A null or empty path returns early and leaves coverPath unchanged.
     */
    private fun loadCover(path: String?) {
        if (path == null || path.isEmpty())
            return
        coverPath = path

        // Both the memory and disk caches are skipped, so the same path is decoded again on every
        // call.
        var target = Glide.with(ValvazaApplication.getAppContext())
            .asBitmap()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .load(Uri.fromFile(File(path)))
            .apply(
                RequestOptions()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .fitCenter()
            )

        target.into(object : BitmapImageViewTarget(ivCover) {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                super.onResourceReady(resource, transition)
                // The thumbnail always goes to the same file name, so each load overwrites the
                // previous one; if saving returns null, coverPath keeps the source path.
                val file = ImageUtils.saveBitmap2File(
                    resource, "local_video_temp", "current_thumb_file.jpg"
                )
                file?.run {
                    coverPath = this.path
                    if (videoWidth == 0) {
                        videoWidth = resource.getWidth()
                        videoHeight = resource.getHeight()
                    }
                }
            }
        })
    }

    /**
     * Pausing and release must come before setUpVideoPlayer, because release clears all listeners
     * that setUpVideoPlayer registers again. The black background stays until the rendering-start
     * event makes it transparent.
     */
    fun playVideo(
        video: LocalVideo,
        autoPlay: Boolean
    ) {
        rlClick.setBackgroundColor(Color.BLACK)
        currentVideo = video
        if (videoView.canPause())
            videoView.pause()
        release()
        setUpVideoPlayer()
        videoView.setVideoPath(video.path)
        if (autoPlay) {
            videoView.start()
        } else {
            // Uses the video's coverPath when it is non-empty, and otherwise falls back to the
            // video file's own path.
            loadCover(if (video.coverPath == null || video.coverPath!!.isEmpty()) video.path else video.coverPath)
            ivCenterPlay.visibility = if (enableCenterPlayButton) VISIBLE else GONE
        }
    }

    /**
     * Resets the tracking flag and the thumb, shows the total duration, and schedules a task that
     * runs immediately and then every 200 ms.
     */
    private fun setUpSeekbar(seekBar: SeekBar, videoView: PLVideoTextureView) {
        isTracking = false
        seekBar.progress = 0
        totalTimeTextView.text = JZUtils.stringForTime(videoView.duration)
        val task = object : TimerTask() {
            override fun run() {
                // The check runs on the timer thread, but the text and thumb updates are posted to
                // the view so they run on the UI thread.
                if (!isTracking && videoView.playerState != null) {
                    if (videoView.playerState == PlayerState.PLAYING) {
                        videoView.post(object : Runnable {
                            override fun run() {
                                currentTimeTextView.text =
                                    JZUtils.stringForTime(videoView.currentPosition)
                                val curPosition = videoView.currentPosition
                                var duration = videoView.duration
                                // e.g. 30000 ms into a 120000 ms video gives 30000 * 100 / 120000
                                // = 25; a zero duration is replaced by 1 so the division cannot
                                // fail.
                                val progress =
                                    (curPosition * 100 / (if (duration == 0L) 1L else duration)).toInt()
                                seekBar.progress = progress
                            }
                        })
                    }
                }
            }
        }
        progressTimeTask = task
        timer.schedule(task, 0, 200)
    }

    private fun setUpVideoPlayer() {
        videoView.setCoverView(ivCover)
        val options = AVOptions()
        // The timeout value is given in milliseconds, 10 * 1000 = 10 seconds.
        options.setInteger("timeout", 10 * 1000)
        options.setInteger("mediacodec", 0)
        options.setInteger("fast-open", 1)
        options.setInteger("accurate-seek", 1)
        videoView.setAVOptions(options)
        videoView.setBufferingIndicator(ivLoading)
        videoView.setDisplayAspectRatio(1)
        videoView.setOnVideoSizeChangedListener(object : PLOnVideoSizeChangedListener {
            override fun onVideoSizeChanged(width: Int, height: Int) {
                // Stretches the video view to this layout's current size and records the stream's
                // raw dimensions and orientation.
                videoView.layoutParams.width = this@LocalVideoPlayer.width
                videoView.layoutParams.height = this@LocalVideoPlayer.height
                isVerticalFormat = width <= height
                originalVideoWidth = width
                originalVideoHeight = height
            }
        })
        videoView.setOnInfoListener(object : PLOnInfoListener {
            override fun onInfo(what: Int, extra: Int) {
                when (what) {
                    // The first rendered frame is the point at which the background is cleared,
                    // the icon switches to pause, and the progress task begins.
                    PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START -> {
                        rlClick.setBackgroundColor(Color.TRANSPARENT)
                        ivPlay.setImageResource(R.mipmap.icon_stop_video)
                        setUpSeekbar(seekBar, videoView)
                    }
                }
            }
        })
        // Ending a seek resumes a paused or completed video, so dragging the bar while paused also
        // starts playback.
        videoView.setOnSeekCompleteListener(object : PLOnSeekCompleteListener {
            override fun onSeekComplete() {
                isTracking = false
                ivPlay.setImageResource(R.mipmap.icon_stop_video)
                if (videoView.playerState == PlayerState.PAUSED || videoView.playerState == PlayerState.COMPLETED)
                    videoView.start()
            }
        })
        // Stops the progress task, so the bar and time label keep their last values after the end.
        videoView.setOnCompletionListener(object : PLOnCompletionListener {
            override fun onCompletion() {
                cancelSeekbarTask()
                ivPlay.setImageResource(R.mipmap.icon_play_video)
                if (enableCenterPlayButton) {
                    ivCenterPlay.visibility = View.VISIBLE
                    ivCover.visibility = View.VISIBLE
                }
            }
        })
        videoView.setOnErrorListener(object : PLOnErrorListener {
            override fun onError(code: Int): Boolean {
                return false
            }
        })
        videoView.setOnImageCapturedListener(object : PLOnImageCapturedListener {
            override fun onImageCaptured(bytes: ByteArray) {
                var length = bytes.size
            }
        })
    }

    /**
     * Pauses only if the video is currently playing, and records that fact for checkBackFromBg.
     */
    fun checkPlayToPause() {
        if (videoView.isPlaying) {
            videoView.pause()
            pauseToBackground = true
        }
    }

    fun checkBackFromBg() {
        if (pauseToBackground) {
            videoView.start()
            pauseToBackground = false
        }
    }

    /**
     * The icon and overlays change only when the player reports that it can pause.
     */
    fun pause() {
        if (videoView.canPause()) {
            videoView.pause()
            ivPlay.setImageResource(R.mipmap.icon_play_video)
            if (enableCenterPlayButton) {
                ivCenterPlay.visibility = View.VISIBLE
                ivCover.visibility = View.VISIBLE
            }
        }
    }

    fun captureImage() {
        videoView.captureImage(0)
    }

    fun disableSeekbar() {
        seekBar.visibility = View.GONE
        currentTimeTextView.visibility = View.GONE
        totalTimeTextView.visibility = View.GONE
        ivPlay.visibility = View.GONE
    }

    /**
     * PAUSED and COMPLETED show the center button, PLAYING hides it, and other states leave its
     * visibility unchanged.
     */
    fun enableCenterPlayButton() {
        enableCenterPlayButton = true
        if (videoView.playerState != null) {
            when (videoView.playerState) {
                PlayerState.PAUSED -> {
                    ivCenterPlay.visibility = if (enableCenterPlayButton) View.VISIBLE else View.GONE
                }

                PlayerState.PLAYING -> {
                    ivCenterPlay.visibility = View.GONE
                }

                PlayerState.COMPLETED -> {
                    ivCenterPlay.visibility = if (enableCenterPlayButton) View.VISIBLE else View.GONE
                }

                else -> {
                }
            }
        }
    }


    fun reloadThumb(path: String) {
        loadCover(path)
    }

    fun updateThumb(bitmap: Bitmap) {
        ivCover.setImageBitmap(bitmap)
    }

    /**
     * Cancels the progress task, stops playback and detaches all six player listeners; the view
     * reports no events until setUpVideoPlayer registers them again, as playVideo does.
     */
    fun release() {
        cancelSeekbarTask()
        videoView.stopPlayback()
        videoView.setOnVideoSizeChangedListener(null)
        videoView.setOnInfoListener(null)
        videoView.setOnSeekCompleteListener(null)
        videoView.setOnCompletionListener(null)
        videoView.setOnErrorListener(null)
        videoView.setOnImageCapturedListener(null)
    }
}

/*
 * A Qiniu texture video view that remembers each URL's playback position, shows a progress bar
 * while playing, and reports the first time playback loops back. initVideoOptions reads the saved
 * position for a URL before playback, and saveVideoPathProgress stores it again. startProgress
 * schedules one TimerTask on the view's Timer, and that task posts progress updates through
 * progressHandler. stopPlayback, recycle and onDetachedFromWindow cancel the task and clear
 * progressTimeTask, so a later startProgress builds a new task with fresh loop-detection state.
 */
package com.valvaza.news.mvvm.common.widget

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import cn.jzvd.JZUtils
import com.pili.pldroid.player.AVOptions
import com.pili.pldroid.player.PlayerState
import com.pili.pldroid.player.widget.PLVideoTextureView
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.NetworkUtils
import com.valvaza.newslite.R
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class RecyclePlVideoView : PLVideoTextureView {

    var onVideoPlayListener: OnVideoPlayListener? = null
    /**
     * Non-null only while a task is scheduled; startProgress checks it so that repeated calls do
     * not stack tasks.
     */
    private var progressTimeTask: TimerTask? = null
    private var videoViewReference: WeakReference<RecyclePlVideoView>? = null
    private var progressBarReference: WeakReference<ProgressBar>? = null
    private var loadingView: View? = null
    private val timer = Timer()

    /**
     * Handler() binds to the Looper of the thread that builds the view, so posted progress updates
     * run on that thread.
     */
    private var progressHandler: Handler = Handler()

    constructor(context: Context?) : super(context) {}

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    /** Whether playback starts over at the end (through a completion listener set here). */
    var isLooping = false
        set(value) {
            field = value
            if (value) setOnCompletionListener { seekTo(0); start() }
        }

    /** Plays the whole file: split mode (playing only part of it) is never switched on here. */
    fun disableSplitMode() {
    }

    fun nullBackground() {
    }

    fun initVideoOptions(url: String?) {
        val avOptions = AVOptions()

        avOptions.setString("dns-server", "127.0.0.1")
        //如果有历史记录，则跳转到上次播放地点
        if (!TextUtils.isEmpty(url)) {
            // The saved position is used once: a saved 15000 becomes start-position 15000, then
            // the store is reset to 0 so the next init starts from the beginning.
            val currentProgress = JZUtils.getSavedProgress(context, url).toInt()
            if (currentProgress > 0) {
                avOptions.setInteger("start-position", currentProgress)
                JZUtils.saveProgress(context, url, 0)
            }
        }
        setAVOptions(avOptions)
    }

    override fun onDetachedFromWindow() {
        progressTimeTask?.cancel()
        progressTimeTask = null
        super.onDetachedFromWindow()
    }

    override fun pause() {
        super.pause()
    }

    /**
     * Either way the info and prepared listeners and the progress task are dropped; isReplay also
     * clears the path and the size listener.
     */
    fun recycle(isReplay: Boolean) {
        if (isReplay) {
            setVideoPath(null)
            setOnVideoSizeChangedListener(null)
        }
        setOnInfoListener(null)
        setOnPreparedListener(null)
        progressTimeTask?.cancel()
        progressTimeTask = null
    }

    /**
     * 保存视频的播放进度
     */
    fun saveVideoPathProgress(url: String?) {
        // Only positive positions are stored, so a stopped or unstarted player leaves the saved
        // value unchanged.
        if (!TextUtils.isEmpty(url) && currentPosition > 0) {
            JZUtils.saveProgress(context, url, currentPosition)
        }
    }

    fun setLoadingView(loadingView: View) {
        setBufferingIndicator(loadingView)
    }

    override fun setVideoPath(path: String?) {
        super.setVideoPath(path)
    }

    fun startPlay(contextReference: WeakReference<Context?>) {
        val context = contextReference.get()

        // The toast only warns; playback starts anyway, and a collected context skips the check.
        if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
            AppUtils.showToastRes(R.string.net_unavailable)
        }
        this.textureView?.scaleX = 1.00001f
        super.start()
    }

    fun startProgress(progressBar: ProgressBar) {
        // Identity check: passing a different bar retargets an already running task, since the
        // task reads this reference on each tick.
        if (progressBarReference?.get() !== progressBar) {
            progressBarReference = WeakReference(progressBar)
        }
        if (videoViewReference == null) {
            videoViewReference = WeakReference(this)
        }
        if (progressTimeTask == null) {
            // Max is set only when the task is created, so a duration still 0 at that moment
            // leaves max at 0.
            progressBar.max = duration.toInt()
            progressTimeTask = object : TimerTask() {

                internal var lastMaxPosition = 0
                internal var hasFinished = false

                override fun run() {
                    // The task stops doing work once the view is collected, and does nothing
                    // unless the player is PLAYING.
                    val videoView = videoViewReference?.get() ?: return
                    val playerState = videoView.playerState ?: return
                    if (playerState == PlayerState.PLAYING) {
                        // The timer runs on a background thread, so UI updates are posted to the
                        // handler.
                        videoView.progressHandler.post {
                            videoView.progressBarReference?.get()?.progress = videoView.currentPosition.toInt()
                            // Example: positions 9800 then 120 give max 9800 > 120, so
                            // onFirstFinished fires once; hasFinished blocks any repeat for this
                            // task.
                            lastMaxPosition = lastMaxPosition.coerceAtLeast(videoView.currentPosition.toInt())
                            // position went back below the furthest point reached: the video looped once
                            if (!hasFinished && lastMaxPosition > videoView.currentPosition.toInt()) {
                                videoView.onVideoPlayListener?.onFirstFinished()
                                hasFinished = true
                            }
                        }
                    }
                }

            }
            // No delay, then a tick every 200 ms.
            timer.schedule(progressTimeTask, 0, 200)
        }
    }

    override fun stopPlayback() {
        super.stopPlayback()
        progressTimeTask?.cancel()
        progressTimeTask = null
        // Drops progress updates already posted, so none lands after playback stops.
        progressHandler.removeCallbacksAndMessages(null)
    }

    interface OnVideoPlayListener {
        fun onFirstFinished()
    }
}

/*
 * A list-row video player that plays on its own and can loop. Each setUp variant builds a map from
 * clarity label to URL, in insertion order, with an autoplay flag, then picks which entry to play.
 * init wires a mute toggle whose selection is stored under the "autoPlaySound" preference.
 * startVideo re-reads that preference before every start, so the toggle matches the stored value.
 * When loop is set, playback restarts on completion. Clicks are routed to an optional callback:
 * surface clicks go to both the callback and the superclass, while start-button clicks go only to
 * the callback.
 */
package com.valvaza.news.mctvideo.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.TextView


import com.valvaza.news.ViewIds
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.PreferenceUtils
import com.valvaza.news.mctvideo.entity.VideoNews
import com.valvaza.newslite.R

import java.util.LinkedHashMap

class AutoPlayNewsVideoJZVideoPlayer : NewsVideoJZVideoPlayer {

    /**
     * Read only in onClick. When it is null, start-button clicks have no effect.
     */
    var onClickCallBack: PlayerClickListener? = null
    lateinit var mTvRepublish: TextView
    lateinit var mBtnSoundQuiet: ImageButton
    /**
     * Read in onAutoCompletion. It is set by setLoop or by setUpWithLoop.
     */
    private var loop: Boolean = false
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context) : this(context, null)
    interface PlayerClickListener {
        fun onThumbClick()
        fun onPlayerClick()
    }

    /** The name the Java list adapters use for the click callback. */
    interface OnClickCallBack : PlayerClickListener

    /** A single action for both thumb and player clicks. */
    fun setOnClickCallBack(onClick: () -> Unit) {
        // Both methods run the same lambda, so the caller cannot tell a thumb click from a player
        // click.
        onClickCallBack = object : PlayerClickListener {
            override fun onThumbClick() = onClick()
            override fun onPlayerClick() = onClick()
        }
    }

    override fun setUpSingleUrl(url: String?, wifiDesc: String?, position: Int, title: String?) {
        // A single URL goes under the standard-clarity label, so the only valid index is 0.
        val urls = LinkedHashMap<String, String?>().apply { put(AppUtils.getString2(R.string.clarity_standard), url) }
        setUp(arrayOf(urls, false, mapOf("isAutoPlay" to true)), 0, position, title)
        setWifiDesc(wifiDesc)
    }

    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
        // Runs after the superclass has shown the controls while playing, so the bottom bar and
        // the start button stay hidden.
        bottomContainer.visibility = View.INVISIBLE
        startButton.visibility = View.INVISIBLE
    }

    override fun setUpWithUrlList(videoUrlListBeanList: List<VideoNews.VideoUrlListBean>, position: Int, title: String?) {
        // The map keeps list order, so with distinct names, map index i matches list position i.
        val urls = LinkedHashMap<String, String>().apply { videoUrlListBeanList.forEach { put(it.name, it.video_url) } }
        val dataSource = arrayOf(urls as Any, false, mapOf("isAutoPlay" to true))
        // The saved clarity choice. A negative value takes the default branch below.
        val index = PreferenceUtils.getUserInt(context, "video_url_index")
        if (index >= 0) {
            // The saved index is clamped to the last entry. For example, a saved value of 3 with
            // two URLs plays index 1.
            if (urls.size - 1 >= index) {
                setUp(dataSource, index, position, title)
                setWifiDesc(videoUrlListBeanList[index].video_size)
            } else {
                setUp(dataSource, urls.size - 1, position, title)
                setWifiDesc(videoUrlListBeanList[urls.size - 1].video_size)
            }
        } else {
            // With no saved choice, the second entry is preferred when there are at least two,
            // otherwise the first.
            if (urls.size >= 2) {
                setUp(dataSource, 1, position, title)
                setWifiDesc(videoUrlListBeanList[1].video_size)
            } else {
                setUp(dataSource, 0, position, title)
                setWifiDesc(videoUrlListBeanList[0].video_size)
            }
        }
    }

    override fun init(context: Context?) {
        super.init(context)

        fullscreenButton.visibility = View.GONE
        mBtnSoundQuiet = findViewById<ImageButton>(R.id.btn_sound_quiet).apply {
            // Selected means sound on. The default is false, so playback starts muted.
            isSelected = PreferenceUtils.getUserBoolean(context, "autoPlaySound", false)
            setOnClickListener { v ->
                isSelected = !isSelected
                // The preference is written before the volume changes, so restoreSoundState in
                // later starts reads this same value.
                PreferenceUtils.putUserBoolean(v.context, "autoPlaySound", isSelected)
                if (isSelected) {
                    NewsVideoJZVideoPlayer.setMediaVolume(1f)
                } else {
                    NewsVideoJZVideoPlayer.setMediaVolume(0f)
                }
            }
        }
        mTvRepublish = findViewById<TextView>(R.id.tv_share_republish).apply {
            setOnClickListener { _ ->
                shareListener?.onShareTo(6)
            }
            visibility = View.VISIBLE
        }
        findViewById<View>(ViewIds.btn_sound_quiet_view).apply {
            visibility = View.INVISIBLE
        }
    }

    /** Back to the normal state before the row is bound again. */
    fun resetState() {
        onStateNormal()
    }

    fun restoreSoundState() {
        mBtnSoundQuiet.isSelected = PreferenceUtils.getUserBoolean(context, "autoPlaySound", false)
    }
    override fun setAllControlsVisiblity(topCon: Int, bottomCon: Int, startBtn: Int, loadingProg: Int, thumbImg: Int, bottomPro: Int, retryLa: Int) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingProg, thumbImg, bottomPro, retryLa)

        // This runs after the superclass sets visibilities, so this choice wins. The mute button
        // is hidden in the normal, preparing and auto-complete states and shown otherwise.
        when (currentState) {
            CURRENT_STATE_NORMAL, CURRENT_STATE_PREPARING, CURRENT_STATE_AUTO_COMPLETE -> mBtnSoundQuiet.visibility = View.GONE
            else -> mBtnSoundQuiet.visibility = View.VISIBLE
        }
    }

    fun setLoop(loop: Boolean) {
        this.loop = loop
    }

    fun setUpWithLoop(url: String?, wifiDesc: String?, position: Int, title: String?, loop: Boolean) {
        val urls = LinkedHashMap<String, String?>().apply { put(AppUtils.getString2(R.string.clarity_standard), url) }
        val dataSource = arrayOf(urls as Any, false, mapOf("isAutoPlay" to true))
        // loop is stored before setUp, so completion of this source already honours it.
        this.loop = loop
        setUp(dataSource, 0, position, title)
        setWifiDesc(wifiDesc)
    }

    override fun onAutoCompletion() {
        super.onAutoCompletion()
        if (loop) {
            // isReplaying is set before startVideo, which replays the same source.
            this.isReplaying = true
            startVideo()
        }
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        // A start-button click is handed only to the callback, never to the superclass; a thumb
        // click reaches the superclass once, in its own branch.
        if (v.id == R.id.surface_container) {
            // No return follows, so a surface click also falls through to the final else and
            // reaches super.onClick.
            onClickCallBack?.onPlayerClick()
        }
        if (v.id == R.id.thumb) {
            onClickCallBack?.onThumbClick()
            super.onClick(v)
        } else if (v.id == R.id.start) {
            onClickCallBack?.onPlayerClick()
        } else {
            super.onClick(v)
        }
    }

    override fun startVideo() {
        // This restores only the button's selection from preferences, not the volume.
        restoreSoundState()
        super.startVideo()
    }
}

/*
 * Plays a video from a Uri through MediaPlayer onto this view's own surface so that a frame can be
 * chosen, then extracts the frame at the player's current position as a Bitmap. setDataSource
 * resets or creates the player, attaches the surface if it already exists, and prepares
 * asynchronously. When the player reports the video size, the view stores it, applies a FIT_CENTER
 * or CENTER_CROP transform matrix and seeks to the start. The surface may appear before or after
 * the source is set, because both initPlayer and onSurfaceTextureAvailable attach it. destroy
 * releases both the player and the retriever.
 */
package com.valvaza.news.mvvm.common.widget.videocover

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView

import com.socks.library.KLog
import kotlin.math.max

class CoverSelectTextureView : TextureView, TextureView.SurfaceTextureListener {
    private var mediaPlayer:MediaPlayer? =null
    var videoOriginalWidth = 0f
    var videoOriginalHeight = 0f
    /**
     * Read only inside the size-changed callback, so a new value takes effect at the next size
     * report, such as after the next setDataSource.
     */
    private var scareType = ScaleType.CENTER_CROP

    fun setScareType(type: ScaleType) {
        scareType = type
    }
    private val mediaMetadataRetriever by lazy { MediaMetadataRetriever() }
    private var uri: Uri? = null
    private var videoSizeDivisor = 1

    /**
     * Covers the case where the source was set before the texture existed.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture?, i: Int, i2: Int) {
        mediaPlayer?.setSurface(Surface(surfaceTexture))
    }


    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture?, i: Int, i2: Int) {

    }

    /**
     * Returning false leaves releasing the SurfaceTexture to the caller instead of the view.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture?): Boolean = false

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture?) {
    }

    constructor(context: Context):this(context,null)

    constructor(context: Context,attrs: AttributeSet?):super(context,attrs){
        surfaceTextureListener = this
    }


    private fun initPlayer() {
        // reset returns a reused player to the idle state, which it must be in before it accepts a
        // new data source.
        mediaPlayer = mediaPlayer?.also {
            it.reset()
        } ?: MediaPlayer()
        surfaceTexture?.let { mediaPlayer?.setSurface(Surface(it)) }
    }

    fun setDataSource(context: Context, uri: Uri,videoSizeDivisor:Int = 1) {
        this.videoSizeDivisor = videoSizeDivisor
        this.uri = uri
         // Any failure in setting up or preparing the player is caught here and discarded, with
         // nothing reported to the caller.
         runCatching {
             initPlayer()
             mediaPlayer?.setDataSource(context, uri)
             prepare()
         }
    }


    private fun prepare() {
        // Registered before prepareAsync so that the first size report is caught.
        mediaPlayer?.setOnVideoSizeChangedListener { mediaPlayer, i, i2 ->
            this.videoOriginalWidth = i.toFloat()
            this.videoOriginalHeight = i2.toFloat()

            updateTextureViewSize()
            seekTo(0)
        }
        mediaPlayer?.prepareAsync()
    }

    /**
     * 根据ScaleType来调整TextureView的大小。
     */
    private fun updateTextureViewSize() {
        when (scareType) {
            ScaleType.FIT_CENTER -> {
                updateTextureViewSizeCenter()
            }
            ScaleType.CENTER_CROP -> {
                updateTextureViewSizeCenterCrop()
            }
            else -> throw IllegalArgumentException("参数错误")
        }

    }

    /**
     * 利用Matrix，按照FitCenter的方式来显示图片。
     * @param rotation 旋转角度，当前不参与计算。
     */
    private fun updateTextureViewSizeCenter(rotation: Float = 0f) {
        val scaleX = width.toFloat() / videoOriginalWidth
        val scaleY = height.toFloat() / videoOriginalHeight
        val m = Matrix()
        // The pre steps undo the stretch to the view's size and center the video at its native
        // size. Example: 1080x1080 view, 1920x1080 video: x maps 0..1080 to -420..1500, then
        // scaleX 0.5625 about the center gives 0..1080.
        m.preTranslate((width - videoOriginalWidth) / 2, (height - videoOriginalHeight) / 2)
        m.preScale(videoOriginalWidth / width, videoOriginalHeight / height)
        if (scaleX >= scaleY) {
            m.postScale(scaleY, scaleY, (width / 2).toFloat(), (height / 2).toFloat())
        } else {
            m.postScale(scaleX, scaleX, (width / 2).toFloat(), (height / 2).toFloat())
        }
        setTransform(m)
    }

    private fun updateTextureViewSizeCenterCrop() {
        val scaleX = width.toFloat() / videoOriginalWidth
        val scaleY = height.toFloat() / videoOriginalHeight
        val m = Matrix()
        // The larger factor fills the view on both axes. In the 1080x1080, 1920x1080 example it is
        // 1, so the -420..1500 span stays and both sides are cropped.
        val maxScale = max(scaleX, scaleY)
        m.preTranslate((width - videoOriginalWidth) / 2, (height - videoOriginalHeight) / 2)
        m.preScale(videoOriginalWidth / width, videoOriginalHeight / height)
        m.postScale(maxScale, maxScale, (width / 2).toFloat(), (height / 2).toFloat())
        setTransform(m)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is passed for both axes, so the height is measured under the width's
        // constraints.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    fun destroy() {
        // Because the retriever is lazy, this creates one if none was made yet.
        mediaMetadataRetriever.release()
        mediaPlayer?.setOnVideoSizeChangedListener(null)
        mediaPlayer?.release()
    }

    fun getCurrentBitmap(width: Int, height: Int): Bitmap? {
        var bitmap: Bitmap? = null
        mediaPlayer?.takeUnless {false }?.run{
            mediaMetadataRetriever.setDataSource(context, uri)
            try {
                bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    // currentPosition is in milliseconds, while the retriever expects
                    // microseconds.
                    mediaMetadataRetriever.getScaledFrameAtTime(this.currentPosition * 1000L,
                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC, width, height)
                } else {
                    mediaMetadataRetriever.getFrameAtTime(this.currentPosition*1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                }
                // The frame is stretched to exactly width by height. A null frame throws here, so
                // it is logged and null is returned.
                bitmap?.run { bitmap = Bitmap.createScaledBitmap(bitmap!!, width, height, false) }?: throw NullPointerException()
            } catch (e: Exception) {
                KLog.e(e)
            }
        }
        return bitmap
    }

    //获取多媒体文件总时长,单位为毫秒
    val duration: Int
        get() {
        // Is 0 while no player exists.
        return mediaPlayer?.duration?:0
    }

    fun seekTo(timeMs: Int) {
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26, the call names the seek mode explicitly as the nearest sync frame;
            // older versions use the one-argument seek.
            mediaPlayer?.seekTo(timeMs.toLong(), MediaPlayer.SEEK_CLOSEST_SYNC)
        } else {
            mediaPlayer?.seekTo(timeMs)
        }
    }

    enum class ScaleType{CENTER_CROP,FIT_CENTER}
}

package com.valvaza.news.mvvm.common.widget.videocover

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * A strip of frames of a video with a frame marker the user drags along it; each move reports the
 * marker position to the [SeekListener] as a percentage (0 to 100) of the video's length.
 * PublishVideoCoverEditActivity picks the cover frame with it.
 */
class ThumbnailTimeline @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface SeekListener {
        /** The marker moved; [progress] is its position in percent of the video length. */
        fun onVideoSeeked(progress: Double)
    }

    private val frameStrip = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private val marker = View(context).apply { setBackgroundColor(Color.WHITE) }
    private val mainHandler = Handler(Looper.getMainLooper())
    private var seekListener: SeekListener? = null
    private var currentProgress = 0.0

    init {
        addView(frameStrip, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(marker, LayoutParams(dp(3), LayoutParams.MATCH_PARENT))
    }

    fun setSeekListener(listener: SeekListener?) {
        seekListener = listener
    }

    /** The marker position in percent (0 to 100). */
    fun getCurrentProgress(): Double = currentProgress

    /** Puts the marker at [position] percent without telling the listener. */
    fun setCurrentSeekPosition(position: Int) {
        currentProgress = position.coerceIn(0, 100).toDouble()
        placeMarker()
    }

    /**
     * Fills the strip with frames of the video, one per square cell of the strip's height, taken
     * on a background thread at even steps through the video.
     */
    fun setUri(uri: Uri) {
        val cellSize = if (height > 0) height else dp(56)
        val count = Math.max(1, width / cellSize)
        frameStrip.removeAllViews()
        val cells = (0 until count).map {
            ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setBackgroundColor(Color.BLACK)
                frameStrip.addView(this, LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            }
        }
        val appContext = context.applicationContext
        Thread {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(appContext, uri)
                val durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
                for (i in cells.indices) {
                    val timeUs = durationMs * 1000L * i / count
                    val frame: Bitmap? = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                    if (frame != null) mainHandler.post { cells[i].setImageBitmap(frame) }
                }
            } catch (e: Exception) {
                // A video that cannot be read leaves the cells black.
            } finally {
                try {
                    retriever.release()
                } catch (e: Exception) {
                }
            }
        }.start()
        placeMarker()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                if (width <= 0) return true
                currentProgress = (event.x / width * 100.0).coerceIn(0.0, 100.0)
                placeMarker()
                seekListener?.onVideoSeeked(currentProgress)
                if (event.actionMasked == MotionEvent.ACTION_DOWN) parent?.requestDisallowInterceptTouchEvent(true)
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        placeMarker()
    }

    private fun placeMarker() {
        val travel = (width - marker.layoutParams.width).coerceAtLeast(0)
        marker.translationX = (travel * currentProgress / 100.0).toFloat()
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}

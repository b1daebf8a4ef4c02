/*
 * Shows a strip of video frames with a square selector on top, and maps the selector's horizontal
 * place to a progress from 0 to 100. setUri samples frames on a background thread and adds them
 * through post. Touches move the selector and report each new progress; setCurrentSeekPosition
 * moves it from code without reporting. placeSelector turns currentProgress into a translation and
 * runs again after every layout, because the track length depends on the width.
 */
package com.valvaza.news.mvvm.common.widget.videocover

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.valvaza.news.mctutils.AppUtils

/**
 * A row of frames taken from a video with a selector frame the user drags along it; the selector's
 * place is the progress (0 to 100) reported to [SeekListener].
 */
class ThumbnailTimeline @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface SeekListener {
        fun onVideoSeeked(progress: Double)
    }

    /**
     * Side of each frame and of the selector, in pixels; also the strip's height.
     */
    private val thumbSize = AppUtils.dpToPx(56)
    private val thumbsRow = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private val selector = View(context).apply {
        background = GradientDrawable().apply {
            setStroke(AppUtils.dpToPx(2), Color.WHITE)
            setColor(Color.TRANSPARENT)
        }
    }
    private var seekListener: SeekListener? = null
    /**
     * Shared by the touch handler, setCurrentSeekPosition and placeSelector, and always kept
     * between 0 and 100.
     */
    private var currentProgress = 0.0

    init {
        addView(thumbsRow, LayoutParams(LayoutParams.MATCH_PARENT, thumbSize))
        addView(selector, LayoutParams(thumbSize, thumbSize))
    }

    fun setSeekListener(listener: SeekListener?) {
        seekListener = listener
    }

    /** The selector's place, 0 to 100. */
    fun getCurrentProgress(): Double = currentProgress

    fun setCurrentSeekPosition(progress: Int) {
        // Out-of-range values are clamped: 150 gives 100 and -5 gives 0.
        currentProgress = progress.coerceIn(0, 100).toDouble()
        placeSelector()
    }

    /** Fills the row with as many frames of the video as fit the width, spread over its length. */
    fun setUri(uri: Uri) {
        // The count uses the width at call time. Before the first layout the width is 0, so only
        // one frame is taken; a 1080 px view with 168 px frames gets 6.
        val count = maxOf(1, width / thumbSize)
        thumbsRow.removeAllViews()
        Thread {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(context, uri)
                // The duration metadata is milliseconds as text, while getFrameAtTime takes
                // microseconds, hence the factor 1000. A missing or unreadable duration gives 0,
                // so every frame comes from the start.
                val durationUs = (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    ?.toLongOrNull() ?: 0L) * 1000
                for (i in 0 until count) {
                    // Frame i is taken at i/count of the length, so the last sample falls short of
                    // the end. A 10 s video with 5 frames samples 0, 2, 4, 6 and 8 s, each at the
                    // nearest sync frame. A frame may be null.
                    val frame: Bitmap? = retriever.getFrameAtTime(durationUs * i / count,
                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                    // Views may only be changed on the UI thread, so each frame is posted. Posts
                    // run in order, so frames appear left to right.
                    post {
                        thumbsRow.addView(ThumbnailView(context, i == count - 1).apply { setImageBitmap(frame) })
                    }
                }
            } catch (e: RuntimeException) {
                e.printStackTrace()
            } finally {
                // Released in finally, so the retriever is freed whether or not extraction failed.
                retriever.release()
            }
        }.start()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // Free travel of the selector. It is at least 1, so the division below never
                // divides by zero when the selector is as wide as the view.
                val track = (width - selector.width).coerceAtLeast(1)
                // The finger marks the selector's centre. With width 1000 and selector 100 the
                // track is 900, and x 550 gives (550 - 50) / 900, about 55.6; any x left of 50
                // gives 0.
                currentProgress = ((event.x - selector.width / 2f) / track).coerceIn(0f, 1f) * 100.0
                placeSelector()
                // Reported on every down, move and up, so the listener follows the drag
                // continuously.
                seekListener?.onVideoSeeked(currentProgress)
            }
        }
        // Returns true on every event, including down, so the view keeps receiving the rest of the
        // gesture.
        return true
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        placeSelector()
    }

    private fun placeSelector() {
        // The inverse of the touch mapping: progress 50 with width 1000 and selector 100 gives a
        // shift of 450.
        selector.translationX = ((width - selector.width) * currentProgress / 100).toFloat()
    }
}

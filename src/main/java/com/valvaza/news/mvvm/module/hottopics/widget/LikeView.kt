/*
 * Draws a heart with a count and keeps the liked state and the count itself. setPraise binds them
 * from data without animation. playLikeAnimation, reached under several alias names, flips them
 * locally without new data. show() is the one place that turns the state into the icon, the
 * selected flag and the label.
 */
package com.valvaza.news.mvvm.module.hottopics.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.valvaza.newslite.R

/**
 * The like button of a list row: a heart and the like count. A tap reaches the list's adapter as a
 * child click on R.id.lvPraise; once the like or unlike goes through, the screen plays the
 * animation, which flips the shown state and moves the count by one.
 */
class LikeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val heart = ImageView(context)
    private val countText = TextView(context)
    private var praised = false
    private var count = 0
    private var accountProhibited = false

    /** Index of the row in the adapter's data, header rows left out. */
    var itemPosition = -1
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        heart.setImageResource(R.drawable.ic_like)
        addView(heart)
        addView(countText)
        // Shows the unliked, zero-count state until setPraise is called.
        show()
    }

    fun setPosition(position: Int) {
        itemPosition = position
    }

    /** Posts that failed or await review can't be liked. */
    fun setExamine(passed: Boolean) {
        // A disabled view does not perform clicks.
        isEnabled = passed
    }

    fun setAccountProhibited(prohibited: Boolean) {
        accountProhibited = prohibited
    }

    /**
     * Sets the state and count from data directly, with no animation.
     */
    fun setPraise(praised: Boolean, count: Int) {
        this.praised = praised
        this.count = count
        show()
    }

    fun setPraiseState(praised: Boolean, count: Int) = setPraise(praised, count)

    /** The like or unlike went through: flip the state, move the count and pop the heart. */
    fun playLikeAnimation() {
        praised = !praised
        // Unliking at 0 stays at 0 instead of going negative. Liking at 5 gives 6; unliking at 5
        // gives 4.
        count = if (praised) count + 1 else maxOf(count - 1, 0)
        show()
        // The heart jumps to 1.4 times its size and shrinks back to normal over 300 ms.
        heart.scaleX = 1.4f
        heart.scaleY = 1.4f
        heart.animate().scaleX(1f).scaleY(1f).setDuration(300).start()
    }

    fun startLikeAnimation() = playLikeAnimation()

    fun refresh() = playLikeAnimation()

    fun refreshPraise() = playLikeAnimation()

    fun refreshState() = playLikeAnimation()

    private fun show() {
        heart.setImageResource(if (praised) R.drawable.ic_like_active else R.drawable.ic_like)
        // The selected flag follows the liked state. A view group passes it on to its children, so
        // state-aware drawables or text colours switch with it.
        isSelected = praised
        // A zero count shows the praise label instead of 0.
        countText.text = if (count > 0) count.toString() else context.getString(R.string.praise)
    }
}

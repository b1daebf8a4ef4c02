/*
 * Spawns a floating like icon inside this RelativeLayout at a touch point and animates it away.
 * onTouchEvent records the latest touch coordinates, and showLike centers a 300-pixel icon on
 * them; addImageView does the same using a given event. Each icon runs a tilt, pop-in, grow, fade
 * and rise sequence, then removes itself through a posted removeView. onViewRemoved cancels an
 * icon's animation if it has not ended yet, so clean(), which removes all views, also stops icons
 * mid-flight. mLastShowStartTime is refreshed on each spawn and lets isMultiLiking tell whether
 * another like appeared within the last 300 ms.
 */
package com.valvaza.news.mvvm.common.widget

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView

import com.valvaza.newslite.R

import java.util.Random

class VlogLikeView : RelativeLayout {

    //点赞控件的尺寸
    private val likeViewSize = 300
    private var mLastDown: Long = 0
    private var mLastUp: Long = 0
    //上一次显示点赞的时间
    private var mLastShowStartTime: Long = 0
    /**
     * Touch coordinates in this view's own space, written by onTouchEvent on every action and read
     * by showLike to center the icon.
     */
    private var mLastX: Int = 0
    private var mLastY: Int = 0
    /**
     * 记录连续点击次数
     */
    private val mHits = LongArray(2)


    // 单击事件

    private var onTapListener: OnTapListener? = null

    /**
     * 是否禁用单击事件
     */
    private var disableSingleClick: Boolean = false

    /**
     * 是否正在单击
     */
    private var isSingleClicking = false

    /**
     * 上一次点击时间
     */
    private var lastClickTime: Long = 0

    /**
     * 点击事件的delay
     */
    private val clickHandler = Handler()

    companion object {
        private const val INTERVAL: Long = 200
    }

    fun clean() {
        // removeAllViews below goes through onViewRemoved for each icon, which cancels any
        // animation that is still running.
        clickHandler.removeCallbacksAndMessages(null)
        removeAllViews()
    }

    /**
     * 是否已经在连续点赞点赞
     */
    fun isMultiLiking(): Boolean {
        // If the last icon appeared at t=1000 ms, a call at t=1250 returns true and a call at
        // t=1300 returns false.
        return System.currentTimeMillis() - mLastShowStartTime < 300
    }

    private fun addImageView(event: MotionEvent) {
        //添加点赞波纹
        val imageView = AnimationImageView(context)
        imageView.setImageDrawable(resources.getDrawable(R.mipmap.ic_like_vlog))
        addView(imageView)
        val params = RelativeLayout.LayoutParams(likeViewSize, likeViewSize)
        // The margins are offset by half the icon size so the icon is centered on the touch. For
        // example, a touch at (400, 600) gives margins of 250 and 450, and they go negative near
        // the top or left edge.
        params.leftMargin = event.x.toInt() - likeViewSize / 2
        params.topMargin = event.y.toInt() - likeViewSize / 2
        imageView.layoutParams = params
        // The icon is passed itself and this layout so that its end listener can remove it from
        // this layout.
        imageView.playAnim(imageView, this)
        mLastShowStartTime = System.currentTimeMillis()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        mLastX = event.x.toInt()
        mLastY = event.y.toInt()

        // Coordinates are recorded for down, move and up alike, so showLike uses whichever event
        // came last.
        return super.onTouchEvent(event)
    }

    override fun onViewRemoved(child: View) {
        // This also runs for the removal posted when an animation ends, but then mIsAnimEnd is
        // already true and cancelAnim does nothing.
        if (child is AnimationImageView) {
            child.cancelAnim()
        }
        super.onViewRemoved(child)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?) : super(context)

    fun setOnTapListener(onTapListener: OnTapListener?) {
        this.onTapListener = onTapListener
    }

    interface OnTapListener {
        fun onSingleTap()

        fun onMultiTap()
    }

    /**
     * 显示点赞图标
     */
    fun showLike() {
        //添加点赞波纹
        val imageView = AnimationImageView(context)
        imageView.setImageDrawable(resources.getDrawable(R.mipmap.ic_like_vlog))
        addView(imageView)
        val params = RelativeLayout.LayoutParams(likeViewSize, likeViewSize)
        // Before any touch, both coordinates are 0, so the margins are -150 and the icon is
        // centered on the top-left corner.
        params.leftMargin = mLastX - likeViewSize / 2
        params.topMargin = mLastY - likeViewSize / 2
        imageView.layoutParams = params
        imageView.playAnim(imageView, this)
        mLastShowStartTime = System.currentTimeMillis()
    }

    private class AnimationImageView : AppCompatImageView {

        /**
         * The `!!` throws a NullPointerException if the context is null.
         */
        constructor(context: Context?) : super(context!!)
        constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
        constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

        /**
         * Holds the set that playAnim started, so cancelAnim can cancel it.
         */
        private var mCurrentAnimationSet: AnimationSet? = null

        /**
         * 随机角度的数组
         */
        private val angles = intArrayOf(-30, 0, 30)

        /**
         * 动画是否执行结束
         */
        var mIsAnimEnd: Boolean = false

        /**
         * 取消动画
         */
        fun cancelAnim() {
            // An animation that has already finished is left alone; only a running one is
            // cancelled and cleared.
            if (!mIsAnimEnd) {
                mCurrentAnimationSet?.cancel()
                this.clearAnimation()
            }
        }

        /**
         * 执行动画
         *
         * @param imageView 添加动画的imageView
         * @param parent    动画添加的父容器
         */
        fun playAnim(imageView: AnimationImageView, parent: ViewGroup) {
            val set = AnimationSet(true)

            // nextInt(3) returns 0, 1 or 2, so every index is within angles.
            val angle = angles[Random().nextInt(3)]

            // 调节角度，旋转动画
            set.addAnimation(AnimUtils.rotateAnim(0, 0, angle.toFloat()))

            // 缩放动画
            set.addAnimation(AnimUtils.scaleAnim(100, 2f, 1f, 0))
            // alpha动画
            set.addAnimation(AnimUtils.alphaAnim(0f, 1f, 100, 0))
            // 缩放动画
            set.addAnimation(AnimUtils.scaleAnim(500, 1f, 1.8f, 300))
            // alpha从1变成0
            set.addAnimation(AnimUtils.alphaAnim(1f, 0f, 500, 300))

            // 设置位移动画
            set.addAnimation(AnimUtils.translationAnim(500, 0f, 0f, 0f, -400f, 300))
            // 动画监听
            set.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    mIsAnimEnd = true
                    // Removal is posted rather than done inside the callback, so the parent is not
                    // changed while it is still drawing this child.
                    parent.post {
                        parent.removeView(imageView)
                    }

                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            })
            mCurrentAnimationSet = set

            imageView.startAnimation(mCurrentAnimationSet)
        }

    }

    /**
     * 动画工具类
     */
    object AnimUtils {

        fun alphaAnim(fromAlpha: Float, toAlpha: Float, duration: Long, startOffset: Long): AlphaAnimation {
            val alphaAnim = AlphaAnimation(fromAlpha, toAlpha)
            alphaAnim.duration = duration
            alphaAnim.startOffset = startOffset
            return alphaAnim
        }

        /**
         * The pivot is the view's own center, and the Int start angle is converted to Float for
         * RotateAnimation.
         */
        fun rotateAnim(duration: Long, fromDegree: Int, toDegree: Float): RotateAnimation {
            val rotateAnim = RotateAnimation(
                    fromDegree.toFloat(), toDegree,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            )
            rotateAnim.duration = duration
            return rotateAnim
        }

        fun scaleAnim(duration: Long, fromScale: Float, toScale: Float, startOffset: Long): ScaleAnimation {
            // The same factor is applied to both axes about the center, so the icon keeps its
            // aspect ratio.
            val scaleAnim = ScaleAnimation(
                    fromScale, toScale, fromScale, toScale,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            )
            scaleAnim.startOffset = startOffset
            scaleAnim.interpolator = DecelerateInterpolator()
            scaleAnim.duration = duration
            return scaleAnim
        }

        fun translationAnim(
                duration: Long, fromXDelta: Float, toXDelta: Float,
                fromYDelta: Float, toYDelta: Float, startOffset: Long
        ): TranslateAnimation {
            // The deltas are in pixels, relative to the view's laid-out position.
            val translateAnimation = TranslateAnimation(
                    fromXDelta, toXDelta, fromYDelta, toYDelta
            )
            translateAnimation.duration = duration
            translateAnimation.interpolator = DecelerateInterpolator()
            translateAnimation.startOffset = startOffset
            return translateAnimation
        }
    }
}

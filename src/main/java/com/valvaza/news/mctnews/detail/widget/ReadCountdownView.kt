/*
 * Custom view that draws a filled circle with an icon bitmap centred on it, inside a square whose
 * side is radius. onMeasure forces that size whatever the parent asks, onDraw centres both shapes
 * at radius / 2, and the countdownImageBgColor setter copies the colour into mPaint and redraws.
 */
package com.valvaza.news.mctnews.detail.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.newslite.R

/**
 * 阅读金币倒计时绘制
 */
class ReadCountdownView : View {

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?) : super(context)

    var countdownImage: Bitmap? = AppCompatResources.getDrawable(
        context,
        R.drawable.ic_countdown_img
    )?.toBitmap()

    /**
     * Default 0 is transparent, so only the icon shows until a colour is set.
     */
    var countdownImageBgColor: Int = 0
        set(value) {
            field = value
            mPaint.color = value
            invalidate()
        }

    /**
     * 画笔
     */
    var mPaint: Paint = Paint()


    /**
     * 半径
     */
    var radius = AppUtils.dpToPxFloat(64)


    /**
     * The paint starts with countdownImageBgColor; setting it later changes the paint too.
     */
    init {
        // A property's initial value skips its custom setter, so the colour is copied here; init
        // runs after both properties above are initialised.
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.FILL
        mPaint.color = countdownImageBgColor
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val x: Float = this.radius / 2
        val y: Float = this.radius / 2
        // The circle is drawn with radius + 10 px around (radius / 2, radius / 2), so 128 px gives
        // centre (64, 64) and radius 138.
        canvas?.drawCircle(x, y, this.radius + 10, mPaint)

        countdownImage?.let {
            // Centres the bitmap on the same point as the circle.
            // No paint, so the fill colour's alpha does not hide the image.
            canvas?.drawBitmap(
                it, x - it.width / 2, y - it.height / 2,
                null
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(this.radius.toInt(), this.radius.toInt())

    }

}

/*
 * A square 56dp image cell with a black background, cropped to fill, for a row of video thumbnails
 * in a LinearLayout; it sets its own layout params.
 */
package com.valvaza.news.mvvm.common.widget.videocover

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.valvaza.news.mctutils.AppUtils

internal class ThumbnailView @JvmOverloads constructor(context: Context, isLast: Boolean, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    init {

        scaleType = ImageView.ScaleType.CENTER_CROP

        val width = AppUtils.dpToPx(56)
        val rightMargin = AppUtils.dpToPx(1)
        val layoutParams = LinearLayout.LayoutParams(width, width)
        // Height and width are both 56dp converted to pixels, and weight 1 lets the parent
        // LinearLayout share its spare space among the cells.
        layoutParams.weight = 1f

        this.layoutParams = layoutParams

        // Every thumbnail except the last one keeps a 1dp gap on its right
        (getLayoutParams() as LinearLayout.LayoutParams).setMargins(0, 0, if (isLast) 0 else rightMargin, 0)

        setBackgroundColor(Color.BLACK)

    }
}

/*
 * Changing the paint's fake-bold flag does not redraw the view by itself, so the view is
 * invalidated afterwards.
 */
package com.valvaza.news.mctutils

import android.widget.TextView

/**
 * Draws the text bold (fake bold, so any typeface works) or back to its normal weight.
 */
fun TextView.setBoldText(bold: Boolean) {
    paint.isFakeBoldText = bold
    postInvalidate()
}

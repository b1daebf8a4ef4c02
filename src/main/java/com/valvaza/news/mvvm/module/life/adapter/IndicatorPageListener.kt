/*
 * Lights the dot at the selected position modulo the dot count and dims all the others, so the
 * dots follow a looping ViewPager; scroll callbacks are ignored.
 */
package com.valvaza.news.mvvm.module.life.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.valvaza.newslite.R

class IndicatorPageListener(val indicators: MutableList<ImageView>, val pager: ViewPager) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        for (i in indicators.indices) {
            // E.g. position 10 with 3 dots lights dot 1. With no dots the loop body never runs, so
            // this modulo is not evaluated with zero.
            if (i == position % indicators.size) {
                indicators[i].background = ContextCompat.getDrawable(pager.context, R.drawable.bg_indicator_on)
            } else {
                indicators[i].background = ContextCompat.getDrawable(pager.context, R.drawable.bg_indicator_off)
            }
        }
    }
}

package com.valvaza.news.mvvm.module.life.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.valvaza.newslite.R

/**
 * Highlights the dot for the selected page, folding endless-pager positions back onto the dot
 * count.
 */
class IndicatorPageListener(
  private val dots: List<ImageView>, private val pager: ViewPager
) : ViewPager.OnPageChangeListener {
  override fun onPageScrollStateChanged(state: Int) {}

  override fun onPageScrolled(
    position: Int, positionOffset: Float, positionOffsetPixels: Int
  ) {
  }

  override fun onPageSelected(position: Int) {
    for (i in dots.indices) {
      // Turns the virtual page into a dot index, e.g. page 10 with 3 dots lights dot 1.
      if (i == position.rem(dots.size)) {
        dots[i].background = ContextCompat.getDrawable(pager.context, R.drawable.bg_indicator_on)
      } else {
        dots[i].background = ContextCompat.getDrawable(pager.context, R.drawable.bg_indicator_off)
      }
    }
  }
}

/*
 * RelativeLayout that intercepts every touch, so touches reach the layout's own handlers and never
 * its child views.
 */
package com.valvaza.news.mctbase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

class ClickableRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = -1) : RelativeLayout(context, attrs, defStyle) {

   override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
      return true
   }
}

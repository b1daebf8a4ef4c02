/*
 * LinearLayout that intercepts every touch event, so its child views never receive touches and the
 * layout handles them itself.
 */
package com.valvaza.news.mctbase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class ClickableLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = -1) : LinearLayout(context, attrs, defStyle) {

   override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
      return true
   }
}

/*
 * Tells single clicks from double clicks by counting taps and deciding 200 ms after each one. One
 * counted tap reports oneClick, and two or more report doubleClick; then pending checks are
 * dropped and the count is reset.
 */
package com.valvaza.news.mvvm.common.widget

import android.os.Handler
import android.view.View

class DoubleClickChecker(val myClickCallBack: DoubleClickCallBack) {
    private var clickCount = 0
    private val handler: Handler = Handler()

    interface DoubleClickCallBack {
        /**
         * 单击事件
         *
         * @param view
         */
        fun oneClick(view: View, position: Int)

        /**
         * 双击事件
         *
         * @param view
         */
        fun doubleClick(view: View, position: Int)
    }

    fun onClick(v: View, position: Int) {
        clickCount++
        handler.postDelayed({
            if (clickCount == 1) {
                myClickCallBack.oneClick(v, position)
            } else if (clickCount >= 2) {
                myClickCallBack.doubleClick(v, position)
            }
            // Clearing the handler cancels the later taps' delayed checks; otherwise they would
            // run after the reset and see a count of zero.
            handler.removeCallbacksAndMessages(null)
            clickCount = 0
        }, 200)
    }
}

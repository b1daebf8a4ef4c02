/*
 * Extension helpers for views, text and toasts. They make text fake-bold, enlarge a view's tap
 * area through its parent's TouchDelegate, switch visibility between VISIBLE and GONE, and show
 * toasts from an activity or fragment context.
 */
package app.util

import android.app.Activity
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * 将字体设置为粗体
 */
fun TextView.blod() {
    try {
        paint?.run {
            isFakeBoldText = true
            postInvalidate()
        }
    } catch (t: Throwable) {
        // do nothing
    }
}

/**
 * 扩大点击区域
 */
fun View.expandTouchArea(expandPixels: Int) {
    (parent as View).run {
        // Posted so the hit rect is read after layout, in the parent's coordinates as
        // TouchDelegate expects. Example: a rect of 10,10 to 50,50 with expandPixels 8 becomes 2,2
        // to 58,58. Each call replaces the parent's single delegate.
        post(object : Runnable {
            override fun run() {
                // Get the view's bounds
                val bounds = Rect()
                this@expandTouchArea.getHitRect(bounds)
                bounds.top -= expandPixels
                bounds.bottom += expandPixels
                bounds.left -= expandPixels
                bounds.right += expandPixels
                val delegate = TouchDelegate(bounds, this@expandTouchArea)
                touchDelegate = delegate
            }

        })
    }
}


/**
 * 是否可见
 */
fun View.isVisible() = visibility == View.VISIBLE

/**
 * 显示/隐藏
 */
fun View.setVisible(boolean: Boolean) {
    // Hiding uses GONE, which frees the layout space, and isVisible treats INVISIBLE as hidden
    // too.
    visibility = if (boolean) View.VISIBLE else View.GONE
}

fun Activity.showToast(msg: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, msg, duration).show()
}

fun Fragment.showToast(msg: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this.context, msg, duration).show()
}

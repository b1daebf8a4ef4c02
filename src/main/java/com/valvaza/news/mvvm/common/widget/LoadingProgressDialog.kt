/*
 * A dialog showing a loading image that spins endlessly while visible. Each show starts a fresh
 * infinite rotation and stores it, so the dismiss listener set in init can cancel it.
 */
package com.valvaza.news.mvvm.common.widget

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView

import com.valvaza.news.mctutils.AppUtils
import com.valvaza.newslite.R

class LoadingProgressDialog(context: Context) : Dialog(context) {

    lateinit var mIvLoading: ImageView
    var objectAnimator: ObjectAnimator? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_loading, null)
        setContentView(view)
        // A transparent decor background leaves only the inflated layout visible.
        window?.decorView?.setBackgroundColor(AppUtils.getColor2(com.chaychan.uikit.R.color.transparent))
        mIvLoading = view.findViewById<ImageView>(R.id.iv_loading)
        setOnDismissListener {
            objectAnimator?.cancel()
        }
    }

    override fun show() {
        // With one value given, the animator rotates from the view's current rotation to 360 over
        // 2000 ms, then restarts.
        val objectAnimator = ObjectAnimator.ofFloat(mIvLoading, "rotation", 360F)
        objectAnimator.duration = 2000
        objectAnimator.repeatMode = ObjectAnimator.RESTART
        objectAnimator.repeatCount = ObjectAnimator.INFINITE
        objectAnimator.start()
        this.objectAnimator = objectAnimator
        super.show()
    }
}

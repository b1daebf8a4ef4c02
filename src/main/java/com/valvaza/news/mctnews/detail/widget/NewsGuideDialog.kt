/*
 * Shows a guide popup with a Lottie animation and a tip text, and tapping the outer layout closes
 * it and then notifies the listener passed in the constructor. The three lateinit views are
 * assigned only in createView, so setGuideAnimation and setTipText need createView to have run
 * first, or Kotlin throws on the uninitialized property.
 */
package com.valvaza.news.mctnews.detail.widget

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.valvaza.news.mctrelease.widget.BasePopup
import com.valvaza.newslite.R

class NewsGuideDialog(context: Context, private val guideClickListener: OnGuideClickListener) : BasePopup(context), View.OnClickListener {

    private lateinit var lvGuide: LottieAnimationView
    private lateinit var tvGuildTip  :TextView
    private lateinit var animationParent : RelativeLayout
    override fun createView(): View {
        val view = inflater.inflate(R.layout.dialog_news_guide,null)
        val clOutside  = view.findViewById<ConstraintLayout>(R.id.clOutside)
        lvGuide  = view.findViewById<LottieAnimationView>(R.id.lv_guide)
        tvGuildTip     = view.findViewById<TextView>(R.id.tv_guild_tip)
        animationParent     = view.findViewById<RelativeLayout>(R.id.rlAnimationParent)
        // Only the outer layout gets this click listener, so onClick handles just that one id and
        // ignores any other view.
        clOutside.setOnClickListener(this)
        return view
    }

    fun setGuideAnimation(assetsName: String) {
        lvGuide.setAnimation(assetsName)
    }

    fun setTipText(tipStr: String) {
        tvGuildTip.text = tipStr
    }

    interface OnGuideClickListener {
        fun onClick()
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.clOutside -> {
                // The popup is dismissed before the listener runs, so the callback sees it already
                // closed.
                dismiss()
                guideClickListener.onClick()
            }
        }
    }
}

/*
 * Popup that inflates a guide layout with a Lottie animation and a tip text; a tap on the outer
 * clOutside layout dismisses it and then calls GuideClickListener.onClick. The views are lateinit
 * fields assigned in createView, so setGuideAnimation and setGuideTip throw if called before
 * createView has run.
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

class GalleryGuideDialog(context: Context, private val guideClickListener: GuideClickListener) :
    BasePopup(context), View.OnClickListener {

    private lateinit var lvGuide: LottieAnimationView
    private lateinit var tvGuildTip: TextView
    private lateinit var rlAnimationParent: RelativeLayout

    override fun createView(): View {
        val view = inflater.inflate(R.layout.dialog_gallery_guide, null)
        view.findViewById<ConstraintLayout>(R.id.clOutside).setOnClickListener(this)
        lvGuide = view.findViewById(R.id.lv_guide)
        tvGuildTip = view.findViewById(R.id.tv_guild_tip)
        rlAnimationParent = view.findViewById(R.id.rlAnimationParent)
        return view
    }

    /**
     * The name is looked up as a Lottie asset file, not as a resource id.
     */
    fun setGuideAnimation(assetsName: String) {
        lvGuide.setAnimation(assetsName)
    }

    fun setGuideTip(tipStr: String) {
        tvGuildTip.text = tipStr
    }

    override fun onClick(view: View?) {
        // Only clOutside has this listener registered, so other ids are ignored.
        when (view?.id) {
            R.id.clOutside -> {
                dismiss()
                guideClickListener.onClick()
            }
        }
    }

    interface GuideClickListener {
        fun onClick()
    }
}

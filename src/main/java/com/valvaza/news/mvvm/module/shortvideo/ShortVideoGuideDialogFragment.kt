/*
 * Shows a full-screen guide that plays the Lottie animation named in the arguments and closes on
 * any tap of the root view. The two companion helpers pick the animation file and show the dialog
 * on the given FragmentManager. Only the double-click guide replaces the tip text; any other file
 * keeps the text set in the layout.
 */
package com.valvaza.news.mvvm.module.shortvideo

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.airbnb.lottie.LottieAnimationView
import com.valvaza.news.mvvm.common.ui.FullScreenDialogFragment
import com.valvaza.newslite.R
import app.event.LiveEventBus

class ShortVideoGuideDialogFragment: FullScreenDialogFragment() {

    companion object {
        fun newInstance(fileName: String): ShortVideoGuideDialogFragment {
            return ShortVideoGuideDialogFragment().apply {
                arguments = bundleOf("file_name" to fileName)
            }
        }

        fun showDoubleClickGuide(fragmentManager: FragmentManager) {
            newInstance("double_click_like.json").show(fragmentManager)
        }

        fun showSmoothScrollGuide(fragmentManager: FragmentManager) {
            newInstance("short_video_up_smooth.json").show(fragmentManager)
        }
    }

    override fun getLayoutRes(): Int = R.layout.dialog_short_video_guide

    /**
     * Set in initView; Lottie loads the named animation file from the app assets.
     */
    private lateinit var guideView: LottieAnimationView

    override fun initView(rootView: View) {
        guideView = rootView.findViewById(R.id.lv_guide)
        val tipView = rootView.findViewById<TextView>(R.id.tv_guild_tip)
        arguments?.apply {
            val fileName = getString("file_name")
            guideView.setAnimation(fileName)
            // The tip text is chosen by matching the same file name that showDoubleClickGuide
            // passes, so renaming one means renaming the other.
            if (fileName == "double_click_like.json") {
                tipView.setText(R.string.double_click_tip)
            }
        }
        rootView.setOnClickListener { dismiss() }
    }

    override fun initEventSubscribe(bus: LiveEventBus) {
    }

    override fun initData() {
    }

}

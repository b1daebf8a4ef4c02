/*
 * Fragment where the user picks one of two publish types, creation or copy, and then publishes.
 * Tapping either tab row goes through updateTabSelection. That restyles both tabs, shows one check
 * mark, enables the publish button and records the choice in isCreation. The publish button passes
 * that choice to the host activity's PublishListener, which is captured in onAttach. Publish
 * starts disabled, so no call reaches the listener until a tab has been chosen.
 */
package com.valvaza.news.mvvm.module.publish.video

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.event.LiveEventBus
import app.viewmodel.EmptyViewModel
import com.valvaza.news.mvvm.common.ui.AbstractValvazaFragment
import com.valvaza.newslite.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class VlogCreationFragment : AbstractValvazaFragment<EmptyViewModel>() {

    /**
     * Null when the host doesn't implement PublishListener, in which case publish taps do nothing.
     */
    private var listener: PublishListener? = null
    /**
     * Defaults to false, but publish stays disabled until a tab is tapped, so this default is
     * never what onPublish receives.
     */
    private var isCreation: Boolean = false
    override val layoutRes: Int
        get() = R.layout.fragment_vlog_creation

    override val viewModel: EmptyViewModel by viewModel()

    override fun initData() {

    }

    override fun initEventSubscribe(bus: LiveEventBus) {

    }

    override fun initView(rootView: View) {
        // Setting a click listener makes the root clickable, so taps on empty space are consumed
        // here instead of reaching views behind this fragment.
        rootView.setOnClickListener(VlogEmptyClickListener)
        rootView.findViewById<ImageView>(R.id.iv_back).setOnClickListener { activity?.onBackPressed() }
        requireView().findViewById<RelativeLayout>(R.id.rl_creation).setOnClickListener {
            updateTabSelection(true)
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_copy).setOnClickListener {
            updateTabSelection(false)
        }
        requireView().findViewById<TextView>(R.id.tv_publish).setOnClickListener {
            listener?.onPublish(isCreation)
        }
        // Start disabled; only updateTabSelection turns the button on.
        updatePublishButton(false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PublishListener) {
            listener = context
        }
    }

    interface PublishListener {
        fun onPublish(isCreation: Boolean)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    private object VlogEmptyClickListener : View.OnClickListener {
        override fun onClick(p0: View?) {

        }
    }

    /**
     * The enabled look is red with white text and the disabled look is grey with faint text;
     * isEnabled false keeps the click listener from running.
     */
    private fun updatePublishButton(isEnable: Boolean) {
        if (isEnable) {
            requireView().findViewById<TextView>(R.id.tv_publish).let {
                it.isEnabled = true
                it.setBackgroundResource(R.drawable.btn_next_bg_red)
                it.setTextColor(ContextCompat.getColor(it.context, com.chaychan.uikit.R.color.white))
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_publish).let {
                it.isEnabled = false
                it.setBackgroundResource(R.drawable.btn_next_bg_grey)
                it.setTextColor(ContextCompat.getColor(it.context, R.color.color_33ffffff))
            }
        }
    }

    /**
     * Either tab enables publish; tapping the already selected tab just reapplies the same styles.
     */
    private fun updateTabSelection(isCreation: Boolean) {
        updatePublishButton(true)
        if (isCreation) {
            requireView().findViewById<TextView>(R.id.tv_creation).setBackgroundResource(R.drawable.btn_creation_active)
            requireView().findViewById<TextView>(R.id.tv_copy).setBackgroundResource(R.drawable.btn_creation_default)


            requireView().findViewById<TextView>(R.id.tv_creation).setTextColor(ContextCompat.getColor(requireView().findViewById<TextView>(R.id.tv_creation).context, R.color.color_FFFD4B49))
            requireView().findViewById<TextView>(R.id.tv_copy).setTextColor(ContextCompat.getColor(requireView().findViewById<TextView>(R.id.tv_creation).context, R.color.color_b3ffffff))

            // INVISIBLE rather than GONE keeps the hidden mark's space, so the row layout does not
            // shift between tabs.
            requireView().findViewById<ImageView>(R.id.iv_type_creation_selected).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_type_copy_selected).visibility = View.INVISIBLE


            // The publish click reads this field at tap time, so the most recently tapped tab
            // decides the value sent.
            this.isCreation = true
        } else {
            requireView().findViewById<TextView>(R.id.tv_creation).setBackgroundResource(R.drawable.btn_creation_default)
            requireView().findViewById<TextView>(R.id.tv_copy).setBackgroundResource(R.drawable.btn_creation_active)


            requireView().findViewById<TextView>(R.id.tv_creation).setTextColor(ContextCompat.getColor(requireView().findViewById<TextView>(R.id.tv_creation).context, R.color.color_b3ffffff))
            requireView().findViewById<TextView>(R.id.tv_copy).setTextColor(ContextCompat.getColor(requireView().findViewById<TextView>(R.id.tv_creation).context, R.color.color_FFFD4B49))

            requireView().findViewById<ImageView>(R.id.iv_type_copy_selected).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_type_creation_selected).visibility = View.INVISIBLE
            this.isCreation = false
        }
    }

}

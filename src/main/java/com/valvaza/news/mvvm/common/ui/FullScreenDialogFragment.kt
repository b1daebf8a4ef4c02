package com.valvaza.news.mvvm.common.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.event.LiveEventBus

/**
 * Dialog fragment that fills the screen over a transparent background. Subclasses name their
 * layout and fill it in initView; initEventSubscribe and initData run after it, in that order.
 */
abstract class FullScreenDialogFragment : DialogFragment() {

    abstract fun getLayoutRes(): Int

    abstract fun initView(rootView: View)

    abstract fun initData()

    abstract fun initEventSubscribe(bus: LiveEventBus)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initEventSubscribe(LiveEventBus)
        initData()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    /** Shows the dialog under its class name as tag; does nothing once the state is saved. */
    fun show(manager: FragmentManager) {
        if (manager.isStateSaved) {
            return
        }
        show(manager, javaClass.simpleName)
    }
}

/*
 * Base for full-screen dialogs. It inflates the subclass layout and runs the setup hooks once the
 * view exists. When the dialog starts, it stretches the window over the whole screen on a
 * transparent background.
 */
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
 * Dialog fragment that fills the screen with a transparent window and the layout of
 * [getLayoutRes]; subclasses set up their views in [initView], then [initData] and
 * [initEventSubscribe] run, in that order, once the view exists.
 */
abstract class FullScreenDialogFragment : DialogFragment() {

    abstract fun getLayoutRes(): Int

    abstract fun initView(rootView: View)

    abstract fun initData()

    abstract fun initEventSubscribe(bus: LiveEventBus)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
        // The bus is passed as LiveEventBus itself, after the views and data are set up.
        initEventSubscribe(LiveEventBus)
    }

    override fun onStart() {
        super.onStart()
        // The window is sized in onStart, once the dialog and its window exist, and the sizing is
        // reapplied each time the dialog starts.
        dialog?.window?.apply {
            // Replacing the default dialog background drops its frame, so the layout draws edge to
            // edge.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    /** Shows the dialog under its class name as tag; a manager whose state is saved is skipped. */
    open fun show(manager: FragmentManager) {
        // Showing after the state is saved would throw IllegalStateException, so the call is
        // ignored.
        if (manager.isStateSaved) return
        show(manager, javaClass.simpleName)
    }
}

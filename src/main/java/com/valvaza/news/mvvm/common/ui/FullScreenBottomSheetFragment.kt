/*
 * Base for Material bottom sheets: the subclass supplies the layout and the setup hooks. Each time
 * the dialog starts, the sheet container is resized to the chosen height, made transparent and
 * expanded. Showing goes through show(manager), which tags the fragment with its class name.
 */
package com.valvaza.news.mvvm.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet holding the layout of [getLayoutRes], opened at [getPeekHeight] pixels (the whole
 * screen height when it is 0 or less); [initView] then [initData] run once the view exists.
 */
abstract class FullScreenBottomSheetFragment : BottomSheetDialogFragment() {

    abstract fun getLayoutRes(): Int

    abstract fun initView(rootView: View)

    abstract fun initData()

    /** Height of the open sheet in pixels; 0 or less means the full screen height. */
    open fun getPeekHeight(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
    }

    override fun onStart() {
        super.onStart()
        // design_bottom_sheet is the container that Material's dialog wraps the content in.
        // Without a dialog or that view, the sizing is skipped.
        val sheet = dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        // A getPeekHeight of 600 gives 600 pixels; 0 or a negative value gives the display height.
        val height = getPeekHeight().takeIf { it > 0 } ?: resources.displayMetrics.heightPixels
        // Setting the layout height makes the sheet that tall even when its content is shorter.
        sheet.layoutParams = sheet.layoutParams.apply { this.height = height }
        // The transparent container lets the layout's own background and shape show.
        sheet.setBackgroundResource(android.R.color.transparent)
        BottomSheetBehavior.from(sheet).apply {
            peekHeight = height
            // The expanded state opens the sheet at full height at once, instead of at the peek
            // height.
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /** Shows the sheet under its class name as tag; a manager whose state is saved is skipped. */
    open fun show(manager: FragmentManager) {
        // Committing a show after the state is saved would throw IllegalStateException, so the
        // call is dropped instead.
        if (manager.isStateSaved) return
        show(manager, javaClass.simpleName)
    }
}

/*
 * Shows a full-screen confirmation for cancelling a video publish: the confirm button calls
 * PublishVideoManager.cancel() and then closes the dialog, while the cancel button only closes it.
 */
package com.valvaza.news.mvvm.module.publish.video

import android.view.View
import android.widget.TextView
import app.event.LiveEventBus
import com.valvaza.news.mvvm.common.manager.PublishVideoManager
import com.valvaza.news.mvvm.common.ui.FullScreenDialogFragment
import com.valvaza.newslite.R

class CancelPublishVideoDialog : FullScreenDialogFragment() {
    // Consumes clicks on the root view so they do nothing
    private class NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {

        }
    }

    override fun getLayoutRes(): Int = R.layout.dialog_cancel_publish_video

    override fun initData() {
    }

    override fun initEventSubscribe(bus: LiveEventBus) {
    }

    override fun initView(rootView: View) {
        // Because the root listener swallows taps, only the two buttons react.
        rootView.setOnClickListener(NoOpClickListener())
        rootView.findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // The publish is cancelled before the dialog is dismissed.
            PublishVideoManager.cancel()
            dismiss()
        }
        rootView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Passes every touch on the attached view straight to the R.id.rlReply container's onTouchEvent,
 * so it sees the gesture.
 */
package com.valvaza.news.mvvm.module.hottopics.adapter

import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.newslite.R

internal class ReplyRowTouchListener(private val holder: BaseViewHolder) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // The event counts as consumed only if the container consumes it.
        return (holder.getView<RelativeLayout>(R.id.rlReply)).onTouchEvent(event)
    }
}

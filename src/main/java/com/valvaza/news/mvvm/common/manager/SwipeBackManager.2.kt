package com.valvaza.news.mvvm.common.manager

import androidx.appcompat.app.AppCompatActivity
import com.billy.android.swipe.SmartSwipeWrapper
import com.billy.android.swipe.f
import com.billy.android.swipe.h

/**
 * Returns null when no swipe wrapper is attached to this activity.
 */
fun AppCompatActivity.findSwipeWrapper(): SmartSwipeWrapper? {
    return f.g(this)
}

/**
 * True when any attached consumer reports an active slide; false when there are no consumers.
 */
fun SmartSwipeWrapper.isSlide() = allConsumers.any { s: h -> s.K() }

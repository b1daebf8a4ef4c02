/*
 * Supplies an activity filter for the SmartSwipe swipe-back library, plus helpers for an
 * activity's swipe wrapper.
 */
package com.valvaza.news.mvvm.common.manager

import android.app.Activity
import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.billy.android.swipe.SmartSwipe
import com.billy.android.swipe.SmartSwipeBack
import com.billy.android.swipe.SmartSwipeWrapper
import com.billy.android.swipe.f
import com.billy.android.swipe.h

object SwipeBackManager:SmartSwipeBack.ActivitySwipeBackFilter {


    /**
     * Activities that are null or do not implement SwipeBackFilterChecker get true; the others
     * decide through isSupportSwipeBack.
     */
    override fun onFilter(activity: Activity?): Boolean {
        if (activity == null || activity !is SwipeBackFilterChecker) {
            return true
        }
        return activity.isSupportSwipeBack()
    }

    /**
     * Passes the application and this object as the filter to SmartSwipeBack.b with fixed
     * arguments, one of them 10 dp converted to pixels.
     */
    fun setUp(application: Application){
        SmartSwipeBack.b(application, this, 0, 0, Int.MIN_VALUE, SmartSwipe.dp2px(10, application),
            0.5f, 1)
    }

    interface SwipeBackFilterChecker {
        fun isSupportSwipeBack():Boolean
    }


}

fun AppCompatActivity.findSwipeWrapper(): SmartSwipeWrapper? {
    return f.g(this)
}

/**
 * Returns false when allConsumers is empty, since any then finds no match.
 */
fun SmartSwipeWrapper.isSlide() = allConsumers.any { s: h -> s.K() }

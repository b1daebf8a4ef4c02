/*
 * A Handler that registers itself as an observer of the given LifecycleOwner in every constructor.
 * When that owner reaches ON_DESTROY, it drops all queued callbacks and messages and unregisters
 * itself, so work posted to it stops with the owner.
 */
package com.valvaza.news.mvvm.common.widget.component

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

class LifecycleHandler: Handler, LifecycleObserver {

    /**
     * Every constructor assigns this field before calling addObserver, so it is always initialized
     * when it is read.
     */
    private lateinit var lifecycleOwner: LifecycleOwner

    constructor(lifecycleOwner: LifecycleOwner): super() {
        this.lifecycleOwner = lifecycleOwner
        addObserver()
    }

    constructor(callback: Callback, lifecycleOwner: LifecycleOwner): super(callback) {
        this.lifecycleOwner = lifecycleOwner
        addObserver()
    }

    constructor(looper: Looper, lifecycleOwner: LifecycleOwner): super(looper) {
        this.lifecycleOwner = lifecycleOwner
        addObserver()
    }

    constructor(looper: Looper, callback: Callback, lifecycleOwner: LifecycleOwner): super(looper, callback) {
        this.lifecycleOwner = lifecycleOwner
        addObserver()
    }

    private fun addObserver() {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        // A null token matches every pending callback and message.
        removeCallbacksAndMessages(null)
        lifecycleOwner.lifecycle.removeObserver(this)
    }

}

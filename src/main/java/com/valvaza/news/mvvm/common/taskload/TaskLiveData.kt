/*
 * A MutableLiveData for task results whose observer-removal overrides only delegate to the parent
 * class.
 */
package com.valvaza.news.mvvm.common.taskload

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class TaskLiveData<T> :MutableLiveData<T>() {
    override fun removeObserver(observer: Observer<in T>) {
        super.removeObserver(observer)
    }

    override fun removeObservers(owner: LifecycleOwner) {
        super.removeObservers(owner)
    }
}

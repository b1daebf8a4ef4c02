/*
 * Base for preload jobs run as a Runnable: run calls onInit, then onWork, posts any non-null
 * result to value, then marks the task finished and cancels it. Subclasses keep an Rx subscription
 * in disposable so cancel can dispose it.
 */
package com.valvaza.news.mvvm.common.taskload

import android.util.SparseArray
import io.reactivex.disposables.Disposable
import org.koin.core.KoinComponent

abstract class Task<T> : Runnable, KoinComponent {
    companion object {
        const val NET_TASK = 1
        const val DISK_TASK = 2
    }

    protected var disposable: Disposable? = null
    var parent: SparseArray<Task<*>>? = null
    var isFinished = false
    var taskId: Int = 0
    val value = TaskLiveData<T>()
    abstract val taskType: Int
    abstract val taskName: String?

    abstract fun onInit()
    abstract fun onWork(): T?
    open var isAutoRemoveInCache: Boolean = true

    /**
     * Acts only while a disposable exists and is not yet disposed: it disposes it, removes this
     * task from parent by taskId if isAutoRemoveInCache, and drops the parent reference.
     */
    fun cancel() {
        println("Preload  " + " Task:" + taskName + "  " + taskType + "  @" + this + "  cancel ")
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
                if (isAutoRemoveInCache) {
                    parent?.remove(taskId)
                }
                parent = null
                println("Preload  " + " Task:" + taskName + "  " + taskType + "  @" + disposable + "  destroy " )
            }
        }
    }

    protected fun onFinish() {
        isFinished = true
        cancel()
    }

    override fun run() {
        onInit()
        onWork()?.let {
            // postValue lets run deliver the result from a background thread.
            value.postValue(it)
        }
        onFinish()
    }
}

/*
 * Keeps a registry of background Tasks by integer id, starts them on the scheduler that matches
 * their taskType, and lets callers cancel them or observe their LiveData result by id.
 */
package com.valvaza.news.mvvm.common.taskload

import android.util.SparseArray
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.schedulers.SchedulerProvider
import org.koin.core.KoinComponent
import org.koin.core.inject

object BackTaskLoader : KoinComponent {

    fun init() {
    }

    private val tasks = SparseArray<Task<*>>()

    private val schedulersProvider by inject<SchedulerProvider>()

    fun cancel(taskId: Int) {
        tasks[taskId]?.cancel()
    }

    fun destroy() {
        for (i in 0 until tasks.size()) {
            val taskId = tasks.keyAt(i)
            tasks.valueAt(i)?.cancel()
        }
        tasks.clear()
    }

    fun observe(taskId: Int, lifecycleOwner: LifecycleOwner, observer: Observer<*>) {
        @Suppress("UNCHECKED_CAST")
        tasks[taskId]?.value?.observe(lifecycleOwner, observer as Observer<Any?>)
    }


    fun start(task: Task<*>, taskId: Int) {
        tasks.put(taskId, task)
        task.parent = tasks
        task.taskId = taskId

        // Type 1 uses executeOnIo and type 2 executeOnIoNow; any other type is registered but
        // never executed.
        when (task.taskType) {
            1 -> schedulersProvider.executeOnIo(task)
            2 -> schedulersProvider.executeOnIoNow(task)
        }

    }

    fun destroy(taskId: Int) {
        tasks[taskId]?.cancel()
        // The id keeps a null entry, so later cancel or observe calls on it do nothing.
        tasks.put(taskId, null)
    }
}

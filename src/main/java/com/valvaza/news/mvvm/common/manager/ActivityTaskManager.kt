/*
 * Tracks started activities in a stack of weak references, newest on top, so activities can be
 * found, removed, or finished in bulk down to a given one. Callers add each activity with
 * addActivity and take it out with removeActivity. Entries whose activity was collected stay until
 * a clean-up pops them.
 */
package com.valvaza.news.mvvm.common.manager

import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference
import java.util.Stack
import kotlin.reflect.KClass

/**
 * 栈内Activity任务管理
 */
object ActivityTaskManager {

    /**
     * 启动的 Activity 栈
     */
    private val activityTask = Stack<WeakReference<Activity>>()


    fun addActivity(activity: Activity) {
        activityTask.push(WeakReference(activity))
    }

    /**
     * Matches by simple class name only, so classes with the same simple name in different
     * packages count as the same page; collected entries never match.
     */
    fun <T : Activity> hasPage(pageClass: KClass<T>): Boolean {
        val tempTask = ArrayList<WeakReference<Activity>>()
        activityTask.forEach { task ->
            if (task.get()?.javaClass?.simpleName.equals(pageClass.java.simpleName)) {
                tempTask.add(task)
            }
        }
        return !tempTask.isEmpty()
    }

    fun <T : Activity> hasPage(pageClass: Class<T>): Boolean {
        val tempTask = ArrayList<WeakReference<Activity>>()
        activityTask.forEach { task ->
            if (task.get()?.javaClass?.simpleName.equals(pageClass.simpleName)) {
                tempTask.add(task)
            }
        }
        return !tempTask.isEmpty()
    }


    /**
     * Scans from the top and removes only the topmost entry holding this exact instance; nothing
     * happens if it is absent.
     */
    fun removeActivity(activity: Activity) {
        var flag = false
        var i = activityTask.size - 1
        // An entry whose activity has been collected is stepped past and left in the stack. The
        // loop ends once the whole stack has been searched.
        while (!flag && i >= 0) {
            val ac = activityTask[i].get()

            if (ac != null) {
                if (activity == ac) {
                    activityTask.remove(activityTask[i])
                    flag = true
                } else {
                    i--
                }
            } else {
                i--
            }
        }
    }


    /**
     * 清除指定tag 以上的 堆栈活动
     */
    fun <T : Activity> cleanActivityForTag(tagClass: KClass<T>){

        // If no entry matches, the loop empties the whole stack and finishes every live activity.
        var isFound = false
        // Pops and finishes entries from the top down to the first match, which stays. A collected
        // entry at the top is popped and skipped.
        while (!isFound && !activityTask.isEmpty()){
            // Stack extends Vector, so last() is the top element, the one that pop() removes.
            val peek = activityTask.last()?.get()
            if (peek == null) activityTask.pop()
            peek?.let {
                if (it.javaClass.simpleName == tagClass.java.simpleName) {
                    isFound = true
                } else {
                    val pop = activityTask.pop()
                    pop?.get()?.finish()
                }

            }
        }
    }


    /**
     * 清除指定tag 以上的 堆栈活动
     */
    fun cleanActivityForTag(activity: Activity){

        var isFound = false
        // Works like the KClass version but matches the given instance by equality; an absent
        // activity leaves the stack empty with all live activities finished.
        while (!isFound && !activityTask.isEmpty()){
            val peek = activityTask.last()?.get()
            if (peek == null) activityTask.pop()
            peek?.let {
                if (activity == it) {
                    isFound = true
                } else {
                    val pop = activityTask.pop()?.get()
                    pop?.finish()
                }

            }
        }

    }

    /**
     * Pops every entry and finishes those still alive, leaving the stack empty.
     */
    fun cleanTask(){
        while (!activityTask.isEmpty()) {
            val pop = activityTask.pop()
            pop?.get()?.finish()
        }
    }

    /**
     * Returns the entry just below the top, or the only entry when there is one; for the stack [A,
     * B, C] it returns B. The result is null when the stack is empty or that activity was
     * collected.
     */
    fun prePageActivity(): Activity? {
        val activity: Activity? = if (!activityTask.isEmpty()) {

            if (activityTask.size == 1) {
                activityTask[0].get()
            } else
                activityTask[activityTask.lastIndex - 1].get()
        } else {
            null
        }

        return activity
    }

    fun exitApp(context: Context) {
    }


}

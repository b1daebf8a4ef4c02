/*
 * Finds a process name by pid among the running processes ActivityManager reports, or returns
 * null. isAppProcess holds only for a non-empty name equal to the expected one.
 */
package app.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context

/**
 * 获取进程名
 */
fun Application.getProcessName(pid: Int): String? {
    val activityManager: ActivityManager =
        this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    activityManager.runningAppProcesses?.forEach {
        if (it.pid == pid) {
            return it.processName
        }
    }
    return null
}

/**
 * 校验app进程
 */
fun Application.isAppProcess(pid: Int, processName: String): Boolean {
    return getProcessName(pid)?.run {
        isNotEmpty() && this == processName
    } ?: false
}

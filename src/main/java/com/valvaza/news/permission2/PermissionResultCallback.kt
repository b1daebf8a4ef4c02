/*
 * Callback contract for permission request results or a cancelled request.
 */
package com.valvaza.news.permission2

import com.valvaza.news.mctnews.bean.PermissionResult

open interface PermissionResultCallback {
    fun onPermissionResults(permissions: List<PermissionResult>)
    fun onPermissionCancel()
}

/*
 * Implements PermissionResultCallback with both callbacks empty, so permission results and
 * cancellation are received and ignored.
 */
package com.valvaza.news.mvvm.module.news

import com.valvaza.news.mctnews.bean.PermissionResult
import com.valvaza.news.permission2.PermissionResultCallback

/**
 * 权限返回回调
 */
class PermissionCallback : PermissionResultCallback {
    override fun onPermissionResults(permissionResultList: List<PermissionResult>) {
        // 不需要处理
    }
    override fun onPermissionCancel() {
        // 不需要处理
    }
}
